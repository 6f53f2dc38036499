/*
 * Has the same behaviour as StorageHoldTouchListener: it highlights backLayout on DOWN and resets
 * it on UP, and returns false so other handlers still run.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class StorageHoldTouchListenerAlt implements View.OnTouchListener {
	final StorageFolderActivity activity;

	StorageHoldTouchListenerAlt(StorageFolderActivity folderActivity) {
		this.activity = folderActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				this.activity.highlightHeader(this.activity.backLayout);
				break;
			}
	
			case MotionEvent.ACTION_UP: {
				this.activity.resetHeader(this.activity.backLayout);
				break;
			}
		}
		
		return false;
	}
}
