/*
 * Exits the storage folder screen like StorageFolderExitListener, but first clears
 * ShowStorageFolderImagesActivity.reloadData, then marks the main tab not lockable, clears
 * lockActive and finishes.
 */
package com.evbefen.vault;

import android.view.View;

class StorageFolderExitListener2 implements View.OnClickListener
{

	final ShowStorageFolderImagesActivity activity;

	StorageFolderExitListener2(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ShowStorageFolderImagesActivity.reloadData = false;
        com.evbefen.fyio.service.LockStateManager.setMainTabLockable(activity.getApplicationContext(), false);
        ShowStorageFolderImagesActivity.lockActive = false;
		activity.finish();
	}
}
