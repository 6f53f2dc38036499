package com.evbefen.vault;

import android.view.View;

class VaultFolderRefreshListener2 implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;
	VaultFolderRefreshListener2(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleSelectAll();
	}
}
