/*
 * Gives launcher list rows pressed feedback. The row is highlighted when a finger goes down and
 * cleared to transparent when the gesture ends or is cancelled. The event is never consumed, so
 * the click listener still runs.
 */
package com.evbefen.fyio.devicelock;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class AppItemTouchListener implements View.OnTouchListener {
	
	final LauncherAppAdapter adapter;

	AppItemTouchListener(LauncherAppAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// getAction is compared unmasked, so only single-pointer codes match these branches.
		if (MotionEvent.ACTION_DOWN == event.getAction()) {						
			if (Build.VERSION.SDK_INT >= 14) {
				view.setBackgroundColor(adapter.getContext().getResources()
						.getColor(android.R.color.holo_blue_light));
			} else {
				view.setBackgroundColor(adapter.getContext().getResources()
						.getColor(android.R.color.background_light));
			}
		} 
		else if (3 == event.getAction()) {
			if (Build.VERSION.SDK_INT >= 14) {
				view.setBackgroundColor(adapter.getContext().getResources()
						.getColor(android.R.color.transparent));
			} else {
				view.setBackgroundColor(adapter.getContext().getResources()
						.getColor(android.R.color.transparent));
			}
		}
		else if (1 == event.getAction()) {
			if (Build.VERSION.SDK_INT >= 14) {
				view.setBackgroundColor(adapter.getContext().getResources()
						.getColor(android.R.color.transparent));
			} else {
				view.setBackgroundColor(adapter.getContext().getResources()
						.getColor(android.R.color.transparent));
			}
		}	
															
		// Returning false leaves the event unconsumed, so the view still turns ACTION_UP into a
		// click for AppItemClickListener.
		return false;
	}
}
