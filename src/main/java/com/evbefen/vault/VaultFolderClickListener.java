/*
 * Opens the image list for the tapped folder tile, choosing the activity from the adapter's
 * viewType at click time.
 */
package com.evbefen.vault;

import android.content.Intent;
import android.view.View;

import com.evbefen.fyio.service.LockStateManager;

class VaultFolderClickListener implements View.OnClickListener {

    final VaultFolderAdapter adapter;
    /**
     * Fixed when the view is bound; it indexes the adapter's folder list when the click happens.
     */
    private final int position;

    VaultFolderClickListener(VaultFolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {

        // "StorageFolder" sends the folder id as BUCKET_ID and "VaultFolder" sends its bucket path
        // as BUCKET_PATH, both with the name; any other value does nothing.
        if (this.adapter.viewType.equals("StorageFolder")) {
            Intent intent = new Intent(this.adapter.context, ShowStorageFolderImagesActivity.class);
            // FLAG_ACTIVITY_NEW_TASK allows starting from the adapter's context even when that
            // context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("BUCKET_ID", ((FolderItem) this.adapter.folders.get(this.position)).getId());
            intent.putExtra("BUCKET_NAME", ((FolderItem) this.adapter.folders.get(this.position)).getName());
            // In both branches, main tab locking is switched off through LockStateManager before
            // the new screen starts.
            LockStateManager.setMainTabLockable(this.adapter.context, false);
            this.adapter.context.startActivity(intent);
        } else {
            if (this.adapter.viewType.equals("VaultFolder")) {

                Intent intent = new Intent(this.adapter.context, ShowVaultFolderImagesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("BUCKET_PATH", ((FolderItem) this.adapter.folders.get(this.position)).getBucketPath());
                intent.putExtra("BUCKET_NAME", ((FolderItem) this.adapter.folders.get(this.position)).getName());
                LockStateManager.setMainTabLockable(this.adapter.context, false);
                this.adapter.context.startActivity(intent);
            }
        }
    }
}
