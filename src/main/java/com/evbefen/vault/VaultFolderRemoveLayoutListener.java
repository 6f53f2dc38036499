/*
 * Forwards each click on the remove layout to deleteSelected, so the layout acts like the button.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderRemoveLayoutListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderRemoveLayoutListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.deleteSelected();
	}
}
