package com.evbefen.fyio.service;

import android.view.View;

class Digit7Listener implements View.OnClickListener {
	final VerifyAdminDisableSafeModeService service;
	Digit7Listener(VerifyAdminDisableSafeModeService service) {
		this.service = service;
	}
	@Override
	public void onClick(View v) {
		service.enteredPin = service.enteredPin +"7";		
		service.pinEditText.setText("");
		service.pinEditText.append(service.enteredPin);		
		service.messageView.setText("");
	}
}
