/*
 * Tests that FilePathUtils gives a file path for a name under the external DCIM and pictures
 * directories and creates the parent folder. External storage is marked as mounted before each
 * test, so PathUtils returns usable external paths.
 */
package com.quavafen.wallpaper.utils;

import static org.junit.Assert.*;

import android.os.Environment;

import com.blankj.utilcode.util.PathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilePathUtilsTest {

    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void assertNamedFileInCreatedFolderUnder(String dir, String path) {
        File file = new File(path);
        // Compared with the directory's absolute form, so a relative path from PathUtils would
        // still match.
        assertTrue(path.startsWith(new File(dir).getAbsolutePath()));
        // Only the start of the file name is checked, so the utility may add a suffix or
        // extension.
        assertTrue(file.getName().startsWith("sea"));
        // The folder must already exist after the path call, without the caller creating it.
        assertTrue(file.getParentFile().isDirectory());
    }

    @Test
    public void dcimPathIsANamedFileInACreatedFolderUnderDcim() {
        assertNamedFileInCreatedFolderUnder(PathUtils.getExternalDcimPath(), FilePathUtils.getDcimFilePath("sea"));
    }

    @Test
    public void picturesPathIsANamedFileInACreatedFolderUnderPictures() {
        assertNamedFileInCreatedFolderUnder(PathUtils.getExternalPicturesPath(), FilePathUtils.getPicturesFilePath("sea"));
    }
}
