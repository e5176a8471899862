/*
 * Saves a bitmap as a PNG in the shared Pictures collection through MediaStore. If an image with
 * the same display name already exists, it is reused instead of writing a new one. saveToGallery
 * calls findImageUri for the name lookup first, then inserts a row and streams the compressed
 * bitmap into it. Either method returns a content URI, or null when nothing is found or saving
 * fails.
 */
package app.coroutine;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;

public final class MediaStoreUtils {

    /**
     * Returns the content URI of the first image whose display name equals displayName exactly. It
     * returns null if the query yields no cursor or no row. Results are sorted by album name,
     * which decides the winner among several matches.
     */
    public static Uri findImageUri(ContentResolver resolver, String displayName) {
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=?",
                new String[]{displayName}, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if (null == cursor) {
            return null;
        }
        Uri uri = null;
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        cursor.close();
        return uri;
    }

    public static Uri saveToGallery(Context context, Bitmap bmp, String displayName) {
        ContentResolver resolver = context.getContentResolver();
        // An existing image with this name is returned as it is, so the given bitmap is not
        // written in that case.
        Uri uri = MediaStoreUtils.findImageUri(resolver, displayName);
        if (uri != null) {
            return uri;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                // 文件名
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                // 文件媒体类型
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                // From Android 10 the location is given as a relative folder. Older versions need
                // an absolute file path, here with ".png" added to the name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                } else {
                    contentValues.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + displayName + ".png");
                }
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // The bitmap is written only when insert gives a URI; otherwise the null URI is
                // returned without writing.
                if (uri != null) {
                    OutputStream os = resolver.openOutputStream(uri);
                    if (os != null) {
                        try {
                            // PNG is lossless, so the quality argument 100 does not change the
                            // output.
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                        } finally {
                            os.close();
                        }
                    }
                }
                contentValues.clear();
                return uri;
            } catch (Exception e) {
                Log.e("FileUtils", "saveBitmap:" + e.getMessage());
                return null;
            }
        }
    }

}
