/*
 * Keypad handler for digit 6 on the confirmation screen: appends "6" to the activity's confirmPin,
 * then redraws the field with the whole accumulated value.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinConfirmDigit6Listener implements View.OnClickListener {

    final PinConfirmActivity activity;

    PinConfirmDigit6Listener(final PinConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPin = activity.confirmPin + "6";
        activity.pinEditText.setText("");
        activity.pinEditText.append(activity.confirmPin);
    }
}
