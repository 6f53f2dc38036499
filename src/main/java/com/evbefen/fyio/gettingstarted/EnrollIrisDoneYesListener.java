/*
 * Handles the yes answer of the incomplete-enrollment dialog by calling startEnrollCapture on the
 * activity, which it reaches through the owning click listener.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class EnrollIrisDoneYesListener implements DialogInterface.OnClickListener {
    final EnrollIrisDoneClickListener owner;
    EnrollIrisDoneYesListener(EnrollIrisDoneClickListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialog, int i) { owner.activity.startEnrollCapture(); }
}
