/*
 * On click, asks the pager activity to show its move-out dialog; the view argument is not passed
 * on.
 */
package com.evbefen.vault;

import android.view.View;

class PagerPauseClickListener implements View.OnClickListener {

    final ShowImagePagerInVaultActivity activity;


    PagerPauseClickListener(ShowImagePagerInVaultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showMoveOutDialog();
    }
}
