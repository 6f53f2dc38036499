/*
 * Appends the digit 9 to the service's entered PIN, redraws the field from the whole PIN string
 * and clears any message.
 */
package com.evbefen.fyio.service;

import android.view.View;

class Key9ClickListener implements View.OnClickListener {

    final VerifyAdminDisableSafeModeService service;

    Key9ClickListener(VerifyAdminDisableSafeModeService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.enteredPin = service.enteredPin + "9";
        service.pinEditText.setText("");
        service.pinEditText.append(service.enteredPin);
        service.messageView.setText("");
    }
}
