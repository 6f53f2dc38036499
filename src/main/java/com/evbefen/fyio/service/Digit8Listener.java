package com.evbefen.fyio.service;

import android.view.View;

class Digit8Listener implements View.OnClickListener {
	final VerifyAdminDisableSafeModeService service;
	Digit8Listener(VerifyAdminDisableSafeModeService service) {
		this.service = service;
	}
	@Override
	public void onClick(View v) {
		service.enteredPin = service.enteredPin +"8";		
		service.pinEditText.setText("");
		service.pinEditText.append(service.enteredPin);		
		service.messageView.setText("");
	}
}
