/*
 * Registers an image file in the external MediaStore images table and returns its content URI. It
 * updates the row whose DATA column equals the file's absolute path, or inserts a new row when
 * none matches.
 */
package com.obraren.wallpapersdk.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class MediaStoreHelper {
    public static Uri insertImage(Context context, String fileName) {
        // Returns null for a null or empty file name.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        // File.length() is 0 for a file that does not exist, so such a path is still written with
        // size 0.
        values.put(MediaStore.Images.Media.SIZE, file.length());

        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        //先判断此文件在媒体数据库中存不存在
        Cursor cursor = resolver.query(contentUri, null,
                MediaStore.Images.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null);
        // When a matching row exists, its _ID is read before the cursor is closed. That id is then
        // appended as the last path segment of the returned URI.
        if (cursor != null && cursor.moveToFirst()) {
            //存在修改
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The update uses the same path filter as the query, so every matching row receives
            // the new values, though the returned URI names only the first one.
            resolver.update(contentUri, values, MediaStore.Images.Media.DATA + "=?",
                    new String[]{file.getAbsolutePath()});
            return ContentUris.withAppendedId(contentUri, id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            //不存在插入
            return resolver.insert(contentUri, values);
        }
    }
}
