/*
 * Forwards each click on the vault-folder select-all layout to toggleSelectAll, so the layout acts
 * like the button.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderSelectAllLayoutListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;
	VaultFolderSelectAllLayoutListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleSelectAll();
	}
}
