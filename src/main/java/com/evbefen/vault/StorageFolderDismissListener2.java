package com.evbefen.vault;

import android.view.View;

class StorageFolderDismissListener2 implements View.OnClickListener
{
	final ShowStorageFolderImagesActivity activity;
	StorageFolderDismissListener2(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleSelectAll();
	}
}
