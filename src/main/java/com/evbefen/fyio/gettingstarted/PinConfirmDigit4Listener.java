/*
 * Keypad handler for digit 4 on the confirmation screen: appends "4" to the activity's confirmPin,
 * then redraws the field with the whole accumulated value.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinConfirmDigit4Listener implements View.OnClickListener {

    final PinConfirmActivity activity;

    PinConfirmDigit4Listener(final PinConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPin = activity.confirmPin + "4";
        activity.pinEditText.setText("");
        activity.pinEditText.append(activity.confirmPin);
    }
}
