/*
 * Highlights the storage-folder activity's selectAllLayout on touch down and makes it transparent
 * on release.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class StorageFolderSelectAllLayoutPressListener implements View.OnTouchListener
{
	final ShowStorageFolderImagesActivity activity;

	StorageFolderSelectAllLayoutPressListener(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
            activity.highlightLayout(activity.selectAllLayout);

			break;


		case MotionEvent.ACTION_UP:
            activity.setTransparentBackground(activity.selectAllLayout);

			break;
		}
		// Returning false lets the click listener on this layout run toggleSelectAll.
		return false;
	};
}
