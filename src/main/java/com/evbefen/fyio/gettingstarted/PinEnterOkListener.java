/*
 * OK handler that finishes the PIN entry screen with RESULT_FIRST_USER, an app-defined code the
 * caller can tell apart from RESULT_CANCELED.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.view.View;

class PinEnterOkListener implements View.OnClickListener {

    final PinEnterActivity activity;

    PinEnterOkListener(final PinEnterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();

    }

}
