/*
 * LinearLayout that the user can drag around the screen by moving its own position.
 * onInterceptTouchEvent records the raw touch point on down and takes over the gesture once the
 * finger moves, so children stop receiving moves. onTouchEvent then shifts the view by each raw
 * delta, clamped to the screen size measured in the constructor and after configuration changes.
 * The last touch coordinates are shared between the two methods and updated on every handled move.
 */
package app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class DraggableLayout extends LinearLayout {
    /**
     * Raw screen coordinates of the last handled touch, set on down and after each move.
     */
    private int lastTouchX;
    private int lastTouchY;

    private boolean dragging;
    private int screenHeight;
    private int screenWidth;

    private boolean isDragging(){
        return dragging;
    }

    private Context context;


    public DraggableLayout(Context context){
        this(context, null);
    }
    public DraggableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include system bars, so the drag limits cover the full physical display.
        manager.getDefaultDisplay().getRealMetrics(dm);

        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getRealMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        float newX = getX();
        float newY = getY();
        // After rotation a view whose origin lies past the new edge is moved so its far side
        // touches that edge; a view only partly off-screen is left as it is.
        if (newX > screenWidth){
            newX = screenWidth - getWidth();
        }
        if (newY > screenHeight){
            newY = screenHeight - getHeight();
        }
        setX(newX);
        setY(newY);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastTouchX = (int) ev.getRawX();
                lastTouchY = (int) ev.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                // Any move that shifts the raw point from the down position marks a drag; a move
                // at exactly the down point, distance 0, does not.
                dragging = true;
                int diffX = (int) ev.getRawX() - lastTouchX;
                int diffY = (int) ev.getRawY() - lastTouchY;
                int distance = (int) Math.sqrt(diffX * diffX + diffY * diffY);
                if (distance == 0) {
                    dragging = false;
                }
                break;
        }
        // Returning true once dragging sends the rest of the gesture to this layout's onTouchEvent
        // instead of to the children.
        return isDragging() ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) ev.getRawX();
                int rawY = (int) ev.getRawY();
                int diffX = rawX - lastTouchX;
                int diffY = rawY - lastTouchY;
                // The new position is the current position plus the delta, clamped to 0..screen
                // minus size; with width 1080, view width 200, x 950 and delta +50, 1000 is
                // clamped to 880.
                float tempX = getX() + diffX;
                float tempY = getY() + diffY;
                if (tempX < 0){
                    tempX = 0;
                }else if (tempX > screenWidth - getWidth()){
                    tempX = screenWidth - getWidth();
                }
                if (tempY < 0){
                    tempY = 0;
                }else if (tempY > screenHeight - getHeight()){
                    tempY = screenHeight - getHeight();
                }
                setX(tempX);
                setY(tempY);
                // Updating the reference point makes each move relative to the previous event, not
                // to the down position.
                lastTouchX = (int) ev.getRawX();
                lastTouchY = (int) ev.getRawY();
                break;
        }
        return super.onTouchEvent(ev);
    }


}
