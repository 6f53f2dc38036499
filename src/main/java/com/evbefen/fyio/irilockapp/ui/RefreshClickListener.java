/*
 * Routes refresh button clicks to AppListFragment.refreshAppList, ignoring them until the
 * fragment's first list change sets ready.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final AppListFragment owner;

    RefreshClickListener(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(this.owner.ready) {
            this.owner.refreshAppList();
        }
    }
}
