/*
 * Sends a row checkbox click to the adapter, which reads the box's new checked state, and then
 * tells the selection callback that the selection changed.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final FileListAdapter adapter;


    CheckBoxClickListener(FileListAdapter parentAdapter) {
        adapter = parentAdapter;
    }

    public void onClick(View v) {
        adapter.handleCheckClick((CheckBox) v);
        adapter.callback.onSelectionChanged();
    }
}
