package com.evbefen.fyio.service;

import android.view.View;

class Digit6Listener implements View.OnClickListener {
	final VerifyAdminDisableSafeModeService service;
	Digit6Listener(VerifyAdminDisableSafeModeService service) {
		this.service = service;
	}
	@Override
	public void onClick(View v) {
		service.enteredPin = service.enteredPin +"6";		
		service.pinEditText.setText("");
		service.pinEditText.append(service.enteredPin);		
		service.messageView.setText("");
	}
}
