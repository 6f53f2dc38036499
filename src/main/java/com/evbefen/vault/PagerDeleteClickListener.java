/*
 * Forwards a click on its view to the pager activity's removeButtonProcess, passing the clicked
 * view along.
 */
package com.evbefen.vault;

import android.view.View;

class PagerDeleteClickListener implements View.OnClickListener {

    final ShowImagePagerInVaultActivity activity;


    PagerDeleteClickListener(ShowImagePagerInVaultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.removeButtonProcess(view);
    }
}
