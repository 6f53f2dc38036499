/*
 * A long press wipes the entered PIN, the shown field and the message. It returns false, so the
 * event is not consumed and a normal click may follow.
 */
package com.evbefen.fyio.service;

import android.view.View;

class ClearLongClickListener implements View.OnLongClickListener {

    final VerifyAdminDisableSafeModeService service;

    ClearLongClickListener(VerifyAdminDisableSafeModeService service) {
        this.service = service;
    }

    @Override
    public boolean onLongClick(View v) {
        service.enteredPin = "";
        service.pinEditText.setText("");
        service.pinEditText.append(service.enteredPin);
        service.messageView.setText("");
        return false;
    }
}
