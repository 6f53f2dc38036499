/*
 * Accept button handler: it notifies the dialog's listener of acceptance if one is set, then
 * always closes the license dialog.
 */
package com.evbefen.fyio;

import android.view.View;

class LicenseAcceptClickListener implements View.OnClickListener {
    final LicenseAgreementDialogFragment dialog;

    LicenseAcceptClickListener(LicenseAgreementDialogFragment fragment) {
        dialog = fragment;
    }


    @Override
    public void onClick(View v) {
        // Inform listener
        if (null != dialog.listener) {
            dialog.listener.onAccepted();
        }
        dialog.dismiss();
    }
}
