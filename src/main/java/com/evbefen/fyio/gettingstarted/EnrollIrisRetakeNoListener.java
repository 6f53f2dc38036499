/*
 * Handles the no answer of the right-iris retake dialog by doing nothing, leaving the existing
 * right iris data untouched.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class EnrollIrisRetakeNoListener implements DialogInterface.OnClickListener {
    final EnrollIrisCaptureClickListener owner;
    EnrollIrisRetakeNoListener(EnrollIrisCaptureClickListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialog, int i) {
        // no-op
    }
}
