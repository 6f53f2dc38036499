/*
 * Counterpart of SearchCloseListener: opening search turns MainFragmentTabs filtering on and hides
 * the enable-lock menu item.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.view.View;

class SearchOpenClickListener implements View.OnClickListener {

    final MainFragmentTabs tabs;

    SearchOpenClickListener(MainFragmentTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onClick(View view) {
        this.tabs.filterEnabled = true;
        this.tabs.enableLockItem.setVisible(false);
    }
}
