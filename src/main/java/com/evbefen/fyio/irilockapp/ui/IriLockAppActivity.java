/*
 * Entry activity with no layout of its own. If a user profile exists, it starts the lock service
 * when enabled and launches VerifyActivity in a new task to start app lock. In every case it
 * clears the main-tab-lockable and return-to-main-menu flags, then finishes without a transition
 * animation.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.Menu;

import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.service.LockServiceHelper;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.userprofile.UserProfileStore;

public class IriLockAppActivity extends Activity {	
	
	UsbManager usbManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startVerification();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedInstanceState.getBoolean("ROTATE");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("ROTATE", true);
		super.onSaveInstanceState(outState);
	}
	
	private void startVerification(){
		
		if (UserProfileStore.exists(getApplicationContext()))
		{
			LockServiceHelper.startIfEnabled(IriLockAppActivity.this);
			Intent verify = new Intent(IriLockAppActivity.this,
					VerifyActivity.class);
			verify.putExtra("key_string_action", getString(StringResources.txt_action_start_applock));
			verify.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK.getCode());
			// NEW_TASK together with CLEAR_TASK clears the target task first, so VerifyActivity
			// becomes the root of that task.
			verify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(verify);
			
		}
		
		// These flags are cleared whether or not a profile exists, before this activity finishes.
		LockStateManager.setMainTabLockable(this, false);
		LockStateManager.setReturnToMainMenu(this, false);
		overridePendingTransition(0, 0);
		finish();
	}
	
	
}
