/*
 * View click handler that forwards every click to ForgotPinFragment.onRecoverClicked without
 * checking any state.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final ForgotPinFragment owner;

    ToggleClickListener(ForgotPinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.onRecoverClicked();
    }
}
