/*
 * Cancel button on the storage screen: clears main-tab lockability, marks the activity inactive
 * and finishes it.
 */
package com.evbefen.vault;

import android.view.View;

import com.evbefen.fyio.service.LockStateManager;

class StorageCancelClickListener implements View.OnClickListener {
	final StorageFolderActivity activity;

	StorageCancelClickListener(StorageFolderActivity folderActivity) {
		this.activity = folderActivity;
	}

	@Override
	public void onClick(View v) {
		LockStateManager.setMainTabLockable(this.activity.getApplicationContext(), false);	
		this.activity.active = false;
		this.activity.finish();
	}	
}
