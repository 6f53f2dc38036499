/*
 * Dialog click handler whose onClick does nothing, whichever button was pressed; the service is
 * only stored at construction.
 */
package com.evbefen.fyio.service;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final VerifyAdminDisableSafeModeService service;

    NoOpDialogListener(VerifyAdminDisableSafeModeService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
