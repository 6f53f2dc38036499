/*
 * Forwards each click on the vault-folder select-all button to the activity's toggleSelectAll.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderSelectAllButtonListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;
	VaultFolderSelectAllButtonListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleSelectAll();
	}
}
