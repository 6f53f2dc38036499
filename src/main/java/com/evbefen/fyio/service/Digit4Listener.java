package com.evbefen.fyio.service;

import android.view.View;

class Digit4Listener implements View.OnClickListener {
	final VerifyAdminDisableSafeModeService service;
	Digit4Listener(VerifyAdminDisableSafeModeService service) {
		this.service = service;
	}
	@Override
	public void onClick(View v) {
		service.enteredPin = service.enteredPin +"4";		
		service.pinEditText.setText("");
		service.pinEditText.append(service.enteredPin);		
		service.messageView.setText("");
	}
}
