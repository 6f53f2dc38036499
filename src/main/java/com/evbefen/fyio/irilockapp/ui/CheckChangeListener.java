/*
 * Writes a checkbox's new state into the adapter's checked array at the position stored in its
 * tag, then recounts the checked apps and passes the count to the adapter's listener, if one is
 * set.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final AppCheckAdapter adapter;

    CheckChangeListener(AppCheckAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be an Integer position; getView sets it before attaching this listener.
        adapter.checked[(Integer) buttonView.getTag()] = isChecked;
        if(adapter.listener!=null)
            adapter.listener.onCheckedCountChanged(adapter.getCheckedApps().size());
    }
}
