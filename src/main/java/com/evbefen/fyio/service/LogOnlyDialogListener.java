/*
 * Dialog click handler that only writes a debug line tagged "VerifyActivity", whichever button was
 * pressed.
 */
package com.evbefen.fyio.service;

import android.content.DialogInterface;
import android.util.Log;

class LogOnlyDialogListener implements DialogInterface.OnClickListener {

    final VerifyAdminDisableSafeModeService service;

    LogOnlyDialogListener(VerifyAdminDisableSafeModeService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("VerifyActivity", "Do nothing\n");
    }
}
