/*
 * Works out bitmap decode sample sizes and display scales for images shown through Universal Image
 * Loader. A static block caps decoded bitmaps at the device's OpenGL maximum texture size, never
 * below 2048 pixels per side. computeInSampleSize picks a sample size for the view's scale type
 * and then raises it until the sampled image fits that cap. Sampling either doubles or counts up
 * by one, depending on the powerOfTwoSampling flag.
 */
package com.normelix;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {
	private ImageSizeUtils() {
	}

	private static final int MIN_TEXTURE_SIZE = 2048;

	static {
		int[] maxTextureSize = new int[1];
		// Runs once at class load; a reported value below 2048, including 0, is raised to
		// MIN_TEXTURE_SIZE by the max below.
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		int maxBitmapDimension = Math.max(maxTextureSize[0], MIN_TEXTURE_SIZE);
		maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
	}

	private static ImageSize maxBitmapSize;

	// Increases the sample size until the sampled image fits into the max bitmap size
	private static int computeSampleSize(int width, int height, int sampleSize, boolean powerOfTwoSampling) {
		int maxWidth = maxBitmapSize.getWidth();
		int maxHeight = maxBitmapSize.getHeight();

		// For a 5000x3000 image with a 2048 cap, starting at 1: doubling ends at 4 (1250x750),
		// while counting up ends at 3 (1666x1000).
		while (width / sampleSize > maxWidth || height / sampleSize > maxHeight) {
			if (powerOfTwoSampling)
				sampleSize *= 2;
			else
				sampleSize++;
		}
		return sampleSize;
	}

	public static int calculateMaxSampleSize(ImageSize imageSize) {
		int width = imageSize.getWidth();
		int height = imageSize.getHeight();
		int maxWidth = maxBitmapSize.getWidth();
		int maxHeight = maxBitmapSize.getHeight();

		// Example with a 2048 cap: 5000x3000 gives ceil(2.44) = 3 and ceil(1.46) = 2, so the
		// result is 3.
		int widthScale = (int)Math.ceil((float) width / maxWidth);
		int heightScale = (int)Math.ceil((float) height / maxHeight);
		return Math.max(widthScale, heightScale);
	}

	public static int computeInSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOfTwoSampling) {
		int sampleSize = 1;
		int width = srcSize.getWidth();
		int height = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		switch (viewScaleType) {
		case FIT_INSIDE:
			// Doubling continues while either half-dimension over the sample exceeds the target:
			// 4000x3000 into 500x500 gives 4, decoding to 1000x750.
			if (powerOfTwoSampling) {
				int halfWidth = width / 2;
				int halfHeight = height / 2;
				while ((halfWidth / sampleSize) > targetWidth || (halfHeight / sampleSize) > targetHeight) {
					sampleSize *= 2;
				}
			} else {
				// Target dimensions must be non-zero here, since they divide the source
				// dimensions; the same 4000x3000 into 500x500 gives max(8, 6) = 8.
				sampleSize = Math.max(width / targetWidth, height / targetHeight);
			}
			break;
		case CROP:
			// Doubling continues only while both half-dimensions exceed the target; 4000x3000 into
			// 500x500 gives 4 here, and the non-power path gives min(8, 6) = 6.
			if (powerOfTwoSampling) {
				int halfWidth = width / 2;
				int halfHeight = height / 2;
				while ((halfWidth / sampleSize) > targetWidth && (halfHeight / sampleSize) > targetHeight) {
					sampleSize *= 2;
				}
			} else {
				sampleSize = Math.min(width / targetWidth, height / targetHeight);
			}
			break;
		}
		// Integer division gives 0 when the source is smaller than the target, so the size is
		// raised to 1 before the texture cap is applied.
		sampleSize = sampleSize < 1 ? 1 : sampleSize;
		sampleSize = computeSampleSize(width, height, sampleSize, powerOfTwoSampling);
		return sampleSize;
	}

	public static ImageSize resolveTargetSize(ImageAware imageView, ImageSize defaultSize) {
		int width = imageView.getWidth();
		// Each axis falls back to the default on its own when the view reports 0 or less.
		if (width <= 0) width = defaultSize.getWidth();

		int height = imageView.getHeight();
		if (height <= 0) height = defaultSize.getHeight();

		return new ImageSize(width, height);
	}

	public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
		int width = srcSize.getWidth();
		int height = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();
		float scale = 1;

		float scaleX = (float) width / targetWidth;
		float scaleY = (float) height / targetHeight;

		// Fit the source into the target by keeping one target dimension and scaling the other
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && scaleX >= scaleY) || (viewScaleType == ViewScaleType.CROP && scaleX < scaleY)) {
			targetHeight = (int) (height / scaleX);
		} else {
			targetWidth = (int) (width / scaleY);
		}

		// Without stretch the scale changes only when the fitted size is smaller than the source
		// on both axes, so smaller images keep scale 1; with stretch it changes whenever both axes
		// differ.
		if ((!stretch && targetWidth < width && targetHeight < height) || (stretch && targetWidth != width && targetHeight != height)) {
			scale = (float) targetWidth / width;
		}
		return scale;
	}
}
