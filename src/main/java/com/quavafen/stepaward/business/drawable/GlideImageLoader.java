/*
 * Wraps Glide to load image URLs, either straight into the cache with no view or into an ImageView
 * with an optional success callback, and has a separate path for animated GIFs. The static-image
 * paths share applyOptions, which turns an ImageLoadOptions bag of sentinel-valued numbers and
 * objects into one RequestOptions, mapping numeric priority and disk-cache codes through
 * getPriority and getCacheStrategy. The GIF path builds its own fixed options and reads only the
 * scale type. loadSimple, loadWithOptions and loadGif are shortcuts that pass null for the options
 * or callback they omit. No state is kept between calls, and each call starts a new Glide request.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

public class GlideImageLoader {

    /**
     * No target view is given, so the request is only configured and then handed to preload, which loads it into the cache.
     */
    public static void loadImage(Context context, String url, ImageLoadOptions options) {
        RequestBuilder<Drawable> builder = com.bumptech.glide.Glide
                .with(context)
                .load(url);
        // Options must be applied before preload, because the request is handed off there.
        applyOptions(builder, options);
        builder.preload();

    }

    /**
     * Loads url into imageView with the options applied; callback may be null and is only told
     * about success, never about failure.
     */
    public static void loadImageWithCallback(Context context, ImageView imageView, String url, ImageLoadOptions options, ImageLoadCallback callback) {
        RequestBuilder<Drawable> builder = com.bumptech.glide.Glide
                .with(context)
                .load(url);
        applyOptions(builder, options);
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                // Returning false lets Glide carry on with its own failure handling, such as
                // showing an error image set in the options.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                if (callback != null) {
                    callback.onLoaded(drawable);
                }
                // Glide calls the listener before the target, so the callback sees the drawable
                // first, and false then lets Glide set it on the ImageView.
                return false;
            }
        }).into(imageView);

    }

    public static void loadGif(Context context, ImageView imageView, String url, ImageLoadOptions options) {
        loadGifWithCallback(context, imageView, url, options, null);
    }

    /**
     * Ignores every option except the scale type, and always uses high priority with no disk
     * caching.
     */
    public static void loadGifWithCallback(Context context, ImageView imageView, String url, ImageLoadOptions options, ImageLoadCallback callback) {
        RequestBuilder<GifDrawable> builder = com.bumptech.glide.Glide
                .with(context).asGif().load(url);
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        if (options != null) {
            // Codes 11 and 10 set both the view's scale type and the matching Glide transform; any
            // other code, including 12, leaves both untouched. imageView must be non-null when one
            // of these codes is given.
            if (options.getScaleType() == 11) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                requestOptions.centerCrop();
            } else if (options.getScaleType() == 10) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                requestOptions.fitCenter();
            }
        }
        builder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable drawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                if (callback != null) {
                    callback.onLoaded(drawable);
                }
                return false;
            }
        }).apply(requestOptions).into(imageView);
    }

    /**
     * Null options and a null callback leave the request on Glide's defaults.
     */
    public static void loadSimple(Context context, ImageView imageView, String url) {
        loadImageWithCallback(context, imageView, url, null, null);
    }

    public static void loadWithOptions(Context context, ImageView imageView, String url, ImageLoadOptions options) {
        loadImageWithCallback(context, imageView, url, options, null);
    }


    /**
     * Does nothing for null options. Each field is applied only when it differs from its own unset
     * value (0, -1, -1.0f or null), so an options object with nothing set applies an empty
     * RequestOptions.
     */
    private static void applyOptions(RequestBuilder builder, ImageLoadOptions options) {
        if (options != null) {
            com.bumptech.glide.request.BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            // Both sides must be positive: a width of 200 with a height of 0 leaves the size to
            // Glide.
            if (options.getWidth() > 0 && options.getHeight() > 0) {
                requestOptions.override(options.getWidth(), options.getHeight());
            }
            // 0 means unset. For other codes, 1, 3 and 4 map to LOW, HIGH and IMMEDIATE, and every
            // other code maps to NORMAL.
            if (options.getPriority() != 0) {
                requestOptions.priority(getPriority(options.getPriority()));
            }
            if (options.getDiskCacheStrategy() != 0) {
                // Codes without a case, for example 3, map to null and are skipped, so no strategy
                // is set.
                if (getCacheStrategy(options.getDiskCacheStrategy()) != null) {
                    requestOptions.diskCacheStrategy(getCacheStrategy(options.getDiskCacheStrategy()));
                }
            }
            if (options.getPlaceholderResId() != -1) {
                requestOptions.placeholder(options.getPlaceholderResId());
            }
            if (options.getErrorResId() != -1) {
                requestOptions.error(options.getErrorResId());
            }
            // Unlike the placeholder and error ids, which use -1 as unset, fallback treats 0 as
            // unset.
            if (options.getFallbackResId() != 0) {
                requestOptions.fallback(options.getFallbackResId());
            }
            // Because this comes after the placeholder id, this later call replaces the id when
            // both are given.
            if (options.getPlaceholderDrawable() != null) {
                requestOptions.placeholder(options.getPlaceholderDrawable());
            }
            if (options.getTimeout() != 0) {
                requestOptions.timeout(options.getTimeout());
            }
            // Because this follows the error resource id, the drawable replaces the id when both
            // are set.
            if (options.getErrorDrawable() != null) {
                requestOptions.error(options.getErrorDrawable());
            }
            if (options.getSizeMultiplier() != -1.0f) {
                requestOptions.sizeMultiplier(options.getSizeMultiplier());
            }
            if (options.getTransformation() != null) {
                requestOptions.transform(options.getTransformation());
            }
            if (options.getSignature() != null) {
                requestOptions.signature(options.getSignature());
            }
            if (options.getDecodeFormat() != null) {
                requestOptions.format(options.getDecodeFormat());
            }
            if (options.getDownsampleStrategy() != null) {
                requestOptions.downsample(options.getDownsampleStrategy());
            }
            // 11: center crop, 10: fit center
            if (options.getScaleType() == 11) {
                requestOptions.centerCrop();
            } else if (options.getScaleType() == 10) {
                requestOptions.fitCenter();
            }else if (options.getScaleType() == 12){
                requestOptions.centerInside();
            }
            // All collected settings reach the builder in this single apply call.
            builder.apply(requestOptions);
            // The thumbnail is set on the builder, not in the options: a multiplier of 0.25 first
            // shows a quarter-size copy of the same image while the full one loads.
            if (options.getThumbnailMultiplier() != -1.0f) {
                builder.thumbnail(options.getThumbnailMultiplier());
            }
        }
    }

    /**
     * Example: a code of 2 falls to the default branch and yields NORMAL.
     */
    private static Priority getPriority(int p) {
        Priority priority;
        switch (p) {
            case 1:
                priority = Priority.LOW;
                break;
            case 3:
                priority = Priority.HIGH;
                break;
            case 4:
                priority = Priority.IMMEDIATE;
                break;
            default:
                priority = Priority.NORMAL;
                break;
        }
        return priority;
    }

    /**
     * Returns null for any code without a case, and applyOptions treats that as keeping Glide's
     * default.
     */
    private static DiskCacheStrategy getCacheStrategy(int cacheStrategy) {
        DiskCacheStrategy strategy = null;
        switch (cacheStrategy) {
            case 6:
                strategy = DiskCacheStrategy.NONE;
                break;
            case 5:
                strategy = DiskCacheStrategy.ALL;
                break;
            case 7:
                strategy = DiskCacheStrategy.DATA;
                break;
            case 8:
                strategy = DiskCacheStrategy.RESOURCE;
                break;
            case 9:
                strategy = DiskCacheStrategy.AUTOMATIC;
                break;
        }
        return strategy;
    }
}
