/*
 * Opens the pager activity's move-out dialog on click, the same action PagerPauseClickListener
 * performs.
 */
package com.evbefen.vault;

import android.view.View;

class PagerPlayClickListener implements View.OnClickListener {

    final ShowImagePagerInVaultActivity activity;


    PagerPlayClickListener(ShowImagePagerInVaultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showMoveOutDialog();
    }
}
