/*
 * Reports WebView load errors for the license page as a short toast with the error description,
 * shown on the dialog's activity.
 */
package com.evbefen.fyio;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class LicenseWebViewClient extends WebViewClient {
    final LicenseAgreementDialogFragment dialog;

    LicenseWebViewClient(LicenseAgreementDialogFragment fragment) {
        dialog = fragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(dialog.getActivity(), description, Toast.LENGTH_SHORT).show();
    }
}
