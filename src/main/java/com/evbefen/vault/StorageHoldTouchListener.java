/*
 * Highlights the storage activity's backLayout on press and resets it on release. It returns false
 * so click handling on the view still runs.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class StorageHoldTouchListener implements View.OnTouchListener {
	final StorageFolderActivity activity;

	StorageHoldTouchListener(StorageFolderActivity folderActivity) {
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
