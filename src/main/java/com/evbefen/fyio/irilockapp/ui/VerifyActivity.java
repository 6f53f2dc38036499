/*
 * Runs the iris-or-PIN check that must pass before a protected action goes ahead. onCreate builds
 * the capture controller, PIN and forgot-PIN screens, then handleIntent picks verifyCase from
 * EXTRA_VERIFY_CASE. A finished capture goes through onComplete2 (quality gate) to
 * matchCapturedIris, and a typed PIN goes to onPinSubmitted; on success both run a per-case branch
 * (unlock an app, toggle Wi-Fi, Bluetooth or sync, open the vault and so on) and finish. Failures
 * are counted in LockStateManager, and retryCapture moves the user from capture to PIN and from
 * PIN to PIN recovery once the limit is hit. Public static flags carry state between this
 * activity, the system receivers and the vault screens.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evbefen.fyio.AnimResIds;
import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.FYIOFragmentActivity;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.SimpleVerifyActivity;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.StyleIds;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.capture.DeviceSession;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.MatchMode;
import com.evbefen.fyio.capture.MatchResult2;
import com.evbefen.fyio.capture.QualityChecker;
import com.evbefen.fyio.capture.QualityLevel;
import com.evbefen.fyio.capture.SoundPlayer;
import com.evbefen.fyio.devicelock.DeviceLockPreferenceActivity;
import com.evbefen.fyio.devicelock.DeviceLockSettingsFragment;
import com.evbefen.fyio.gettingstarted.CaptureListener;
import com.evbefen.fyio.gettingstarted.InstructionActivity;
import com.evbefen.fyio.gettingstarted.IrisCaptureController;
import com.evbefen.fyio.gettingstarted.PinFragment;
import com.evbefen.fyio.gettingstarted.PinFragmentListener;
import com.evbefen.fyio.iriprotectit.FinishCallback;
import com.evbefen.fyio.iriprotectit.IriProtectItMainActivity;
import com.evbefen.fyio.service.AutoSyncReceiver;
import com.evbefen.fyio.service.BluetoothReceiver;
import com.evbefen.fyio.service.FYIODeviceAdminReceiver;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.service.WiFiReceiver;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfile;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.userprofile.UserProfileStoreException;
import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.sdk.model.IrisMatchResult;
import com.evbefen.vault.ShowStorageFolderImagesActivity;
import com.evbefen.vault.ShowVaultFolderImagesActivity;
import com.evbefen.vault.VaultFolderActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The listener interfaces route capture events (onComplete2, onError, onMessage) and PIN-screen
 * events (onPinSubmitted, onBusyChanged, onRecoverEmail, onUnlockIris) back into this activity,
 * which owns the screen switching and the verification outcome.
 */
