/*
 * Turns an Android Uri into a file-system path and decodes downsampled bitmaps from file paths.
 * getRealPathFromUri handles document URIs by their authority, using the is…Document predicates.
 * It builds paths directly or builds MediaStore or content URIs that getDataColumn queries for one
 * column. Non-document URIs are handled by their scheme. getPathBeforeKitKat sends KitKat and
 * later devices to that method and queries the resolver itself on older ones.
 */
package com.xm.ark.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.obraren.step_obraren.StringDecryptor;

public class ImageFileUtils {

    private final static String reservedText = StringDecryptor.decrypt("");

    /**
     * Returns null when no branch applies, including external-storage documents whose type part
     * does not match.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The document ID is split into a type part (index 0) and a remainder (index 1);
                // index 1 is read without checking the length.
                final String[] split = docId.split(StringDecryptor.decrypt(""));
                final String type = split[0];
                if (StringDecryptor.decrypt("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecryptor.decrypt("") + split[1];
                }
            } else if (isIdBasedDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecryptor.decrypt("")), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecryptor.decrypt(""));
                final String type = split[0];

                // Stays null when the type matches none of the three media kinds, and is passed to
                // the query as it is.
                Uri contentUri = null;
                if (StringDecryptor.decrypt("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecryptor.decrypt("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecryptor.decrypt("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = StringDecryptor.decrypt("");
                // The ID remainder after the type part is the single argument bound into the
                // selection.
                final String[] selectionArgs = new String[] { split[1] };
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(uri.getScheme())) {
            // For this scheme, URIs whose authority matches the predicate return their last path
            // segment directly; the rest go to a resolver query.
            if (isPathInLastSegmentUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecryptor.decrypt("").equalsIgnoreCase(uri.getScheme())) {
            // For the second scheme checked, the path part of the URI is returned unchanged.
            return uri.getPath();
        }
        return null;
    }

    public static boolean isIdBasedDocument(Uri uri) {
        return StringDecryptor.decrypt("")
                .equals(uri.getAuthority());
    }

    public static String getPathBeforeKitKat(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getRealPathFromUri(context, uri);
        }
        String res = null;
        if (uri != null) {
            String uriString = uri.toString();
            // Skips the first 10 characters of the URI string and returns null when the rest
            // starts with the configured prefix; a string shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            if (uriString.substring(10, uriString.length())
                    .startsWith(StringDecryptor.decrypt(""))) {
                return null;
            }
        }
        String[] proj = { StringDecryptor.decrypt("") };
        Cursor cursor = context.getContentResolver()
                .query(uri, proj, null, null, null);
        // Reads only the first row, and only when the projected column exists; the cursor is
        // closed on this path.
        if (cursor != null) {
            int columnIndex = cursor
                    .getColumnIndex(proj[0]);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                res = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Like its sibling predicates, matches the URI's authority exactly against one configured
     * string; a null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecryptor.decrypt("")
                .equals(uri.getAuthority());
    }

    public static boolean isPathInLastSegmentUri(Uri uri) {
        return StringDecryptor.decrypt("")
                .equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringDecryptor.decrypt("")
                .equals(uri.getAuthority());
    }

    /**
     * Decodes in two passes. Pass one reads only the dimensions, and pass two decodes with a
     * power-of-two sample size. Example: a 4000x3000 image with a 1000x700 request goes to 2
     * (2000x1500 still large enough), then 4 (1000x750 still large enough), then stops because 500
     * is below 1000, giving about 1000x750.
     */
    public static Bitmap decodeSampledBitmap(String filePath,int reqWidth,int reqHeight) {
        BitmapFactory.Options opts;
        int inSampleSize = 1;
        try {

            File file = new File(filePath);
            opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, opts);
            inputStream.close();
            while ((opts.outWidth / inSampleSize / 2 >= reqWidth)
                    && (opts.outHeight / inSampleSize / 2 >= reqHeight)) {
                inSampleSize *= 2;
            }

            // A fresh Options object is needed because the first one has inJustDecodeBounds set
            // and would return no bitmap.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;
            inputStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            inputStream.close();

            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Queries a single configured column and returns the first row's string value. It returns null
     * when the cursor is null or empty.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = StringDecryptor.decrypt("");
        final String[] projection = { column };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider's result lacks the column.
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        }
        finally {
            // Closes the cursor on every exit, including a return from inside the try block and a
            // thrown exception.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
