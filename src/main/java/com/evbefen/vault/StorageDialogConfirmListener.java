package com.evbefen.vault;

import android.content.DialogInterface;

import com.evbefen.fyio.service.LockStateManager;

/**
 * Dialog confirm handler: marks the storage activity inactive, clears main-tab lockability and
 * finishes the activity.
 */
class StorageDialogConfirmListener implements DialogInterface.OnClickListener {
	final StorageFolderActivity activity;

	StorageDialogConfirmListener(StorageFolderActivity folderActivity) {
		this.activity = folderActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.active = false;
		LockStateManager.setMainTabLockable(this.activity.getApplicationContext(), false);
		this.activity.finish();			    		
	}
}
