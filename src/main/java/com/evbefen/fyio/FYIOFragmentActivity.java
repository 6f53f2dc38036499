/*
 * Main menu activity that wires four buttons and opens the lock-app and file-protection screens
 * directly. Device lock and the photo vault go through VerifyActivity with a purpose code. The
 * options menu and the BACK key lead to settings, help, about and a shared exit confirmation. The
 * confirmation's result comes back through onDone, which resets the application's session and key
 * state and calls static release methods before finishing. On resume it either opens settings
 * once, when a stored flag asks for it, or reminds the user to set a recovery email. The help
 * dialog's showing state is carried across recreation in the saved-instance bundle.
 */
package com.evbefen.fyio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;

import com.evbefen.fyio.iriprotectit.BitmapLoaderThread;
import com.evbefen.fyio.iriprotectit.IriProtectItMainActivity;
import com.evbefen.fyio.iriprotectit.decrypt.EncryptJob;
import com.evbefen.fyio.iriprotectit.decrypt.FileDecryptor;
import com.evbefen.fyio.irilockapp.ui.IriLockAppActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.service.LockServiceHelper;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.util.OrientationUtils;
import com.evbefen.vault.ConfirmDialogFragment;
import com.evbefen.vault.VaultAction;
import com.evbefen.vault.VaultRefreshListener;

public class FYIOFragmentActivity extends FragmentActivity implements LicenseListener, ActionCallback, VaultRefreshListener {
	private static final String HELP_DIALOG_SHOWING_KEY = "KEY_HELP_DIALOG_SHOWING";
	private HelpDialog helpDialog;
	/**
	 * Points to the live instance from onCreate until onDestroy clears it; an onCreate that
	 * finishes early as a repeated launcher start does not set it.
	 */
	public static Activity activeInstance = null;
	public static String emailRecoveryDontAskAgainKey = "fyio_email_recovery_dont_ask_again";

	public static void showAboutDialog(Activity activity) {
		DialogFragment about = new AboutDialogFragment();
		about.show(activity.getFragmentManager(), "about");
	}

