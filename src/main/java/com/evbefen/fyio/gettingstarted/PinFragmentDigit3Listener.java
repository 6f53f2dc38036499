/*
 * Keypad handler that sets pin to just "3" and appends it to the field, which holds the full
 * entry.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinFragmentDigit3Listener implements View.OnClickListener {

    final PinFragment fragment;

    PinFragmentDigit3Listener(final PinFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pin="3";
        fragment.contentEdit.append(fragment.pin);
    }
}
