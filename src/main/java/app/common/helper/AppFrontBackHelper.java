/*
 * Reports the app moving to the front and to the back by counting, across the whole Application,
 * the activities that are between onStart and onStop. The count going from 0 to 1 calls onFront,
 * and falling back to 0 calls onBack. register stores the listener and hooks the one callbacks
 * object into the Application, and unregister removes that same object.
 */
package app.common.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front and goes to the back, by counting started activities:
 * the first start is onFront, the last stop onBack.
 */
public class AppFrontBackHelper
{
    private FrontBackListener listener;
    /**
     * Activities started but not yet stopped. When A opens B, B starts before A stops, so the
     * count goes 1, 2, 1 and neither listener call fires.
     */
    private int startedCount;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks()
    {
        @Override
        public void onActivityStarted(Activity activity)
        {
            startedCount++;
            // Only the step from 0 to 1 means coming to the front. Later starts while already in
            // front do nothing, and with a null listener the count still moves but no call is
            // made.
            if (startedCount == 1 && listener != null) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
            startedCount--;
            // Pressing Home with one activity takes the count from 1 to 0, which gives a single
            // onBack.
            if (startedCount == 0 && listener != null) {
                listener.onBack();
            }
        }

        // The other lifecycle events never change how many activities are started, so they are
        // left empty.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void register(Application application, FrontBackListener listener)
    {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregister(Application application)
    {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    public interface FrontBackListener
    {
        void onFront();

        void onBack();
    }
}
