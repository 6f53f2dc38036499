/*
 * Callback that the pinch, fling and touch handlers invoke when the displayed image changes.
 */
package com.evbefen.vault;

public interface OnImageChangedListener {
	public void onImageChanged();
}
