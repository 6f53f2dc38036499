/*
 * Closes the enrollment activity from a dialog button, reporting RESULT_FIRST_USER rather than
 * RESULT_CANCELED; the result is set before finish.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.content.DialogInterface;

class EnrollIrisCloseListener implements DialogInterface.OnClickListener {
    final EnrollIrisActivity activity;
    EnrollIrisCloseListener(EnrollIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(DialogInterface dialog, int i) {
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
    }
}
