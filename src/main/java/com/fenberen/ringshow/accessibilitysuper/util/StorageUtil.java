/*
 * Resolves the app-specific external files directory through the context stored in
 * AppContextHolder, returning null when that holder has no context yet.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import android.content.Context;

import com.test.rommatch.util.AppContextHolder;

import java.io.File;

/**
 * The app's own directory on external storage, where a config file can be dropped to replace the
 * bundled one; null when there is no external storage.
 */
public class StorageUtil {

    public static File getExternalDir() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // Passing null asks for the root of the external files directory rather than a typed
        // subdirectory.
        return context.getExternalFilesDir(null);
    }
}
