/*
 * Runs device bring-up off the main thread in three steps: load the native library, initialize,
 * then start enrollment capture with the owner's session. A status line is posted before each
 * step. The first nonzero status stops the sequence and is returned, and zero means all steps
 * passed. On the main thread the result is passed to the dialog's onDeviceInitResult.
 */
package com.evbefen.fyio;

import android.os.AsyncTask;

import com.evbefen.fyio.capture.IrisDeviceManager;

/**
 * @hide
 */
class InitDeviceTask extends AsyncTask<Void, Void, Integer> {
	final RegisterUserProfileDialog owner;
	
	InitDeviceTask(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return initDevice(params);
	}
	
	protected Integer initDevice(Void...params) {
		Integer result = null;
		try {
			owner.showStatus("Initializing device");
			int status = IrisDeviceManager.loadLibrary(owner.getActivity().getApplicationContext());
			if (status != 0) {
				return status;
			}
				
			owner.showStatus("Opening device");
			status = IrisDeviceManager.initialize();
			if (status != 0) {
				return status;
			}
				
			owner.showStatus("Starting device");
			status = IrisDeviceManager.enrollFromCapture(owner.deviceSession);
			if (status != 0) {
				return status;
			}
		} catch (NullPointerException e) {
			return result;
		}

		return 0;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		onInitResult(result);
	}
	
	protected void onInitResult(Integer result) {
		if (result != null) {
			owner.onDeviceInitResult(result);
		}
	}
}
