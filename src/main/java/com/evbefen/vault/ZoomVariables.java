/*
 * Holds a zoom scale, a focus point and a scale type tied to a TouchImageView; all fields are
 * public and it has no logic.
 */
package com.evbefen.vault;

import android.widget.ImageView;

class ZoomVariables {
	final TouchImageView view;

	public float zoomScale;
    public float focusX;
    public float focusY;
    public ImageView.ScaleType scaleType;

    public ZoomVariables(TouchImageView view, float zoomScale, float focusX, float focusY, ImageView.ScaleType scaleType) {
    	this.view = view;

        this.zoomScale = zoomScale;
    	this.focusX = focusX;
        this.focusY = focusY;
        this.scaleType = scaleType;
    }
}
