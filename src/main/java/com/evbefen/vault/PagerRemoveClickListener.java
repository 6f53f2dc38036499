/*
 * Sends each click to the pager activity's removeButtonProcess with the clicked view, like
 * PagerDeleteClickListener.
 */
package com.evbefen.vault;

import android.view.View;

class PagerRemoveClickListener implements View.OnClickListener {

    final ShowImagePagerInVaultActivity activity;


    PagerRemoveClickListener(ShowImagePagerInVaultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.removeButtonProcess(view);
    }
}
