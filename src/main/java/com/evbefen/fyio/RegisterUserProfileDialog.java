/*
 * Dialog fragment that enrolls a user's iris from a USB iris device and takes a master password.
 * Lifecycle hooks register USB receivers and request permission. A granted permission leads
 * through restartDevice3 to an InitDeviceTask, whose result starts a CaptureTask; the capture then
 * calls back notifyFinished, which grades quality and either stores a template or offers retry
 * dialogs. The static usbPermissionPending flag, shared with both receivers, stops repeated
 * permission prompts while the system one is showing. Registering succeeds only once a template
 * exists and the passwords validate, and cancel, Back and dismissal are reported through the
 * RegistrationListener.
 */
package com.evbefen.fyio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.fyio.capture.CaptureCallback;
import com.evbefen.fyio.capture.CaptureEvent;
import com.evbefen.fyio.capture.CaptureTask;
import com.evbefen.fyio.capture.DeviceSession;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.MatchMode;
import com.evbefen.fyio.capture.QualityChecker;
import com.evbefen.fyio.capture.QualityLevel;
import com.evbefen.fyio.capture.ScanTask;
import com.evbefen.fyio.capture.SoundPlayer;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @hide
 */
public class RegisterUserProfileDialog extends DialogFragment implements CaptureCallback {
	/**
	 * Action for the permission PendingIntent and the receiver filter in onCreate;
	 * PermissionResultReceiver checks the same literal.
	 */
	private static final String USB_PERMISSION_ACTION =
		    "com.evbefen.fyio.regUserProfile.USB_PERMISSION";
	View contentView;
	ImageView captureImageView;
	UsbManager usbManager;
	PendingIntent permissionIntent;
	/**
	 * Static, so it is shared by every instance and by both receivers; it is true between a
	 * permission request and its result.
	 */
	public static boolean usbPermissionPending = false;
	TextView statusText;
	/**
	 * Declared as ScanTask but assigned a CaptureTask in onDeviceInitResult. It is cancelled on
	 * pause before capture finishes, and on destroy, on Back and on device restart.
	 */
	ScanTask captureTask;
	/**
	 * restartDevice3 starts a new task only when this is null, cancelled or finished, so it does
	 * not overlap a running init.
	 */
	InitDeviceTask initTask;	
	private ProgressBar progressBar;
	private Button cancelButton;
	EditText masterPwEditText;
	private EditText confirmPwEditText;
	private Button regButton;
	private Context appContext;
	
	/**
	 * Set true in onCreate; it gates the guidance and abort sounds and is passed to CaptureTask.
	 */
	boolean eyeGuidanceEnabled;
	private boolean deviceStarted = false;
	/**
	 * Set by notifyFinished. Once true, onPause no longer cancels the capture task and onResume no
	 * longer restarts the device.
	 */
	private boolean captureDone = false;
	/**
	 * Null until a capture passes quality or the user proceeds anyway. restartDevice3 clears it,
	 * and validatePasswords refuses registration while it is null.
	 */
	IrisTemplate irisTemplate;
	/**
	 * Holds the capture-result alert so dismiss() can close it together with the fragment.
	 */
	private AlertDialog currentDialog = null;
	
    RegistrationListener regListener;
    /**
     * Filled by DeviceManager.loadSettings in onCreate and passed to enrollFromCapture and to
     * CaptureTask.
     */
    DeviceSession deviceSession = new DeviceSession();
    
    /**
     * Registered in onCreate and unregistered only in onDestroy, so permission results still
     * arrive while the fragment is paused.
     */
    private final BroadcastReceiver permissionReceiver = new PermissionResultReceiver(this);
    /**
     * Registered on each onResume and unregistered in onPause and onDestroy, which keeps
     * registrations from piling up.
     */
    private final BroadcastReceiver attachReceiver = new AttachReceiver(this);

