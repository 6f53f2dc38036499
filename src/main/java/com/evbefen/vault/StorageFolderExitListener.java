/*
 * Exits the storage folder screen on click: it marks the main tab not lockable, clears the static
 * lockActive flag, then finishes the activity.
 */
package com.evbefen.vault;

import android.view.View;

class StorageFolderExitListener implements View.OnClickListener
{

	final ShowStorageFolderImagesActivity activity;

	StorageFolderExitListener(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
        com.evbefen.fyio.service.LockStateManager.setMainTabLockable(activity.getApplicationContext(), false);
        ShowStorageFolderImagesActivity.lockActive = false;
		activity.finish();
	}
}
