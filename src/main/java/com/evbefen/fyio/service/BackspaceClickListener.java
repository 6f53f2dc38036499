/*
 * Removes the last digit of the PIN being typed on VerifyAdminDisableSafeModeService. It then
 * redraws the field from that string and clears the message; on an empty PIN nothing changes.
 */
package com.evbefen.fyio.service;

import android.view.View;

class BackspaceClickListener implements View.OnClickListener {

    final VerifyAdminDisableSafeModeService service;

    BackspaceClickListener(VerifyAdminDisableSafeModeService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // The length guard keeps substring from getting an end index of -1 on an empty PIN.
        if (service.enteredPin.length() > 0) {
            service.enteredPin = service.enteredPin.substring(0, service.enteredPin.length() - 1);
            service.pinEditText.setText("");
            service.pinEditText.append(service.enteredPin);
            service.messageView.setText("");
        }
    }
}
