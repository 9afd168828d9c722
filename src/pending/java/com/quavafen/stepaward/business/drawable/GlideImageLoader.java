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

import unnamed.Target;

/**
 * Static helpers that build Glide requests from an ImageLoadOptions. A null options object leaves
 * every request setting at Glide's default.
 */
public class GlideImageLoader {

    /**
     * No target view is given, so the request is only configured and then handed to oo000Ooo.
     */
    public static void loadImage(Context context, String url, ImageLoadOptions options) {
        RequestBuilder<Drawable> builder = com.bumptech.glide.Glide
                .oo00OOo(context)
                .load(url);
        // Options must be applied before oo000Ooo, because the request is handed off there.
        applyOptions(builder, options);
        builder.oo000Ooo();

    }

    public static void loadImageWithCallback(Context context, ImageView imageView, String url, ImageLoadOptions options, ImageLoadCallback callback) {
        RequestBuilder<Drawable> builder = com.bumptech.glide.Glide
                .oo00OOo(context)
                .load(url);
        applyOptions(builder, options);
        // Both listener methods return false, so Glide still delivers the result or the error to
        // the view itself.
        builder.oO0000o(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                if (callback != null) {
                    throw null;
                }
                return false;
            }
        }).into(imageView);

    }

    /**
     * Same as loadGifWithCallback with no callback.
     */
    public static void loadGif(Context context, ImageView imageView, String url, ImageLoadOptions options) {
        loadGifWithCallback(context, imageView, url, options, null);
    }

    /**
     * This loader always uses priority HIGH and a fixed disk cache strategy. Only scale types 11
     * and 10 are read from options; every other option is ignored.
     */
    public static void loadGifWithCallback(Context context, ImageView imageView, String url, ImageLoadOptions options, ImageLoadCallback callback) {
        RequestBuilder<GifDrawable> b = com.bumptech.glide.Glide
                .oo00OOo(context).oO0oooo0().load(url);
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.oOOo0O0);
        // With null options or another scale code, the view keeps its current scale type.
        if (options != null) {
            // The view's scale type is set together with the request option so the two agree.
            if (options.getScaleType() == 11) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                requestOptions.OooOoo0();
            } else if (options.getScaleType() == 10) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                requestOptions.o0o00Ooo();
            }
        }
        b.oO0000o(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable drawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                if (callback != null) {
                    throw null;
                }
                return false;
            }
        }).apply(requestOptions).into(imageView);
    }

    /**
     * Loads with default settings and no callback.
     */
    public static void loadSimple(Context context, ImageView imageView, String url) {
        loadImageWithCallback(context, imageView, url, null, null);
    }

    public static void loadWithOptions(Context context, ImageView imageView, String url, ImageLoadOptions options) {
        loadImageWithCallback(context, imageView, url, options, null);
    }


    /**
     * Each option is applied only when it differs from its unset value. That is 0 for priority,
     * cache strategy, fallback and timeout, -1 for placeholder and error ids and both multipliers,
     * and null for objects.
     */
    private static void applyOptions(RequestBuilder builder, ImageLoadOptions options) {
        if (options != null) {
            com.bumptech.glide.request.BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            // Both dimensions must be positive. For example, 200 by 0 keeps the natural size.
            if (options.getWidth() > 0 && options.getHeight() > 0) {
                requestOptions.override(options.getWidth(), options.getHeight());
            }
            if (options.getPriority() != 0) {
                requestOptions.priority(getPriority(options.getPriority()));
            }
            // Codes outside 5 to 9 map to null and are skipped, so the default strategy stays.
            if (options.getDiskCacheStrategy() != 0) {
                if (getCacheStrategy(options.getDiskCacheStrategy()) != null) {
                    requestOptions.diskCacheStrategy(getCacheStrategy(options.getDiskCacheStrategy()));
                }
            }
            // Placeholder and error ids treat -1 as unset, while fallback treats 0 as unset. So a
            // placeholder id of 0 is still applied.
            if (options.getPlaceholderResId() != -1) {
                requestOptions.o00oO00o(options.getPlaceholderResId());
            }
            if (options.getErrorResId() != -1) {
                requestOptions.o0oooO0O(options.getErrorResId());
            }
            if (options.getFallbackResId() != 0) {
                requestOptions.oO0oo0(options.getFallbackResId());
            }
            if (options.getPlaceholderDrawable() != null) {
                requestOptions.oO0oooo0(options.getPlaceholderDrawable());
            }
            if (options.getTimeout() != 0) {
                requestOptions.oOo00o(options.getTimeout());
            }
            if (options.getErrorDrawable() != null) {
                requestOptions.O0OO0o(options.getErrorDrawable());
            }
            // The comparison is exact, so only -1.0f means unset.
            if (options.getSizeMultiplier() != -1.0f) {
                requestOptions.sizeMultiplier(options.getSizeMultiplier());
            }
            if (options.getTransformation() != null) {
                requestOptions.o0O0OoOo(options.getTransformation());
            }
            if (options.getSignature() != null) {
                requestOptions.o000OoOo(options.getSignature());
            }
            if (options.getDecodeFormat() != null) {
                requestOptions.oOoOOo(options.getDecodeFormat());
            }
            if (options.getDownsampleStrategy() != null) {
                requestOptions.oo0Oo0o0(options.getDownsampleStrategy());
            }
            // 11: center crop, 10: fit center
            if (options.getScaleType() == 11) {
                requestOptions.OooOoo0();
            } else if (options.getScaleType() == 10) {
                requestOptions.o0o00Ooo();
            }else if (options.getScaleType() == 12){
                requestOptions.oOOo0O0();
            }
            // The thumbnail multiplier is set on the builder after the options are applied, and is
            // skipped at -1.
            builder.apply(requestOptions);
            if (options.getThumbnailMultiplier() != -1.0f) {
                builder.o0OOO0o(options.getThumbnailMultiplier());
            }
        }
    }

    /**
     * Maps 1 to LOW, 3 to HIGH and 4 to IMMEDIATE. Code 2 and any unknown code give NORMAL.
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
     * Returns null for any code outside 5 to 9, which the caller treats as leave unchanged.
     */
    private static DiskCacheStrategy getCacheStrategy(int cacheStrategy) {
        DiskCacheStrategy strategy = null;
        switch (cacheStrategy) {
            case 6:
                strategy = DiskCacheStrategy.oOOo0O0;
                break;
            case 5:
                strategy = DiskCacheStrategy.oo0oOoOO;
                break;
            case 7:
                strategy = DiskCacheStrategy.O00O;
                break;
            case 8:
                strategy = DiskCacheStrategy.OooOoo0;
                break;
            case 9:
                strategy = DiskCacheStrategy.o0oooo0O;
                break;
        }
        return strategy;
    }
}
