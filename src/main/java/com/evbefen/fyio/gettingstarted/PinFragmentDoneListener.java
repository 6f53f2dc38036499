/*
 * Debounced Done handler that disables the button, copies the field's text into pin and passes it
 * to the host's onPinSubmitted.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

import com.evbefen.fyio.util.DebouncedClickListener;

class PinFragmentDoneListener extends DebouncedClickListener {

    final PinFragment fragment;

    PinFragmentDoneListener(final PinFragment fragment, final long debounceInterval) {
        super(debounceInterval);
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick (View v) {

        // The button stays off until the host calls setDoneEnabled(true).
        fragment.doneButton.setEnabled(false);
        fragment.pin = fragment.contentEdit.getText().toString();

        fragment.listener.onPinSubmitted(fragment.pin);
    }
}
