package com.evbefen.fyio;

public interface RecoveryCallbacks {
	void onOldPasswordConfirmed();

	void onReset();

	void onRecoveryCancelled();

	void onRequestCancelled();
}

/*
    RecoveryCallbacks — callback interface to receive recovery events.
*/
