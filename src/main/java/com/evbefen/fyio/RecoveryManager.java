/*
 * Singleton that runs the password recovery flow as a chain of dialogs. The request dialog asks to
 * email a code; sendRecoveryEmail creates or reuses an eight-digit code and starts a background
 * task; the recovery dialog checks the code typed back; and the old-password dialog shows the
 * previous master password. The fields requestDialogShown, recoveryDialogShown, sending and
 * oldMasterPassword record which step is open. Listeners and tasks in this package write these
 * fields directly, isPending reads them, and resumeDialogs rebuilds the open dialogs from them
 * after dismissAll. Events go out through whichever RecoveryCallbacks was set last.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.evbefen.fyio.service.LockStateManager;

import java.security.SecureRandom;

public class RecoveryManager {

	/**
	 * Singleton
	 */
	private static RecoveryManager instance = null;


	Context context = null;
	RecoveryCallbacks callback = null;
	String recoveryCode = null;
	ProgressDialog progressDialog = null;

	/**
	 * Static flags shared with the send and wait tasks: the send task sets both, and while
	 * sendingInProgress is true, sendRecoveryEmail starts a WaitForEmailTask instead of a second
	 * send.
	 */
	static boolean sendingInProgress = false;
	static boolean emailSent = false;
	boolean requestDialogShown = false;
	/**
	 * Raw AsyncTask because it holds either a SendRecoveryEmailTask or a WaitForEmailTask.
	 */
	private AsyncTask sendTask = null;
	boolean sending = false;
	boolean recoveryDialogShown = false;
	char[] oldMasterPassword = null;
	/**
	 * Only the most recently built dialog is referenced; each show method overwrites it.
	 */
	public AlertDialog dialog;
	/**
	 * Kept with manyAttempts so resumeDialogs can rebuild the request dialog with the same
	 * message.
	 */
	private boolean irisMismatch = false;
	private boolean manyAttempts = false;


	private RecoveryManager (){}

    private RecoveryManager(Context context, RecoveryCallbacks callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Later calls keep all flow state but replace context and callback, so dialogs built
     * afterwards use the newest context.
     */
    public static RecoveryManager getInstance(Context context, RecoveryCallbacks callback) {
        if (instance == null) {
            instance = new RecoveryManager(context, callback);
        } else {
            instance.setContext(context);
            instance.setCallback(callback);
        }

        return instance;
    }

	public static void clearInstance () {
		if (instance != null) {
			instance.reset();
			instance = null;
		}
	}

	// Stops a still running send task before opening the recovery dialog.
	void showRecoveryAfterSend(String activationPin) {
		if (sendTask != null && !sendTask.isCancelled() && sendTask.getStatus() != AsyncTask.Status.FINISHED) {
			sendTask.cancel(true);
			sendTask = null;
		}
		showRecoveryDialog(activationPin);
	}


	void showSendMailError(String message) {
		AlertDialog mainDlg;

		Builder dlgBuilder = new Builder(new ContextThemeWrapper(context, StyleIds.AppTheme));
		dlgBuilder.setTitle(context.getResources().getString(StringResources.fyio_dialog_title_send_mail_failed));
		dlgBuilder.setMessage(message);
		// A null listener means the button only closes the alert; the alert is not stored in
		// dialog, so dismissAll does not reach it.
		dlgBuilder.setPositiveButton(StringResources.ok, null);
		mainDlg = dlgBuilder.create();
		mainDlg.show();
	}

	final void showRecoveryDialog(String activationPin) {
		View recoveryDlgView;
		EditText etCode;
		EditText etRecoveryPass;
		String email;


		// Clears the lock attempt count every time this dialog opens, including when resumeDialogs
		// reopens it.
		LockStateManager.getInstance(context).resetAttempts();

		// resumeDialogs reopens this dialog from recoveryCode and recoveryDialogShown; clearing
		// the two static flags lets the next request start a real send rather than a wait.
		recoveryCode = activationPin;
		recoveryDialogShown = true;
		emailSent = false;
		sendingInProgress = false;

		email = DeviceManager.getRecoveryEmail(context);

		LayoutInflater inflater =
				(LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		recoveryDlgView = inflater.inflate(LayoutIds.device_lock_recovery, null);

		etCode = (EditText) recoveryDlgView.findViewById(
				ViewIds.device_lock_email_edittext);
		// The field named etCode is filled with the recovery email address, not a code.
		etCode.setText(email);

		etRecoveryPass = (EditText) recoveryDlgView.findViewById(
				ViewIds.device_lock_enter_recovery_pw_edittext);

		dialog = new Builder(new ContextThemeWrapper(context, StyleIds.AppTheme)).setView(recoveryDlgView).create();
		dialog.setOnShowListener(new DialogButtonStyler(this, dialog));

		Button btnOk;

		btnOk = (Button) recoveryDlgView.findViewById(ViewIds.recovery_button_ok);
		btnOk.setBackgroundResource(Drawables.bg_button_selector);
		// The listener receives activationPin directly, so the accepted code is fixed when this
		// dialog is built.
		btnOk.setOnClickListener(new RecoveryConfirmListener(this, activationPin, etRecoveryPass, dialog));

		Button btnCancel;

		btnCancel = (Button) recoveryDlgView.findViewById(ViewIds.recovery_button_cancel);
		btnCancel.setBackgroundResource(Drawables.bg_button_selector);
		btnCancel.setOnClickListener(new RecoveryCancelListener(this, dialog));

		// Not cancelable, so the dialog closes only through its OK or Cancel handlers, which keep
		// the flags in step.
		dialog.setCancelable(false);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.show();
	}

	/**
	 * Returns every field except context and callback to its initial value, and also clears the
	 * two static flags.
	 */
	public void reset() {
		recoveryCode = null;
		progressDialog = null;
		sendingInProgress = false;
		emailSent = false;
		requestDialogShown = false;
		sendTask = null;
		sending = false;
		recoveryDialogShown = false;
		oldMasterPassword = null;
		dialog = null;
		irisMismatch = false;
		manyAttempts = false;
	}

	/**
	 * Any exception, including a NullPointerException when dlg is null, is printed and swallowed
	 * so the calling task callback can go on.
	 */
	protected void dismissProgress (ProgressDialog dlg) {
		try {
			dlg.dismiss();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setContext (Context context) {
		this.context = context;
	}

	public void setCallback(RecoveryCallbacks callback) {
		this.callback = callback;
	}

	public void showRequestRecoveryEmail(boolean moreThanThreeTimes, boolean irisMismatch) {

		this.irisMismatch = irisMismatch;
		this.manyAttempts = moreThanThreeTimes;

		String email;

		email = DeviceManager.getRecoveryEmail(context);

		Builder dlgBuilder = new Builder(new ContextThemeWrapper(context, StyleIds.AppTheme));
		String prompt = context.getResources().getString(
			StringResources.fyio_pref_dialog_msg_request_recovery_email);
		// Default message. It is replaced only when moreThanThreeTimes is true, where irisMismatch
		// picks the iris wording or the PIN wording; every template is formatted with the recovery
		// email.
		String requestMsg = String.format(prompt, email);

		if (moreThanThreeTimes) {
			if (irisMismatch) {
				prompt = context.getResources().getString(
					StringResources.fyio_msg_request_recovery_email_iris_not_match_many_times);
			}
			else {
				prompt = context.getResources().getString(
					StringResources.fyio_msg_request_recovery_email_pin_not_match_many_times);
			}

			requestMsg = String.format(prompt, email);
		}
		dlgBuilder.setTitle(context.getResources().getString(
			StringResources.fyio_pref_dialog_title_request_recovery_email));
		dlgBuilder.setMessage(requestMsg);
		dlgBuilder.setNegativeButton(StringResources.cancel, new RequestCancelListener(this));
		dlgBuilder.setPositiveButton(StringResources.request, new RequestRetryListener(this));


		dialog = dlgBuilder.create();
		dialog.setCancelable(false);
		dialog.show();
		// Cleared by RequestCancelListener and RequestRetryListener.
		requestDialogShown = true;
	}

	public boolean isPending() {
		// True while any step is open or a send is running; for example, after a successful
		// recovery, only oldMasterPassword keeps it true until the old-password OK is pressed.
		return requestDialogShown || recoveryDialogShown || oldMasterPassword != null || sending;
	}

	public void sendRecoveryEmail() {

		String recipientEmail = DeviceManager.getRecoveryEmail(context);
		// An existing code is reused, so asking again sends the same code that the recovery dialog
		// will later check.
		String tempCode = recoveryCode;

		if (tempCode == null) {
			SecureRandom rd = new SecureRandom();
			// nextInt(90000000) gives 0 to 89999999, and adding 10000000 gives 10000000 to
			// 99999999, always eight digits: 0 becomes 10000000 and 89999999 becomes 99999999.
			int num = rd.nextInt(90000000);
			tempCode = String.valueOf(num + 10000000);
		}

		recoveryCode = tempCode;
		// Shown before the task starts; the task's finish or cancel callback dismisses it.
		progressDialog = ProgressDialog.show(context, "",
				context.getResources().getString(StringResources.fyio_msg_sending_email));

		if (!sendingInProgress) {
			sendTask = new SendRecoveryEmailTask(this, recoveryCode, recipientEmail);
			// On Honeycomb and later, the thread-pool executor lets this task run alongside other
			// AsyncTasks; older releases use plain execute.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				((SendRecoveryEmailTask) sendTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			} else {
				((SendRecoveryEmailTask) sendTask).execute();
			}
		}
		else {
			sendTask = new WaitForEmailTask(this, recoveryCode);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				((WaitForEmailTask) sendTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			} else {
				((WaitForEmailTask) sendTask).execute();
			}
		}
	}

	public void dismissAll() {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}

		// A running task is cancelled, so AsyncTask calls its onCancelled instead of
		// onPostExecute; in every branch the reference is dropped.
		if (sendTask != null) {
			if (!sendTask.isCancelled() && sendTask.getStatus() != AsyncTask.Status.FINISHED) {
				sendTask.cancel(true);
				sendTask = null;
			}
			else {
				sendTask = null;
			}
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * dismissAll leaves the step flags intact, so this reopens each step that was open: first the
	 * request dialog, then the old password, then either a new send or the recovery dialog. The
	 * send takes precedence because both task types open the recovery dialog themselves when they
	 * finish.
	 */
	public void resumeDialogs() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (requestDialogShown) {
			showRequestRecoveryEmail(manyAttempts, irisMismatch);
		}

		if (oldMasterPassword != null) {
			showOldPasswordDialog(oldMasterPassword);
		}

		if (sending) {
			// recoveryCode is kept, so the same code is sent again, and if sendingInProgress is
			// still true only a wait task starts.
			sendRecoveryEmail();
		}
		else if (recoveryDialogShown) {
			showRecoveryDialog(recoveryCode);
		}
	}


	void showOldPasswordDialog(char[] oldPassword) {

		// Stored so isPending stays true and resumeDialogs can show it again;
		// OldPasswordOkListener clears it.
		oldMasterPassword = oldPassword;

		Builder dlgBuilder = new Builder(new ContextThemeWrapper(context, StyleIds.AppTheme));
		String prompt = context.getResources().getString(StringResources.fyio_msg_old_master_password);
		String oldPasswordString = String.valueOf( oldPassword );
		// The password is turned into text with String.valueOf(char[]) and put into the message
		// template.
		prompt = String.format(prompt, oldPasswordString);

		dlgBuilder.setIcon(Drawables.ic_menu_notifications);
		dlgBuilder.setTitle(context.getResources().getString(StringResources.fyio_dialog_title_old_master_password));
		dlgBuilder.setMessage(prompt);

		dlgBuilder.setPositiveButton("OK", new OldPasswordOkListener(this));

		dialog = dlgBuilder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
}
