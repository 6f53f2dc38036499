package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

/**
 * Multi-choice click handler that holds the picker fragment; its onClick is empty and ignores both
 * the index and the checked state.
 */
public class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final AppPickerDialogFragment owner;

    public MultiChoiceListener(AppPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    }
}
