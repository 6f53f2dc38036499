/*
 * Forwards each click on the move-out button to the vault-folder activity's moveOutSelected.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderMoveOutButtonListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;
	VaultFolderMoveOutButtonListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.moveOutSelected();
	}
}
