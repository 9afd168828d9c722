/*
 * Computes decode sample sizes and scale factors that fit a source image to a target size. It also
 * keeps results under a maximum bitmap size, which is read once at class load from the GL maximum
 * texture size and never allowed below 2048 per side. computeSampleSize picks a starting sample
 * size from the view scale type and then passes it through adjustSampleSize, which keeps enlarging
 * it until the sampled image fits that maximum.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {

	private static ImageSize maxBitmapSize;

	static {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		// Math.max floors the limit at 2048. A query result of 4096 gives a 4096x4096 limit, while
		// anything smaller gives 2048x2048.
		int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
		maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
	}

	public static int getMaxSampleFactor(ImageSize imageSize) {
		int width = imageSize.getWidth();
		int height = imageSize.getHeight();
		// Float division with ceil rounds up. For example, 5000x3000 against 2048 gives
		// ceil(2.44)=3 and ceil(1.46)=2, so the result is 3.
		int maxFactorW = (int) Math.ceil((float) width / maxBitmapSize.getWidth());
		int maxFactorH = (int) Math.ceil((float) height / maxBitmapSize.getHeight());
		return Math.max(maxFactorW, maxFactorH);
	}

	private static int adjustSampleSize(int width, int height, int sampleSize, boolean powerOfTwo) {
		int maxW = maxBitmapSize.getWidth();
		int maxH = maxBitmapSize.getHeight();
		// Loops until both sampled dimensions fit. For example, 5000x3000 starting at 1 with
		// powerOfTwo goes 1, 2, then stops at 4 (1250x750). Without powerOfTwo it goes 1, 2, then
		// stops at 3 (1666x1000).
		while (width / sampleSize > maxW || height / sampleSize > maxH) {
			sampleSize = powerOfTwo ? sampleSize * 2 : sampleSize + 1;
		}
		return sampleSize;
	}

	public static float computeImageScale(ImageSize srcSize,
										  ImageSize targetSize,
										  ViewScaleType viewScaleType, boolean powerOfTwo) {
		int srcW = srcSize.getWidth();
		int srcH = srcSize.getHeight();
		int targetW = targetSize.getWidth();
		int targetH = targetSize.getHeight();
		float ratioW = srcW / (float) targetW;
		float ratioH = srcH / (float) targetH;

		int resultW;
		int resultH;
		// Decides which side matches the target exactly. For example, src 1000x500 and target
		// 200x200 under FIT_INSIDE give ratioW 5 and ratioH 2.5, so the width becomes 200 and the
		// height 100.
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && ratioW >= ratioH)
				|| (viewScaleType == ViewScaleType.CROP && ratioW < ratioH)) {
			resultW = targetW;
			resultH = (int) (srcH / ratioW);
		} else {
			resultW = (int) (srcW / ratioH);
			resultH = targetH;
		}

		float scale = 1;
		// Without powerOfTwo, only a shrink in both dimensions counts. With powerOfTwo, any change
		// in both dimensions counts, including growth. In the 1000x500 example the scale is
		// 200/1000 = 0.2.
		boolean needScale = (!powerOfTwo && resultW < srcW && resultH < srcH)
				|| (powerOfTwo && resultW != srcW && resultH != srcH);
		if (needScale) {
			scale = resultW / (float) srcW;
		}
		return scale;
	}

	public static ImageSize getImageSizeOrDefault(ImageAware source,
												  ImageSize defaultSize) {
		int sourceWidth = source.getWidth();
		// Each axis falls back to the default independently whenever the source reports zero or a
		// negative size.
		int width = sourceWidth > 0 ? sourceWidth : defaultSize.getWidth();
		int sourceHeight = source.getHeight();
		int height = sourceHeight > 0 ? sourceHeight : defaultSize.getHeight();
		return new ImageSize(width, height);
	}

	public static int computeSampleSize(ImageSize srcSize,
										ImageSize targetSize,
										ViewScaleType viewScaleType, boolean powerOfTwo) {
		int srcW = srcSize.getWidth();
		int srcH = srcSize.getHeight();
		int targetW = targetSize.getWidth();
		int targetH = targetSize.getHeight();

		int sampleSize = 1;
		switch (viewScaleType) {
			case FIT_INSIDE:
				if (powerOfTwo) {
					int halfW = srcW / 2;
					int halfH = srcH / 2;
					// FIT_INSIDE keeps doubling while either half-dimension still exceeds the
					// target. For example, src 1000x500 and target 200x200 give halves 500x250 and
					// sample sizes 1, 2, then 4 (125x62).
					while (halfW / sampleSize > targetW || halfH / sampleSize > targetH) {
						sampleSize *= 2;
					}
				} else {
					// Integer division, so the target width and height must be non-zero here. The
					// 1000x500 to 200x200 example gives max(5, 2) = 5.
					sampleSize = Math.max(srcW / targetW, srcH / targetH);
				}
				break;
			case CROP:
				if (powerOfTwo) {
					int halfW = srcW / 2;
					int halfH = srcH / 2;
					// CROP doubles only while both half-dimensions exceed the target, so one side
					// may end up smaller than the target.
					while (halfW / sampleSize > targetW && halfH / sampleSize > targetH) {
						sampleSize *= 2;
					}
				} else {
					// For CROP, the smaller ratio is used. The 1000x500 to 200x200 example gives
					// min(5, 2) = 2.
					sampleSize = Math.min(srcW / targetW, srcH / targetH);
				}
				break;
			default:
				break;
		}

		// A source smaller than the target makes the integer ratios 0. That value is raised to 1
		// so the image is never upsampled.
		if (sampleSize < 1) {
			sampleSize = 1;
		}
		return adjustSampleSize(srcW, srcH, sampleSize, powerOfTwo);
	}
}
