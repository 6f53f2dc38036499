package com.evbefen.vault;

import android.view.View;

class VaultFolderCancelListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderCancelListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleEditMode();
	}
}
