/*
 * Scrolls the license WebView back to its top-left corner; licenseView must already exist, which
 * onCreateView ensures.
 */
package com.evbefen.fyio;

import android.view.View;

class LicenseScrollClickListener implements View.OnClickListener {
    final LicenseAgreementDialogFragment dialog;

    LicenseScrollClickListener(LicenseAgreementDialogFragment fragment) {
        dialog = fragment;
    }


    @Override
    public void onClick(View v) {
        dialog.licenseView.scrollTo(0,0);
    }
}
