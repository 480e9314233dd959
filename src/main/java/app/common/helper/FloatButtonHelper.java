package app.common.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.view.DraggableLayout;

import com.unity3d.player.UnityPlayer;

/**
 * The game's floating buttons, in a draggable layout over the game view. Buttons have no art: each
 * is a solid shape with its index as its word, green when on and grey when off.
 */
public class FloatButtonHelper
{
    private Activity activity;
    private DraggableLayout layout;

    public FloatButtonHelper(Activity activity)
    {
        this.activity = activity;
        // The layout stays hidden until setActionButtonState(1).
        layout = new DraggableLayout(activity);
        layout.setVisibility(View.GONE);
        // This adds the layout over the content as its second child; the game view stays at index
        // 0.
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // 1 shows the buttons, 0 hides them.
    public void setActionButtonState(final int state)
    {
        // The game may call in from its own thread, and views may only be changed on the UI
        // thread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Any state other than 1 hides the layout.
                layout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    // One button per entry: "1" on, "0" off. A tap on an on button sends its index.
    public void setButtonStates(final String[] states)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Each call rebuilds every button. An empty array leaves the layout with no
                // buttons.
                layout.removeAllViews();
                for (int i = 0; i < states.length; i++) {
                    // The index is copied into a final so the click listener can capture it.
                    final int index = i;
                    // Anything but "1", null included, counts as off.
                    boolean on = "1".equals(states[i]);
                    Button button = new Button(activity);
                    button.setText(String.valueOf(index));
                    // A disabled button takes no taps, so an off button never sends.
                    button.setEnabled(on);
                    button.setBackgroundColor(on ? Color.rgb(46, 125, 50) : Color.rgb(158, 158, 158));
                    button.setTextColor(on ? Color.WHITE : Color.BLACK);
                    button.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Sends the index as a 0-based decimal string, such as "0" for the
                            // first button.
                            UnityPlayer.UnitySendMessage("GameManager", "OnFloatButtonClick", String.valueOf(index));
                        }
                    });
                    layout.addView(button);
                }
            }
        });
    }
}