	/*
	 * Object methods -- Begin
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not cancelable, so Back does not close the dialog by default; CancelKeyListener handles
		// the Back release instead.
		setCancelable(false);
		// Resets the static flag, which an earlier instance may have left set.
		usbPermissionPending = false;
		DeviceManager.loadSettings(getActivity(), deviceSession);
		appContext = getActivity().getApplicationContext();
		eyeGuidanceEnabled = true;
		usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
		// The permission result comes back as a USB_PERMISSION_ACTION broadcast, which the
		// receiver registered just below picks up.
		permissionIntent = PendingIntent.getBroadcast(getActivity(), 0, new Intent(USB_PERMISSION_ACTION), 0);
		IntentFilter filter = new IntentFilter(USB_PERMISSION_ACTION);
		getActivity().registerReceiver(permissionReceiver, filter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because the AlertDialog supplies the container through
		// setView.
		View view = factory.inflate(LayoutIds.fyio_settings_register_user_profile_2,
				null);
		statusText = (TextView) view.findViewById(ViewIds.fyio_reg_user_status_textView);
		captureImageView = (ImageView) view.findViewById(ViewIds.fyio_reg_user_capture_image_view);
		progressBar = (ProgressBar) view.findViewById(ViewIds.fyio_reg_user_progressBar);
		masterPwEditText = (EditText) view.findViewById(ViewIds.fyio_reg_user_master_pw_editText);
		confirmPwEditText = (EditText) view.findViewById(ViewIds.fyio_reg_user_confirm_master_pw_editText);
		captureImageView.setOnClickListener(new CaptureImageClickListener2(this));
		cancelButton = (Button) view.findViewById(ViewIds.fyio_reg_user_button_cancel);
		regButton = (Button) view.findViewById(ViewIds.fyio_reg_user_button_reg);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);

		final AlertDialog dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		
		cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog));	
		// The buttons use View click listeners rather than AlertDialog buttons, so a failed
		// validation can leave the dialog open.
		regButton.setOnClickListener(new RegisterClickListener(this, dialog));
		dialog.setOnKeyListener(new CancelKeyListener(this));
		// Keeps the soft keyboard hidden when the dialog opens, even though it has password
		// fields.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the shown bitmap. Capture is cancelled and the device session is ended before
		// the receivers are removed.
		captureImageView.setImageBitmap(null);
		if (captureTask != null && !captureTask.isCancelled()) {
			captureTask.cancel(true);
		}
		// Ends the device session on every destroy, whether or not a device was started.
		IrisDeviceManager.finishSession();
		
		// Throws when the receiver is not registered, as after onPause already removed it, so the
		// exception is swallowed.
		try {
			getActivity().unregisterReceiver(attachReceiver);
		} catch (Exception e) {
		}
		try {
			getActivity().unregisterReceiver(permissionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		captureImageView.setImageBitmap(null);
		// regListener must have been set through setRegListener before any dismissal, or this call
		// throws a NullPointerException.
		regListener.onRegDismiss();
	}
	
	@Override
	public void dismiss() {
		// Closes any open capture-result alert first, so it does not outlive the fragment.
		if (currentDialog != null) {
			currentDialog.dismiss();
			currentDialog = null;
		}
		super.dismiss();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// A finished capture is kept. An unfinished one is cancelled here and restarted through
		// onResume.
		if (!captureDone) {
			if (captureTask != null && !captureTask.isCancelled()) {
				captureTask.cancel(true);
			}
		}
		try {
			getActivity().unregisterReceiver(attachReceiver);	
		} catch (Exception e) {
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();	
		registerAttachReceiver();
		// With no request pending there are three cases: device attached with permission already
		// held, device attached with a request sent now, or no device.
		if (!usbPermissionPending){
			if (IrisDeviceManager.isUsbDeviceConnected(getActivity())){
		        // A false return is handled as permission already held, so the device starts at
		        // once. True means a prompt went out and the result arrives through
		        // permissionReceiver.
		        if(!IrisDeviceManager.requestUsbPermission(getActivity(), permissionIntent)){
		        	if (!captureDone) {
		        		restartDevice3();
		        	}
		        } else {
		        	usbPermissionPending = true;
		        }
			}
			else{
				// No device found: the status shows not ready and the spinner hides. A tap on the
				// image retries through ensureDeviceReady.
				showStatus(getResources().getString(StringResources.txt_device_not_ready));
				progressBar.setVisibility(View.GONE);
			}
		} else {
			// clear the pending flag once the system USB permission screens are gone
			if (!FileUtils.equalsNullSafe(
					LockStateManager.getForegroundAppName(getActivity()),
					"com.android.systemui.usb.UsbPermissionActivity") &&
				!FileUtils.equalsNullSafe(LockStateManager.getInstance(getActivity()).getCurrentActivity(), 
						"com.android.systemui.usb.UsbConfirmActivity")
			) {
				// Otherwise the flag stays set, so returning from the system permission screen
				// does not send a second request.
				usbPermissionPending = false;
			}
		}
	}
    
	/*
	 * Object methods -- End
	 */
	
