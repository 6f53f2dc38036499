/*
 * Gives the same press feedback as the back button listener, on the same backLayout, for touches
 * on the surrounding layout.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class StorageFolderBackLayoutPressListener implements View.OnTouchListener
{
	final ShowStorageFolderImagesActivity activity;

	StorageFolderBackLayoutPressListener(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		    activity.highlightLayout(activity.backLayout);
			break;


		case MotionEvent.ACTION_UP:
            activity.setDefaultBackground(activity.backLayout);

			break;
		}
		// Returning false leaves the touch unconsumed, so a click listener on this layout can
		// still fire.
		return false;
	};
}
