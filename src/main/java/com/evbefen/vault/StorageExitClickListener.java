/*
 * Exit button on the storage screen: clears main-tab lockability, marks the activity inactive and
 * then finishes it.
 */
package com.evbefen.vault;

import android.view.View;

import com.evbefen.fyio.service.LockStateManager;

class StorageExitClickListener implements View.OnClickListener {
	final StorageFolderActivity activity;

	StorageExitClickListener(StorageFolderActivity folderActivity) {
		this.activity = folderActivity;
	}

	@Override
	public void onClick(View v) {
		LockStateManager.setMainTabLockable(this.activity.getApplicationContext(), false);	
		this.activity.active = false;
		this.activity.finish();
	}	
}
