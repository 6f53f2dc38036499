/*
 * Animates a fling of a TouchImageView's image. The constructor reads the current matrix
 * translation, derives the allowed translation bounds and starts the scroller. run() is posted
 * once per animation frame; it applies the change between successive scroller positions to the
 * matrix and reposts itself until the scroller finishes.
 */
package com.evbefen.vault;

import android.graphics.Matrix;

class FlingAnimation implements Runnable {
	final TouchImageView view;

	int lastX;
	int lastY;
	ScrollerCompat scroller;

	FlingAnimation(TouchImageView view, int velocityX, int velocityY) {
		this.view = view;

		this.view.setState(ImageTouchState.FLING);
		this.scroller = new ScrollerCompat(this.view, this.view.context);

		this.view.matrix.getValues(this.view.matrixValues);
		int x = (int)this.view.matrixValues[Matrix.MTRANS_X];
		int y = (int)this.view.matrixValues[Matrix.MTRANS_Y];

		int minX = 0, maxX = 0, 
			minY = 0, maxY = 0;

		// An image wider than the view may translate from viewWidth - imageWidth up to 0; for
		// example a 1000 px view and a 1500 px image give -500..0. Otherwise the range is pinned
		// to the current x, so there is no horizontal motion.
		if (this.view.getImageWidth() > this.view.viewWidth) {
			minX = this.view.viewWidth - (int)this.view.getImageWidth();
			maxX = 0;
		}
		else {
			maxX = minX = x;
		}

		if (this.view.getImageHeight() > this.view.viewHeight) {
			minY = this.view.viewHeight - (int)this.view.getImageHeight();
			maxY = 0;
		} 
		else {
			maxY = minY = y;
		}

		this.scroller.fling(x, y, velocityX, velocityY, minX, maxX, minY, maxY);
		// The starting position is kept so that run() applies deltas rather than absolute
		// positions.
		this.lastX = x;
		this.lastY = y;
	}

	/**
	 * Once run() has nulled the scroller, cancel does nothing, including the state change.
	 */
	public void cancel() {
		if (this.scroller != null) {
			this.view.setState(ImageTouchState.NONE);
			this.scroller.forceFinished(true);
		}
	}

	@Override
	public void run() {
		if (this.view.imageChangedListener != null) {
			this.view.imageChangedListener.onImageChanged();
		}

		// we have finished scrolling
		if (this.scroller.isFinished()) {
			// Nulling the scroller makes later cancel calls no-ops; run() is not reposted.
			this.scroller = null;
			return;
		}
		
		// still scrolling so let's compute how far we've traveled 
		if (this.scroller.computeScrollOffset()) {
			int newX = this.scroller.getCurrX();
			int newY = this.scroller.getCurrY();
			int transX = newX - this.lastX;
			int transY = newY - this.lastY;
			this.lastX = newX;
			this.lastY = newY;
			
			this.view.matrix.postTranslate(transX, transY);
			// The delta is clamped by fixTranslation after it is applied.
			this.view.fixTranslation();
			this.view.setImageMatrix(this.view.matrix);
			
			// unless we have finished scrolling, run() will be invoked again on the next animation cycle
			this.view.compatPostOnAnimation(this);
		}
	}		
}
