/*
 * Forwards a tap on the capture image to requestCapture on the owning verify fragment.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class VerifyCaptureClickListener implements View.OnClickListener {
    final VerifyIrisFragment owner;
    VerifyCaptureClickListener(VerifyIrisFragment owner) { this.owner = owner; }
    @Override public void onClick(View v) { owner.requestCapture(); }
}
