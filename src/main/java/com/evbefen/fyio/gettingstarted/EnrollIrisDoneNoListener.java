/*
 * Handles the no answer of the incomplete-enrollment dialog by doing nothing, so the dialog closes
 * and enrollment does not proceed.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class EnrollIrisDoneNoListener implements DialogInterface.OnClickListener {
    final EnrollIrisDoneClickListener owner;
    EnrollIrisDoneNoListener(EnrollIrisDoneClickListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialog, int i) { /* no-op */ }
}
