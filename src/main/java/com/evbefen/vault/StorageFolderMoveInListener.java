/*
 * Forwards each click on its view to the storage-folder activity's startMoveIn, adding no logic of
 * its own.
 */
package com.evbefen.vault;

import android.view.View;

class StorageFolderMoveInListener implements View.OnClickListener
{

	final ShowStorageFolderImagesActivity activity;

	StorageFolderMoveInListener(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startMoveIn();
	}
}
