/*
 * Long-press handler that empties pin and the field; returning false leaves the press unconsumed,
 * so backspace's click handler may also run.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinFragmentClearListener implements View.OnLongClickListener {

    final PinFragment fragment;

    PinFragmentClearListener(final PinFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.pin = "";
        fragment.contentEdit.setText("");
        fragment.contentEdit.append(fragment.pin);
        return false;
    }
}
