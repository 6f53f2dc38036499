/*
 * Ends the instruction activity from a dialog button with RESULT_CANCELED; the result is set
 * before finish so that it is the result returned.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.content.DialogInterface;

class InstructionCancelListener implements DialogInterface.OnClickListener {
    final InstructionActivity activity;
    InstructionCancelListener(InstructionActivity activity) { this.activity = activity; }
    @Override public void onClick(DialogInterface dialog, int i) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
