/*
 * Second PIN screen, where the user retypes the PIN; registration then saves the profile with the
 * iris list and the confirmed PIN through SaveProfileTask. The PIN from the previous screen
 * arrives in enteredPin through the PIN_KEY extra, and confirmPin holds what is typed here; both
 * survive recreation through the saved-state bundle. The activity is its own ResultListener. A
 * true result moves on to RegistrationCompleteActivity with request code REQUEST_REGISTRATION, and
 * that screen's OK or CANCELED is passed up before this one finishes. Any other result shows a
 * failure dialog, and the task's handler is paused and resumed with the activity.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.progress.ResultListener;
import com.evbefen.fyio.progress.SaveProfileTask;
import com.evbefen.fyio.util.OrientationUtils;

import java.util.List;

/**
 * Confirms the PIN and registers the user profile
 * 
 */
public class PinConfirmActivity extends Activity implements ResultListener {
	/**
	 * Serializable extra holding the captured iris list; startRegistration reads it as a raw List.
	 */
	public static final String IRIS_LIST_KEY = "list_of_iris_key";
	public static final String PIN_KEY = "key_pin";

	private static final int REQUEST_REGISTRATION = 12;
	private static final String CONFIRM_PIN_KEY = "KEY_CONFIRM_PIN";
	private static final String ENTER_PIN_KEY = "ENTER_PIN";

	private static final int PIN_LENGTH = 4;

	Button digitButton1;
	Button digitButton2;
	Button digitButton3;
	Button digitButton4;
	Button digitButton5;
	Button digitButton6;
	Button digitButton7;
	Button digitButton8;
	Button digitButton9;
	Button digitButton0;
	Button doneButton;
	ImageButton backspaceButton;
	EditText pinEditText;
	Button backButton;

	/**
	 * Starts empty and falls back to empty when the saved value is missing, so it is never null
	 * after onRestoreInstanceState.
	 */
	String confirmPin = "";
	String enteredPin;

	/**
	 * Null until startRegistration launches a task; onPause and onResume check for that.
	 */
	private SaveProfileTask registrationTask;

