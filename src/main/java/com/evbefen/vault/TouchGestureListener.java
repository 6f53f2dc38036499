/*
 * Maps gestures on TouchImageView: single and double taps go to an optional user listener, a long
 * press performs a long click, a fling starts a FlingAnimation, and a double tap in state NONE
 * animates a zoom toggle.
 */
package com.evbefen.vault;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {	
	final TouchImageView view;

	TouchGestureListener(TouchImageView view) {
		super();
		
		this.view = view;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.view.doubleTapListener != null) {
            return this.view.doubleTapListener.onSingleTapConfirmed(e);
        }
        // Without a user listener, a confirmed single tap becomes a normal click.
        return this.view.performClick();
	}

	@Override
    public void onLongPress(MotionEvent e) {
        this.view.performLongClick();
    }

	// flinging
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (this.view.fling != null) {
            this.view.fling.cancel();
        }
        
        // Any running fling is cancelled first, so at most one FlingAnimation drives the matrix.
        this.view.fling = new FlingAnimation(this.view, (int)velocityX, (int)velocityY);
        this.view.compatPostOnAnimation(this.view.fling);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
    	boolean consumed = false;

    	// if the user specified a double tap listener, the call is handed over to them
        if (this.view.doubleTapListener != null) {
            consumed = this.view.doubleTapListener.onDoubleTap(e);
        }
        
        // we are not currently manipulating the image matrix so we perform the zooming ourselves
        if (this.view.state == ImageTouchState.NONE) {
            // Toggles between the bounds: at minScale it zooms to maxScale around the tap; at any
            // other scale, including one between the bounds, it returns to minScale.
            float targetZoom = (this.view.currentScale == this.view.minScale) ? this.view.maxScale : this.view.minScale;
            ZoomAnimation zoomAnimation = new ZoomAnimation(this.view, targetZoom, e.getX(), e.getY(), false);
            this.view.compatPostOnAnimation(zoomAnimation);
            consumed = true;
        }
        
        return consumed;
    }
    
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (this.view.doubleTapListener != null) {
            return this.view.doubleTapListener.onDoubleTapEvent(e);
        }
        return false;
    }
}
