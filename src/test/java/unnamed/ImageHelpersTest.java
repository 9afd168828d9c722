/*
 * Checks the image-loading helpers. These are the sample-size and scale arithmetic in
 * ImageSizeUtils, how ImageLoadRequest takes its settings from DisplayImageOptions, and an
 * ImageDiskCache built over the library's unlimited disk cache. They also cover LocalUriFetcher
 * delivering data or the failure to its callback, and ByteBufferRewinder resetting a buffer's
 * position. Each test builds its own inputs, temporary files included, so no test depends on
 * another.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The image-loading copies: sample sizes, the decoding request, the disk cache contract, the local URI fetcher and the buffer rewinder. */
@RunWith(RobolectricTestRunner.class)
public class ImageHelpersTest {

    @Test
    public void sampleSizesFollowTheScaleTypeAndSizesFallBackToTheDefault() {
        // A 1000x800 source into a 100x100 target gives a width ratio of 10 and a height ratio of
        // 8.
        ImageSize source = new ImageSize(1000, 800);
        ImageSize target = new ImageSize(100, 100);
        // Fit-inside with power-of-two scaling answers 8, crop with it answers 4, and crop without
        // it answers 8, the smaller of the two ratios.
        assertEquals(8, ImageSizeUtils.computeSampleSize(source, target, ViewScaleType.FIT_INSIDE, true));
        assertEquals(4, ImageSizeUtils.computeSampleSize(source, target, ViewScaleType.CROP, true));
        assertEquals(8, ImageSizeUtils.computeSampleSize(source, target, ViewScaleType.CROP, false));
        // 0.1 is 100/1000, the smaller of the width scale 0.1 and the height scale 0.125, so the
        // whole image fits inside the target.
        assertEquals(0.1f, ImageSizeUtils.computeImageScale(source, target, ViewScaleType.FIT_INSIDE, false), 0.001f);
        assertEquals(3, ImageSizeUtils.getMaxSampleFactor(new ImageSize(5000, 100)));
        // The zero width in the aware's own size falls back to the target's 100, while its height
        // of 50 is kept.
        ImageSize size = ImageSizeUtils.getImageSizeOrDefault(new NonViewAware(new ImageSize(0, 50), ViewScaleType.CROP), target);
        assertEquals(100, size.getWidth());
        assertEquals(50, size.getHeight());
    }

    @Test
    public void theRequestTakesItsSettingsFromTheDisplayOptions() {
        BitmapFactory.Options decoding = new BitmapFactory.Options();
        decoding.inSampleSize = 4;
        DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
                .extraForDownloader("token").decodingOptions(decoding).build();
        ImageSize target = new ImageSize(10, 20);
        // Scale type, downloader extra and decoding options are not passed in directly; the
        // request reads them from options.
        ImageLoadRequest request = new ImageLoadRequest("file:///a.png", "a_10x20", "a", target, ViewScaleType.CROP, null, options);
        assertEquals(ImageScaleType.EXACTLY, request.getScaleType());
        assertEquals("token", request.getExtra());
        // The builder never turned sync loading on, so it reads false.
        assertFalse(request.isSyncLoading());
        assertEquals(4, request.getDecodingOptions().inSampleSize);
        // The target size is kept as the same object, not copied.
        assertSame(target, request.getTargetSize());
    }

    @Test
    public void aDiskCacheSavesThroughTheCopyListenerTheContractNames() throws IOException {
        File dir = Files.createTempDirectory("images").toFile();
        UnlimitedDiskCache library = new UnlimitedDiskCache(dir);
        // The anonymous cache forwards each ImageDiskCache method to the library cache, showing
        // that the contract's signatures fit that cache.
        ImageDiskCache cache = new ImageDiskCache() {
            public boolean save(String uri, InputStream stream, com.nostra13.universalimageloader.utils.IoUtils.CopyListener listener) throws IOException {
                return library.save(uri, stream, listener);
            }

            public boolean save(String uri, android.graphics.Bitmap bitmap) throws IOException {
                return library.save(uri, bitmap);
            }

            public File get(String uri) {
                return library.get(uri);
            }
        };
        List<Integer> progress = new ArrayList<>();
        // The listener records each progress report, and a 3000-byte stream must produce at least
        // one.
        assertTrue(cache.save("http://host/a.png", new ByteArrayInputStream(new byte[3000]), (current, total) -> progress.add(current)));
        assertFalse(progress.isEmpty());
        // The cached file for the URI holds all 3000 bytes.
        assertEquals(3000, cache.get("http://host/a.png").length());
    }

    @Test
    public void theFetcherHandsOverLocalDataOrTheFailure() throws IOException {
        File file = File.createTempFile("local", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<Object> results = new ArrayList<>();
        DataFetcher.DataCallback<String> callback = new DataFetcher.DataCallback<String>() {
            public void onDataReady(String data) {
                results.add(data);
            }

            public void onLoadFailed(@NonNull Exception e) {
                results.add(e);
            }
        };
        // Both loads report before returning, which is why the results can be checked right after:
        // the text first, then the failure.
        new TextFetcher(resolver, Uri.fromFile(file)).loadData(Priority.NORMAL, callback);
        // A path that does not exist makes openData throw FileNotFoundException, which reaches
        // onLoadFailed.
        new TextFetcher(resolver, Uri.fromFile(new File(file.getPath() + ".gone"))).loadData(Priority.NORMAL, callback);
        assertEquals("abc", results.get(0));
        assertTrue(results.get(1) instanceof FileNotFoundException);

        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3});
        // Reading one byte moves the position to 1, so a position of 0 afterwards shows that
        // rewindAndGet reset it.
        buffer.get();
        assertEquals(0, new ByteBufferRewinder.Factory().build(buffer).rewindAndGet().position());
    }

    /**
     * A minimal LocalUriFetcher that produces the whole file as a String, so the base class's load
     * and failure paths run without an image.
     */
    private static class TextFetcher extends LocalUriFetcher<String> {
        TextFetcher(ContentResolver resolver, Uri uri) {
            super(resolver, uri);
        }

        @Override
        protected String openData(Uri uri, ContentResolver resolver) throws FileNotFoundException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return new String(in.readAllBytes());
            } catch (FileNotFoundException e) {
                // A missing file is rethrown as is, so the broader IOException catch below never
                // wraps it.
                throw e;
            } catch (IOException e) {
                // Other I/O errors become FileNotFoundException because openData may declare only
                // that exception; the message is kept.
                throw new FileNotFoundException(e.getMessage());
            }
        }

        /**
         * A String holds no resource, so there is nothing to release.
         */
        @Override
        protected void closeData(String data) {
        }

        @NonNull
        @Override
        public Class<String> getDataClass() {
            return String.class;
        }
    }
}
