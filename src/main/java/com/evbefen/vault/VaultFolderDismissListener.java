package com.evbefen.vault;

import android.view.View;

class VaultFolderDismissListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;
	VaultFolderDismissListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.moveOutSelected();
	}
}
