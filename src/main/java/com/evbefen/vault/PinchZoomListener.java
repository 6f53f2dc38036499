/*
 * Handles pinch zooming on TouchImageView. Scale begin sets ZOOM. Each scale step zooms by the
 * detector's factor around the fingers' focus and notifies the listener. Scale end resets to NONE
 * and, if the scale has left the min/max range, animates back to the nearer bound.
 */
package com.evbefen.vault;

import android.view.ScaleGestureDetector;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final TouchImageView view;

	PinchZoomListener(TouchImageView view) {
		super();
		
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		this.view.zoomTo(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);

		if (view.imageChangedListener != null) {
			view.imageChangedListener.onImageChanged();
			
		}
		
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		this.view.setState(ImageTouchState.ZOOM);
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);

		this.view.setState(ImageTouchState.NONE);
		
		// For example, with maxScale 3 and a pinch ending at 3.4, the image animates back to 3
		// around the view centre.
		boolean animateToZoomBoundary = false;
		float currentZoom = this.view.currentScale;
		if (this.view.currentScale > this.view.maxScale) {
			currentZoom = this.view.maxScale;												
			animateToZoomBoundary = true;	
		} 
		else if (this.view.currentScale < this.view.minScale) {
			currentZoom = this.view.minScale;
			animateToZoomBoundary = true;
		}
		
		if (animateToZoomBoundary) {
			ZoomAnimation doubleTapZoom = new ZoomAnimation(this.view, currentZoom, this.view.viewWidth / 2, this.view.viewHeight / 2, true);										
			this.view.compatPostOnAnimation(doubleTapZoom);
		}
	}
}
