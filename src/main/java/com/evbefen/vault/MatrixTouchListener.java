package com.evbefen.vault;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

// feeds touches to the detectors, drags the image and notifies the listeners
class MatrixTouchListener implements View.OnTouchListener {
	final TouchImageView view;
	private PointF lastTouch = new PointF();

	MatrixTouchListener(TouchImageView view) {
		this.view = view;
		this.lastTouch = new PointF();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		// Both detectors see every event before the switch, so a pinch can change the state before
		// it is read below.
		this.view.scaleDetector.onTouchEvent(event);
		this.view.gestureDetector.onTouchEvent(event);
		
        PointF touchPoint = new PointF(event.getX(), event.getY());
		
		// During ZOOM or ANIMATE_ZOOM the matrix belongs to the pinch or the animation, so
		// dragging is skipped.
		if (this.view.state == ImageTouchState.NONE || this.view.state == ImageTouchState.DRAG || this.view.state == ImageTouchState.FLING) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.lastTouch.set(touchPoint);
					
					// cancel any running animation
					if (this.view.fling != null) {
						this.view.fling.cancel();
					}						
					
					// until our finger has been lifted off the screen, we're dragging the image
					this.view.setState(ImageTouchState.DRAG);
					
					break;
					
				// Lifting any pointer ends the drag. The next ACTION_DOWN sets lastTouch afresh.
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
					this.view.setState(ImageTouchState.NONE);
					 
					break;

				case MotionEvent.ACTION_MOVE:
					if (this.view.state == ImageTouchState.DRAG) {
						// fetching the transition values
						float translateX = touchPoint.x - this.lastTouch.x;
						float translateY = touchPoint.y - this.lastTouch.y;
						
						// updating the image transformation matrix
						translateX = this.view.getFixedDragDelta(translateX, this.view.viewWidth, this.view.getImageWidth());
						translateY = this.view.getFixedDragDelta(translateY, this.view.viewHeight, this.view.getImageHeight());
						this.view.matrix.postTranslate(translateX, translateY);
						this.view.fixTranslation();						
						
						// remember the current point for the next move
						this.lastTouch.set(touchPoint.x, touchPoint.y);
					}
					break;
			}
		}

        this.view.setImageMatrix(this.view.matrix);

        if (this.view.userTouchListener != null) {
        	// The user listener's return value is ignored.
        	this.view.userTouchListener.onTouch(v, event);
        }

        if (this.view.imageChangedListener != null) {
            this.view.imageChangedListener.onImageChanged();
        }

        // Always consumes the event so that the view keeps receiving the rest of the gesture.
        return true;
	}
}
