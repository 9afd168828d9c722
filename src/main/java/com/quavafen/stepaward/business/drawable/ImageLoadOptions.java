/*
 * Carries image-loading options as plain values with sentinel defaults, so a reader can tell unset
 * fields from set ones and apply only the set ones. The object only stores values; turning the
 * integer codes into Glide settings is left to whoever reads the getters. Only size, placeholder
 * id and scale type have setters, so every other field keeps its default here.
 */
package com.quavafen.stepaward.business.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 图片加载选项。未设置的值：尺寸、优先级、缓存策略、fallback、超时、缩放方式为 0，
 * 占位图与错误图 id、两个倍数为 -1，对象为 null
 * 优先级 1-4（LOW、NORMAL、HIGH、IMMEDIATE），缓存策略 5-9，缩放方式 10 fitCenter、11 centerCrop、12 centerInside
 */
public class ImageLoadOptions {
    private int width;
    private int height;
    private int priority;
    private int diskCacheStrategy;
    /**
     * Placeholder and error ids start at -1, while fallbackResId starts at 0, so the unset test
     * differs by field: compare these two with -1 and the fallback with 0.
     */
    private int placeholderResId = -1;
    private int errorResId = -1;
    private int fallbackResId;
    private int timeout;
    private int scaleType;
    /**
     * Both multipliers start at -1, outside any usable scale. A check for a positive value
     * therefore separates unset from set.
     */
    private float sizeMultiplier = -1f;
    private float thumbnailMultiplier = -1f;
    private Drawable placeholderDrawable;
    private Drawable errorDrawable;
    private Transformation<Bitmap> transformation;
    private Key signature;
    private DecodeFormat decodeFormat;
    private DownsampleStrategy downsampleStrategy;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Setting one dimension means passing both; passing 0 for either one leaves that dimension
     * unset.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getPriority() {
        return priority;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getFallbackResId() {
        return fallbackResId;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public Key getSignature() {
        return signature;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public DownsampleStrategy getDownsampleStrategy() {
        return downsampleStrategy;
    }
}
