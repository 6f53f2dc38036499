/*
 * Forwards each click on the edit button to the vault-folder activity's toggleEditMode.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderEditButtonListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderEditButtonListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleEditMode();
	}
}
