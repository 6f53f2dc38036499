package com.evbefen.vault;

import android.view.View;

class VaultFolderUpdateListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderUpdateListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.deleteSelected();
	}
}
