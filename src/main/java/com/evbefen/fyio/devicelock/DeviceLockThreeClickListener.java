/*
 * Forwards a tap on the third lock screen's OK button to enableAndFinish, which returns RESULT_OK.
 */
package com.evbefen.fyio.devicelock;

import android.view.View;

class DeviceLockThreeClickListener implements View.OnClickListener {

	final DeviceLockThreeActivity activity;
	
	DeviceLockThreeClickListener(DeviceLockThreeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.enableAndFinish();
	}
}
