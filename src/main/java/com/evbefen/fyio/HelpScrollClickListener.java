/*
 * Click handler that scrolls the WebView passed in back to its top-left corner, whatever view it
 * is attached to.
 */
package com.evbefen.fyio;

import android.view.View;
import android.webkit.WebView;

class HelpScrollClickListener implements View.OnClickListener {
    private final WebView webView;
    final HelpDialog helpFragment;

    HelpScrollClickListener(HelpDialog fragment, WebView webview) {
        helpFragment = fragment;
        webView = webview;
    }


    @Override
    public void onClick(View v) {
        webView.scrollTo(0,0);
    }
}
