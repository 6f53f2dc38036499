package com.evbefen.vault;

import android.view.View;

class StorageFolderCancelListener implements View.OnClickListener
{

	final ShowStorageFolderImagesActivity activity;

	StorageFolderCancelListener(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startMoveIn();
	}
}
