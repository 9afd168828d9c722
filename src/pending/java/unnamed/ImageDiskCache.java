package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ImageDiskCache {

	boolean save(String imageUri, InputStream imageStream, StreamUtils.CopyProgressListener listener) throws IOException;

	boolean save(String imageUri, Bitmap bitmap) throws IOException;

	File get(String imageUri);
}
