/*
 * Click handler that disables the iris-unlock button and then calls the host's onUnlockIris with
 * true; the button is enabled again when a slide animation ends.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinFragmentUnlockIrisListener implements View.OnClickListener {

    final PinFragment fragment;

    PinFragmentUnlockIrisListener(final PinFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.unlockIrisButton.setEnabled(false);

        fragment.listener.onUnlockIris(true);
    }

}
