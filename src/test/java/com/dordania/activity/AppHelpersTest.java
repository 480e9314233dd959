/*
 * Robolectric tests of MainActivity's helpers: a browser link reaching the game, the front/back
 * flag on the screenshot helper, screenshot reporting, and the floating buttons. Every test signs
 * the package first and resets the static browserParams, so an earlier test leaves no link behind.
 * Messages to the game are read back in order through Device.messages, which takes them from the
 * log.
 */
package com.dordania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.common.helper.ScreenShotHelper;
import app.view.DraggableLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Browser link, front/back, screenshots and floating buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
    @Before
    public void signPackage() throws Exception {
        Device.sign();
        MainActivity.browserParams = "";
    }

    @Test
    public void browserLinkReachesGameOnComingToFront() {
        // The value of extraData is what the activity keeps and sends once to
        // OnAndroidUrlFocusCallBack.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dordania://open?extraData=abc"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals("abc", activity.getBrowserParams());
        assertEquals(List.of("abc"), Device.messages("OnAndroidUrlFocusCallBack"));
        activity.clearBrowserParams();
        assertEquals("", activity.getBrowserParams());

        // A second link with no extraData, after the first was cleared, sends no further message,
        // so the count stays at one.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("dordania://open"))).setup();
        assertEquals(1, Device.messages("OnAndroidUrlFocusCallBack").size());
    }

    @Test
    public void frontBackSetsScreenShotHelperInBackground() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ScreenShotHelper screenShots = getField(controller.get(), "screenShotHelper");
        // Stopping the only activity brings the started count to zero, which sets inBackground.
        // restart starts the activity again and clears the flag.
        controller.pause().stop();
        assertTrue(screenShots.inBackground);
        controller.restart().resume();
        assertFalse(screenShots.inBackground);
    }

    private static void addImage(FakeMediaStore media, MainActivity activity, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        Uri row = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // notifyChange on the new row's URI triggers the helper's observer. Idling the main looper
        // runs it, because the observer's Handler is on that looper.
        activity.getContentResolver().notifyChange(row, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenshotIsSentOnlyInFront() {
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        addImage(media, activity, "/sdcard/Pictures/Screenshots/Screenshot_1.png");
        addImage(media, activity, "/sdcard/DCIM/Camera/IMG_2.jpg");
        controller.pause().stop();
        addImage(media, activity, "/sdcard/Pictures/Screenshots/Screenshot_3.png");
        controller.restart().resume().pause().stop().destroy();
        addImage(media, activity, "/sdcard/Pictures/Screenshots/Screenshot_4.png");
        // Only the first image is reported. Image 2 has no "screenshot" in its path, image 3
        // arrives while the activity is stopped, and image 4 arrives after destroy.
        assertEquals(List.of("/sdcard/Pictures/Screenshots/Screenshot_1.png"), Device.messages("OnAndroidScreenShotCallBack"));
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void floatingButtonsShowTapAndDragWithinScreen() {
        MainActivity activity = MainActivityTest.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content view is the game view and child 1 is the floating-button layout,
        // which starts hidden.
        DraggableLayout layout = (DraggableLayout) content.getChildAt(1);
        assertEquals(View.GONE, layout.getVisibility());
        activity.SetFloatActionButtonState(1);
        activity.SetFloatBtnState(new String[] {"1", "0"});
        // Both state calls go through runOnUiThread, and idling the looper makes sure every posted
        // change has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
        Button on = (Button) layout.getChildAt(0);
        Button off = (Button) layout.getChildAt(1);
        assertTrue(on.isEnabled());
        assertFalse(off.isEnabled());
        // The disabled button is tapped first and delivers no click, so only index 0 reaches the
        // game.
        for (Button button : new Button[] {off, on}) {
            touch(button, MotionEvent.ACTION_DOWN, 1, 1);
            touch(button, MotionEvent.ACTION_UP, 1, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("0"), Device.messages("OnFloatButtonClick"));

        touch(layout, MotionEvent.ACTION_DOWN, 5, 5);
        // The move is measured from the down point, so (35-5, 45-5) shifts the layout from 0,0 to
        // 30,40.
        touch(layout, MotionEvent.ACTION_MOVE, 35, 45);
        assertEquals(30f, layout.getX(), 0f);
        assertEquals(40f, layout.getY(), 0f);
        // A far move is clamped so the layout stays fully inside the root view, with x ending at
        // the root width minus the layout width.
        touch(layout, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(content.getRootView().getWidth() - layout.getWidth(), layout.getX(), 0f);
        assertEquals(content.getRootView().getHeight() - layout.getHeight(), layout.getY(), 0f);

        activity.SetFloatActionButtonState(0);
        assertEquals(View.GONE, layout.getVisibility());
        // Builds the layout through its two-argument constructor and dispatches a configuration
        // change. The test only requires that neither throws.
        new DraggableLayout(activity, null).dispatchConfigurationChanged(activity.getResources().getConfiguration());
    }
}
