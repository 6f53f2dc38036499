/*
 * Works like VaultFolderCloseListener: a click finishes the given VaultFolderActivity, whatever
 * view was clicked.
 */
package com.evbefen.vault;

import android.view.View;

class VaultFolderExitListener3 implements View.OnClickListener {

    final VaultFolderActivity activity;

    VaultFolderExitListener3(VaultFolderActivity activity) {
        this.activity = activity;
    }


    public void onClick(View view) {
        activity.finish();
    }
}
