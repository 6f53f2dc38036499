package com.evbefen.vault;

import android.view.View;

class VaultFolderDismissListener2 implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;
	VaultFolderDismissListener2(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.moveOutSelected();
	}
}
