package com.evbefen.vault;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Animates from the current scale to endScale over 500 ms while moving the focus point to the view
 * centre. It reposts itself each frame until done.
 */
class ZoomAnimation implements Runnable {
	final TouchImageView view;

    private static final float ZOOM_DURATION = 500f;
    private float focusX = 0;
    private float focusY = 0;
    private PointF startPoint;
    private PointF endPoint;
    private float startScale;
    private float endScale;
    private long startTime;
    private boolean stretch;
    private AccelerateDecelerateInterpolator interpolator;

    ZoomAnimation(TouchImageView view, float endScale, float focusX, float focusY, boolean stretch) {
    	this.view = view;
    	
        this.interpolator = new AccelerateDecelerateInterpolator();
        // ANIMATE_ZOOM blocks dragging in MatrixTouchListener and stops onDoubleTap from starting
        // another zoom while this one runs.
        this.view.setState(ImageTouchState.ANIMATE_ZOOM);

        this.startTime = System.currentTimeMillis();
        this.startScale = view.currentScale;
        this.endScale = endScale;
        this.stretch = stretch;

        // The focus is kept as returned by transformTouchToBitmap and mapped back through
        // bitmapToViewPoint on every frame.
        PointF viewPoint = view.transformTouchToBitmap(focusX, focusY, false);
        this.focusX = viewPoint.x;
        this.focusY = viewPoint.y;
        this.startPoint = view.bitmapToViewPoint(this.focusX, this.focusY);

        // calculate the animation end point value - this is the center of the screen
        this.endPoint = new PointF(this.view.viewWidth / 2, this.view.viewHeight / 2);
    }

    // the animation is spread out over a duration
    // this function returns how far along our animation we are
    private float elapsedFraction() {
        long elapsedTime = System.currentTimeMillis() - this.startTime;
        // Clamped to 1 so that late frames land exactly on endScale. For example, 250 ms elapsed
        // gives 0.5, which the easing curve also maps to 0.5.
        float elapsedFraction = Math.min(1f, elapsedTime / ZOOM_DURATION);
        return this.interpolator.getInterpolation(elapsedFraction);
    }

    // moves the view closer to its end point depending on the current progress
    private void translateToward(float progress) {
        float x = startPoint.x + progress * (endPoint.x - startPoint.x);
        float y = startPoint.y + progress * (endPoint.y - startPoint.y);
        PointF endPoint = new PointF(x, y);
        PointF focalPoint = this.view.bitmapToViewPoint(focusX, focusY);
        // Shifts by the gap between the interpolated point and where the focus now sits, so the
        // focus follows the path toward the centre.
        this.view.matrix.postTranslate(
            endPoint.x - focalPoint.x,
            endPoint.y - focalPoint.y
        );
    }

    // updates the current zoom level and taking the progress into account (0% vs 100%)
    private double interpolateZoom(float progress) {
        float currentZoom = startScale + progress * (endScale - startScale);
        // zoomTo takes a factor relative to the current scale. Zooming from 1 to 3, progress 0.5
        // targets 2, so with currentScale 1.5 the factor is about 1.33.
        double zoomFactor = (double) currentZoom / this.view.currentScale;
        
        return zoomFactor;
    }

    @Override
    public void run() {
        float progress = this.elapsedFraction();
        double zoomPortion = this.interpolateZoom(progress);

        // apply this step of the zoom around the focus point
        this.view.zoomTo(zoomPortion, this.focusX, this.focusY, this.stretch);
        this.translateToward(progress);
        this.view.fixScaleTranslation();

        this.view.setImageMatrix(this.view.matrix);
        
        if (this.view.imageChangedListener != null) {
            this.view.imageChangedListener.onImageChanged();
        }

        // progress reaches 1 only through the clamp, so the final frame is the one that resets the
        // state to NONE.
        if (progress < 1f) {
        	// if we haven't finished yet, post the run call again on the next animation cycle
            this.view.compatPostOnAnimation(this);
        }
        else {
            this.view.setState(ImageTouchState.NONE);
        }
    }
}
