/*
 * OK handler that finishes the confirmation screen with RESULT_FIRST_USER, an app-defined code the
 * caller can tell apart from RESULT_CANCELED.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.view.View;

class PinConfirmOkListener implements View.OnClickListener {

    final PinConfirmActivity activity;

    PinConfirmOkListener(final PinConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
    }
}
