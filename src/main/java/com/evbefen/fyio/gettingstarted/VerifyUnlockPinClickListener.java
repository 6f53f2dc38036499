/*
 * Disables unlockPinButton and then calls onRetryRequested on the callback;
 * VerifyAnimationListener enables the button again when a slide ends.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class VerifyUnlockPinClickListener implements View.OnClickListener {
    final VerifyIrisFragment owner;
    VerifyUnlockPinClickListener(VerifyIrisFragment owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        owner.unlockPinButton.setEnabled(false);
        owner.callback.onRetryRequested();
    }
}
