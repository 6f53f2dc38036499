/*
 * Decline button handler: it notifies the dialog's listener of the decline if one is set, then
 * always closes the license dialog.
 */
package com.evbefen.fyio;

import android.view.View;

class LicenseDeclineClickListener implements View.OnClickListener {
    final LicenseAgreementDialogFragment dialog;

    LicenseDeclineClickListener(LicenseAgreementDialogFragment fragment) {
        dialog = fragment;
    }


    @Override
    public void onClick(View v) {
        // Inform listener
        if (null != dialog.listener) {
            dialog.listener.onDeclined();
        }
        dialog.dismiss();
    }
}
