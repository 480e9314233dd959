package app.common.helper;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

/**
 * Watches the media store for new images and sends the path of each screenshot to the game while
 * the app is in front.
 */
public class ScreenShotHelper
{
    /** Set by MainActivity's front/back listener. */
    public boolean inBackground = false;

    private Activity activity;
    private ContentObserver observer;

    public ScreenShotHelper(Activity activity)
    {
        this.activity = activity;
        // With a main-looper handler, onChange runs on the UI thread, where inBackground is also
        // set.
        observer = new ContentObserver(new Handler(Looper.getMainLooper()))
        {
            @Override
            public void onChange(boolean selfChange, Uri uri)
            {
                // A change that names no row falls back to the whole collection. The newest-first
                // order then picks the latest image.
                onImageAdded(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri);
            }
        };
        // true also reports changes to descendant row URIs, such as a single inserted image.
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    private void onImageAdded(Uri uri)
    {
        String path = null;
        // The newest row first, whether the change names the row or the whole collection.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The match ignores case and covers the whole path, folders included, so
        // "/Screenshots/IMG.png" counts too.
        if (path != null && path.toLowerCase().contains("screenshot") && !inBackground) {
            UnityPlayer.UnitySendMessage("GameManager", "OnAndroidScreenShotCallBack", path);
        }
    }

    /**
     * No images are reported after this call.
     */
    public void release()
    {
        activity.getContentResolver().unregisterContentObserver(observer);
    }
}
