/*
 * Forwards each click on the move-out layout to moveOutSelected, so the layout acts like the
 * button.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderMoveOutLayoutListener implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;
	VaultFolderMoveOutLayoutListener(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.moveOutSelected();
	}
}
