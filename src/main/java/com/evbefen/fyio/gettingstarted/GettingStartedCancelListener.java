/*
 * Ends the getting-started activity from a dialog button with RESULT_CANCELED; the result is set
 * before finish so that it is the result returned to the caller.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.content.DialogInterface;

class GettingStartedCancelListener implements DialogInterface.OnClickListener {
    final GettingStartedActivity activity;
    GettingStartedCancelListener(GettingStartedActivity activity) { this.activity = activity; }
    @Override public void onClick(DialogInterface dialog, int i) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
