/*
 * Long-press handler that empties enteredPin and the field; returning false leaves the press
 * unconsumed, so the button's click handler can still fire on release.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinEnterClearListener implements View.OnLongClickListener {

    final PinEnterActivity activity;

    PinEnterClearListener(final PinEnterActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.enteredPin = "";
        activity.pinEditText.setText("");
        activity.pinEditText.append(activity.enteredPin);
        return false;
    }
}
