/*
 * Passes a how-to-scan button tap straight to onHowToScanRequested on the owning fragment's
 * callback.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class VerifyHowToScanClickListener implements View.OnClickListener {
    final VerifyIrisFragment owner;
    VerifyHowToScanClickListener(VerifyIrisFragment owner) { this.owner = owner; }
    @Override public void onClick(View v) { owner.callback.onHowToScanRequested(); }
}
