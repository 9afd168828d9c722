/*
 * Contract for turning an ImageLoadRequest into a Bitmap, with read failures reported as
 * IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapLoader {
    Bitmap load(ImageLoadRequest request) throws IOException;
}
