/*
 * Highlights the vault-folder header's backLayout while pressed and calls resetHeader on release,
 * not setHeaderTransparent.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class VaultFolderBackButtonPressListener implements View.OnTouchListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderBackButtonPressListener(ShowVaultFolderImagesActivity activity)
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
		// Returning false leaves the touch unconsumed, so the view's click handling still runs.
		return false;
	};
}
