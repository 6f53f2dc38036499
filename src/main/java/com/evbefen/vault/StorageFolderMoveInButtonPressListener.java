/*
 * Highlights the activity's moveToVaultLayout while a finger is down and makes it transparent
 * again on release.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class StorageFolderMoveInButtonPressListener implements View.OnTouchListener
{
	final ShowStorageFolderImagesActivity activity;

	StorageFolderMoveInButtonPressListener(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:

	            activity.highlightLayout(activity.moveToVaultLayout);
			break;


		case MotionEvent.ACTION_UP:
            // The release sets a transparent background rather than the default one that the back
            // controls use.
            activity.setTransparentBackground(activity.moveToVaultLayout);
			break;
		}
		// Returning false lets the view's click handling run after this feedback.
		return false;
	};
}
