/*
 * Dialog button handler that closes the enrollment-complete screen and hands RESULT_CANCELED back
 * to the activity that started it for a result.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.content.DialogInterface;

class EnrollCompleteCancelListener implements DialogInterface.OnClickListener {

    private final EnrollCaptureCompleteActivity activity;

    EnrollCompleteCancelListener(final EnrollCaptureCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
