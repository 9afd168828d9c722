/*
 * Holds everything one image load needs: the uri, the cache keys, the target size, the scale
 * types, the downloader and its extra, a sync-loading flag and the decoding options. All fields
 * are set once in the constructor. The scale type, extra, sync flag and decoding options come from
 * a DisplayImageOptions. The decoding options are copied field by field into a new
 * BitmapFactory.Options, so later changes to the configuration's fields do not reach this request.
 * Fields added in API 10 and 11 are copied only on devices that have them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ImageLoadRequest {
    private final ImageSize targetSize;
    private final com.nostra13.universalimageloader.core.assist.ImageScaleType scaleType;
    private final boolean syncLoading;
    private final Object extra;
    private final com.nostra13.universalimageloader.core.assist.ViewScaleType viewScaleType;
    private final com.nostra13.universalimageloader.core.download.ImageDownloader downloader;
    private final android.graphics.BitmapFactory.Options decodingOptions;
    private final String memoryCacheKey;
    private final String extraKey;
    private final String uri;

    /**
     * configuration must be non-null, because four fields are read from it; the other fields come
     * straight from the arguments.
     */
    public ImageLoadRequest(String imageUri, String memoryCacheKey, String extraKey, ImageSize targetSize, com.nostra13.universalimageloader.core.assist.ViewScaleType viewScaleType, com.nostra13.universalimageloader.core.download.ImageDownloader downloader, DisplayImageOptions configuration) {
        this.uri = imageUri;
        this.memoryCacheKey = memoryCacheKey;
        this.extraKey = extraKey;
        this.targetSize = targetSize;
        this.scaleType = configuration.getImageScaleType();
        this.viewScaleType = viewScaleType;
        this.downloader = downloader;
        this.extra = configuration.getExtraForDownloader();
        // Resolved once here, so the reflective lookup runs once per request and not on each
        // getter call.
        this.syncLoading = isSyncLoading(configuration);
        this.decodingOptions = new BitmapFactory.Options();
        copyOptions(configuration.getDecodingOptions(), this.decodingOptions);
    }

    /** DisplayImageOptions keeps isSyncLoading() package-private, so it is read by reflection. */
    private static boolean isSyncLoading(DisplayImageOptions options) {
        try {
            java.lang.reflect.Method method = DisplayImageOptions.class.getDeclaredMethod("isSyncLoading");
            method.setAccessible(true);
            return (Boolean) method.invoke(options);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure counts as not sync loading.
            return false;
        }
    }

    /**
     * inBitmap and inMutable exist from API 11; copyOptions calls this only when the device
     * reports at least that level.
     */
    @TargetApi(11)
    private void copyHoneycombOptions(BitmapFactory.Options source, BitmapFactory.Options target) {
        // The same bitmap object is shared, not copied.
        target.inBitmap = source.inBitmap;
        target.inMutable = source.inMutable;
    }

    /**
     * inPreferQualityOverSpeed exists from API 10 and is copied only on such devices.
     */
    @TargetApi(10)
    private void copyGingerbreadOptions(BitmapFactory.Options source, BitmapFactory.Options target) {
        target.inPreferQualityOverSpeed = source.inPreferQualityOverSpeed;
    }

    /**
     * Copies the fields present on every supported level first, then the ones gated by version.
     */
    private void copyOptions(BitmapFactory.Options source, BitmapFactory.Options target) {
        target.inDensity = source.inDensity;
        target.inDither = source.inDither;
        target.inInputShareable = source.inInputShareable;
        // A configuration that asks for bounds only passes that on to this request as well.
        target.inJustDecodeBounds = source.inJustDecodeBounds;
        target.inPreferredConfig = source.inPreferredConfig;
        target.inPurgeable = source.inPurgeable;
        target.inSampleSize = source.inSampleSize;
        target.inScaled = source.inScaled;
        target.inScreenDensity = source.inScreenDensity;
        target.inTargetDensity = source.inTargetDensity;
        // The temp buffer is the same array object as in the source options.
        target.inTempStorage = source.inTempStorage;
        if (Build.VERSION.SDK_INT >= 10) {
            copyGingerbreadOptions(source, target);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            copyHoneycombOptions(source, target);
        }
    }

    /**
     * Returns this request's own options object, so a caller's changes affect it directly.
     */
    public BitmapFactory.Options getDecodingOptions() {
        return this.decodingOptions;
    }

    public ImageSize getTargetSize() {
        return this.targetSize;
    }

    public String getMemoryCacheKey() {
        return this.memoryCacheKey;
    }

    public ViewScaleType getViewScaleType() {
        return this.viewScaleType;
    }

    public boolean isSyncLoading() {
        return this.syncLoading;
    }

    public ImageDownloader getDownloader() {
        return this.downloader;
    }

    public Object getExtra() {
        return this.extra;
    }

    public String getUri() {
        return this.uri;
    }

    public ImageScaleType getScaleType() {
        return this.scaleType;
    }
}
