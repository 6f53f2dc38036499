/*
 * Keypad handler for digit 6 on PIN entry: appends "6" to the activity's enteredPin, then redraws
 * the field with the whole accumulated value.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinEnterDigit6Listener implements View.OnClickListener {

    final PinEnterActivity activity;

    PinEnterDigit6Listener(final PinEnterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enteredPin = activity.enteredPin + "6";
        activity.pinEditText.setText("");
        activity.pinEditText.append(activity.enteredPin);
    }

}