public class VerifyActivity extends android.support.v4.app.FragmentActivity implements CaptureListener,
		PinFragmentListener, ResultCallback, FinishCallback {
	/**
	 * The tags let onCreate find fragments the framework re-created after a configuration change,
	 * so it reuses them instead of stacking new ones.
	 */
	private static final String PIN_FRAGMENT_TAG = "pin_fragment";
	private static final String FORGOT_PIN_FRAGMENT_TAG = "forgot_pin_fragment";

	/**
	 * Bundle key under which onSaveInstanceState stores currentFragment; onRestoreInstanceState
	 * reads it back, defaulting to 0 (capture) when absent.
	 */
	private static final String CURRENT_FRAGMENT_KEY = "KEY_CURRENT_FRAGMENT";

	/**
	 * Values for currentFragment; restoreFragment uses them on every resume to re-show the
	 * matching screen.
	 */
	public static final int FRAGMENT_CAPTURE = 0;
	public static final int FRAGMENT_PIN = 1;
	public static final int FRAGMENT_FORGOT_PIN = 2;
	/**
	 * Intent extra whose text is formatted into both the capture and the PIN instructions; when
	 * missing, txt_action_unlock_device is used instead.
	 */
	public static final String ACTION_STRING_KEY = "key_string_action";
	/**
	 * Static, so it holds the last dialog shown by any instance; retryCapture and onDestroy
	 * dismiss it. The quality dialog in onComplete2 is held in a local variable and is not stored
	 * here.
	 */
	public static AlertDialog alertDialog;

	/**
	 * Set true in onCreate and false in onDestroy, and on two PIN-driven vault paths just before
	 * finishing.
	 */
	public static boolean running = false;
	public static boolean vaultOpenPending = false;
	/**
	 * Set when an intent asks for VERIFY_TO_UNLOCK_DEVICE and cleared when that case succeeds.
	 * While it is true, handleIntent only reacts to further unlock-device intents, so other cases
	 * arriving by onNewIntent do not replace the pending unlock.
	 */
	public static boolean deviceUnlockPending = false;
	/**
	 * Set true at the end of onResume and false in onPause.
	 */
	public static boolean paused = false;
	public static boolean wasResumed = false;
	/**
	 * When one of these is set, the next onPause skips moving the matching receiver flag and
	 * clears the suppress flag, so each one suppresses exactly one pause.
	 */
	public static boolean suppressWifiRestore = false;
	public static boolean suppressBluetoothRestore = false;
	public static boolean suppressAutoSyncRestore = false;
	/**
	 * Cleared in onCreate and in onResume whenever the foreground is not one of the system USB
	 * permission screens.
	 */
	public static boolean retryFlag = false;

	/**
	 * Bundle keys for the captured template bytes and image; they are written only when a template
	 * exists.
	 */
	protected final String templateDataKey = "CAPTURED_TEMPLATE_DATA_KEY";
	protected final String imageDataKey = "CAPTURED_IMAGE_DATA_KEY";
	protected IntentFilter screenFilter;

	// Data saved and restored on state change
	protected IrisTemplate capturedTemplate;
	/**
	 * Set with the template in matchCapturedIris and cleared after an unmatched or uncertain
	 * result, while the template itself is kept.
	 */
	protected Bitmap capturedImage;

	/**
	 * Set when the power key reaches dispatchKeyEvent and cleared when focus returns; while set,
	 * losing focus skips the close-system-dialogs broadcast and the delayed recents checks.
	 */
	private boolean powerPressed = false;
	private boolean finishRequested = false;
	/**
	 * Hold a receiver flag while onPause decides whether to put it back; see the restore steps at
	 * the end of onPause.
	 */
	private boolean wifiPendingRestore = false;
	private boolean bluetoothPendingRestore = false;
	private boolean autoSyncPendingRestore = false;

	/**
	 * Package-private so helper classes can read it; every switch of the visible screen must
	 * update it, or restoreFragment will bring back the wrong one on resume.
	 */
	int currentFragment = FRAGMENT_CAPTURE;
	/**
	 * True only when this instance performed SoundPlayer.init because the player was not yet
	 * ready.
	 */
	private boolean soundInitialized;
	IrisCaptureController captureFragment;
	private PinFragment pinFragment;
	private ForgotPinFragment forgotPinFragment;
	/**
	 * Set by onNewIntent; onResume uses it together with captureFragment.getState() == 3 to choose
	 * capture resume without a device retry.
	 */
	private boolean newIntentReceived = false;

	/**
	 * At most one collapse task is tracked; startVerifyTask cancels a live one before starting
	 * another, and onDestroy cancels it.
	 */
	private StatusBarCollapseTask verifyTask = null;
	private Context appContext;
	/**
	 * Passed to DeviceManager.loadSettings at the end of onCreate.
	 */
	private DeviceSession sessionInfo = new DeviceSession();

	/**
	 * Chooses what a successful verification does; handleIntent sets it, and onResume can switch
	 * VERIFY_TO_OPEN_APP to VERIFY_TO_START_APPLICATION_LOCK.
	 */
	VerifyPurpose verifyCase = VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK;
	/**
	 * Target of an open-app verification, taken from intent extras; unlockVerifiedApp compares it
	 * to LockStateManager's current app, onMessage forwards it, and onResume writes it back into
	 * LockStateManager.
	 */
	String verifyingPackage;
	String verifyingActivity;
	/**
	 * Filled from the first CaptureResult in getQualityResult and passed to getQualityLevel.
	 */
	private int matchId = 0;
	private int matchVersion = 0;
	/**
	 * Read from the intent in the unlock-device path; while true, onPause and onResume treat the
	 * USB device as not connected. onResume and onRestoreInstanceState clear it.
	 */
	boolean openedFromScreenOff = false;

	/**
	 * Registered in onCreate for screen on and off and unregistered in onDestroy.
	 */
	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	/**
	 * Starts the system UI recents screen by explicit component name in a new task, flagged so it
	 * is not listed in recents itself.
	 */
	final void openRecentApps() {
		Intent toRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		toRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		toRecents.setComponent(new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity"));
		startActivity(toRecents);
	}

	/**
	 * Only nonzero codes produce a dialog; the code is turned into text by
	 * IrisDeviceManager.getErrorMessage and inserted into fyio_device_failed. matchCapturedIris
	 * calls this once per failing template, so several errors can open several dialogs.
	 */
	private void showDeviceFailedDialog(int result) {
		if (result != 0) {
			// Convert error code to display message.
			String msgFormat = getResources().getString(
					StringResources.fyio_device_failed);
			String msg = String.format(msgFormat,
					IrisDeviceManager.getErrorMessage(result));

			// Show alert dialog.
			Builder builder = new Builder(new ContextThemeWrapper(this,
					StyleIds.AppTheme));
			builder.setIcon(Drawables.ic_menu_notifications)
					.setTitle(StringResources.fyio_dialog_title_info)
					.setMessage(msg)
					.setPositiveButton("OK", new ClosePromptIgnoreListener(this));
			// Stored in the static field so later code can dismiss it.
			alertDialog = builder.create();
			alertDialog.show();
		}
	}

	/**
	 * Registered with LocalBroadcastManager only when an unlock-device intent is handled, and
	 * removed in onDestroy.
	 */
	private BroadcastReceiver collapseReceiver = new StatusBarCollapseReceiver(this);

	/**
	 * A local broadcast only reaches receivers in this process registered through
	 * LocalBroadcastManager, which here means collapseReceiver once the unlock-device case has
	 * registered it. Sent when focus returns and when a device unlock starts.
	 */
	private void sendCollapseStatusBar() {
		Intent intent = new Intent("ACTION_COLLAPSE_STATUS_BAR");
		android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Cancels only a task that is still live; a finished or already-cancelled task keeps its
	 * reference until startVerifyTask replaces it.
	 */
	private void cancelVerifyTask() {
		if ((verifyTask != null) && !verifyTask.isCancelled()
				&& (verifyTask.getStatus() != AsyncTask.Status.FINISHED)) {
			verifyTask.cancel(true);
			verifyTask = null;
		}
	}

	final void clearPendingState() {
	}

	/**
	 * Only acts for VERIFY_TO_OPEN_APP and tries three matches in turn: exact activity, exact
	 * package, then activity name up to its last dot. Example: verifying "com.a.b.Main" and
	 * current "com.a.b.Other" both cut to "com.a.b", so both current package and activity are
	 * unlocked and the activity finishes. If the prefixes differ, nothing happens and the screen
	 * stays up.
	 */
	private void unlockVerifiedApp() {
		if (verifyCase == VerifyPurpose.VERIFY_TO_OPEN_APP) {
			// Both the current package and activity are added in every matching branch, so later
			// checks against either name pass.
			if (FileUtils.equalsNullSafe(verifyingActivity, LockStateManager.getInstance(this).getCurrentActivity())) {
				LockStateManager.getInstance(this).addUnlocked(LockStateManager.getInstance(this).getCurrentPackage());
				LockStateManager.getInstance(this).addUnlocked(LockStateManager.getInstance(this).getCurrentActivity());
				finish();
			} else if (verifyingPackage != null && LockStateManager.getInstance(this).getCurrentPackage() != null
					&& FileUtils.equalsNullSafe(verifyingPackage, LockStateManager.getInstance(this).getCurrentPackage())) {
				LockStateManager.getInstance(this).addUnlocked(LockStateManager.getInstance(this).getCurrentPackage());
				LockStateManager.getInstance(this).addUnlocked(LockStateManager.getInstance(this).getCurrentActivity());
				finish();
			} else if (verifyingActivity != null && LockStateManager.getInstance(this).getCurrentActivity() != null) {
				int verifyingLastDot = verifyingActivity.lastIndexOf(".");
				int currentLastDot = LockStateManager.getInstance(this).getCurrentActivity().lastIndexOf(".");
				// The current name needs a dot past index 0, while the verifying name may have one
				// at index 0.
				if (verifyingLastDot >= 0 && currentLastDot > 0) {
					String verifingSub = verifyingActivity.substring(0, verifyingLastDot);
					String currentActivitySub = LockStateManager.getInstance(this).getCurrentActivity().substring(0, currentLastDot);
					if (FileUtils.equalsNullSafe(verifingSub, currentActivitySub)) {
						LockStateManager.getInstance(this).addUnlocked(LockStateManager.getInstance(this).getCurrentPackage());
						LockStateManager.getInstance(this).addUnlocked(LockStateManager.getInstance(this).getCurrentActivity());
						finish();
					}
				}
			} else {
				// Neither name is usable, so capture starts over.
				captureFragment.resetCapture();
			}
		}
	}

	/**
	 * The limit is checked before incrementing, so a failure that raises the count is handled as
	 * an ordinary retry and the screen switch comes on a later call. At the limit, capture moves
	 * to the PIN screen with a toast; the PIN screen moves to recovery only when a recovery email
	 * is set, and otherwise nothing changes.
	 */
	private void retryCapture() {
		if (LockStateManager.getInstance(this).isMaxAttemptsReached()) {
			String deviceName = DeviceManager.getRecoveryEmail(this);
			if (currentFragment == FRAGMENT_CAPTURE) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				// onBusyChanged also resets attempts, so the PIN screen starts with a fresh count.
				onBusyChanged(true);
				Toast.makeText(this, getString(StringResources.msg_capture_three_time), Toast.LENGTH_LONG).show();
				LockStateManager.getInstance(appContext).resetAttempts();
			} else if ((currentFragment == FRAGMENT_PIN) && (deviceName != null) && !deviceName.isEmpty()) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				onRecoverEmail(true);
			}

		} else {
			LockStateManager.getInstance(this).incrementAttempts();

		}
	}

	/**
	 * A nonzero saveGallery result maps straight to REJECT. On success the first list entry's X
	 * and Y become matchId and matchVersion, from which the app settings derive the level, so a
	 * zero result is expected to fill at least one entry.
	 */
	private QualityLevel getQualityResult() {
		QualityLevel ql;

		// Save template to device to get the iris's quality.
		ArrayList galleryInfo = new ArrayList();
		int result = IrisDeviceManager.saveGallery(galleryInfo);
		if (result != 0) {
			ql = QualityLevel.REJECT;
		} else {
			matchId = ((CaptureResult) galleryInfo.get(0)).getX();
			matchVersion = ((CaptureResult) galleryInfo.get(0)).getY();
			ql = FYIOApplication.appSettings.getQualityLevel(
					this.matchId, this.matchVersion);
		}
		return ql;
	}

	/**
	 * Sends the user to the launcher in a new task without finishing this activity.
	 */
	private void goToHome() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}

	/**
	 * Called from onResume; each screen is re-shown without animation. Resuming on capture or PIN
	 * also resets the attempt counter through onUnlockIris or onBusyChanged.
	 */
	private void restoreFragment() {
		if (currentFragment == FRAGMENT_CAPTURE) {
			onUnlockIris(false);
		} else if (currentFragment == FRAGMENT_PIN) {
			onBusyChanged(false);
		} else if (currentFragment == FRAGMENT_FORGOT_PIN) {
			onRecoverEmail(false);
		}
	}

	/**
	 * Maps verifyCase to LockStateManager flags, then finishes for the listed lock cases. The
	 * open-app case leaves finishing to unlockVerifiedApp, and unlisted cases stay open.
	 * deviceUnlockPending is cleared on every path.
	 */
	@Override
	public void onComplete() {
		boolean showResult = true;
		if (verifyCase == VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK) {
			// start app lock
			LockStateManager.setNeedOpenFyioSetting(this, true);
		} else if (verifyCase == VerifyPurpose.VERIFY_TO_OPEN_APP) {
			unlockVerifiedApp();
			showResult = false;
		} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_APPLICATION_LOCK) {
			// resume app lock
			LockStateManager.setReturnToMainMenu(this, true);
			LockStateManager.setNeedOpenFyioSetting(this, true);
		} else if (verifyCase == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE) {
			// unlock device includes start lock and resume lock
			deviceUnlockPending = false;
			// reset the device lock setting
			SharedPreferences sp = DeviceLockSettingsFragment
					.getLockPreferences(getApplicationContext());
			// commit writes synchronously, so enable_device_lock is false before the activity
			// finishes.
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("enable_device_lock", false);
			editor.commit();
		} else if (verifyCase == VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK) {
			// start device lock
			LockStateManager.setNeedOpenFyioSetting(this, true);
		} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_DEVICE_LOCK) {
			// resume device lock
			LockStateManager.setReturnToMainMenu(this, true);
			LockStateManager.setNeedOpenFyioSetting(this, true);
		} else {
			showResult = false;
		}

		finishRequested = showResult;
		deviceUnlockPending = false;

		if (showResult) {
			finish();
		}
	}

	/**
	 * Code -4 is the one paired with msg_no_qualified_frame; capture is reset before the toast so
	 * the user can try again at once.
	 */
	@Override
	public void onError(int errorCode) {
		String msgDetail;

		if (errorCode == -4) {
			// Get the error message from resources.
			msgDetail = getString(StringResources.msg_no_qualified_frame);

			// Show the error message.
			captureFragment.resetCapture();
			Toast.makeText(this, msgDetail, Toast.LENGTH_SHORT).show();
		} else if (captureFragment.isActive()) {
			msgDetail = getString(StringResources.msg_error_capture_general);
		}
	}

	/**
	 * Posts the runnable to the UI thread, so it can be called from a background thread.
	 */
	protected void showProgressDialog(ProgressDialog progressDialog) {
		runOnUiThread(new DismissProgressRunnable(this, progressDialog));
	}

	/**
	 * Has two modes. While deviceUnlockPending is set, only another unlock-device intent changes
	 * verifyCase, and the screen-off flag is read either way. Otherwise EXTRA_VERIFY_CASE selects
	 * the case, an unknown code leaves verifyCase as it was, and an intent without extras falls
	 * back to VERIFY_TO_START_APPLICATION_LOCK with empty target names.
	 */
	protected void handleIntent(Intent intent, Bundle savedInstanceState) {
		Bundle bundle = intent.getExtras();

		VerifyPurpose vCasePre = verifyCase;

		if (deviceUnlockPending) {
			// Stop simple lock activity if it is running
			if (SimpleVerifyActivity.instance != null) {
				SimpleVerifyActivity.instance.finish();
			}
			if (bundle != null) {

				// Missing EXTRA_VERIFY_CASE reads as 0.
				int verifyCaseCode = intent.getIntExtra("EXTRA_VERIFY_CASE", 0);
				if (verifyCaseCode == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.code) {
					// VERIFY TO UNLOCK DEVICE CASE
					deviceUnlockPending = true;
					verifyCase = VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE;

					/*
					 * If device unlock verify case is pending, launch the collapse status
					 * bar task
					 */
					android.support.v4.content.LocalBroadcastManager.getInstance(this)
							.registerReceiver(collapseReceiver, new IntentFilter("ACTION_COLLAPSE_STATUS_BAR"));
					sendCollapseStatusBar();
					// Starts the collapse task only after collapseReceiver is registered and the
					// first collapse broadcast has gone out.
					startVerifyTask();
				}

				// Only read when the intent has extras, so an extras-less intent keeps the
				// previous value.
				openedFromScreenOff = intent.getBooleanExtra("EXTRA_VERIFY_OPEN_FROM_SCREEN_OFF",
						false);
				// Below API 17 the extra is cleared in the intent itself, so a later read of the
				// same intent returns false.
				if (Build.VERSION.SDK_INT < 17) {
					intent.putExtra("EXTRA_VERIFY_OPEN_FROM_SCREEN_OFF", false);
				}
			}

			// A changed case always restarts on the capture screen.
			if (verifyCase != vCasePre) {
				// Reset the capture.
				currentFragment = FRAGMENT_CAPTURE;
			}

		} else {
			if (bundle != null) {
				int verifyCaseCode = intent.getIntExtra("EXTRA_VERIFY_CASE", 0);
				if (verifyCaseCode == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.code) {
					// VERIFY TO UNLOCK DEVICE CASE
					deviceUnlockPending = true;
					verifyCase = VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE;
					android.support.v4.content.LocalBroadcastManager.getInstance(this)
							.registerReceiver(collapseReceiver, new IntentFilter("ACTION_COLLAPSE_STATUS_BAR"));
					sendCollapseStatusBar();
					startVerifyTask();
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK.code) {
					// VERIFY TO START APPLICATION LOCK CASE
					verifyCase = VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK;
					// The early return skips the case-change check below, so currentFragment is
					// kept even when the case changed.
					verifyingPackage = "";
					verifyingActivity = "";
					return;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_OPEN_APP.code) {
					// VERIFY TO OPEN APPLICATION CASE
					String pkg = bundle.getString("EXTRA_VERIFYING_APP_PACKAGE_NAME");

					// The case switches to open-app only with a package name, but the package and
					// activity fields below are overwritten either way, so a null package also
					// clears the previous target.
					if (pkg != null) {
						verifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
						FileUtils.equalsNullSafe(verifyingPackage,
								bundle.getString("EXTRA_VERIFYING_APP_PACKAGE_NAME"));
					}

					verifyingPackage = pkg;
					verifyingActivity = bundle.getString("EXTRA_VERIFYING_APP_ACTIVITY");
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_RESUME_APPLICATION_LOCK.code) {
					// VERIFY TO RESUME APPLICATION LOCK CASE
					boolean toResume = intent.getBooleanExtra("EXTRA_VERIFY_TO_RESUME", false);
					// The resume case applies only with EXTRA_VERIFY_TO_RESUME set to true;
					// otherwise verifyCase stays as before.
					if (toResume) {
						verifyCase = VerifyPurpose.VERIFY_TO_RESUME_APPLICATION_LOCK;

					}
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK.code) {
					// VERIFY TO START DEVICE LOCK CASE
					verifyCase = VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK;
					verifyingPackage = "";
					verifyingActivity = "";
					// Returns before the case-change check, like the start-app-lock branch.
					return;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_RESUME_DEVICE_LOCK.code) {
					// VERIFY TO RESUME DEVICE LOCK CASE
					verifyCase = VerifyPurpose.VERIFY_TO_RESUME_DEVICE_LOCK;

				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_DISABLE_WIFI.code) {
					// VERIFY TO DISABLE WIFI CASE
					verifyCase = VerifyPurpose.VERIFY_TO_DISABLE_WIFI;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_ENABLE_WIFI.code) {
					// VERIFY TO ENABLE WIFI CASE
					verifyCase = VerifyPurpose.VERIFY_TO_ENABLE_WIFI;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_DISABLE_BLUETOOTH.code) {
					// VERIFY TO DISABLE BLUETOOTH CASE
					verifyCase = VerifyPurpose.VERIFY_TO_DISABLE_BLUETOOTH;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_ENABLE_BLUETOOTH.code) {
					// VERIFY TO ENABLE BLUETOOTH CASE
					verifyCase = VerifyPurpose.VERIFY_TO_ENABLE_BLUETOOTH;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_DISABLE_AUTO_SYNC.code) {
					// VERIFY TO DISABLE SYNC CASE
					verifyCase = VerifyPurpose.VERIFY_TO_DISABLE_AUTO_SYNC;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_ENABLE_AUTO_SYNC.code) {
					// VERIFY TO ENABLE SYNC CASE
					verifyCase = VerifyPurpose.VERIFY_TO_ENABLE_AUTO_SYNC;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_OPEN_PHOTO_VAULT.code) {
					// VERIFY TO OPEN PHOTO VAULT CASE
					verifyCase = VerifyPurpose.VERIFY_TO_OPEN_PHOTO_VAULT;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT.code) {
					// VERIFY TO RESUME PHOTO VAULT CASE
					verifyCase = VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT;
				} else if (verifyCaseCode == VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT_IN_PROCESS.code) {
					// VERIFY TO RESUME PHOTO VAULT MOVING CASE
					verifyCase = VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT_IN_PROCESS;
				}
			} else {
				verifyCase = VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK;
				verifyingPackage = "";
				verifyingActivity = "";
			}

			if (verifyCase != vCasePre) {
				// Reset the capture.
				currentFragment = FRAGMENT_CAPTURE;
			}
		}
	}

	/**
	 * Compares the capture against each stored template in turn; the settings map each score to
	 * MATCHED, UNMATCHED or UNCERTAIN. MATCHED stops the loop, UNCERTAIN is remembered and a later
	 * match still wins, and UNMATCHED leaves an earlier UNCERTAIN in place. Example: [UNCERTAIN,
	 * UNMATCHED] ends as UNCERTAIN, so the warning is shown and a retry is counted. With no stored
	 * templates the outcome is UNMATCHED.
	 */
	protected void matchCapturedIris(IrisTemplate iris, Bitmap frame) {

		capturedTemplate = iris;
		capturedImage = frame;

		try {
			UserProfile us = UserProfileStore.load(this);
			int result = 0;
			MatchResult2 retmode = MatchResult2.UNMATCHED;
			for (int i = 0; i < us.getIrisTemplates().size(); i++) {
				IrisTemplate template = new IrisTemplate();

				// Each stored entry is a raw byte array that is loaded into a fresh template.
				template.load((byte[]) us.getIrisTemplates().get(i));

				IrisMatchResult match = new IrisMatchResult();
				result = IrisDeviceManager.storeTemplate(template, match);
				if (result == 0) {
					MatchResult2 mode = FYIOApplication.appSettings.toMatchResult(match
							.getScore());
					if (mode == MatchResult2.MATCHED) {
						retmode = mode;
						break;
					} else if (mode == MatchResult2.UNMATCHED) {
						continue;
					} else if (mode == MatchResult2.UNCERTAIN) {
						retmode = mode;
					}
				} else if (result == 4101) {
					showDeviceFailedDialog(result);
					break;
				} else {
					showDeviceFailedDialog(result);
				}
			}

			// Only the last template's device result is checked, so an error on the final template
			// skips the outcome handling even if an earlier one scored.
			if (result == 0) {
				if (retmode == MatchResult2.MATCHED) {
					if (verifyCase == VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK) {
						// start app lock
						openMainTabs();
						finish();

					} else if (verifyCase == VerifyPurpose.VERIFY_TO_OPEN_APP) {
						unlockVerifiedApp();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_APPLICATION_LOCK) {
						// resume app lock
						LockStateManager.setMainTabLockable(this, false);
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE) {
						// unlock device includes start lock and resume lock
						deviceUnlockPending = false;

						if (FYIOFragmentActivity.activeInstance != null) {
							FYIOFragmentActivity.activeInstance.finish();
						}

						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK) {
						// start device lock
						LockStateManager.setDeviceLockMainLockable(this, false);
						Intent settingsIntent = new Intent(this,
								DeviceLockPreferenceActivity.class);
						startActivity(settingsIntent);
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_DEVICE_LOCK) {
						// resume device lock
						LockStateManager.setDeviceLockMainLockable(this, false);
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_DISABLE_WIFI) {
						// The receiver's static flags are set before Wi-Fi changes state, so they
						// are in place when the state-change broadcast arrives.
						WiFiReceiver.currentVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
						WiFiReceiver.isStartVerifyActivity = false;
						WiFiReceiver.isVerifyOk = true;
						WiFiReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
						((WifiManager) getSystemService(WIFI_SERVICE)).setWifiEnabled(false);
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_ENABLE_WIFI) {
						WiFiReceiver.currentVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
						WiFiReceiver.isStartVerifyActivity = false;
						WiFiReceiver.isVerifyOk = true;
						WiFiReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
						((WifiManager) getSystemService(WIFI_SERVICE)).setWifiEnabled(true);
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_ENABLE_BLUETOOTH) {
						// Marks the Bluetooth state as handled before enable or disable is
						// requested.
						BluetoothReceiver.stateLocked = true;
						BluetoothReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
						BluetoothAdapter.getDefaultAdapter().enable();
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_DISABLE_BLUETOOTH) {
						BluetoothReceiver.stateLocked = true;
						BluetoothReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
						BluetoothAdapter.getDefaultAdapter().disable();
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_ENABLE_AUTO_SYNC) {
						// Marks the sync change before the master sync setting is flipped.
						AutoSyncReceiver.pendingCheck = true;
						AutoSyncReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
						ContentResolver.setMasterSyncAutomatically(true);
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_DISABLE_AUTO_SYNC) {
						AutoSyncReceiver.pendingCheck = true;
						AutoSyncReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
						ContentResolver.setMasterSyncAutomatically(false);
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_OPEN_PHOTO_VAULT) {
						startActivity(new Intent(this, VaultFolderActivity.class));
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT) {
						// resume Vault
						LockStateManager.setMainTabLockable(this, false);
						finish();
					} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT_IN_PROCESS) {
						LockStateManager.setMainTabLockable(this, false);
						// Either vault screen being in the middle of a move means the vault is
						// left as it is.
						if (ShowVaultFolderImagesActivity.moveInProgress
								|| ShowStorageFolderImagesActivity.moving) {
							// a vault move is in progress, just remove this activity
							finish();
						} else {
							// no vault move is in progress, reinitialize the vault
							Intent vaultsIntent = new Intent(appContext,
									VaultFolderActivity.class);
							vaultsIntent.putExtra("reinitialize", true);
							startActivity(vaultsIntent);
						}
					}

					// Any match resets the failure count, whatever the case.
					LockStateManager.getInstance(this).resetAttempts();

				} else if (retmode == MatchResult2.UNMATCHED) {
					showDismissableDialog(
							getResources()
									.getString(StringResources.fyio_dialog_title_info),
							getResources()
									.getString(StringResources.fyio_msg_iris_not_matched));

					// Counts the failure and, at the limit, may switch the screen; the template is
					// kept while the image is dropped.
					retryCapture();

					capturedImage = null;

				} else if (retmode == MatchResult2.UNCERTAIN) {
					showDismissableWarning(
							getResources()
									.getString(StringResources.fyio_dialog_title_info),
							getString(StringResources.greyzone_suggest_retake_iris));

					retryCapture();

					capturedImage = null;
				}
			}

		} catch (UserProfileStoreException e) {

			// The exception message is inserted into the profile-failure text.
			String msgFormat = getResources().getString(
					StringResources.fyio_msg_get_user_profile_failed);
			String msg = String.format(msgFormat, e.getMessage());
			showMessageDialog(
					getResources().getString(StringResources.fyio_dialog_title_info),
					msg);
		}
	}

	/**
	 * Sets no dismiss listener, unlike showDismissableDialog and showDismissableWarning.
	 */
	void showMessageDialog(String title, String msg) {

		Builder builder = new Builder(new ContextThemeWrapper(this,
				StyleIds.AppTheme));
		builder.setTitle(title).setMessage(msg)
				.setIcon(Drawables.ic_menu_notifications)
				.setPositiveButton("OK", new DoNothingClickListener(this));
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Same output as showDeviceFailedDialog except that the button label comes from resources and
	 * the click listener differs.
	 */
	public void showDeviceError(int result) {
		if (result != 0) {
			// Convert error code to display message.
			String msgFormat = getResources().getString(
					StringResources.fyio_device_failed);
			String msg = String.format(msgFormat,
					IrisDeviceManager.getErrorMessage(result));

			// Show alert dialog.
			Builder builder = new Builder(new ContextThemeWrapper(this,
					StyleIds.AppTheme));
			builder.setIcon(Drawables.ic_menu_notifications)
					.setTitle(StringResources.fyio_dialog_title_info)
					.setMessage(msg)
					.setPositiveButton(StringResources.ok, new QuaternaryIgnoreClickListener(this));
			alertDialog = builder.create();
			alertDialog.show();
		}
	}

	/**
	 * An empty PIN only shows a prompt and re-enables the Done button. Otherwise the PIN is
	 * compared with the stored user id as text; a mismatch shows a dialog, counts a failure (which
	 * at the limit may move to recovery) and clears the field. A match runs the same per-case
	 * branch as an iris match, with the extra vault step for device unlock.
	 */
	@Override
	public void onPinSubmitted(String pin) {
		if (pin.length() == 0) {
			showMessageDialog(
					getResources().getString(StringResources.fyio_dialog_title_info),
					getResources().getString(StringResources.msg_enter_pin));
			pinFragment.setDoneEnabled(true);
			return;
		}

		// A profile read failure leaves the Done button enabled so the user can submit again.
		char[] userId = null;
		try {
			userId = UserProfileStore.getUserId(this);
		} catch (UserProfileStoreException e) {
			String msgFormat = getResources().getString(
					StringResources.fyio_msg_get_user_profile_failed);
			String msg = String.format(msgFormat, e.getMessage());
			showMessageDialog(
					getResources().getString(StringResources.fyio_dialog_title_info),
					msg);
			pinFragment.setDoneEnabled(true);
			return;
		}

		// A null id is treated like a wrong PIN.
		if ((userId == null) || !FileUtils.equalsNullSafe(pin, String.valueOf(userId))) {
			showDismissableDialog(
					getResources().getString(StringResources.fyio_dialog_title_info),
					getResources().getString(StringResources.fyio_msg_pin_not_matched));
			retryCapture();
			if (pinFragment != null)
			{
				pinFragment.clearPin();
			}
		} else {

			if (verifyCase == VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK) {
				// start app lock
				openMainTabs();
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_OPEN_APP) {
				unlockVerifiedApp();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_APPLICATION_LOCK) {
				// resume app lock
				LockStateManager.setMainTabLockable(this, false);
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE) {
				// unlock device includes start lock and resume lock
				deviceUnlockPending = false;

				// A vault reopen requested before the device lock is honoured only when neither
				// vault screen is moving files; the pending flag is cleared in both cases.
				if (vaultOpenPending) {
					
					if(!ShowStorageFolderImagesActivity.moving && !ShowVaultFolderImagesActivity.moveInProgress){
						Intent vaultsIntent = new Intent(appContext,VaultFolderActivity.class);
						vaultsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						vaultsIntent.putExtra("reinitialize", true);
						startActivity(vaultsIntent);		
						running = false;
						finish();
					} 
						vaultOpenPending = false;

				}

				if (FYIOFragmentActivity.activeInstance != null) {
					FYIOFragmentActivity.activeInstance.finish();
				}
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK) {
				// start device lock
				LockStateManager.setDeviceLockMainLockable(this, false);
				Intent settingsIntent = new Intent(this,
						DeviceLockPreferenceActivity.class);
				startActivity(settingsIntent);
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_DEVICE_LOCK) {
				// resume device lock
				LockStateManager.setDeviceLockMainLockable(this, false);
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_DISABLE_WIFI) {
				WiFiReceiver.currentVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
				WiFiReceiver.isStartVerifyActivity = false;
				WiFiReceiver.isVerifyOk = true;
				WiFiReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
				((WifiManager) getSystemService(WIFI_SERVICE)).setWifiEnabled(false);
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_ENABLE_WIFI) {
				WiFiReceiver.currentVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
				WiFiReceiver.isStartVerifyActivity = false;
				WiFiReceiver.isVerifyOk = true;
				WiFiReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
				((WifiManager) getSystemService(WIFI_SERVICE)).setWifiEnabled(true);
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_ENABLE_BLUETOOTH) {
				BluetoothReceiver.stateLocked = true;
				BluetoothReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
				BluetoothAdapter.getDefaultAdapter().enable();
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_DISABLE_BLUETOOTH) {
				BluetoothReceiver.stateLocked = true;
				BluetoothReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
				BluetoothAdapter.getDefaultAdapter().disable();
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_ENABLE_AUTO_SYNC) {
				AutoSyncReceiver.pendingCheck = true;
				AutoSyncReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
				ContentResolver.setMasterSyncAutomatically(true);
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_DISABLE_AUTO_SYNC) {
				AutoSyncReceiver.pendingCheck = true;
				AutoSyncReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
				ContentResolver.setMasterSyncAutomatically(false);
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_OPEN_PHOTO_VAULT) {
				startActivity(new Intent(getApplicationContext(),
						VaultFolderActivity.class));
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT) {
				// resume Vault
				LockStateManager.setMainTabLockable(this, false);
				finish();
			} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT_IN_PROCESS) {
				LockStateManager.setMainTabLockable(this, false);
				// A running vault move means only this screen closes.
				if (ShowVaultFolderImagesActivity.moveInProgress
						|| ShowStorageFolderImagesActivity.moving) {
					// a vault move is in progress, just remove this activity
					running = false;
					finish();
				} else {
					// no vault move is in progress, reinitialize the vault
					Intent vaultsIntent = new Intent(appContext,
							VaultFolderActivity.class);
					vaultsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					vaultsIntent.putExtra("reinitialize", true);
					startActivity(vaultsIntent);
					finish();
				}
			}

			// Any accepted PIN resets the failure count.
			LockStateManager.getInstance(this).resetAttempts();
		}
		pinFragment.setDoneEnabled(true);
	}

	/**
	 * The dismiss listener also runs when the dialog is closed by dismiss(), as in retryCapture
	 * and onDestroy; onSaveInstanceState removes it before a configuration change.
	 */
	void showDismissableDialog(String title, String msg) {

		Builder builder = new Builder(new ContextThemeWrapper(this,
				StyleIds.AppTheme));
		builder.setTitle(title).setMessage(msg)
				.setIcon(Drawables.ic_menu_notifications)
				.setPositiveButton("OK", new SecondaryIgnoreClickListener(this));
		alertDialog = builder.create();
		alertDialog.setOnDismissListener(new RestartOnDismissListener(this));
		alertDialog.show();
	}

	/**
	 * Replaces the visible screen with the PIN fragment under its tag, so onCreate can find it
	 * after recreation. Capture is resumed if paused first, and attempts are reset so the PIN
	 * screen gets its own count.
	 */
	@Override
	public void onBusyChanged(boolean smoothTransition) {
		captureFragment.resumeIfPaused();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (smoothTransition) {
			transaction.setCustomAnimations(AnimResIds.slide_in_right,
					AnimResIds.slide_out_left);
		}
		transaction.replace(ViewIds.content_container, pinFragment, PIN_FRAGMENT_TAG);
		transaction.commit();
		LockStateManager.getInstance(this).resetAttempts();
		currentFragment = FRAGMENT_PIN;
	}

	/**
	 * Opens InstructionActivity with the current case, action text and target app so that screen
	 * has the same context this one was verifying. The task is cleared only for open-app
	 * verification.
	 */
	@Override
	public void onMessage(int code) {
		Intent quickIntent = new Intent(VerifyActivity.this,
				InstructionActivity.class);
		quickIntent.putExtra("EXTRA_INS_ORIGIN", 1);
		if (verifyCase == VerifyPurpose.VERIFY_TO_OPEN_APP) {
			quickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		quickIntent.putExtra("VERIFY_CASE", verifyCase.getCode());

		quickIntent
				.putExtra(
						"VERIFY_ACTION_STRING",
						getIntent().getStringExtra(ACTION_STRING_KEY) != null ? getIntent()
								.getStringExtra(ACTION_STRING_KEY)
								: getResources()
										.getString(
												StringResources.txt_action_unlock_device));

		quickIntent.putExtra("VERIFY_APP_PACKAGE_NAME", verifyingPackage);

		quickIntent.putExtra("VERIFY_APP_ACTIVITY", verifyingActivity);
		quickIntent.putExtra("EXTRA_BRING_TO_FRONT", true);

		startActivity(quickIntent);
	}

	/**
	 * Same layout as showDismissableDialog but with its own button and dismiss listeners, used for
	 * the uncertain result.
	 */
	void showDismissableWarning(String title, String msg) {

		Builder builder = new Builder(new ContextThemeWrapper(this,
				StyleIds.AppTheme));
		builder.setTitle(title).setMessage(msg)
				.setIcon(Drawables.ic_menu_notifications)
				.setPositiveButton("OK", new TertiaryIgnoreClickListener(this));
		alertDialog = builder.create();
		alertDialog.setOnDismissListener(new RestartOnDismissListenerTwo(this));
		alertDialog.show();
	}

	@Override
	public void onTransitionEnd(boolean isBusy) {
	}

	/**
	 * Puts the capture screen back, sets progress 4 for device unlock and 0 otherwise (as onCreate
	 * and onNewIntent do), resumes capture and resets the count.
	 */
	@Override
	public void onUnlockIris(boolean smoothTransition) {
		captureFragment.switchToVerifyFragment(ViewIds.content_container, smoothTransition);
		currentFragment = FRAGMENT_CAPTURE;

		if (verifyCase == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE) {
			captureFragment.setProgress(4);
		} else {
			captureFragment.setProgress(0);
		}

		captureFragment.resumeCapture();
		LockStateManager.getInstance(this).resetAttempts();
	}

	/**
	 * The result tells onKeyDown whether to pass the key to the framework: true passes it and
	 * false consumes it. Non-back keys return true. Back on recovery goes to the PIN screen and is
	 * consumed, back during device unlock is always consumed, and every other case runs its side
	 * effects and finishes.
	 */
	protected boolean handleBackKey(int keyCode) {

		boolean retval = false;
		// Return to the previous activity when users click the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (currentFragment == FRAGMENT_FORGOT_PIN) {
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				transaction.setCustomAnimations(AnimResIds.slide_in_left,
						AnimResIds.slide_out_right);
				transaction.replace(ViewIds.content_container, pinFragment);
				transaction.commit();
				currentFragment = FRAGMENT_PIN;
			} else if (verifyCase != VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE) {
				if (verifyCase == VerifyPurpose.VERIFY_TO_OPEN_APP) {
					// The bring-to-front flag is one-shot: it sends the user to the main screen
					// once and is then cleared.
					if (LockStateManager.isBringToFrontProtection(appContext)) {
						Intent intent = new Intent(this, IriProtectItMainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						LockStateManager.setBringToFrontProtection(appContext, false);
					} else {
						goToHome();
					}
					LockStateManager.setMainTabLockable(this, true);
				} else if (verifyCase == VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK
						|| verifyCase == VerifyPurpose.VERIFY_TO_RESUME_APPLICATION_LOCK) {
					LockStateManager.setReturnToMainMenu(this, true);
				} else if (verifyCase == VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK) {
					LockStateManager.setReturnToMainMenu(this, true);
				} else if (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_DEVICE_LOCK) {
					LockStateManager.setReturnToMainMenu(this, true);
				} else if ((verifyCase == VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT)
						|| (verifyCase == VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT_IN_PROCESS)) {
					Intent intent = new Intent(appContext,
							FYIOFragmentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				finish();
				retval = true;
			}

		} else {
			retval = true;
		}
		return retval;
	}

	/**
	 * Swallowing the power key here only records it for onWindowFocusChanged; all other keys go
	 * through normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
			powerPressed = true;
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * The fragment is created on demand when onCreate has not already set it.
	 */
	@Override
	public void onRecoverEmail(boolean smoothTransition) {
		if (forgotPinFragment == null) {
			forgotPinFragment = new ForgotPinFragment();
			forgotPinFragment.setCallback(this);
		}

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (smoothTransition) {
			transaction.setCustomAnimations(AnimResIds.slide_in_right,
					AnimResIds.slide_out_left);
		}
		transaction.replace(ViewIds.content_container, forgotPinFragment,
				FORGOT_PIN_FRAGMENT_TAG);
		transaction.commit();
		currentFragment = FRAGMENT_FORGOT_PIN;
	}

	/**
	 * Every finish also resets the failure count and replaces the exit animation with a fade.
	 */
	@Override
	public void finish() {
		super.finish();
				 
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
		LockStateManager.getInstance(this).resetAttempts();
	}

	public int getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Running on the thread-pool executor keeps the task from queueing behind other AsyncTasks on
	 * the default serial executor, which is used from API 11.
	 */
	protected void startVerifyTask() {
		if (verifyTask != null && !verifyTask.isCancelled()) {
			verifyTask.cancel(true);
			verifyTask = null;
		}

		verifyTask = new StatusBarCollapseTask(this);

		if (Build.VERSION.SDK_INT >= 11) {
			verifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		} else {
			verifyTask.execute();
		}
	}

	/**
	 * Called in onCreate after the fragments are prepared and before the intent is handled;
	 * subclasses may override it to use another layout.
	 */
	protected void setContentLayout() {
		setContentView(LayoutIds.verify_activity);
	}

	protected void showRecaptureDialog() {

		Builder builder = new Builder(new ContextThemeWrapper(this,
				StyleIds.AppTheme));
		builder.setIcon(Drawables.ic_menu_notifications).setTitle("Recapture Iris")
				.setMessage("Do you want to recapture your iris?")
				.setNegativeButton("Cancel", new ConfirmClickListener(this))
				.setPositiveButton("OK", new ResumeClickListener(this));
		alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public void onRetry() {
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onBlocked() {
	}

	/**
	 * Quality gate before matching. ACCEPT exports the iris bytes and matches them, with a null
	 * export reset and reported. REJECT, which includes a failed saveGallery, shows the quality
	 * message in a dialog whose dismiss listener runs after OK or back. Any other level only shows
	 * a toast.
	 */
	@Override
	public void onComplete2() {

		final QualityLevel qualityLevel = getQualityResult();
		if (QualityLevel.ACCEPT == qualityLevel) {
			// Quality is good.
			// Export iris data from device and go on matching steps.
			byte[] iris = null;
			iris = captureFragment.getIrisData();
			if (iris == null) {
				// Notify that the iris data is invalid.
				Toast.makeText(
						this,
						getResources().getString(
								StringResources.err_unable_get_iris_data),
						Toast.LENGTH_SHORT).show();

				captureFragment.resetCapture();
			} else {
				IrisTemplate template = new IrisTemplate();
				template.load(iris);
				matchCapturedIris(template, captureFragment.getResultImage());
			}
		} else if (QualityLevel.REJECT == qualityLevel) {
			// Quality is not good.
			// Show quality message.
			Builder builder = new Builder(new ContextThemeWrapper(this,
					StyleIds.AppTheme));
			builder.setTitle(
					getResources().getString(StringResources.fyio_dialog_title_info))
					.setIcon(Drawables.ic_menu_notifications)
					.setMessage(
							QualityChecker.getQualityMessage(this, MatchMode.VERIFY,
									qualityLevel))
					.setPositiveButton("OK", new QuinaryIgnoreClickListener(this));
			// The local variable shadows the static field, so this dialog is not dismissed by
			// onDestroy or retryCapture.
			AlertDialog alertDialog = builder.create();
			alertDialog.setOnDismissListener(new RestartOnDismissListenerThree(this));

			alertDialog.show();
		} else {
			Toast.makeText(appContext, "Error check quality.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Checked once when the window attaches, so verifyCase must already have been set by
	 * handleIntent in onCreate.
	 */
	@Override
	public void onAttachedToWindow() {
		if (verifyCase == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}
	}

	/**
	 * Order matters: the window feature is requested before setContentView, fragments are reused
	 * by tag before the layout is set, and handleIntent runs before progress is chosen so the
	 * progress reflects the case from the intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Verify Activity","++++++++++++++++++++++ onCreate() ");
		// hide action bar.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().hide();

		// Suppresses the entry animation.
		overridePendingTransition(0, 0);
		running = true;

		appContext = getApplicationContext();
		newIntentReceived = false;
		capturedTemplate = null;
		capturedImage = null;
		verifyingPackage = "";
		verifyingActivity = "";
		String actionString;

		retryFlag = false;

		// Missing action text falls back to the unlock-device wording, as in onNewIntent and
		// onResume.
		if (getIntent().getStringExtra(ACTION_STRING_KEY) != null) {
			actionString = getIntent().getStringExtra(ACTION_STRING_KEY);
		} else {
			actionString = getResources().getString(
					StringResources.txt_action_unlock_device);
		}

		captureFragment = new IrisCaptureController();
		captureFragment.setListener(this);
		captureFragment.attachFragment(ViewIds.content_container, getFragmentManager(), this,
				true, String.format(
						getResources().getString(
								StringResources.txt_capture_instruct),
						actionString));

		// Reuse the PIN fragment if it was already created
		PinFragment prevPinFragment = (PinFragment) getFragmentManager()
				.findFragmentByTag(PIN_FRAGMENT_TAG);
		if (prevPinFragment == null) {
			pinFragment = new PinFragment();
		} else {
			pinFragment = prevPinFragment;
		}

		pinFragment.setMessage(String.format(
				getResources().getString(StringResources.txt_enter_pin_instruct),
				actionString));

		ForgotPinFragment prevForgotPinFragment = (ForgotPinFragment) getFragmentManager()
				.findFragmentByTag(FORGOT_PIN_FRAGMENT_TAG);
		if (prevForgotPinFragment == null) {
			forgotPinFragment = new ForgotPinFragment();

		} else {
			forgotPinFragment = prevForgotPinFragment;
		}
		// Applied to both new and reused fragments, since a re-created fragment does not keep its
		// callback.
		forgotPinFragment.setCallback(this);

		// Show iris capture screen as the default screen
		currentFragment = FRAGMENT_CAPTURE;

		setContentLayout();

		// Screen on and off broadcasts are only delivered to receivers registered at runtime, so
		// they are registered here rather than in the manifest.
		screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.setPriority(999);
		registerReceiver(screenReceiver, screenFilter);

		handleIntent(getIntent(), savedInstanceState);

        if (verifyCase == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE) {
            captureFragment.setProgress(4);
        } else {
            captureFragment.setProgress(0);
        }

		// Attach the current session to the device.
		DeviceManager.loadSettings(this, sessionInfo);

		// The player is shared; it is initialised only when not already ready.
		if (!SoundPlayer.isReady()) {
			// Initialize the sound player.
			SoundPlayer.init(this);
			soundInitialized = true;
		}
	}

	/**
	 * Unregistration is wrapped so a receiver that was never registered, such as collapseReceiver
	 * outside device unlock, does not stop the rest of teardown. Dismissing the static dialog also
	 * runs any dismiss listener it still has.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;

		try {
			unregisterReceiver(screenReceiver);
		} catch (Exception e) {
		}

		try {
			android.support.v4.content.LocalBroadcastManager.getInstance(this)
					.unregisterReceiver(collapseReceiver);
		} catch (Exception e) {
		}

		// Stop the collapse status bar task
		cancelVerifyTask();

		if (capturedImage != null) {
			// No more needed
			capturedImage = null;
		}

		// Destroy UI elements
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		captureFragment.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// handleBackKey's true lets the framework handle the key, while false consumes it.
		if (handleBackKey(keyCode)) {
			return super.onKeyDown(keyCode, event);
		} else {
			return false;
		}
	}

	/**
	 * Extras-carrying intents replace the stored intent unless they set EXTRA_BRING_TO_FRONT, so a
	 * bring-to-front intent keeps the earlier action text. handleIntent and the progress choice
	 * still read the new intent directly.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		

		super.onNewIntent(intent);

		newIntentReceived = true;

		// Keep the current intent when the new one only brings this activity to front
		if (null != intent.getExtras()) {
			if(!intent.getBooleanExtra("EXTRA_BRING_TO_FRONT", false)) {
				setIntent(intent);
			}
		}

		String actionString;
		if (getIntent().getStringExtra(ACTION_STRING_KEY) != null) {
			actionString = getIntent().getStringExtra(ACTION_STRING_KEY);
		} else {
			actionString = getResources().getString(
					StringResources.txt_action_unlock_device);
		}
		captureFragment.setVerifyMessage(String.format(
				getResources().getString(
						StringResources.txt_capture_instruct),
				actionString));
		pinFragment.setMessage(String.format(
				getResources().getString(StringResources.txt_enter_pin_instruct),
				actionString));

		if (intent.getIntExtra("EXTRA_VERIFY_CASE", 0) == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.code) {
			captureFragment.setProgress(4);
		} else {
			captureFragment.setProgress(0);
		}

		handleIntent(intent, null);
	}

	/**
	 * Reports USB permission to the capture controller, re-arms the lock flags unless the
	 * foreground is one of the listed screens, then handles the receiver flags. Each receiver flag
	 * is moved into its pending field and cleared, and is put back only when not finishing.
	 * Example: BluetoothReceiver.verifyStarted true on a plain pause stays true, and on a
	 * finishing pause ends false.
	 */
	@Override
	protected void onPause() {
		super.onPause();

    	FYIODeviceAdminReceiver.adminDisabling = false;
			
		paused = false;

		// Permission counts as granted only on the capture screen with no request in progress, the
		// device connected and no screen-off start.
		if (!captureFragment.isRequestingPermission()
                && (currentFragment == FRAGMENT_CAPTURE)) {

			if (IrisDeviceManager.isUsbDeviceConnected(this)
                    && !openedFromScreenOff) {
				captureFragment.onPermissionResult(true);
			} else {
				captureFragment.onPermissionResult(false);
			}

		} else {
			captureFragment.onPermissionResult(false);
		}
		
		

		String foregroundProcess = LockStateManager.getForegroundAppName(this);

		// Above API 19 the foreground name is compared with package names, and below that with an
		// activity class name.
		if (Build.VERSION.SDK_INT > 19) {
			if (foregroundProcess.equals("com.android.settings.DeviceAdminAdd")
					|| foregroundProcess.equals("com.evbefen.fyio.pro")
					|| foregroundProcess.equals("com.evbefen.fyio.lite")
					|| verifyCase == VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK) {

			} else {
				LockStateManager.setMainTabLockable(this, true);
			}

		} else {
			if (foregroundProcess.equals("com.android.settings.DeviceAdminAdd")
					|| foregroundProcess.equals("com.evbefen.fyio.irilockapp.ui.VerifyActivity")
					|| verifyCase == VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK) {
			} else {
				LockStateManager.setMainTabLockable(this, true);
			}
		}

		if (verifyCase != VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK
				&& verifyCase != VerifyPurpose.VERIFY_TO_RESUME_DEVICE_LOCK) {
			LockStateManager.setDeviceLockMainLockable(this, true);
		}

		if (!suppressBluetoothRestore) {
			if (BluetoothReceiver.verifyStarted) {
				bluetoothPendingRestore = true;
				BluetoothReceiver.verifyStarted = false;
			}
		} else {
			suppressBluetoothRestore = false;
		}

		if (!suppressAutoSyncRestore) {
			if (AutoSyncReceiver.autoSyncHandled) {
				autoSyncPendingRestore = true;
				AutoSyncReceiver.autoSyncHandled = false;
			}
		} else {
			suppressAutoSyncRestore = false;
		}

		if (!suppressWifiRestore) {
			if (WiFiReceiver.isStartVerifyActivity) {
				wifiPendingRestore = true;
				WiFiReceiver.isStartVerifyActivity = false;
			}
			// The Bluetooth and sync pending fields are put back only inside the Wi-Fi block, so
			// when the Wi-Fi restore is suppressed they stay pending until a later pause.
			if (!isFinishing()) {
				if (wifiPendingRestore) {
					WiFiReceiver.isStartVerifyActivity = true;
					wifiPendingRestore = false;
				}
				if (bluetoothPendingRestore) {
					BluetoothReceiver.verifyStarted = true;
					bluetoothPendingRestore = false;
				}
				if (autoSyncPendingRestore) {
					AutoSyncReceiver.autoSyncHandled = true;
					autoSyncPendingRestore = false;
				}
			}
		} else {
			suppressWifiRestore = false;
		}

	}

	/**
	 * Runs after onStart and before onResume, so restoreFragment in onResume already sees the
	 * restored currentFragment.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);

		// Restore captured template
		byte[] tmpl = outState.getByteArray(templateDataKey);
		// The image is restored only together with a template, matching how they were saved.
		if (tmpl != null) {
			capturedTemplate = new IrisTemplate(tmpl);
			capturedImage = (Bitmap) outState.getParcelable(imageDataKey);
		}

		// Restore the currently visible fragment
		currentFragment = outState.getInt(CURRENT_FRAGMENT_KEY);

		openedFromScreenOff = false;
	}

	
	/**
	 * Restores the visible screen, then resumes capture based on permission, the USB device and
	 * the screen-off flag. It then refreshes the instruction texts and, for open-app verification,
	 * adjusts the case or target from LockStateManager's current activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		
		wasResumed = true;
		restoreFragment();
		Log.d("Verify Activity ++++++++++++++", "onResume");
        paused =  true;

		// A new intent while the controller reports state 3 resumes without retrying the device;
		// any other state also calls retryDevice.
		if (!captureFragment.isRequestingPermission() && (currentFragment == FRAGMENT_CAPTURE)) {
			if (IrisDeviceManager.isUsbDeviceConnected(this)
					&& !openedFromScreenOff) {
				if (newIntentReceived && captureFragment.getState() == 3)
				{
					captureFragment.onResume(true);
					Log.d("Verify Activity +++++++++", "onResume, isUpdateIntent: true");
				}
				else
				{
					captureFragment.onResume(false);
					captureFragment.retryDevice();
					Log.d("Verify Activity +++++++++", "onResume, isUpdateIntent: true");
				}

			} else {
				openedFromScreenOff = false;
				captureFragment.onResume(false);
			}

		} else {
			// While a system USB permission, confirm or resolver screen is in front, the pending
			// permission request is left in place.
			if (!FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(this),
					"com.android.systemui.usb.UsbPermissionActivity")
					&& !FileUtils
							.equalsNullSafe(
									LockStateManager.getInstance(this)
											.getCurrentActivity(),
									"com.android.systemui.usb.UsbConfirmActivity")
					&& !FileUtils.equalsNullSafe(
							LockStateManager.getInstance(this)
									.getCurrentActivity(),
							"com.android.systemui.usb.UsbResolverActivity")) {
				retryFlag = false;
				captureFragment.setRequestingPermission(false);
				captureFragment.onResume(false);
			} else {
				captureFragment.onResume(false);
			}
		}

		onResumeHook();

		String actionString;
		if (getIntent().getStringExtra(ACTION_STRING_KEY) != null) {
			actionString = getIntent().getStringExtra(ACTION_STRING_KEY);
		} else {
			actionString = getResources().getString(
					StringResources.txt_action_unlock_device);
		}
		if (captureFragment != null) {
			captureFragment.setVerifyMessage(String.format(
					getResources().getString(StringResources.txt_capture_instruct),
					actionString));
		}

		if (pinFragment != null) {
			pinFragment.setMessage(String.format(
					getResources().getString(
							StringResources.txt_enter_pin_instruct), actionString));
		}

		if (verifyCase == VerifyPurpose.VERIFY_TO_OPEN_APP) {
			if (FileUtils.equalsNullSafe(
					LockStateManager.getInstance(this).getCurrentActivity(),
					"com.android.systemui.recent.RecentsActivity")) {
				// Coming back from the recents screen turns an app unlock into a plain start-lock
				// check.
				verifyCase = VerifyPurpose.VERIFY_TO_START_APPLICATION_LOCK;
			} else if (FileUtils
					.equalsNullSafe(
							LockStateManager.getInstance(this)
									.getCurrentActivity(),
							"com.android.systemui.usb.UsbPermissionActivity")
					|| FileUtils
							.equalsNullSafe(
									LockStateManager.getInstance(this)
											.getCurrentActivity(),
									"com.android.systemui.usb.UsbConfirmActivity")
					|| FileUtils
							.equalsNullSafe(
									LockStateManager.getInstance(this)
											.getCurrentActivity(),
									"com.evbefen.fyio.gettingstarted.InstructionActivity")
					|| FileUtils
							.equalsNullSafe(
									LockStateManager.getInstance(this)
											.getCurrentActivity(),
									"com.evbefen.fyio.gettingstarted.PracticesActivity")) {
				// Returning from a USB dialog or this app's instruction or practice screen
				// restores the verifying target as the current app, so the exact checks in
				// unlockVerifiedApp can match.
				LockStateManager.getInstance(this).setCurrentPackage(
						verifyingPackage);
				LockStateManager.getInstance(this).setCurrentActivity(
						verifyingActivity);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		if (alertDialog != null)
		{
			if (alertDialog.isShowing())
			{
				// Removing the listener stops a restart listener from running when the showing
				// dialog is torn down with the activity.
				alertDialog.setOnDismissListener(null);
			}
		}
		if (capturedTemplate != null) {
			// Save the captured template in the bundle to restore after
			// configuration change
			outState.putByteArray(templateDataKey, capturedTemplate.toBytes());

			// The captured image is saved together with its template
			outState.putParcelable(imageDataKey, capturedImage);
		}

		// Store the currently visible fragment so it can be restored after the
		// fragments are re-created
		outState.putInt(CURRENT_FRAGMENT_KEY, currentFragment);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Gaining focus re-sends the local collapse broadcast and clears the power-key flag.
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			sendCollapseStatusBar();
			powerPressed = false;
		} else {

			// Losing focus during device unlock collapses the status bar, except when a system USB
			// permission, confirm or resolver screen took focus.
			if (verifyCase == VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE
					&& !FileUtils.equalsNullSafe(
							LockStateManager.getForegroundAppName(this),
							"com.android.systemui.usb.UsbPermissionActivity")
					&& !FileUtils.equalsNullSafe(
							LockStateManager.getForegroundAppName(this),
							"com.android.systemui.usb.UsbConfirmActivity")
					&& !FileUtils.equalsNullSafe(
							LockStateManager.getForegroundAppName(this),
							"com.android.systemui.usb.UsbResolverActivity")) {
				try {
					Object statusBarService = getSystemService("statusbar");
					Class<?> statusbarMgrClazz = Class
							.forName("android.app.StatusBarManager");
					// The framework's StatusBarManager method is named collapse up to API 16 and
					// collapsePanels afterwards, so it is looked up by name through reflection;
					// any failure is only printed.
					if (Build.VERSION.SDK_INT <= 16) {
						// Up to Android 4.1
						Method collapse = statusbarMgrClazz
								.getMethod("collapse");
						collapse.setAccessible(true);
						collapse.invoke(statusBarService);
					} else {
						// Android 4.2 and later
						Method collapse2 = statusbarMgrClazz
								.getMethod("collapsePanels");
						collapse2.setAccessible(true);
						collapse2.invoke(statusBarService);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// A focus loss caused by the power key skips closing system dialogs.
				if (!powerPressed) {
					sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
					
					if (Build.VERSION.SDK_INT >= 16)
						{
						// Run the collapse check shortly and once more later
						handler.postDelayed(collapseRunnable, 10);
						
						// The same check runs twice, at 10 ms and at 300 ms.
						handler.postDelayed(collapseRunnable, 300);
						}
				}
			}

		}
	}

	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper.
	 */
	private Handler handler = new Handler();
 
	  private Runnable collapseRunnable = new RecentsCheckRunnable(this);

	/**
	 * Clears the main-tab lock before starting the tabs so they open without another check.
	 */
	protected void openMainTabs() {
		LockStateManager.setMainTabLockable(this, false);
		startActivity(new Intent(VerifyActivity.this,MainFragmentTabs.class));
		finish();

	}

	/**
	 * Runs before the instruction texts are refreshed and before the open-app adjustments in
	 * onResume.
	 */
	protected void onResumeHook() {
		// Hook for subclasses, called after the capture state was resumed
	}

	@Override
	public void onFinished() {
	}
}
