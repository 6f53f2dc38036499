/*
 * First PIN screen: ten digit keys, a done button and a backspace key feed enteredPin through
 * separate listener classes, and a long press on backspace has its own listener. enteredPin starts
 * empty and survives recreation through the saved-state bundle; on restore it is copied back into
 * pinEditText. A result for request code REQUEST_PIN_ENTER that is OK or CANCELED is passed up and
 * ends this screen, while the back key ends it at once with RESULT_FIRST_USER.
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

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.util.OrientationUtils;

/**
 * The activity enters the valid PIN number for user
 * 
 */
public class PinEnterActivity extends Activity {
	/**
	 * Request code matched in onActivityResult; other request codes and other result codes leave
	 * the screen open.
	 */
	private static final int REQUEST_PIN_ENTER = 11;

	/**
	 * Same key string that PinConfirmActivity uses for its copy of the first PIN.
	 */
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
	 * Not null after onRestoreInstanceState, which falls back to "".
	 */
	String enteredPin = "";

	private void showExitDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setIcon(Drawables.ic_menu_notifications)
				.setTitle(getResources().getString(StringResources.txt_information))
				.setMessage(getResources().getString(StringResources.msg_ask_exit))
				.setPositiveButton(getResources().getString(StringResources.yes),
						new PinEnterCancelListener(this))
				.setNegativeButton(getResources().getString(StringResources.cancel), null);
		alertbox.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PIN_ENTER) {
			if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
				setResult(resultCode);
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The action-bar feature must be requested before setContentView; the bar is then hidden.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(LayoutIds.pin_enter);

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

		digitButton0.setOnClickListener(new PinEnterDigit0Listener(this));
		digitButton1.setOnClickListener(new PinEnterDigit1Listener(this));
		digitButton2.setOnClickListener(new PinEnterDigit2Listener(this));
		digitButton3.setOnClickListener(new PinEnterDigit3Listener(this));
		digitButton4.setOnClickListener(new PinEnterDigit4Listener(this));
		digitButton5.setOnClickListener(new PinEnterDigit5Listener(this));
		digitButton6.setOnClickListener(new PinEnterDigit6Listener(this));
		digitButton7.setOnClickListener(new PinEnterDigit7Listener(this));
		digitButton8.setOnClickListener(new PinEnterDigit8Listener(this));
		digitButton9.setOnClickListener(new PinEnterDigit9Listener(this));
		doneButton.setOnClickListener(new PinEnterSubmitListener(this));
		backspaceButton.setOnClickListener(new PinEnterBackspaceListener(this));
		// Long press on backspace goes to its own listener, separate from the single-step click.
		backspaceButton.setOnLongClickListener(new PinEnterClearListener(this));
		backButton.setOnClickListener(new PinEnterOkListener(this));
		// The back button is hidden; the hardware back key is the way out.
		backButton.setVisibility(View.GONE);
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
				// Back leaves without the confirmation dialog and returns RESULT_FIRST_USER to the
				// caller.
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
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		enteredPin = savedInstanceState.getString(ENTER_PIN_KEY);
		if (enteredPin == null) {
			enteredPin = "";
		}
		// Refills the field so the digits shown match the restored PIN.
		pinEditText.setText(enteredPin);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is written when null, and restore then falls back to "".
		if (enteredPin != null) {
			outState.putString(ENTER_PIN_KEY, enteredPin);
		}
	}
}
