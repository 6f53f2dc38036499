/*
 * Backspace handler that drops the last character of the activity's enteredPin and redraws the
 * field with what remains.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinEnterBackspaceListener implements View.OnClickListener {

    final PinEnterActivity activity;

    PinEnterBackspaceListener(final PinEnterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty PIN is skipped because substring would otherwise get an end index of -1 and
        // throw.
        if (activity.enteredPin.length() > 0) {
            activity.enteredPin = activity.enteredPin.substring(0, activity.enteredPin.length() - 1);
            activity.pinEditText.setText("");
            activity.pinEditText.append(activity.enteredPin);
        }
    }
}
