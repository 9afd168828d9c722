/*
 * Disk cache contract for images keyed by URI: store an image from a stream with a copy listener,
 * or from a Bitmap, and look up the stored File.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ImageDiskCache {

	boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

	boolean save(String imageUri, Bitmap bitmap) throws IOException;

	File get(String imageUri);
}
