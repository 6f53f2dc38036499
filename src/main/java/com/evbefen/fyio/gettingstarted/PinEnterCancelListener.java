/*
 * Dialog button handler that closes the PIN entry screen and hands RESULT_CANCELED back to the
 * activity that started it.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.content.DialogInterface;

class PinEnterCancelListener implements DialogInterface.OnClickListener {

    private final PinEnterActivity activity;

    PinEnterCancelListener(final PinEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
