/*
 * Writes a 400 by 200 PNG to the app's files directory and checks the sizes decodeSampledBitmap
 * returns for two requests, plus null for a path that does not exist.
 */
package com.xm.ark.adcore.utils.graphics;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Robolectric really encode and decode pixels, so the decoded
 * dimensions reflect the sample size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFileUtilsTest {

    @Test
    public void decodeSampledBitmapHalvesWhileBothSidesStayAtLeastTheRequest() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // For a 100 by 50 request, halving twice gives 100 by 50 and both sides still meet the
        // request, so the sample is 4.
        Bitmap quarter = ImageFileUtils.decodeSampledBitmap(file.getPath(), 100, 50);
        assertEquals(100, quarter.getWidth());
        assertEquals(50, quarter.getHeight());
        // With a height of 51, a second halving would give 50, below 51, so the sample stops at 2
        // and the width is 200.
        Bitmap half = ImageFileUtils.decodeSampledBitmap(file.getPath(), 100, 51);
        assertEquals(200, half.getWidth());
    }

    @Test
    public void decodeSampledBitmapOfAMissingFileIsNull() {
        assertNull(ImageFileUtils.decodeSampledBitmap("/no/such/file.png", 10, 10));
    }
}
