/*
 * Static image helpers that convert between Bitmaps, byte arrays and streams, resolve a picked
 * image's URI to a file path, launch the gallery picker and save images to the camera album.
 * saveImageToAlbum decodes the bytes and then chooses one of two save paths by Android version.
 * From Q on it inserts a pending MediaStore entry, writes the PNG through the content resolver and
 * clears the pending flag. Below Q it needs the storage permission and writes straight into
 * DCIM/Camera via saveToPhotoAlbum, then asks the media scanner to index the file. The save
 * methods report failure with false rather than throwing.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    // 将Bitmap转换为byte[]字节数组（使用一个 ByteArrayOutputStream流压缩）
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Always JPEG at quality 70, so the bytes are lossy and any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    // 将byte[]字节数组转换为Bitmap
    public static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // decodeByteArray returns null for data it cannot decode, so callers must check for null
        // as well as for empty input.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    //将流转换为Bitmap
    public static Bitmap streamToBitmap(InputStream input) {
        if (input == null) {
            return null;
        }
        return BitmapFactory.decodeStream(input);
    }

    // 从SD卡指定的文件路径中载入Bitmap（不抛异常）
    public static Bitmap loadBitmapFromPath(String filePath) {
        // Returns null when the file is missing, cannot be decoded, or the path is null, since the
        // exception is caught.
        Bitmap bitmap = null;
        File file = null;
        try {
            file = new File(filePath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(filePath);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    // 从Uri中读取到文件路径
    public static String getPathFromUri(Activity context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String path = null;
        // A URI with no scheme is taken as a plain file path.
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = { MediaStore.Images.Media.DATA };
            // For content URIs, the path comes from the media DATA column; it stays null if the
            // query returns no cursor or no row.
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                // getColumnIndexOrThrow is not caught, so a provider lacking the DATA column makes
                // this method throw.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        return path;
    }

    // 判断是否有文件写入权限
    private static boolean hasStoragePermission(Context context) {
        // Before Android M permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public static void pickImage(Activity context) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1; the picked image's URI arrives in the Activity's onActivityResult under
        // that code.
        context.startActivityForResult(intent, 1);
    }

    //保存图片到相册
    public static boolean saveImageToAlbum (Activity context, byte[] bytes) {
        Context appContext = context.getApplicationContext();
        // The bitmap is null for empty or undecodable input; nothing is saved then.
        Bitmap bitmap = bytesToBitmap(bytes);
        if (bitmap == null) {
            return false;
        }
        // The file name is the current time in milliseconds plus ".png", placed under DCIM/Camera
        // on the chosen volume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            String sdStatus = Environment.getExternalStorageState();
            String filename = System.currentTimeMillis() +".png";
            ContentValues values = new ContentValues();
            Uri insertUri = null;
            // External storage is used when mounted; otherwise the entry goes to the internal
            // media volume.
            if(sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }else{
                insertUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            }
            values.put(MediaStore.MediaColumns.DISPLAY_NAME,filename);
            values.put(MediaStore.MediaColumns.MIME_TYPE,"image/*");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Camera");
            // IS_PENDING 1 keeps other apps from seeing the entry while its bytes are still being
            // written.
            values.put(MediaStore.MediaColumns.IS_PENDING,1);
            //insert完成后，返回这个文件对应的uri，用于输出流输入内容 也就是实现了存入“功能”
            Uri uri = appContext.getContentResolver().insert(insertUri,values);
            if (uri == null){
                return false;
            }
            try {
                // Any failure while writing deletes the inserted entry so no empty image row
                // remains.
                OutputStream outputStream = appContext.getContentResolver().openOutputStream(uri);
                // PNG ignores the quality 80. The stream is closed before the pending flag is cleared.
                boolean flag = bitmap.compress(Bitmap.CompressFormat.PNG,80,outputStream);
                outputStream.close();
                values.clear();
                //去掉加锁
                values.put(MediaStore.MediaColumns.IS_PENDING,0);
                appContext.getContentResolver().update(uri,values,null,null);
                return flag;
            }catch (Exception e){
                e.printStackTrace();
                //删除为获取到存储流的文件
                appContext.getContentResolver().delete(uri,null,null);
                return false;
            }
        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            // The legacy path writes a file directly, so it needs WRITE_EXTERNAL_STORAGE.
            if (!hasStoragePermission(appContext)) {
                Log.e("ImageUtils", "save to album need storage permission");
                return false;
            }
            return saveToPhotoAlbum(appContext, bitmap);
        }
        return false;
    }

    //低版本保存图片到相册
    public static boolean saveToPhotoAlbum(Context context, Bitmap bitmap) {

        String albumPath = Environment.getExternalStorageDirectory() +File.separator+  Environment.DIRECTORY_DCIM + File.separator + "Camera";
        File dirFile = new File(albumPath);  //目录:DCIM + 相册文件名
        if(!dirFile.exists()){              //如果该目录不存在，创建该目录
            // mkdir creates only the last folder level; if it fails, the FileOutputStream below
            // throws and false is returned.
            dirFile.mkdir();

        }

        String filename = System.currentTimeMillis() +".png";
        File pic = new File(dirFile,filename);

        try (FileOutputStream fos = new FileOutputStream(pic)) {
            boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            //通知系统相册刷新
            Uri uri = Uri.fromFile(pic);
            // The scan broadcast makes the gallery index the new file; the compress result is
            // returned whatever the broadcast does.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Log.i("SaveToPhotoAlbum:","success");
            return success;
        } catch (Exception e) {
            Log.i("SaveToPhotoAlbum:","failed");
            e.printStackTrace();
        }
        return false;
    }

}
