/*
 * When the search view closes, turns filtering off in MainFragmentTabs and shows its enable-lock
 * menu item again; returning false lets SearchView do its default close handling.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {

    final MainFragmentTabs tabs;

    SearchCloseListener(MainFragmentTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public boolean onClose() {
        this.tabs.filterEnabled = false;
        this.tabs.enableLockItem.setVisible(true);
        return false;
    }
}
