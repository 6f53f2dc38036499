/*
 * Gives the back button a pressed look. On press-down it tints the shared header layout as
 * selected, and on release it restores the normal colour.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ButtonTouchListener implements View.OnTouchListener {

	final ImagePagerAdapter adapter;
	
	private final RelativeLayout layout;
	
	ButtonTouchListener(ImagePagerAdapter adapter,RelativeLayout layout){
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
			
			this.adapter.showNormalHeader(layout);
			break;
		}

		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}
}
