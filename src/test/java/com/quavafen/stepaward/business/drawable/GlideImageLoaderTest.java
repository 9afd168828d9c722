/*
 * Checks GlideImageLoader.loadImageWithCallback: a PNG on disk is loaded into an ImageView, and
 * the same drawable is handed to the callback.
 */
package com.quavafen.stepaward.business.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.obraren.tool.network.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap encoding and decoding real, so the PNG written below can be
 * decoded again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {
    /**
     * Set by the load callback and polled until it is non-null.
     */
    private Drawable loaded;

    @Test
    public void loadsAFileIntoTheViewAndHandsTheImageToTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "red.png");
        // An 8 by 8 solid red bitmap, saved as a PNG in the cache directory, gives Glide a real
        // local file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        ImageLoadOptions options = new ImageLoadOptions();
        options.setScaleType(11);

        // The plain file path is passed as the image source.
        GlideImageLoader.loadImageWithCallback(activity, view, file.getPath(), options, drawable -> loaded = drawable);
        // The load completes asynchronously, so the main looper is idled until the callback has
        // run.
        BackendStandIn.idleMainUntil(() -> loaded != null);

        assertNotNull(loaded);
        // The callback's drawable is the one the view now shows.
        assertEquals(loaded, view.getDrawable());
    }
}
