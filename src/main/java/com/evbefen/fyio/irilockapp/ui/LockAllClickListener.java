/*
 * Routes lock/unlock-all button clicks to AppListFragment.toggleLockAll, but only after the
 * fragment's ready flag has been set.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.view.View;

class LockAllClickListener implements View.OnClickListener {

    final AppListFragment owner;

    LockAllClickListener(AppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(this.owner.ready) {
            this.owner.toggleLockAll();
        }
    }
}
