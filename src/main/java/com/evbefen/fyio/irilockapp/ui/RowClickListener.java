/*
 * Makes a tap anywhere on a row toggle that row's checkbox, which in turn fires
 * CheckChangeListener; a row without the checkbox view is ignored.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.view.View;
import android.widget.CheckBox;

import com.evbefen.fyio.ViewIds;

class RowClickListener implements View.OnClickListener {

    final AppCheckAdapter adapter;

    RowClickListener(AppCheckAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CheckBox box = (CheckBox) view
                .findViewById(ViewIds.checkBox2);
        if (box != null)
            box.setChecked(!box.isChecked());
    }
}
