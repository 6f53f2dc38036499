/*
 * Ends the registration-complete activity from a dialog button with RESULT_CANCELED; the result is
 * set before finish so that it is the result returned.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.content.DialogInterface;

class RegistrationCompleteCancelListener implements DialogInterface.OnClickListener {
    final RegistrationCompleteActivity activity;
    RegistrationCompleteCancelListener(RegistrationCompleteActivity activity) { this.activity = activity; }
    @Override public void onClick(DialogInterface dialog, int i) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
