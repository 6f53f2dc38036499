/*
 * Handles the yes answer of the right-iris retake dialog by calling scanRightIris again on the
 * activity reached through its owner.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class EnrollIrisRetakeYesListener implements DialogInterface.OnClickListener {
    final EnrollIrisCaptureClickListener owner;
    EnrollIrisRetakeYesListener(EnrollIrisCaptureClickListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialog, int i) {
        owner.activity.scanRightIris();
    }
}