	/**
	 * Returns false and shows an informational dialog with an OK button when no user profile is
	 * stored, so callers can stop the requested action; returns true otherwise without showing
	 * anything.
	 */
	final boolean isUserProfileRegistered() {
		if (!UserProfileStore.exists(getApplicationContext())) {
			String title = getResources().getString(StringResources.fyio_dialog_title_info);
			String msg = getResources().getString(StringResources.fyio_msg_pls_reg_user_profile);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(Drawables.ic_menu_notifications).setTitle(title).setMessage(msg).setPositiveButton("OK", new NoOpDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			return false;
		} else {
			return true;
		}
	}

	private void showHelpDialog() {
		helpDialog = new HelpDialog(this);
		helpDialog.setTitle(StringResources.help_title);
		helpDialog.show();
	}

	final void openIriProtectIt() {
		Intent openProtect = new Intent(this, IriProtectItMainActivity.class);
		startActivity(openProtect);
	}

	final void openIriLockApp() {
		Intent openLockApp = new Intent(this, IriLockAppActivity.class);
		startActivity(openLockApp);
	}

	/**
	 * Launches verification in a new, cleared task with the device-lock purpose code, then sets
	 * both the main-lockable and return-to-main-menu flags to false.
	 */
	final void startDeviceLock() {
		Intent intent = new Intent(this, VerifyActivity.class);
		intent.putExtra("key_string_action",
				getResources().getString(StringResources.txt_action_start_devicelock));
		intent.putExtra("EXTRA_VERIFY_CASE",
				VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK.getCode());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

		LockStateManager.setDeviceLockMainLockable(this, false);
		LockStateManager.setReturnToMainMenu(this, false);
	}

	@Override
	public void onAccepted() {
	}

	@Override
	public void onDeclined() {
	}

	@Override
	public void onAction() {

	}

	/**
	 * Same verification launch as device lock, but with the photo-vault purpose code and no
	 * lock-state flag changes.
	 */
	public void openPhotoVault() {
		Intent intent = new Intent(this, VerifyActivity.class);
		intent.putExtra("key_string_action",
				getResources().getString(StringResources.txt_action_start_photo_vault));
		intent.putExtra("EXTRA_VERIFY_CASE",
				VerifyPurpose.VERIFY_TO_OPEN_PHOTO_VAULT.getCode());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

	}

	protected void startLockServiceIfReady() {
		// Start monitoring only if user profile is registered.
		if (UserProfileStore.exists(this)) {
			LockServiceHelper.startIfEnabled(this);
		}
	}

	/**
	 * The confirmation fragment reads its action, message and title from static fields, so they
	 * are set before the fragment is created and shown; onDone later checks the same static
	 * action.
	 */
	protected void showExitDialog() {
		ConfirmDialogFragment.action = VaultAction.EXIT;
		ConfirmDialogFragment.message = "Do you want to exit ForYourIrisOnly?";
		ConfirmDialogFragment.title = "Exit ForYourIrisOnly";
		DialogFragment exitFragment = new ConfirmDialogFragment();
		exitFragment.show(this.getFragmentManager(), "dialog");
	}

	protected void openSettings() {
		Intent mainIntent = new Intent(this, FYIOPreferenceActivity.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(mainIntent);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the app is already running and the launcher starts it again, this new instance
		// would sit on top of the existing task, so it finishes and the existing task shows
		// instead. Launches that are not a launcher MAIN intent go ahead.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intentAction != null
					&& intentAction.equals(Intent.ACTION_MAIN)) {
				Log.w("FYIOFragmentActivity",
						"FYIOFragmentActivity is not the root.  Finishing FYIOFragmentActivity instead of launching.");
				finish();
				return;
			}
		}
		activeInstance = this;
		setContentView(LayoutIds.fyio_main_1);

		Button btIriLockApp = (Button) findViewById(ViewIds.iriLockAppButton);
		btIriLockApp.setOnClickListener(new FirstActionClickListener(this));
		Button btIriProtectIt = (Button) findViewById(ViewIds.iriProtectItButton);
		btIriProtectIt.setOnClickListener(new SecondActionClickListener(this));
		Button btIriDeviceLock = (Button) findViewById(ViewIds.iriDeviceLockButton);
		btIriDeviceLock.setOnClickListener(new ThirdActionClickListener(this));
		Button btIriPhotoVault = (Button) findViewById(ViewIds.photoVaultButton);
		btIriPhotoVault.setOnClickListener(new FourthActionClickListener(this));

		// Start up service (Iris Lock App)
		startLockServiceIfReady();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mInflater = getMenuInflater();
		mInflater.inflate(MenuIds.fyio_main_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		activeInstance = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return false; // Override default behavior. We will handle
			// BACK key manually.
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.fyio_menu_settings) {
			// Handle settings
			openSettings();
			return true;
		} else if (item.getItemId() == ViewIds.fyio_menu_help) {
			// Help dialog
			showHelpDialog();
			return true;
		} else if (item.getItemId() == ViewIds.fyio_menu_about) {
			// About dialog
			showAboutDialog(this);
			return true;
		} else if (item.getItemId() == ViewIds.fyio_menu_exit) {
			// Exit application
			showExitDialog();
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);// Check whether we're recreating a previously destroyed instance
		// Re-shows the help dialog when onSaveInstanceState recorded it as showing.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean(HELP_DIALOG_SHOWING_KEY)) {
				showHelpDialog();
			}
		}
	}

	@Override
	protected void onResume() {
		// Orientation is unlocked first on every resume, before either branch runs.
		OrientationUtils.unlockOrientation(this);
		// Check whether the Fyio settings must be opened
		if (LockStateManager.isNeedOpenFyioSetting(this)) {
			// The flag is cleared before settings open, so returning to this screen does not open
			// settings again.
			LockStateManager.setNeedOpenFyioSetting(this, false);
			openSettings();
			super.onResume();
		} else {
			String emailAddress = DeviceManager.getRecoveryEmail(this);
			boolean dontAskAgain = DeviceManager.getPreferences(this)
					.getBoolean(emailRecoveryDontAskAgainKey, false);
			// The reminder shows on each resume while no recovery email is set, until the
			// don't-ask-again preference becomes true.
			if (FileUtils.isEmpty(emailAddress) && !dontAskAgain) {
				// remind adding email recovery to recover password
				new AlertDialog.Builder(this)
						.setTitle(
								getResources().getString(
										StringResources.fyio_dialog_title_recovery_notification))
						.setMessage(
								getResources()
										.getString(StringResources.fyio_msg_recovery_email_required_device_lock2))
						.setPositiveButton(getString(StringResources.yes), new RecoveryEmailYesListener(this))
						.setNegativeButton(getString(StringResources.cancel), new NoOpDialogListener(this))
						.setNeutralButton(getString(StringResources.dont_ask_again), new SetFlagDialogListener(this))
						.create().show();
			}

			super.onResume();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Save the dialog state
		if (helpDialog != null) {
			if (helpDialog.isShowing()) {
				outState.putBoolean(HELP_DIALOG_SHOWING_KEY, true);
			}
			helpDialog.dismiss();
			helpDialog = null;
		}
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDone() {
		// Reacts only when the static action names EXIT, because the confirmation fragment's
		// fields are static and any caller may have set them.
		if (ConfirmDialogFragment.action == VaultAction.EXIT) {
			closeScreen();
		}
	}

	/**
	 * Resets the application's session and cached key state, calls the static release methods of
	 * EncryptJob, FileDecryptor and BitmapLoaderThread, then finishes.
	 */
	final void closeScreen() {
		FYIOApplication app = (FYIOApplication) getApplication();
		if (app != null) {
			app.resetAll();
		}

		// release resources
		EncryptJob.releaseBuffers();
		FileDecryptor.clearBuffer();
		BitmapLoaderThread.clearCache();

		finish();
	}

}
