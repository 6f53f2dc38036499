/*
 * Shows the registration-completed layout with a next button and holds the screen at its current
 * rotation until the activity is left through completeRegistration or the back key, both of which
 * unlock it. completeRegistration records preference flags and ends the activity with RESULT_OK;
 * below API 21 it first starts the main fragment activity.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.FYIOFragmentActivity;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.util.OrientationUtils;

public class RegistrationCompleteActivity extends Activity {
	
	private Button nextButton;
	
	final void completeRegistration() {
		
		// SDK_INT above 20 means API 21 or newer, where only enable_lock_new_app is set; older
		// versions also mark getting started as done.
		if (Build.VERSION.SDK_INT > 20) {
			SharedPreferences pref = DeviceManager.getPreferences(this);
			pref.edit().putBoolean("enable_lock_new_app", true).commit();
			setResult(RESULT_OK);
			finish();
		} else {
			SharedPreferences pref = DeviceManager.getPreferences(this);
			pref.edit().putBoolean("key_pref_getting_started_already", true).commit();
			// Each edit is committed on its own, so the two flags are written in two separate
			// synchronous commits.
			pref.edit().putBoolean("enable_lock_new_app", true).commit();

			Intent intent = new Intent(this, FYIOFragmentActivity.class);
			startActivityForResult(intent, 0);
			setResult(RESULT_OK);
			finish();
		}
		
		// Still runs after finish, since finish only schedules the activity's end and does not
		// return from this method.
		OrientationUtils.unlockOrientation(this);
	}
	
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(Drawables.ic_menu_notifications)
			.setTitle(getResources().getString(StringResources.txt_information)) 
			.setMessage(getResources().getString(StringResources.msg_ask_exit)) 
			.setPositiveButton(getResources().getString(StringResources.yes), new RegistrationCompleteCancelListener(this))
			.setNegativeButton(getResources().getString(StringResources.cancel), null);
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the two standard results are forwarded to the caller; any other code leaves this
		// activity open.
		if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
			setResult(resultCode);
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(LayoutIds.registration_completed);
        
		nextButton = (Button)findViewById(ViewIds.btn_next);
		nextButton.setOnClickListener(new RegistrationCompleteOkListener(this));
		
		OrientationUtils.lockToDisplayRotation(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		// Back finishes with RESULT_OK rather than cancelling; other keys are reported as
		// unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			handled = true;
			OrientationUtils.unlockOrientation(this);
		}
		
		return handled;
	}

}
