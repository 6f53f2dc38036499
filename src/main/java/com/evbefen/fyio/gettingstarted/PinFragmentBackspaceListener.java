/*
 * Backspace handler that removes the last character of the fragment's PIN field, working on the
 * field's text rather than on pin.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinFragmentBackspaceListener implements View.OnClickListener {

    final PinFragment fragment;

    PinFragmentBackspaceListener(final PinFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Empty text is skipped so that substring never gets an end index of -1.
        if (fragment.contentEdit.getText().toString().length() > 0) {
            String t = fragment.contentEdit.getText().toString().substring(0, fragment.contentEdit.getText().toString().length() - 1);
            fragment.contentEdit.setText("");
            fragment.contentEdit.append(t);
        }
    }
}
