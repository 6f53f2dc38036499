/*
 * Handles the no answer of the left-iris retake dialog by doing nothing, leaving the existing left
 * iris data untouched.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class EnrollIrisNoListener implements DialogInterface.OnClickListener {
    final EnrollIrisInfoClickListener owner;
    EnrollIrisNoListener(EnrollIrisInfoClickListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialog, int i) {
        // no-op
    }
}
