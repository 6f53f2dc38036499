/*
 * Highlights the vault-folder header's editLayout on touch down and makes it transparent on
 * release.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class VaultFolderEditButtonPressListener implements View.OnTouchListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderEditButtonPressListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
            activity.highlightHeader(activity.editLayout);
			break;


		case MotionEvent.ACTION_UP:
            activity.setHeaderTransparent(activity.editLayout);
			break;
		}
		// Returning false lets the edit button's click listener run toggleEditMode.
		return false;
	};
}
