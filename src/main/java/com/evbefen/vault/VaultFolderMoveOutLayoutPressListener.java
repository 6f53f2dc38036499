/*
 * Gives the same header press feedback on moveLayout as the move-out button listener, for touches
 * on the layout.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class VaultFolderMoveOutLayoutPressListener implements View.OnTouchListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderMoveOutLayoutPressListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
            activity.highlightHeader(activity.moveLayout);
			break;


		case MotionEvent.ACTION_UP:
            activity.setHeaderTransparent(activity.moveLayout);
			break;
		}
		// Returning false leaves the touch unconsumed, so the layout's click listener still fires.
		return false;
	};
}
