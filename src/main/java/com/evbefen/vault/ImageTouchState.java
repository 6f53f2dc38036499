/*
 * Touch interaction states that listeners and animations set on TouchImageView.
 */
package com.evbefen.vault;

enum ImageTouchState {
	NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
