/*
 * Forwards each click on the edit layout to toggleEditMode, so the layout acts like the button.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderEditLayoutListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderEditLayoutListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleEditMode();
	}
}
