package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

/**
 * OK-button handler for AppListFragment's Lite limit dialog; its onClick does nothing, so the
 * alert dialog simply closes.
 */
class LiteLimitDialogListener implements DialogInterface.OnClickListener {

    final AppListFragment owner;

    LiteLimitDialogListener(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
