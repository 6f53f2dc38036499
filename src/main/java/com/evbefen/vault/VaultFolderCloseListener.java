/*
 * Closes the VaultFolderActivity it was built with by calling finish() when its view is clicked.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderCloseListener implements View.OnClickListener {

    final VaultFolderActivity activity;

    VaultFolderCloseListener(VaultFolderActivity activity) {
        this.activity = activity;
    }


    public void onClick(View view) {
        activity.finish();
    }
}