	private void showExitDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setIcon(Drawables.ic_menu_notifications)
				.setTitle(getResources().getString(StringResources.txt_information))
				.setMessage(getResources().getString(StringResources.msg_ask_exit))
				.setPositiveButton(getResources().getString(StringResources.yes),
						new PinConfirmCancelListener(this))
				.setNegativeButton(getResources().getString(StringResources.cancel), null);
		alertbox.create().show();
	}

	/**
	 * Show common message dialog
	 */
	private void showMessageDialog(String title, String message) {
		final AlertDialog.Builder msgDialog = new AlertDialog.Builder(this);
		msgDialog.setTitle(title).setMessage(message).setPositiveButton("OK", null).create().show();
	}

	//================================================================================
	// Members
	//================================================================================

	final void startRegistration() {
		// A null or empty list starts no task and shows nothing to the user.
		List irisList = (List) getIntent().getSerializableExtra(IRIS_LIST_KEY);

		if (irisList != null && irisList.size() > 0) {
			String pin = confirmPin;

			registrationTask = new SaveProfileTask(getResources().getString(
					StringResources.title_register_user), this, this);
			// The activity is both the task's listener and its first execute argument. The PIN
			// sent is confirmPin, not enteredPin.
			registrationTask.execute(this, irisList, pin);
		}
	}
	//================================================================================
	// Implemented methods
	//================================================================================

	@Override
	public boolean onCancel(long arg0) {
		return false;
	}

	@Override
	public boolean onResult(long arg0, Object result) {
		// Only a non-null Boolean true counts as success; null or false shows the failure dialog.
		if (result != null && ((boolean) result) == true) {
			Toast.makeText(this,
					getResources().getString(StringResources.msg_register_user_complete),
					Toast.LENGTH_SHORT).show();

			// The incoming intent is reused by changing only its target class, so every extra it
			// carried, including the iris list and PIN_KEY, goes on to
			// RegistrationCompleteActivity.
			Intent startingIntent = getIntent();
			startingIntent.setClass(this, RegistrationCompleteActivity.class);
			startActivityForResult(startingIntent, REQUEST_REGISTRATION);
		} else {
			showMessageDialog(
					getResources().getString(
							StringResources.reg_user_profile_dialog_title_reg_failed),
					getResources().getString(
							StringResources.reg_user_profile_dialog_msg_reg_failed));
		}
		// The result is reported as handled on both success and failure.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_REGISTRATION) {
			// Any other result code leaves this screen open.
			if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
				setResult(resultCode);
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(LayoutIds.pin_confirm);

		digitButton1 = (Button) findViewById(ViewIds.btn_1);
		digitButton2 = (Button) findViewById(ViewIds.btn_2);
		digitButton3 = (Button) findViewById(ViewIds.btn_3);
		digitButton4 = (Button) findViewById(ViewIds.btn_4);
		digitButton5 = (Button) findViewById(ViewIds.btn_5);
		digitButton6 = (Button) findViewById(ViewIds.btn_6);
		digitButton7 = (Button) findViewById(ViewIds.btn_7);
		digitButton8 = (Button) findViewById(ViewIds.btn_8);
		digitButton9 = (Button) findViewById(ViewIds.btn_9);
		digitButton0 = (Button) findViewById(ViewIds.btn_0);
		doneButton = (Button) findViewById(ViewIds.btn_done);
		backspaceButton = (ImageButton) findViewById(ViewIds.btn_backspace);
		pinEditText = (EditText) findViewById(ViewIds.edit_content);
		backButton = (Button) findViewById(ViewIds.btn_back);

		digitButton0.setOnClickListener(new PinZeroClickListener(this));
		digitButton1.setOnClickListener(new PinConfirmDigit1Listener(this));
		digitButton2.setOnClickListener(new PinConfirmDigit2Listener(this));
		digitButton3.setOnClickListener(new PinConfirmDigit3Listener(this));
		digitButton4.setOnClickListener(new PinConfirmDigit4Listener(this));
		digitButton5.setOnClickListener(new PinConfirmDigit5Listener(this));
		digitButton6.setOnClickListener(new PinConfirmDigit6Listener(this));
		digitButton7.setOnClickListener(new PinConfirmDigit7Listener(this));
		digitButton8.setOnClickListener(new PinConfirmDigit8Listener(this));
		digitButton9.setOnClickListener(new PinNineClickListener(this));
		doneButton.setOnClickListener(new PinSubmitClickListener(this));
		backspaceButton.setOnClickListener(new PinBackspaceClickListener(this));
		backspaceButton.setOnLongClickListener(new PinClearLongClickListener(this));
		backButton.setOnClickListener(new PinConfirmOkListener(this));
		// The back button stays hidden; the hardware back key is the way out.
		backButton.setVisibility(View.GONE);

		// Set before any restore; onRestoreInstanceState overwrites it from the bundle after
		// recreation.
		enteredPin = getIntent().getStringExtra(PIN_KEY);
		OrientationUtils.lockToDisplayRotation(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back leaves without a prompt and returns RESULT_FIRST_USER, which is distinct
				// from the OK/CANCELED pair the registration flow passes upward.
				setResult(Activity.RESULT_FIRST_USER);
				finish();
				isHandled = true;
				break;
			default:
				break;
		}
		return isHandled;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (registrationTask != null) {
			// Keeps the running task's handler in step with the activity lifecycle; onResume
			// resumes it again.
			registrationTask.pauseHandler();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		confirmPin = savedInstanceState.getString(CONFIRM_PIN_KEY);
		if (confirmPin == null) {
			confirmPin = "";
		}
		// Copies the restored digits into the field so the display matches confirmPin.
		pinEditText.setText(confirmPin);
		enteredPin = savedInstanceState.getString(ENTER_PIN_KEY);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (registrationTask != null) {
			registrationTask.resumeHandler();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// enteredPin is written even when null, while confirmPin is skipped when null.
		if (confirmPin != null) {
			outState.putString(CONFIRM_PIN_KEY, confirmPin);
		}
		outState.putString(ENTER_PIN_KEY, enteredPin);
	}
}
