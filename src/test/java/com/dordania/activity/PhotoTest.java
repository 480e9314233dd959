/*
 * Tests MainActivity's photo handling under Robolectric with native graphics, so Bitmap really
 * encodes and decodes: picking a photo for the game, saving one to the shared album, and resolving
 * a file path from a content URI. Each test signs the device and starts the activity first, and
 * png() supplies real image bytes as input. Content URIs are served by Robolectric's
 * content-resolver shadow and by a FakeMediaStore provider registered under the MediaStore
 * authority.
 */
package com.dordania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import app.util.ImageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Picking a photo for the game and saving one to the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        Device.sign();
        activity = MainActivityTest.start();
    }

    /**
     * Encodes a solid red 4x3 bitmap as PNG; the quality of 100 has no effect on lossless PNG.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void pickedPhotoReachesGameAsBase64Jpeg() {
        activity.openPhotoAlbum();
        // openPhotoAlbum must start a pick intent with request code 1, the same code the result is
        // fed back with below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);

        Uri image = Uri.parse("content://media/external/images/media/9");
        // Opening the picked URI through the resolver now yields these PNG bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png()));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(image));
        byte[] jpeg = Base64.decode(Device.messages("GetImageBytes").get(0), Base64.DEFAULT);
        // FF D8 is the JPEG start-of-image marker, so the PNG that was picked reached the game
        // re-encoded as JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void savedPhotoIsWrittenToCameraFolder() {
        // Mounted external storage and a FakeMediaStore under MediaStore's authority let the save
        // insert its row; the stream registered for media/1 below takes whatever is written to
        // that URI.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        boolean[] closed = {false};
        // close() is overridden only to record that the save closed its stream, and the written
        // bytes stay readable afterwards.
        ByteArrayOutputStream file = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), file);

        assertTrue(activity.saveToPhotoAlbum(png()));
        assertEquals("DCIM/Camera", media.rows.get(0).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // IS_PENDING of 0 means the row was published after writing rather than left hidden as
        // pending.
        assertEquals(0, (int) media.rows.get(0).getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertTrue(file.size() > 0);
        assertTrue(closed[0]);

        // Empty input must be refused without inserting a second row.
        assertFalse(activity.saveToPhotoAlbum(new byte[0]));
        assertEquals(1, media.rows.size());
    }

    @Test
    public void pathOfUnknownContentUriIsNull() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // A content URI that the registered provider does not know gives a null path rather than
        // an exception.
        assertNull(ImageUtils.getPathFromUri(activity, Uri.parse("content://media/external/images/media/9")));
    }
}
