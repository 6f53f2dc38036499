/*
 * Reports a tap on the progress area to the callback as onSlideFinished with the fragment's
 * verifyMode, and does nothing when no callback is set.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class VerifyProgressClickListener implements View.OnClickListener {
    final VerifyIrisFragment owner;
    VerifyProgressClickListener(VerifyIrisFragment owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        if (owner.callback != null) owner.callback.onSlideFinished(owner.verifyMode);
    }
}
