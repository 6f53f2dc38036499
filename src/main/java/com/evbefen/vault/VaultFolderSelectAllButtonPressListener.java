/*
 * Highlights the vault-folder header's selectAllLayout while pressed and sets it transparent on
 * release.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class VaultFolderSelectAllButtonPressListener implements View.OnTouchListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderSelectAllButtonPressListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
            activity.highlightHeader(activity.selectAllLayout);
			break;


		case MotionEvent.ACTION_UP:
            activity.setHeaderTransparent(activity.selectAllLayout);
			break;
		}
		// Returning false lets the select-all click listener still run toggleSelectAll.
		return false;
	};
}
