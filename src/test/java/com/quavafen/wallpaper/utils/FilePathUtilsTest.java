package com.quavafen.wallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void dcimPathLiesInACreatedFolderUnderDcimAndEndsWithTheName() {
        String path = FilePathUtils.getDcimFilePath("sea");
        File file = new File(path);
        assertTrue(path.startsWith(new File(PathUtils.getExternalDcimPath()).getAbsolutePath()));
        assertTrue(file.getName().startsWith("sea"));
        assertTrue(file.getParentFile().isDirectory());
    }

    @Test
    public void picturesPathLiesInACreatedFolderUnderPicturesAndEndsWithTheName() {
        String path = FilePathUtils.getPicturesFilePath("sea");
        File file = new File(path);
        assertTrue(path.startsWith(new File(PathUtils.getExternalPicturesPath()).getAbsolutePath()));
        assertTrue(file.getName().startsWith("sea"));
        assertTrue(file.getParentFile().isDirectory());
    }
}
