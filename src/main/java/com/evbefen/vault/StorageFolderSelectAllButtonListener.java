/*
 * Forwards each click on the select-all button to the storage-folder activity's toggleSelectAll.
 */
package com.evbefen.vault;

import android.view.View;

class StorageFolderSelectAllButtonListener implements View.OnClickListener
{
	final ShowStorageFolderImagesActivity activity;
	StorageFolderSelectAllButtonListener(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleSelectAll();
	}

}
