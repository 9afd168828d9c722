/*
 * Checks MediaStoreHelper.insertImage against FakeImages, a provider registered under the media
 * store authority. insertImage queries for the file first. An empty result leads to an insert and
 * returns the new row's URI. A found row leads to an update and returns a URI built from that
 * row's id. FakeImages passes state through static fields, so setUp resets them and re-registers
 * the provider before each test.
 */
package com.obraren.wallpapersdk.media;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreHelperTest {

    /** Stands in for the media store: holds one image row when knownId is set, records writes. */
    public static class FakeImages extends ContentProvider {
        /**
         * Null makes the query return no rows; setting it makes the image look already stored
         * under that id.
         */
        static Long knownId;
        /**
         * The last values passed to insert or update, left null when that call never happened.
         */
        static ContentValues inserted, updated;

        @Override public boolean onCreate() { return true; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            if (knownId != null) cursor.addRow(new Object[]{knownId});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Always answers with id 7, which the insert test expects in the returned URI.
            return ContentUris.withAppendedId(uri, 7);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updated = values;
            return 1;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final File image = new File(context.getFilesDir(), "wall.jpg");
    private final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @Before
    public void setUp() {
        FakeImages.knownId = null;
        FakeImages.inserted = FakeImages.updated = null;
        // Registering under MediaStore.AUTHORITY routes the helper's resolver calls for the images
        // URI to this provider.
        Robolectric.setupContentProvider(FakeImages.class, MediaStore.AUTHORITY);
    }

    @Test
    public void insertsANewImageWithItsPathAndTitleButNothingForAnEmptyName() {
        // An empty path returns null without inserting anything.
        assertNull(MediaStoreHelper.insertImage(context, ""));
        assertNull(FakeImages.inserted);
        // The file need not exist; DATA gets its absolute path and TITLE gets the name wall.jpg.
        assertEquals(ContentUris.withAppendedId(images, 7), MediaStoreHelper.insertImage(context, image.getPath()));
        assertEquals(image.getAbsolutePath(), FakeImages.inserted.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("wall.jpg", FakeImages.inserted.getAsString(MediaStore.Images.Media.TITLE));
        assertNull(FakeImages.updated);
    }

    @Test
    public void updatesAnImageAlreadyInTheStoreAndReturnsItsUri() {
        FakeImages.knownId = 42L;
        // With id 42 found, the result is the images URI with 42 appended, and no insert happens.
        assertEquals(ContentUris.withAppendedId(images, 42), MediaStoreHelper.insertImage(context, image.getPath()));
        assertEquals(image.getAbsolutePath(), FakeImages.updated.getAsString(MediaStore.Images.Media.DATA));
        assertNull(FakeImages.inserted);
    }
}
