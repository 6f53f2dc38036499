/*
 * Tints the back header layout as selected while it is pressed. It restores the normal colour on
 * release or when the gesture is cancelled.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class LayoutTouchListener implements View.OnTouchListener {

	final ImagePagerAdapter adapter;
	
	private final RelativeLayout layout;
	
	LayoutTouchListener(ImagePagerAdapter adapter,RelativeLayout layout){
		this.adapter = adapter;
		this.layout = layout;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			this.adapter.showSelectedHeader(layout);
			break;
			
		case MotionEvent.ACTION_UP:
		// A cancel, for example when the pager takes over a swipe, also resets the colour;
		// otherwise the header would stay tinted.
		case MotionEvent.ACTION_CANCEL:
			
			this.adapter.showNormalHeader(layout);
			break;
		}

		// Returning false lets the layout's click listener still receive the tap.
		return false;
	}
}
