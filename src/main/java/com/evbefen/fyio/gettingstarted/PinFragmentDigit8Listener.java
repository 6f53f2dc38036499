/*
 * Keypad handler that sets pin to just "8" and appends it to the field, which holds the full
 * entry.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinFragmentDigit8Listener implements View.OnClickListener {

    final PinFragment fragment;

    PinFragmentDigit8Listener(final PinFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pin="8";
         fragment.contentEdit.append(fragment.pin);
    }
}
