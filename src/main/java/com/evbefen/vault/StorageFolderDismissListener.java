package com.evbefen.vault;

import android.view.View;

class StorageFolderDismissListener implements View.OnClickListener
{
	final ShowStorageFolderImagesActivity activity;
	StorageFolderDismissListener(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleSelectAll();
	}

}
