/*
 * On a click delivered through the superclass's onDebouncedClick, clears the message and passes
 * the typed PIN to service.verifyPin. The interval given to the constructor is handed to that
 * superclass.
 */
package com.evbefen.fyio.service;

import android.view.View;

class ConfirmPinClickListener extends com.evbefen.fyio.util.DebouncedClickListener {

    final VerifyAdminDisableSafeModeService service;

    ConfirmPinClickListener(VerifyAdminDisableSafeModeService service, long minClickInterval) {
        super(minClickInterval);
        this.service = service;
    }

    @Override
    public void onDebouncedClick(View view) {
        service.messageView.setText("");
        service.verifyPin(service.enteredPin);
    }
}
