package com.evbefen.vault;

import android.view.View;

class VaultFolderUpdateListener2 implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderUpdateListener2(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.deleteSelected();
	}
}
