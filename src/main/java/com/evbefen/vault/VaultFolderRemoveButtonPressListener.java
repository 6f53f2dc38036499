/*
 * Highlights the vault-folder header's removeLayout on touch down and makes it transparent on
 * release.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class VaultFolderRemoveButtonPressListener implements View.OnTouchListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderRemoveButtonPressListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
            activity.highlightHeader(activity.removeLayout);
			break;


		case MotionEvent.ACTION_UP:
            activity.setHeaderTransparent(activity.removeLayout);
			break;
		}
		// Returning false lets the remove button's click listener still run deleteSelected.
		return false;
	};
}
