/*
 * Keypad handler that sets pin to just "0" and appends it to the field, which holds the full
 * entry.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinFragmentDigit0Listener implements View.OnClickListener {

    final PinFragment fragment;

    PinFragmentDigit0Listener(final PinFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pin="0";
        fragment.contentEdit.append(fragment.pin);
    }
}
