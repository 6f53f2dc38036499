package com.evbefen.vault;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that can be zoomed by pinch and double tap and dragged or flung while zoomed. The
 * image is fitted into the view at scale 1; currentScale runs from minScale to maxScale, a pinch
 * may pass those limits a little and then animates back. MatrixTouchListener, PinchZoomListener,
 * TouchGestureListener, ZoomAnimation and FlingAnimation do the work on this view's matrix. A
 * single tap reaches performClick, so a click listener set on the view still fires.
 */
public class TouchImageView extends ImageView {

	// how far a pinch may go past the limits before it springs back
	private static final float STRETCH_MIN_FACTOR = 0.75f;
	private static final float STRETCH_MAX_FACTOR = 1.25f;

	Context context;
	Matrix matrix;
	float[] matrixValues;
	ImageTouchState state;

	float currentScale;
	float minScale;
	float maxScale;
	int viewWidth;
	int viewHeight;
	// size of the fitted image at currentScale 1
	private float fitWidth;
	private float fitHeight;

	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;
	FlingAnimation fling;

	GestureDetector.OnDoubleTapListener doubleTapListener;
	View.OnTouchListener userTouchListener;
	OnImageChangedListener imageChangedListener;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
		this.gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
		this.matrix = new Matrix();
		this.matrixValues = new float[9];
		this.currentScale = 1;
		this.minScale = 1;
		this.maxScale = 3;
		setImageMatrix(this.matrix);
		setScaleType(ScaleType.MATRIX);
		setState(ImageTouchState.NONE);
		setOnTouchListener(new MatrixTouchListener(this));
	}

	void setState(ImageTouchState state) {
		this.state = state;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImageToView();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		this.viewWidth = width;
		this.viewHeight = height;
		fitImageToView();
	}

	/**
	 * Scales the drawable to fit inside the view, centred, and resets the zoom to 1. The
	 * ImageView constructor may set a drawable before this view's fields exist.
	 */
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		if (this.matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		float scale = Math.min((float) this.viewWidth / drawableWidth, (float) this.viewHeight / drawableHeight);
		this.fitWidth = scale * drawableWidth;
		this.fitHeight = scale * drawableHeight;
		this.currentScale = 1;
		this.matrix.setScale(scale, scale);
		this.matrix.postTranslate((this.viewWidth - this.fitWidth) / 2, (this.viewHeight - this.fitHeight) / 2);
		setImageMatrix(this.matrix);
	}

	float getImageWidth() {
		return this.fitWidth * this.currentScale;
	}

	float getImageHeight() {
		return this.fitHeight * this.currentScale;
	}

	/**
	 * Scales by relFactor around the focus point, keeping currentScale within the limits, which
	 * stretch widens for a pinch in progress.
	 */
	void zoomTo(double relFactor, float focusX, float focusY, boolean stretch) {
		float lowerScale = this.minScale;
		float upperScale = this.maxScale;
		if (stretch) {
			lowerScale = STRETCH_MIN_FACTOR * this.minScale;
			upperScale = STRETCH_MAX_FACTOR * this.maxScale;
		}

		float previousScale = this.currentScale;
		this.currentScale *= relFactor;
		if (this.currentScale > upperScale) {
			this.currentScale = upperScale;
			relFactor = upperScale / previousScale;
		}
		else if (this.currentScale < lowerScale) {
			this.currentScale = lowerScale;
			relFactor = lowerScale / previousScale;
		}

		this.matrix.postScale((float) relFactor, (float) relFactor, focusX, focusY);
		fixScaleTranslation();
	}

	/**
	 * Keeps the image from leaving the view: a side larger than the view may not show a gap, a
	 * smaller side stays inside.
	 */
	void fixTranslation() {
		this.matrix.getValues(this.matrixValues);
		float fixX = getTranslationFix(this.matrixValues[Matrix.MTRANS_X], this.viewWidth, getImageWidth());
		float fixY = getTranslationFix(this.matrixValues[Matrix.MTRANS_Y], this.viewHeight, getImageHeight());
		if (fixX != 0 || fixY != 0) {
			this.matrix.postTranslate(fixX, fixY);
		}
	}

	/**
	 * As fixTranslation, and a side smaller than the view is centred.
	 */
	void fixScaleTranslation() {
		fixTranslation();
		this.matrix.getValues(this.matrixValues);
		if (getImageWidth() < this.viewWidth) {
			this.matrixValues[Matrix.MTRANS_X] = (this.viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < this.viewHeight) {
			this.matrixValues[Matrix.MTRANS_Y] = (this.viewHeight - getImageHeight()) / 2;
		}
		this.matrix.setValues(this.matrixValues);
	}

	private float getTranslationFix(float translation, float viewSize, float imageSize) {
		float minTranslation;
		float maxTranslation;
		if (imageSize <= viewSize) {
			minTranslation = 0;
			maxTranslation = viewSize - imageSize;
		}
		else {
			minTranslation = viewSize - imageSize;
			maxTranslation = 0;
		}

		if (translation < minTranslation) {
			return minTranslation - translation;
		}
		if (translation > maxTranslation) {
			return maxTranslation - translation;
		}
		return 0;
	}

	/**
	 * A drag moves the image only along a side that is larger than the view.
	 */
	float getFixedDragDelta(float delta, float viewSize, float imageSize) {
		if (imageSize <= viewSize) {
			return 0;
		}
		return delta;
	}

	/**
	 * Maps a point of the view to a point of the drawable, optionally clipped to its bounds.
	 */
	PointF transformTouchToBitmap(float x, float y, boolean clipToBitmap) {
		this.matrix.getValues(this.matrixValues);
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return new PointF(x, y);
		}
		float drawableWidth = drawable.getIntrinsicWidth();
		float drawableHeight = drawable.getIntrinsicHeight();
		float bitmapX = (x - this.matrixValues[Matrix.MTRANS_X]) * drawableWidth / getImageWidth();
		float bitmapY = (y - this.matrixValues[Matrix.MTRANS_Y]) * drawableHeight / getImageHeight();
		if (clipToBitmap) {
			bitmapX = Math.min(Math.max(bitmapX, 0), drawableWidth);
			bitmapY = Math.min(Math.max(bitmapY, 0), drawableHeight);
		}
		return new PointF(bitmapX, bitmapY);
	}

	/**
	 * Maps a point of the drawable to where it now shows in the view.
	 */
	PointF bitmapToViewPoint(float bitmapX, float bitmapY) {
		this.matrix.getValues(this.matrixValues);
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return new PointF(bitmapX, bitmapY);
		}
		float viewX = this.matrixValues[Matrix.MTRANS_X] + getImageWidth() * bitmapX / drawable.getIntrinsicWidth();
		float viewY = this.matrixValues[Matrix.MTRANS_Y] + getImageHeight() * bitmapY / drawable.getIntrinsicHeight();
		return new PointF(viewX, viewY);
	}

	/**
	 * Runs the animation step on the next frame; postOnAnimation exists from API 16.
	 */
	void compatPostOnAnimation(Runnable runnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postOnAnimation(runnable);
		}
		else {
			postDelayed(runnable, 1000 / 60);
		}
	}
}
