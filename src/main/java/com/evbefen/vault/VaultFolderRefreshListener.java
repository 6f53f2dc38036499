package com.evbefen.vault;

import android.view.View;

class VaultFolderRefreshListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;
	VaultFolderRefreshListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleSelectAll();
	}
}
