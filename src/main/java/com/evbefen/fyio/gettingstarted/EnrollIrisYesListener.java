/*
 * Handles the yes answer of the left-iris retake dialog by calling scanLeftIris again on the
 * activity reached through its owner.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class EnrollIrisYesListener implements DialogInterface.OnClickListener {
    final EnrollIrisInfoClickListener owner;
    EnrollIrisYesListener(EnrollIrisInfoClickListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialog, int i) {
        owner.activity.scanLeftIris();
    }
}
