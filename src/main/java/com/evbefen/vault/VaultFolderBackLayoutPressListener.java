/*
 * Gives the same header press feedback on backLayout as the vault back button listener, for
 * touches on the layout.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class VaultFolderBackLayoutPressListener implements View.OnTouchListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderBackLayoutPressListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			activity.highlightHeader(activity.backLayout);

			break;


		case MotionEvent.ACTION_UP:
            activity.resetHeader(activity.backLayout);

			break;
		}
		// Returning false lets a click on this layout still reach its click listener.
		return false;
	};
}
