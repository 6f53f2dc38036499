/*
 * Opens StorageFolderActivity from the vault folder screen with the "reinitialize" extra set to
 * true, using the activity itself to start it.
 */
package com.evbefen.vault;

import android.content.Intent;
import android.view.View;

class OpenStorageClickListener implements View.OnClickListener {
	final VaultFolderActivity activity;

	OpenStorageClickListener(VaultFolderActivity folderActivity) {
		this.activity = folderActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.getApplicationContext(), StorageFolderActivity.class);
		intent.putExtra("reinitialize", true);
		this.activity.startActivity(intent);
	}	
}
