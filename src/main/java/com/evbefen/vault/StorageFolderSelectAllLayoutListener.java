/*
 * Forwards each click on the select-all layout to toggleSelectAll, so the layout acts like the
 * button.
 */
package com.evbefen.vault;

import android.view.View;

class StorageFolderSelectAllLayoutListener implements View.OnClickListener
{
	final ShowStorageFolderImagesActivity activity;
	StorageFolderSelectAllLayoutListener(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleSelectAll();
	}
}
