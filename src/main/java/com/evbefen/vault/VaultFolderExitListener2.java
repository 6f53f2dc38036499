/*
 * Works like VaultFolderExitListener but leaves restoringState unchanged: it marks the main tab
 * not lockable, clears shouldLockOnPause, and, if reinitialized, brings VaultFolderActivity
 * forward with a reinitialize extra before finishing.
 */
package com.evbefen.vault;

import android.content.Intent;
import android.view.View;

class VaultFolderExitListener2 implements View.OnClickListener
{
	final ShowVaultFolderImagesActivity activity;

	VaultFolderExitListener2(ShowVaultFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

        com.evbefen.fyio.service.LockStateManager.setMainTabLockable(activity.getApplicationContext(),false);
		ShowVaultFolderImagesActivity.shouldLockOnPause = false;
		if (activity.reinitialized)
		{
			Intent i = new Intent(activity.getApplicationContext(), VaultFolderActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("reinitialize", true);
			activity.startActivity(i);
			activity.finish();
		} else
			activity.finish();
	}
}
