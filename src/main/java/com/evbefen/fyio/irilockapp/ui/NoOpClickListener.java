/*
 * Dialog click handler that keeps a reference to an AppToggleClickListener but does nothing when
 * clicked.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    final AppToggleClickListener owner;
    NoOpClickListener(AppToggleClickListener listener) { this.owner = listener; }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