	protected void restartDevice3() {
		Log.d(getClass().toString(), "restartDevice()");
		// A call made while an init task is still running does nothing.
		if (initTask == null || initTask.isCancelled() || initTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			if (initTask != null) {
				// cancel on a finished task has no effect; the reference is then dropped and
				// replaced.
				initTask.cancel(true);
				initTask = null;
			}
			
			if (captureTask != null) {
				// Stops a capture still using the device before reinitializing it.
				captureTask.cancel(true);
			}
			
			initTask = new InitDeviceTask(this); 	
			initTask.executeOnExecutor(InitDeviceTask.THREAD_POOL_EXECUTOR, (Void[])null);
			// Clears the old template right after the task starts, so registration needs this new
			// capture; the task's result only arrives later on the main thread.
			irisTemplate = null;
		}
	}
	
	/**
	 * Called on the main thread from InitDeviceTask.onPostExecute with the first failing step's
	 * status, or 0 when every step passed.
	 */
	void onDeviceInitResult(int status) {
		if (status != 0) {
			// failed
			showDeviceError(status);
			showStatus("Device not ready");
			captureImageView.setImageBitmap(null);
		} else {
			// success, start capture task
			showStatus("Device ready");
			progressBar.setVisibility(View.GONE);
			captureImageView.setVisibility(View.VISIBLE);
			setStyle(DialogFragment.STYLE_NORMAL, 3);
			try {
				// The views and the callback are held through WeakReferences, so the running task
				// does not keep this fragment reachable.
				captureTask = new CaptureTask(new WeakReference<ImageView>(captureImageView), deviceSession, 
						new WeakReference<CaptureCallback>(this), new WeakReference<TextView>(statusText), eyeGuidanceEnabled);
		    	int sdkVersion = Build.VERSION.SDK_INT;
		    	if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
		    		captureTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
		    	} else {
		    		captureTask.execute();
		    	}
		    	if (eyeGuidanceEnabled) {
		    		SoundPlayer.play(CaptureEvent.MoveEyeClose);
		    	}
		    	// Set only once the task has started; the NullPointerException catch below leaves
		    	// it false.
		    	deviceStarted = true;
			} catch (NullPointerException e) {
				// do nothing
			}
		}
	}

	void setIrisTemplate(IrisTemplate tpl) {
		irisTemplate = tpl;
	}
	
	final void showDeviceError(int error) {
		// show error
		if (error != 0) {
			// Zero means success and shows nothing. Any other code has the library's message for
			// that code formatted into the resource template.
			String errMsg = String.format(getResources().getString(StringResources.fyio_device_failed), 
					IrisDeviceManager.getErrorMessage(error));
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
			builder.setIcon(Drawables.ic_menu_notifications)
			.setTitle(StringResources.fyio_dialog_title_info)
			.setMessage(errMsg)
			.setPositiveButton("OK", new PasswordDialogNoOpListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	void showStatus(final String statusStr) {
		// Posted to the text view's thread so that InitDeviceTask can call this from its
		// background thread.
		statusText.post(new StatusTextRunnable2(this, statusStr));
	}
	
	public void setRegListener(RegistrationListener listener) {
		this.regListener = listener;
	}
	
	/**
	 * Checks run in order and stop at the first failure, each with its own alert: template
	 * present, both fields filled, master at least 4 characters, both fields equal. For example,
	 * master "abc" with confirm "abd" fails on length and never reaches the match check.
	 */
	final boolean validatePasswords() {
		if (irisTemplate == null) {
			showRegistrationFailed(
					StringResources.reg_user_profile_dialog_title_data_missing, 
					getResources().getString(StringResources.reg_user_profile_dialog_msg_iris_missing));
			return false;
		}
		
		if (FileUtils.isEmpty(masterPwEditText.getText().toString()) || FileUtils.isEmpty(confirmPwEditText.getText().toString())) {
			showRegistrationFailed(
					StringResources.reg_user_profile_dialog_title_data_missing, 
					getResources().getString(StringResources.reg_user_profile_dialog_msg_pw_missing));
			return false;
		}
		
		// Length 4 passes and 3 fails. Only the master field is measured, because a confirm that
		// differs fails the next check.
		if (masterPwEditText.getText().toString().length() < 4) {
			showRegistrationFailed(
					StringResources.reg_user_profile_dialog_title_pw_invalid, 
					getResources().getString(StringResources.reg_user_profile_dialog_msg_pw_invalid));
			return false;
		}
		
		if (!masterPwEditText.getText().toString().equals(confirmPwEditText.getText().toString())) {
			showRegistrationFailed(
					StringResources.reg_user_profile_dialog_title_pw_invalid, 
					getResources().getString(StringResources.reg_user_profile_dialog_msg_confirm_pw_not_match));
			return false;
		}
		
		return true;
	}
	
	protected void showRegistrationFailed(int title, String msg) {
		new AlertDialog.Builder(getActivity())
		.setTitle(title)
		.setMessage(msg)
		.setPositiveButton("OK", null)
		.create().show();
	}
	
	final void ensureDeviceReady() {
		// Same permission handling as onResume, but it ignores usbPermissionPending and
		// captureDone and shows an alert when no device is attached.
		if (IrisDeviceManager.isUsbDeviceConnected(getActivity())){
	        if(!IrisDeviceManager.requestUsbPermission(getActivity(), permissionIntent)) {
	        	restartDevice3();
	        } else {
	        	usbPermissionPending = true;
			}
		}
		else{
	    	showMessageDialog(getResources().getString(StringResources.fyio_dialog_title_info),
	    			getResources().getString(StringResources.fyio_msg_irishield_not_found));
		}
	}
	
	private QualityLevel checkEnrollQuality() {
    	ArrayList<CaptureResult> list = new ArrayList<CaptureResult>();
    	// saveGallery fills the list. On status 0, the first entry's two values are mapped to a
    	// level by the app settings; any other status counts as REJECT.
    	int ret = IrisDeviceManager.saveGallery(list);
    	if (ret == 0x0000) {
    		// Relies on a successful call leaving at least one entry in the list.
    		byte iLowest = list.get(0).getFirstValue();
    		byte jLowest = list.get(0).getSecondValue();
    		return FYIOApplication.appSettings.getQualityLevel(iLowest, jLowest);
    	} else {
    		return QualityLevel.REJECT;
    	}
	}
	
	protected void registerAttachReceiver() {
        // Called from every onResume; onPause unregisters it again.
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        getActivity().registerReceiver(attachReceiver, filter);
	}

	/**
	 * Left empty: Back cancellation goes through CancelKeyListener and the lifecycle methods.
	 */
	@Override
	public void onCancel() {}


	/***
	 * Handles the capture result:
	 * A) capture failed, offer to retry
	 * B) no quality, show the reject message and restart the device
	 * C) reject quality, show the message and restart the device
	 * D) warning quality, show warning, offer recapture or proceed
	 * E) accepted quality, proceed
	 * Captured iris is stored in [irisTemplate] if successful
	 */
	@Override
	public void notifyFinished(boolean result, boolean noQuality) {
		// Set first, whatever branch follows, so onPause and onResume stop cancelling or
		// restarting the capture.
		captureDone = true;
		if (!result) {
			if (eyeGuidanceEnabled) {
				SoundPlayer.play(CaptureEvent.CaptureAborted);
			}
			// Failed capture: OK goes to ensureDeviceReady, which checks the USB device and
			// permission again before restarting.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
			builder.setTitle(getResources().getString(StringResources.fyio_dialog_title_info))
			.setIcon(Drawables.ic_menu_notifications)
			.setMessage("Capture iris image failed, please try again.")
			.setPositiveButton("OK", new RetryDeviceClickListener(this));
			currentDialog = builder.create();
			currentDialog.show();
			showStatus("Device not ready");
			captureImageView.setImageBitmap(null);
			return;
		}
		
		// Quality is graded only when the capture reports quality data; noQuality goes straight to
		// the reject message.
		if (!noQuality) {
	    	QualityLevel matchQuality = checkEnrollQuality();
			if (QualityLevel.ACCEPT == matchQuality) {
				// passed, get enroll template
				IrisTemplate tpl = new IrisTemplate();
				// A nonzero enroll status shows the device error and leaves irisTemplate unset.
				int ret = IrisDeviceManager.enrollTemplate(tpl);
				if (ret == 0) {
					setIrisTemplate(tpl);
				} else {
					showDeviceError(ret);
				}
				return;
			} else if (QualityLevel.WARNING == matchQuality) {
				// show warning, proceed on click
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
				builder.setTitle(getResources().getString(StringResources.fyio_dialog_title_info))
				.setIcon(Drawables.ic_menu_notifications)
				.setMessage(QualityChecker.getQualityMessage(
						getActivity(), MatchMode.ENROLL, matchQuality));
				AlertDialog dialog = builder.create();
				// Recapture reinitializes the device; proceed-anyway enrolls a template from this
				// capture despite the warning.
				dialog.setButton(AlertDialog.BUTTON_POSITIVE,
						getResources().getString(StringResources.quality_warning_dialog_button_recapture),
						new RecaptureClickListener(this));
				dialog.setButton(AlertDialog.BUTTON_NEUTRAL,
						getResources().getString(StringResources.quality_warning_dialog_button_proceed_anyway),
						new ProceedAnywayClickListener(this));
				// Not cancelable, so the user must pick one of the two buttons.
				dialog.setCancelable(false);
				currentDialog = dialog;
				currentDialog.show();
				return;
			} else {
				// reject, show error
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
				// Reached for any level other than ACCEPT or WARNING, including the REJECT
				// returned when saveGallery fails; OK restarts the device.
				builder.setTitle(getResources().getString(StringResources.fyio_dialog_title_info))
				.setIcon(Drawables.ic_menu_notifications)
				.setMessage(QualityChecker.getQualityMessage(
						getActivity(), MatchMode.ENROLL, matchQuality))
				.setPositiveButton("OK", new RetryCaptureListener(this));
				currentDialog = builder.create();
				currentDialog.show();
				return;
			} 
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
			// The message is built for REJECT quality, and OK restarts device initialization and
			// capture.
			builder.setTitle(getResources().getString(StringResources.fyio_dialog_title_info))
			.setIcon(Drawables.ic_menu_notifications)
			.setMessage(QualityChecker.getQualityMessage(
				getActivity(), MatchMode.ENROLL, QualityLevel.REJECT))
			.setPositiveButton("OK", new RetryRejectListener(this));
			currentDialog = builder.create();
			currentDialog.show();
		}
	}
   
	void showMessageDialog(String title, String msg) {
		// Generic info alert whose OK only closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
		builder.setTitle(title)
		.setMessage(msg)
		.setIcon(Drawables.ic_menu_notifications)
		.setPositiveButton("OK", new OkNoOpListener(this));
		builder.create().show();
	}
}
