/*
 * Keypad handler for digit 2 on PIN entry: appends "2" to the activity's enteredPin, then redraws
 * the field with the whole accumulated value.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinEnterDigit2Listener implements View.OnClickListener {

    final PinEnterActivity activity;

    PinEnterDigit2Listener(final PinEnterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enteredPin = activity.enteredPin + "2";
        activity.pinEditText.setText("");
        activity.pinEditText.append(activity.enteredPin);
    }

}
