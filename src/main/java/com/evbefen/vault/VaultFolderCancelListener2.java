package com.evbefen.vault;

import android.view.View;

class VaultFolderCancelListener2 implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderCancelListener2(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleEditMode();
	}
}
