/*
 * Lets a user who forgot the PIN get an eight-digit recovery code by e-mail and enter it to turn
 * off the device lock. Clicks reach the fragment through small listener classes. sendRecoveryMail
 * makes the code and starts a background task. recoverPassword compares the typed code with it,
 * disables the lock, removes any stored user profile and shows the old master password read from
 * that profile. onSaveInstanceState writes dialog visibility, task flags and the code to the
 * Bundle, and restoreState, called from onCreateView after the context field is set, shows those
 * dialogs again; the static mail flags are shared by all instances until onDestroy clears them.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.StyleIds;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.devicelock.DeviceLockSettingsFragment;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.userprofile.UserProfileStoreException;

import java.security.SecureRandom;

public class ForgotPinFragment extends Fragment {
	private EditText emailField;
	private Button requestEmailButton;
	private Button recoverButton;
	private EditText codeField;
	ResultCallback callback;
	/**
	 * Eight-digit code that is mailed and expected in the code field; null until a mail is
	 * requested, and null again after a successful recovery.
	 */
	private String localRecoveryPassword = null;
	ProgressDialog progressDialog = null;
	public AlertDialog dialog;
	/**
	 * Task that is sending the mail or waiting for it; onSaveInstanceState cancels it and drops
	 * the reference.
	 */
	private AsyncTask mailTask = null;
	boolean mailThreadRunning = false; 
	boolean dialogShowing = false;
	/**
	 * Only set from the Bundle in restoreState, which then shows this password again.
	 */
	char[] oldMasterPassword = null;
	private static final String REQUEST_RECOVERY_MAIL_THREAD_RUNNING_KEY = "REQUEST_RECOVERY_MAIL_THREAD_RUNNING";
	private static final String NOTIFY_REQUEST_RECOVERY_DIALOG_SHOWING_KEY = "NOTIFY_REQUEST_RECOVERY_DIALOG_SHOWING";
	private static final String LOCAL_RECOVERY_PASSWORD_KEY = "LOCAL_RECOVERY_PASSWORD";
	private static final String OLD_MASTER_PASSWORD_KEY = "OLD_MASTER_PASSWORD_TO_SHOW";
	private static final String RECOVERY_MAIL_SENDING_KEY = "RECOVERY_MAIL_SENDING";
	private static final String RECOVERY_MAIL_SENT_KEY = "RECOVERY_MAIL_SENT";
	private static final String PIN_NOT_MATCH_KEY = "PIN_NOT_MATCH";
	private static final String IRIS_NOT_MATCH_KEY = "IRIS_NOT_MATCH";
	Context context = null;
	/**
	 * Static and volatile because background task threads and later fragment instances read them;
	 * onDestroy sets both back to false.
	 */
	static volatile boolean mailSent = false;
	static volatile boolean mailSending = false;
	private boolean irisNotMatch = false;
	private boolean pinNotMatch = false;
	
	final void onRequestEmailClicked() {
		showRequestRecoveryDialog(false, false);
	}
	
	final void sendRecoveryMail(boolean resend) {
		final Activity activity = getActivity();
		final String email = emailField.getText().toString();
		// nextInt(max) returns 0 to 89999999, and adding min gives 10000000 to 99999999, so the
		// code always has exactly eight digits.
		final int min = 10000000, max = 90000000;
		// A code kept from an earlier request or restored from the Bundle is reused unless a
		// resend is asked for.
		if (localRecoveryPassword==null || resend){
			SecureRandom random = new SecureRandom();
			localRecoveryPassword = String.valueOf(random.nextInt(max) + min);
		}
		progressDialog = ProgressDialog.show(activity, "", getResources().getString(StringResources.fyio_msg_sending_email));
		// While a send is already in progress no second mail is started; WaitForEmailTask is run
		// instead.
		if (!mailSending){
			mailTask = new SendRecoveryEmailTask(this, localRecoveryPassword, email);
			// From Honeycomb on, plain execute runs AsyncTasks one at a time on a single thread,
			// so the thread pool executor is used to let this task start without waiting behind
			// others.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
				mailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
			else
				mailTask.execute(new Void[0]);
		} else {
			mailTask = new WaitForEmailTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
				mailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
			else
				mailTask.execute(new Void[0]);
		}
		
	}
	
	final void onRecoverClicked() {
		String codeText = codeField.getText().toString();
		// An empty code is refused with a dialog and never reaches the comparison in
		// recoverPassword.
		if (codeText.equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(Drawables.ic_menu_notifications)
			.setTitle(getResources().getString(StringResources.fyio_dialog_title_recovery_failed))
			.setMessage(getResources().getString(StringResources.fyio_msg_pls_fill_code))
			.setPositiveButton("OK", new NoOpDialogListener(this));
			
			builder.create().show();
		} else 
			recoverPassword();
	}

	/**
	 * commit writes the enable_service flag synchronously before returning.
	 */
	public static void setServiceEnabled(Context context, boolean enabled) {
		SharedPreferences preferences= DeviceManager.getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("enable_service", enabled);
		editor.commit();
	}

	private void recoverPassword() {
		// The typed text must equal the code that was mailed; anything else goes to the failure
		// dialog below.
		if (FileUtils.equalsNullSafe(localRecoveryPassword, codeField.getText().toString())){
			
			Activity activity = getActivity();
			
			// Hides the soft keyboard before any result dialog appears.
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(codeField.getApplicationWindowToken(), 0);
			SharedPreferences lockPreferences = DeviceLockSettingsFragment.getLockPreferences(activity);
			SharedPreferences.Editor editor = lockPreferences.edit();
			// The service flag is enabled and enable_device_lock is cleared and committed here, so
			// the lock is off even if profile removal below fails.
			setServiceEnabled(getActivity(), true);
			editor.putBoolean("enable_device_lock", false);
			editor.commit();
			activity = getActivity();
			//If user existed, unlock user profile and then remove the existing profile
			if (UserProfileStore.exists(activity)){
				char[] oldPassword = null;
				try {
					// The user id is read before the profile is removed, because it can't be read
					// afterwards; if reading throws, remove is skipped as well and no password
					// dialog is shown.
					oldPassword = UserProfileStore.getUserId(activity);
					UserProfileStore.remove(getActivity());
				} catch (UserProfileStoreException e) {
					e.printStackTrace();
				}
				
				// Reuses the lock preferences editor to clear the getting-started flag, committing
				// a second time.
				editor.putBoolean("key_pref_getting_started_already", false).commit();
				if (oldPassword != null)
					showOldMasterPassword(oldPassword);
			}
			// Clearing the code stops it being accepted again; a later request makes a new one.
			localRecoveryPassword = null;
		} else {
			// A wrong code keeps the stored code, so the user can retry without a new mail.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(Drawables.ic_menu_notifications)
					.setTitle(
							getResources()
									.getString(
											StringResources.fyio_dialog_title_recovery_failed))
					.setMessage(
							getResources()
									.getString(
											StringResources.fyio_msg_invalid_recovery_password))
					.setPositiveButton("OK", new EmptyDialogListener(this));
			
			builder.create().show();
		}
		
	}
	
	/**Shows the given send-mail failure message on the UI thread.*/
	void showSendMailFailed(String msg) {
		// The check skips the message once the fragment is detached; posting to the UI thread lets
		// this be called from a background thread.
		if (getActivity() != null)
			getActivity().runOnUiThread(new ShowSendMailFailedRunnable(this, msg));
	}
	
	/**
	 * Same pattern as showSendMailFailed: nothing happens when detached, otherwise the dismissal
	 * runs on the UI thread.
	 */
	protected void dismissProgressDialog(ProgressDialog progress) {
		if (getActivity() != null)
			getActivity().runOnUiThread(new DismissDialogTask(this, progress));
	}
	
	/**Restores the saved state and shows again the dialogs that were showing.
	 * @param savedInstanceState saved state, may be null
	 */
	public void restoreState(Bundle savedInstanceState){
		
		if (savedInstanceState != null) {
			dialogShowing = savedInstanceState.getBoolean(NOTIFY_REQUEST_RECOVERY_DIALOG_SHOWING_KEY);
			mailThreadRunning = savedInstanceState.getBoolean(REQUEST_RECOVERY_MAIL_THREAD_RUNNING_KEY);
			// Restoring the code lets a resumed send reuse it rather than mail a different one.
			localRecoveryPassword = savedInstanceState.getString(LOCAL_RECOVERY_PASSWORD_KEY, null);
			String pwd = savedInstanceState.getString(OLD_MASTER_PASSWORD_KEY, null);
			if (pwd != null)
				oldMasterPassword = pwd.toCharArray();
			mailSending = savedInstanceState.getBoolean(RECOVERY_MAIL_SENDING_KEY);
			mailSent = savedInstanceState.getBoolean(RECOVERY_MAIL_SENT_KEY);
			pinNotMatch = savedInstanceState.getBoolean(PIN_NOT_MATCH_KEY);
			irisNotMatch = savedInstanceState.getBoolean(IRIS_NOT_MATCH_KEY);
			
		}
		// The current dialog is dismissed before the saved ones are rebuilt, so two copies never
		// show.
		if (dialog != null && dialog.isShowing()) {
        	dialog.dismiss();
        	dialog = null;
        }
		if (dialogShowing)
			showRequestRecoveryDialog(pinNotMatch, irisNotMatch);
		// With a false resend flag the restored code is kept, and if mailSending is still true
		// only a wait task is started.
		if (mailThreadRunning)
			sendRecoveryMail(false);
		if (oldMasterPassword != null)
			showOldMasterPassword(oldMasterPassword);
			
	}
	
	public void setCallback(ResultCallback callback){
		this.callback = callback;
	}
	
	/**Method shows a dialog asking whether to send a recovery e-mail
	 * to the stored recovery address.
	 */
	public void showRequestRecoveryDialog(boolean pinNotMatch, boolean irisNotMatch) {
		// The flags are kept so onSaveInstanceState can save them and restoreState can rebuild the
		// same message.
		this.irisNotMatch = irisNotMatch;
		this.pinNotMatch = pinNotMatch;
		// Uses the context field, so this needs onCreateView to have run first.
		String recoveryEmail = DeviceManager.getRecoveryEmail(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleIds.AppTheme));
		String display = String.format(context.getResources().getString(StringResources.fyio_pref_dialog_msg_request_recovery_email), recoveryEmail);
		// Both flags true gives the iris text, only pinNotMatch gives the PIN text, and
		// irisNotMatch alone keeps the default request text.
		if (pinNotMatch){
			if (irisNotMatch)
				display = String.format(context.getResources().getString(StringResources.fyio_msg_request_recovery_email_iris_not_match_many_times), recoveryEmail);
			else 
				display = String.format(context.getResources().getString(StringResources.fyio_msg_request_recovery_email_pin_not_match_many_times), recoveryEmail);
		}
		builder.setTitle(context.getResources().getString(StringResources.fyio_pref_dialog_title_request_recovery_email))
		.setMessage(display)
		.setNegativeButton(StringResources.cancel,
					new ConfirmDisableDialogListener(this))
		.setPositiveButton(StringResources.request,
					new CancelDialogListener(this));
		
		dialog = builder.create();
		// Not cancelable, so the back key or a touch outside does not close it.
		dialog.setCancelable(false);
		dialog.show();
		// Saved by onSaveInstanceState so the dialog reappears after recreation.
		dialogShowing = true;
	}
	
	protected void showOldMasterPassword(char[] pwd) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
				
		// The password is placed between two resource strings to form the message.
		String msg = getResources().getString(StringResources.fyio_msg_old_master_password_1) + String.valueOf(pwd) + getResources().getString(StringResources.fyio_msg_old_master_password_2);
		builder.setIcon(Drawables.ic_menu_notifications)
				.setTitle(
						getResources()
								.getString(
										StringResources.fyio_dialog_title_old_master_password)).setMessage(msg)
				.setPositiveButton("OK",
						new EmptyDialogListenerTwo(this));
		
		// Replaces the dialog field, so onSaveInstanceState and restoreState dismiss this dialog
		// too.
		dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new OwnerDismissListener(this));
		dialog.show();
		
	}

	/**Inflates the layout, wires the buttons, fills in the stored recovery
	 * e-mail and restores the saved state if there is one.
	 * @param inflater Inflater for the layout
	 * @param container Parent view of the layout
	 * @param savedInstanceState state of a previous instance
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(LayoutIds.forgot_pin, container, false);
		// context must be set before restoreState runs, since the dialogs it rebuilds are built
		// with it.
		context = getActivity();
		requestEmailButton = (Button)view.findViewById(ViewIds.btn_request_email);
		recoverButton = (Button)view.findViewById(ViewIds.btn_recover_fyio);
		emailField = (EditText)view.findViewById(ViewIds.edit_email);
		codeField = (EditText)view.findViewById(ViewIds.edit_code);
		requestEmailButton.setOnClickListener(new RequestEmailClickListener(this));
		recoverButton.setOnClickListener(new ToggleClickListener(this));
		SharedPreferences lockPreferences = DeviceManager.getPreferences((Context) getActivity());
		// Prefills the e-mail field from the recovery_email preference; a null value leaves the
		// field empty.
		String recoveryEmail = lockPreferences.getString("recovery_email", null);
		emailField.setText(recoveryEmail);
		
		if (savedInstanceState != null){
			restoreState(savedInstanceState);
		}
			
		return view;		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Clearing the static flags keeps a later instance from treating a mail as still in
		// flight.
		mailSent = false;
		mailSending = false;
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		// The dialog is dismissed so it does not stay attached to the activity being torn down;
		// the saved flags let restoreState show it again.
		if (dialog != null && dialog.isShowing()) {
        	dialog.dismiss();
        	dialog = null;
        }
		savedInstanceState.putBoolean(NOTIFY_REQUEST_RECOVERY_DIALOG_SHOWING_KEY, dialogShowing);
		savedInstanceState.putBoolean(REQUEST_RECOVERY_MAIL_THREAD_RUNNING_KEY, mailThreadRunning);
		savedInstanceState.putBoolean(RECOVERY_MAIL_SENDING_KEY, mailSending);
		savedInstanceState.putBoolean(RECOVERY_MAIL_SENT_KEY, mailSent);
		savedInstanceState.putBoolean(PIN_NOT_MATCH_KEY, pinNotMatch);
		savedInstanceState.putBoolean(IRIS_NOT_MATCH_KEY, irisNotMatch);
		// Only non-null values are written; restoreState reads a missing key back as null.
		if (localRecoveryPassword != null) {
			savedInstanceState.putString(LOCAL_RECOVERY_PASSWORD_KEY, localRecoveryPassword);
		}
		if (oldMasterPassword != null)
			savedInstanceState.putString(OLD_MASTER_PASSWORD_KEY, String.valueOf(oldMasterPassword));
		// A task still running is cancelled with interruption; in every case the reference is
		// dropped, and the new instance starts its own task from the saved flags.
		if (mailTask != null && !mailTask.isCancelled() && mailTask.getStatus() != AsyncTask.Status.FINISHED){
			mailTask.cancel(true);
			mailTask = null;
		} else 
			mailTask = null;
		// The progress dialog is closed here as well, because sendRecoveryMail shows a new one
		// when the send resumes.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onSaveInstanceState(savedInstanceState);
	}
	
}
