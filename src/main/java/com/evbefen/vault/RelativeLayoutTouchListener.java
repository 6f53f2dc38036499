/*
 * Highlights the given header layout while it is pressed and resets it on release; only DOWN and
 * UP are handled. Returning false leaves the event to the view's other handlers.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class RelativeLayoutTouchListener implements View.OnTouchListener {
	final VaultFolderActivity activity;
	private final RelativeLayout layout;

	RelativeLayoutTouchListener(VaultFolderActivity folderActivity, RelativeLayout layout) {
		this.activity = folderActivity;
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				this.activity.highlightHeader(this.layout);
				break;
			}
	
			case MotionEvent.ACTION_UP: {
				this.activity.resetHeader(this.layout);
				break;
			}
		}
		
		return false;
	}
}
