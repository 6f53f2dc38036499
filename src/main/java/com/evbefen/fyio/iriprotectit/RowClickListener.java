/*
 * Handles taps on a row's checkbox area. It flips the row's checkbox first, so handleCheckClick
 * reads the new state just as it would after a direct tap, then reports the selection change.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;
import android.widget.CheckBox;

import com.evbefen.fyio.ViewIds;

class RowClickListener implements View.OnClickListener {
    final FileListAdapter adapter;


    RowClickListener(FileListAdapter parentAdapter) {
        adapter = parentAdapter;
    }

    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v.findViewById(ViewIds.checkBox);
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
            adapter.handleCheckClick(checkBox);
            adapter.callback.onSelectionChanged();
        }
    }
}
