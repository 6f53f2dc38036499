/*
 * Click handler for the email-recovery button that passes the tap to the host's onRecoverEmail,
 * always with true.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinFragmentRecoverEmailListener implements View.OnClickListener {

    final PinFragment fragment;

    PinFragmentRecoverEmailListener(final PinFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onRecoverEmail(true);
    }

}
