/*
 * Runs an unlock check that captures an iris and matches it against each template stored in the
 * user profile, falling back to a PIN screen and then a recovery-mail screen after repeated
 * failures. The capture controller reports through the CaptureListener callbacks: onComplete2
 * checks quality, matchIris compares, and a match finishes with RESULT_OK. The int currentFragment
 * records which screen fills the content container (0 iris, 1 PIN, 2 forgot PIN). It is saved and
 * restored across recreation so onResume can reinstall that screen. The static currentDialog holds
 * the alert shown last.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.IrisMatchResult;
import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.fyio.capture.DeviceSession;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.MatchMode;
import com.evbefen.fyio.capture.MatchResult2;
import com.evbefen.fyio.capture.QualityChecker;
import com.evbefen.fyio.capture.QualityLevel;
import com.evbefen.fyio.capture.SoundPlayer;
import com.evbefen.fyio.gettingstarted.CaptureListener;
import com.evbefen.fyio.gettingstarted.InstructionActivity;
import com.evbefen.fyio.gettingstarted.IrisCaptureController;
import com.evbefen.fyio.gettingstarted.PinFragment;
import com.evbefen.fyio.gettingstarted.PinFragmentListener;
import com.evbefen.fyio.irilockapp.ui.ForgotPinFragment;
import com.evbefen.fyio.irilockapp.ui.MainFragmentTabs;
import com.evbefen.fyio.irilockapp.ui.ResultCallback;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfile;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.userprofile.UserProfileStoreException;

import java.util.ArrayList;

public class SimpleVerifyActivity extends FragmentActivity implements CaptureListener,
		PinFragmentListener, ResultCallback {
	private static final String PIN_FRAGMENT_TAG = "pin_fragment";
	private static final String FORGOT_PIN_FRAGMENT_TAG = "forgot_pin_fragment";
	private static final String CURRENT_FRAGMENT_KEY = "KEY_CURRENT_FRAGMENT";

	/**
	 * The iris screen uses the literal 0; these constants name the PIN and forgot-PIN values of
	 * currentFragment.
	 */
	private static final int STATE_PIN = 1;
	private static final int STATE_FORGOT_PIN = 2;
	/**
	 * Same value as Activity.RESULT_CANCELED; set whenever the check is abandoned.
	 */
	public static final int RESULT_CANCELED = 0;

	/**
	 * Intent extra whose string is inserted into both the capture and PIN instructions, in
	 * onCreate and again in onNewIntent.
	 */
	public static final String EXTRA_ACTION_STRING = "key_string_action";

	/**
	 * Static, so it outlives the instance; every dialog helper overwrites it, and
	 * updateFragmentForState, onSaveInstanceState and onDestroy act only on the latest dialog.
	 */
	public static AlertDialog currentDialog;

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this object.
	 */
	public static SimpleVerifyActivity instance = null;
	public static boolean active = false;
	/**
	 * True only when this activity performed the SoundPlayer initialization.
	 */
	private boolean securityInitialized;

	IrisCaptureController captureFragment;
	private PinFragment pinFragment;
	private ForgotPinFragment forgotPinFragment;
	private Context appContext;

	protected IrisTemplate capturedTemplate;
	protected Bitmap capturedImage;

	protected IntentFilter screenFilter;
	/**
	 * Bundle keys for the captured template bytes and image, written in onSaveInstanceState and
	 * read in onRestoreInstanceState.
	 */
	protected final String templateDataKey = "CAPTURED_TEMPLATE_DATA_KEY";

	protected final String imageDataKey = "CAPTURED_IMAGE_DATA_KEY";

	int currentFragment;

	private DeviceSession deviceState;
	/**
	 * Coordinates of the first capture result, the inputs of the quality lookup.
	 */
	private int matchedX;
	private int matchedY;

	/**
	 * Set by onNewIntent; onResume uses it to choose how the capture controller resumes.
	 */
	private boolean isNewIntent;

	/**
	 * Created in the constructor so it exists before onCreate registers it; onDestroy unregisters
	 * it.
	 */
	private final BroadcastReceiver screenReceiver;

	public SimpleVerifyActivity() {
		currentFragment = 0;
		deviceState = new DeviceSession();
		matchedX = 0;
		matchedY = 0;
		isNewIntent = false;
		screenReceiver = new ScreenOffReceiver(this);
	}

	/**
	 * A status of 0 shows nothing; any other status is formatted into the device-failure message
	 * through IrisDeviceManager.getErrorMessage.
	 */
	private void showErrorDialog(int i) {
		if (i == 0)
			return;

		String errormsg = getResources().getString(
				StringResources.fyio_device_failed);
		errormsg = String.format(errormsg,
				IrisDeviceManager.getErrorMessage(i));

		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, StyleIds.AppTheme));
		builder.setIcon(Drawables.ic_menu_notifications)
				.setTitle(StringResources.fyio_dialog_title_info)
				.setMessage(errormsg)
				.setPositiveButton("OK", new OkClickListener(this));

		currentDialog = builder.create();
		currentDialog.show();
	}

	final void onAttachedHook() {
	}

	/**
	 * Called after each failed iris or PIN attempt. A failure either changes screens or increments
	 * the counter, never both, since the limit is tested on earlier failures. At the limit on the
	 * iris screen it switches to the PIN screen and resets the counter. On the PIN screen it opens
	 * the recovery screen only when a recovery address is set; otherwise it neither switches nor
	 * counts.
	 */
	private void updateFragmentForState() {
		if (LockStateManager.getInstance(this).isMaxAttemptsReached()) {
			String lAddress = DeviceManager.getRecoveryEmail(this);

			if (currentFragment == 0) {
				// Closes the not-matched dialog that matchIris or onPinSubmitted has just shown,
				// which also runs that dialog's dismiss listener.
				if (currentDialog != null)
					currentDialog.dismiss();

				onBusyChanged(true);
				Toast.makeText(this,
						getString(StringResources.msg_capture_three_time),
						Toast.LENGTH_LONG).show();

				LockStateManager.getInstance(appContext).resetAttempts();
			} else if (currentFragment == 1 && lAddress != null
					&& !lAddress.isEmpty()) {
				if (currentDialog != null)
					currentDialog.dismiss();

				onRecoverEmail(true);
			}
		} else {
			LockStateManager.getInstance(this).incrementAttempts();
		}
	}

	/**
	 * A nonzero status from IrisDeviceManager.saveGallery yields REJECT; otherwise the first
	 * result's X and Y are kept in matchedX and matchedY and mapped to a level by the app
	 * settings.
	 */
	private QualityLevel checkQualityAndExtract() {
		QualityLevel result = QualityLevel.REJECT;
		ArrayList<CaptureResult> lResults = new ArrayList<CaptureResult>();

		int lCode = IrisDeviceManager.saveGallery(lResults);

		if (lCode != 0) {
			result = QualityLevel.REJECT;
		} else {
			matchedX = lResults.get(0).getX();
			matchedY = lResults.get(0).getY();
			result = FYIOApplication.appSettings.getQualityLevel(matchedX,
					matchedY);
		}

		return result;
	}

	/**
	 * Reinstalls the screen named by currentFragment without a slide animation; onResume calls it
	 * after any restored state has set currentFragment.
	 */
	private void restoreCurrentFragment() {
		if (currentFragment == 0) {
			onUnlockIris(false);
		} else if (currentFragment == 1) {
			onBusyChanged(false);
		} else if (currentFragment == 2) {
			onRecoverEmail(false);
		}
	}

	/**
	 * Flags that the settings screen should be opened, then ends the check as cancelled.
	 */
	@Override
	public void onComplete() {
		LockStateManager.setNeedOpenFyioSetting(this, true);
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onError(int arg0) {
		// Only this code restarts capture; for other codes a toast appears only while the
		// controller is active, and capture is not resumed here.
		if (arg0 == -4) // no qualified frame
		{
			Toast.makeText(
					this,
					getString(StringResources.msg_no_qualified_frame),
					Toast.LENGTH_SHORT).show();
			captureFragment.resumeCapture();
		} else {
			if (captureFragment.isActive()) {
				String lMessage = getString(StringResources.msg_error_capture_general);
				Toast.makeText(this, lMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onBlocked() {
	}

	/**
	 * Posts the dismissal to the UI thread, so callers on other threads can use it.
	 */
	protected void dismissDialogOnUi(ProgressDialog dialog) {
		runOnUiThread(new DismissRunnable(this, dialog));
	}

	/**
	 * Receives the launching intent with saved state from onCreate, and the new intent with null
	 * from onNewIntent; empty in this class.
	 */
	protected void handleIntent(Intent intent, Bundle lSavedInstanceState) {
		// Do nothing in SimpleVerifyActivity
	}

	/**
	 * Tries each stored template in turn: IrisDeviceManager.storeTemplate fills a fresh
	 * IrisMatchResult, and on status 0 the app settings turn its score into a result. MATCHED
	 * stops the loop; UNCERTAIN is kept while later templates are still tried, so UNCERTAIN then
	 * UNMATCHED ends as UNCERTAIN. A nonzero status shows an error dialog and moves on. With no
	 * templates, or only failed calls, the result stays UNMATCHED.
	 */
	protected void matchIris(IrisTemplate pCaptured, Bitmap pImage) {
		MatchResult2 lResult = MatchResult2.UNMATCHED;
		capturedTemplate = pCaptured;
		capturedImage = pImage;

		try {
			UserProfile user = UserProfileStore.load(this);

			for (int i = 0; i < user.getIrisTemplates().size(); i++) {
				IrisTemplate template = new IrisTemplate();
				template.setData((byte[]) user.getIrisTemplates().get(i));

				IrisMatchResult irisResult = new IrisMatchResult();
				int usbResult = IrisDeviceManager.storeTemplate(template,
						irisResult);

				if (usbResult == 0) {
					MatchResult2 match = FYIOApplication.appSettings
							.toMatchResult(irisResult.getScore());

					if (match == MatchResult2.MATCHED) {
						lResult = MatchResult2.MATCHED;
						break;
					} else if (match == MatchResult2.UNCERTAIN) {
						lResult = MatchResult2.UNCERTAIN;
					}
				} else {
					showErrorDialog(usbResult);
				}
			}

			if (lResult == MatchResult2.MATCHED) {
				setResult(RESULT_OK);
				finish();
				// Resumes the controller if paused before releasing the device, the same order
				// used in onDestroy and onBackKey.
				captureFragment.resumeIfPaused();
				IrisDeviceManager.releaseDevice();
			} else if (lResult == MatchResult2.UNMATCHED) {
				showMessageDialogWithDismiss(
						getResources().getString(
								StringResources.fyio_dialog_title_info),
						getResources().getString(
								StringResources.fyio_msg_iris_not_matched));
				updateFragmentForState();
				// Only the image is dropped; capturedTemplate keeps the failed capture, so
				// onSaveInstanceState still writes it.
				capturedImage = null;
			} else if (lResult == MatchResult2.UNCERTAIN) {
				showMessageDialogWithRetake(
						getResources().getString(
								StringResources.fyio_dialog_title_info),
						getString(StringResources.greyzone_suggest_retake_iris));
				updateFragmentForState();
				capturedImage = null;
			}
		} catch (UserProfileStoreException e) {
			String error = String.format(getResources().getString(
					StringResources.fyio_msg_get_user_profile_failed),
					e.getMessage());
			showMessageDialog(
					getResources().getString(
							StringResources.fyio_dialog_title_info), error);
		}
	}

	/**
	 * Plain informational dialog with no dismiss listener, stored as currentDialog like the
	 * others.
	 */
	void showMessageDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, StyleIds.AppTheme));
		builder.setTitle(title)
				.setMessage(message)
				.setIcon(Drawables.ic_menu_notifications)
				.setPositiveButton("OK", new LogNoOpClickListener(this));
		currentDialog = builder.create();
		currentDialog.show();
	}

	@Override
	public void onPinSubmitted(String pin) {
		// An empty PIN is rejected without counting an attempt, and Done is enabled again for
		// another try.
		if (pin.length() == 0) {
			showMessageDialog(
					getResources().getString(
							StringResources.fyio_dialog_title_info),
					getResources().getString(
							StringResources.msg_enter_pin));
			pinFragment.setDoneEnabled(true);
		} else {
			char[] curPin;
			try {
				// The stored PIN comes back as a char array and is compared as a String; a null
				// value never matches.
				curPin = UserProfileStore.getUserId(this);
			} catch (UserProfileStoreException e) {
				String error = String.format(getResources().getString(
						StringResources.fyio_msg_get_user_profile_failed),
						e.getMessage());
				showMessageDialog(
						getResources().getString(
								StringResources.fyio_dialog_title_info), error);
				pinFragment.setDoneEnabled(true);
				// Returns before the shared re-enable below, so Done is enabled just above
				// instead.
				return;
			}
			if (curPin != null && FileUtils.equalsNullSafe(pin, String.valueOf(curPin))) {
				setResult(RESULT_OK);
				finish();
			} else {
				showMessageDialogWithDismiss(
						getResources().getString(
								StringResources.fyio_dialog_title_info),
						getResources().getString(
								StringResources.fyio_msg_pin_not_matched));
				// Counts the failure, which at the limit may open the recovery screen.
				updateFragmentForState();

				if (pinFragment != null) {
					pinFragment.clearPin();
				}
			}

			// Enable done after matching
			pinFragment.setDoneEnabled(true);
		}
	}

	/**
	 * Its dismiss listener runs however the dialog closes, including the dismissal in
	 * updateFragmentForState; onSaveInstanceState removes it before recreation.
	 */
	void showMessageDialogWithDismiss(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, StyleIds.AppTheme));
		builder.setTitle(title)
				.setMessage(message)
				.setIcon(Drawables.ic_menu_notifications)
				.setPositiveButton("OK", new VerifyNoOpClickListener(this));
		currentDialog = builder.create();
		currentDialog.setOnDismissListener(new SimpleVerifyUnlockDismissListener(this));
		currentDialog.show();
	}

	/**
	 * Puts the PIN fragment in the container under its tag, so onCreate can find it again after
	 * recreation; the slide animation is used only when isBusy is true, and restoreCurrentFragment
	 * passes false.
	 */
	@Override
	public void onBusyChanged(boolean isBusy) {
		captureFragment.resumeIfPaused();

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (isBusy)
			transaction.setCustomAnimations(AnimResIds.slide_in_right,
					AnimResIds.slide_out_left);

		transaction.replace(ViewIds.content_container, pinFragment,
				PIN_FRAGMENT_TAG);
		transaction.commit();

		currentFragment = STATE_PIN;
	}

	/**
	 * Called when the controller finishes a capture. ACCEPT extracts the iris data and matches it;
	 * REJECT shows the quality message in a dialog whose dismissal goes to
	 * SimpleVerifyRetryDismissListener; any other level only shows a toast.
	 */
	@Override
	public void onComplete2() {
		QualityLevel quality = checkQualityAndExtract();

		if (QualityLevel.ACCEPT == quality) {
			byte[] data = captureFragment.getIrisData();

			// Missing data restarts capture instead of matching.
			if (data == null) {
				Toast.makeText(
						this,
						getResources().getString(
								StringResources.err_unable_get_iris_data),
						Toast.LENGTH_SHORT).show();
				captureFragment.resumeCapture();
			} else {
				IrisTemplate template = new IrisTemplate();
				template.setData(data);
				matchIris(template, captureFragment.getResultImage());
			}
		} else if (QualityLevel.REJECT == quality) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, StyleIds.AppTheme));
			builder.setTitle(
					getResources().getString(
							StringResources.fyio_dialog_title_info))
					.setIcon(Drawables.ic_menu_notifications)
					.setMessage(
							QualityChecker.getQualityMessage(
									this,
									MatchMode.VERIFY,
									quality))
					.setPositiveButton("OK", new SimpleVerifyCancelListener(this));

			AlertDialog dialog3 = builder.create();
			currentDialog = dialog3;
			dialog3.setOnDismissListener(new SimpleVerifyRetryDismissListener(this));
			dialog3.show();
		} else {
			Toast.makeText(appContext, "Error check quality.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onAttachedToWindow() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Simple Verify Activity", "+++++++++++++ onCreate() ");
		// The action bar feature must be requested before setContentView in setupLayout; the bar
		// is then hidden.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		overridePendingTransition(0, 0);

		instance = this;
		isNewIntent = false;
		capturedTemplate = null;
		capturedImage = null;

		setupLayout();

		this.captureFragment = new IrisCaptureController();
		captureFragment.setListener(this);
		// The instruction text is the capture format resource filled with the intent's action
		// string.
		captureFragment.attachFragment(ViewIds.content_container,
				this.getFragmentManager(), this, true,
				String.format(getResources().getString(
										StringResources.txt_capture_instruct),
						getIntent().getStringExtra(EXTRA_ACTION_STRING)));

		FragmentManager fragmentManager = getFragmentManager();

		// After recreation the fragment manager already holds the PIN fragment under its tag, so
		// that instance is reused instead of creating a second one.
		PinFragment localPinFragment = (PinFragment) fragmentManager
				.findFragmentByTag(PIN_FRAGMENT_TAG);

		if (localPinFragment == null)
			pinFragment = new PinFragment();
		else
			pinFragment = localPinFragment;

		pinFragment
				.setMessage(String.format(getResources().getString(
								StringResources.txt_enter_pin_instruct),
						getIntent().getStringExtra(EXTRA_ACTION_STRING)));

		ForgotPinFragment localForgotPinFragment = (ForgotPinFragment) fragmentManager
				.findFragmentByTag(FORGOT_PIN_FRAGMENT_TAG);

		if (localForgotPinFragment == null) {
			forgotPinFragment = new ForgotPinFragment();
		} else {
			forgotPinFragment = localForgotPinFragment;
		}

		forgotPinFragment.setCallback(this);

		// Starts on the iris screen; onRestoreInstanceState may override this before onResume.
		currentFragment = 0;

		// Listens for both screen off and screen on with a high priority.
		screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.setPriority(999);

		registerReceiver(screenReceiver, screenFilter);

		handleIntent(getIntent(), savedInstanceState);
		DeviceManager.loadSettings(this, deviceState);

		appContext = getApplicationContext();

		// Initialises the shared SoundPlayer only when it is not ready yet.
		if (!SoundPlayer.isReady()) {
			SoundPlayer.init(this);
			securityInitialized = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering throws if the receiver is not registered; the exception is ignored so
		// teardown continues.
		try {
			unregisterReceiver(screenReceiver);
		} catch (Exception e) {
		}

		if (capturedImage != null) {
			capturedImage = null;
		}

		// Destroy a dialog window if it is still opened.
		if (currentDialog != null) {
			currentDialog.dismiss();
			currentDialog = null;
		}

		Log.d("+++++++++++++++++ SimpleVerify: ",
				"onDestroy: before stopCameras");
		captureFragment.resumeIfPaused();
		IrisDeviceManager.releaseDevice();
		Log.d("+++++++++++++++++ SimpleVerify: ", "onDestroy: after CloseDevice");

		captureFragment.onDestroy();
		// A newer instance may already have replaced the static reference, so only a
		// self-reference is cleared.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Any message from the capture controller opens the instruction screen with origin 1.
	 */
	@Override
	public void onMessage(int messageId) {
		Intent intent = new Intent(this, InstructionActivity.class);
		intent.putExtra("EXTRA_INS_ORIGIN", 1);
		startActivity(intent);
	}

	/**
	 * Retake dialog for UNCERTAIN matches; its dismissal goes to SimpleVerifyDismissListener.
	 */
	void showMessageDialogWithRetake(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, StyleIds.AppTheme));
		builder.setTitle(title)
				.setMessage(message)
				.setIcon(Drawables.ic_menu_notifications)
				.setPositiveButton("OK", new SimpleVerifyNoOpListener(this));
		currentDialog = builder.create();
		currentDialog.setOnDismissListener(new SimpleVerifyDismissListener(this));
		currentDialog.show();
	}

	@Override
	public void onTransitionEnd(boolean fadeEnd) {
	}

	@Override
	public void onUnlockIris(boolean isBusy) {
		captureFragment.switchToVerifyFragment(ViewIds.content_container, isBusy);
		currentFragment = 0;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The power key is consumed here and is not passed on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_POWER)
			return true;
		return super.dispatchKeyEvent(event);
	}

	/**
	 * onBackKey returns true when the key should go on to default handling; false stops it, as
	 * when Back leaves the forgot-PIN screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = onBackKey(keyCode);

		if (result)
			return super.onKeyDown(keyCode, event);

		return result;
	}

	/**
	 * Creates the recovery fragment if none exists, then shows it, sliding in only when pbBusy is
	 * true.
	 */
	@Override
	public void onRecoverEmail(boolean pbBusy) {
		if (forgotPinFragment == null) {
			forgotPinFragment = new ForgotPinFragment();
			forgotPinFragment.setCallback(this);
		}

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (pbBusy)
			transaction.setCustomAnimations(AnimResIds.slide_in_right,
					AnimResIds.slide_out_left);

		transaction
				.replace(ViewIds.content_container, forgotPinFragment);
		transaction.commit();
		currentFragment = STATE_FORGOT_PIN;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	public int getCurrentFragment() {
		return currentFragment;
	}

	protected void setupLayout() {
		setContentView(LayoutIds.verify_activity);
	}

	/**
	 * Recapture question: OK goes to the close listener and Cancel to the retry listener; stored
	 * as currentDialog.
	 */
	protected void showRecaptureDialog() {
		DialogInterface.OnClickListener close = new SimpleVerifyCloseClickListener(this);

		DialogInterface.OnClickListener cancel = new SimpleVerifyRetryClickListener(this);

		AlertDialog.Builder dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(this, StyleIds.AppTheme));
		dialog.setIcon(Drawables.ic_menu_notifications)
				.setTitle("Recapture Iris")
				.setMessage("Do you want to recapture your iris?")
				.setNegativeButton("Cancel", cancel)
				.setPositiveButton("OK", close);

		currentDialog = dialog.create();
		currentDialog.show();
	}

	/**
	 * Back on the forgot-PIN screen slides back to the PIN screen and returns false, so the key is
	 * not handled further. Back anywhere else releases the device, finishes with RESULT_CANCELED
	 * and returns true. Every other key returns true.
	 */
	protected boolean onBackKey(int keyCode) {
		boolean onKeyDownBlocked = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment == STATE_FORGOT_PIN) {
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();

				transaction.setCustomAnimations(AnimResIds.slide_in_left,
						AnimResIds.slide_out_right);
				transaction.replace(ViewIds.content_container,
						pinFragment);
				transaction.commit();

				currentFragment = STATE_PIN;
			} else {
				captureFragment.resumeIfPaused();
				IrisDeviceManager.releaseDevice();
				setResult(RESULT_CANCELED);
				finish();
				onKeyDownBlocked = true;
			}
		} else {
			onKeyDownBlocked = true;
		}

		return onKeyDownBlocked;
	}

	protected void openMainAndFinish() {
		// Marks the main tabs as not lockable before opening them, then closes this activity.
		LockStateManager.setMainTabLockable(this, false);
		startActivity(new Intent(this, MainFragmentTabs.class));
		finish();
	}

	@Override
	public void onRetry() {
	}

	public void onCancel() {
	}

	protected void onResumeHook() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// onResume reads this flag to pick the capture controller's resume mode.
		isNewIntent = true;
		// Needed so the getIntent calls below read the new action string.
		setIntent(intent);
		captureFragment.setVerifyMessage(String.format(getResources().getString(
						StringResources.txt_capture_instruct),
				getIntent().getStringExtra(EXTRA_ACTION_STRING)));
		pinFragment
				.showMessage(String.format(getResources().getString(
								StringResources.txt_enter_pin_instruct),
						getIntent().getStringExtra(EXTRA_ACTION_STRING)));
		handleIntent(intent, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		captureFragment.onPermissionResult(true);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		byte[] data = savedInstanceState.getByteArray(templateDataKey);
		if (data != null) {
			capturedTemplate = new IrisTemplate(data);
			capturedImage = (Bitmap) savedInstanceState
					.getParcelable(imageDataKey);
		}

		currentFragment = savedInstanceState.getInt(CURRENT_FRAGMENT_KEY);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reinstalls the screen for currentFragment before the controller is resumed.
		restoreCurrentFragment();

		// Off the iris screen, or while a permission request is pending, the controller resumes
		// with false. On the iris screen with a USB device connected, it resumes with true only
		// after a new intent in controller state 3; otherwise it resumes with false and retries
		// the device.
		if (captureFragment.isRequestingPermission()
				|| currentFragment != 0) {
			captureFragment.onResume(false);
		} else {
			if (IrisDeviceManager.isUsbDeviceConnected(this)) {
				if (isNewIntent
						&& captureFragment.getState() == 3) {
					captureFragment.onResume(true);
				} else {
					captureFragment.onResume(false);
					captureFragment.retryDevice();
				}
			} else {
				captureFragment.onResume(false);
			}
		}

		onResumeHook();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Removing the dismiss listener keeps the dialog's dismissal during recreation from
		// running that listener.
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.setOnDismissListener(null);
		}

		// Template and image are saved together only when a capture exists; onRestoreInstanceState
		// restores the image only when template bytes are present.
		if (capturedTemplate != null) {
			outState.putByteArray(templateDataKey, capturedTemplate.getData());
			outState.putParcelable(imageDataKey, capturedImage);
		}

		outState.putInt(CURRENT_FRAGMENT_KEY, currentFragment);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean pHasFocus) {
		super.onWindowFocusChanged(pHasFocus);
	}
}
