/*
 * Dialog button handler that closes the PIN confirmation screen and hands RESULT_CANCELED back to
 * the activity that started it.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.content.DialogInterface;

class PinConfirmCancelListener implements DialogInterface.OnClickListener {

    private final PinConfirmActivity activity;

    PinConfirmCancelListener(final PinConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
