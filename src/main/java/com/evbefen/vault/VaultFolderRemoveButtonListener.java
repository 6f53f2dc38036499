/*
 * Forwards each click on the remove button to the vault-folder activity's deleteSelected.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderRemoveButtonListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderRemoveButtonListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.deleteSelected();
	}
}
