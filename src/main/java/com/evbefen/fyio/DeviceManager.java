package com.evbefen.fyio;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evbefen.fyio.capture.DeviceSession;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.MatchResult2;
import com.evbefen.fyio.progress.ResultListener;
import com.evbefen.fyio.progress.SaveProfileTask;
import com.evbefen.fyio.service.FYIODeviceAdminReceiver;
import com.evbefen.fyio.service.LockServiceHelper;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.userprofile.UserProfileStoreException;
import com.evbefen.sdk.model.IrisMatchResult;
import com.evbefen.sdk.model.IrisTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The FYIO settings screen, and static access to the app's one settings file.
 * <p>
 * Each protected setting is a setup step: while a user profile exists, the user's iris is
 * captured and matched against it first (CaptureDialogFragment), then advanceSetup() carries the
 * step out. Registering the first profile needs no match.
 */
public class DeviceManager extends PreferenceController implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener,
		CaptureListener, RegistrationListener, ResultListener {

	public static final String SETTINGS_NAME = "com.evbefen.fyio_settings";

	// Values kept in the settings file
	public static final String PREF_RECOVERY_EMAIL = "recovery_email";
	public static final String PREF_ENABLE_SERVICE = "enable_service";
	public static final String PREF_ENABLE_APP_LOCK = "enable_app_lock";
	public static final String PREF_ENABLE_DEVICE_LOCK = "enable_device_lock";
	public static final String PREF_ADD_TO_DEVICE_ADMIN = "add_to_device_admin";
	public static final String PREF_CAPTURE_MODE = "capture_mode";
	public static final String PREF_CAPTURE_COUNT = "capture_count";
	public static final String PREF_QUALITY_MODE = "quality_mode";
	public static final String PREF_OPERATION_MODE = "operation_mode";
	public static final String PREF_AUTO_LEDS = "auto_leds";

	// Entries of the screen that only start a setup step
	public static final String PREF_REGISTER_USER_PROFILE = "register_user_profile";
	public static final String PREF_EDIT_RECOVERY_EMAIL = "edit_recovery_email";
	public static final String PREF_HIDE_ICON = "hide_icon";
	public static final String PREF_REQUEST_RECOVERY_EMAIL = "request_recovery_email";

	/**
	 * Capture count used until one is set; the list settings default to the first of their
	 * values.
	 */
	private static final String DEFAULT_CAPTURE_COUNT = "3";

	/**
	 * The launcher entry (an activity-alias of FYIOLauncher) that hideIcon disables. FYIOLauncher
	 * itself stays enabled, so the dial code still opens the app.
	 */
	private static final String LAUNCHER_ICON_ALIAS = "com.evbefen.fyio.FYIOLauncherAlias";

	private static final int REQUEST_ADD_DEVICE_ADMIN = 1;
	private static final int REQUEST_FORGOT_PIN = 2;

	/**
	 * True while the recovery email dialog is showing.
	 */
	boolean dialogOpen = false;
	SetupStep setupStep;
	DevicePolicyManager devicePolicyManager;
	ComponentName adminComponent;

	/**
	 * Set when the captured iris matched the profile; the step is carried out once the capture
	 * dialog has closed and released the device.
	 */
	private boolean irisVerified = false;
	private RegisterUserProfileDialog registerDialog;

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
	}

	public static String getRecoveryEmail(Context context) {
		return getPreferences(context).getString(PREF_RECOVERY_EMAIL, null);
	}

	public static boolean isAppLockEnabled(Context context) {
		return getPreferences(context).getBoolean(PREF_ENABLE_APP_LOCK, false);
	}

	public static void setAppLockEnabled(Context context, boolean enabled) {
		getPreferences(context).edit().putBoolean(PREF_ENABLE_APP_LOCK, enabled).commit();
	}

	public static boolean isLockServiceEnabled(Context context) {
		return getPreferences(context).getBoolean(PREF_ENABLE_SERVICE, false);
	}

	public static void setLockServiceEnabled(Context context, boolean enabled) {
		getPreferences(context).edit().putBoolean(PREF_ENABLE_SERVICE, enabled).commit();
	}

	/**
	 * The device lock runs in the lock service, so enabling it enables the service as well.
	 */
	public static void setDeviceLockEnabled(Context context, boolean enabled) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(PREF_ENABLE_DEVICE_LOCK, enabled);
		if (enabled) {
			editor.putBoolean(PREF_ENABLE_SERVICE, true);
		}
		editor.commit();
	}

	/**
	 * The device lock is in force only while this app's home screen is enabled.
	 */
	public static boolean isDeviceLockActive(Context context) {
		return context.getPackageManager().getComponentEnabledSetting(
				new ComponentName(context, FYIOHomeActivity.class))
				== PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
	}

	/**
	 * Wi-Fi, Bluetooth and auto-sync are locked as part of the app lock.
	 */
	public static boolean isProtectionEnabled(Context context) {
		return isAppLockEnabled(context);
	}

	/**
	 * Fills the capture session from the settings.
	 */
	public static void loadSettings(Context context, DeviceSession session) {
		SharedPreferences preferences = getPreferences(context);
		Resources resources = context.getResources();
		session.setCaptureMode(Integer.parseInt(preferences.getString(PREF_CAPTURE_MODE,
				resources.getStringArray(ArrayResIds.captureValues)[0])));
		session.setCaptureCount(Integer.parseInt(preferences.getString(PREF_CAPTURE_COUNT,
				DEFAULT_CAPTURE_COUNT)));
		session.setQualityMode(Integer.parseInt(preferences.getString(PREF_QUALITY_MODE,
				resources.getStringArray(ArrayResIds.qualityValues)[0])));
		session.setOperationMode(Integer.parseInt(preferences.getString(PREF_OPERATION_MODE,
				resources.getStringArray(ArrayResIds.operationValues)[0])));
		session.setAutoLeds(preferences.getBoolean(PREF_AUTO_LEDS, true));
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState) {
		super.onCreatePreferences(savedInstanceState);
		// Must be set before addPreferencesFromResource so the screen reads and writes this file.
		getPreferenceManager().setSharedPreferencesName(SETTINGS_NAME);
		addPreferencesFromResource(XmlIds.fyio_settings);

		devicePolicyManager = (DevicePolicyManager) getActivity().getSystemService(
				Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(getActivity(), FYIODeviceAdminReceiver.class);

		findPreference(PREF_REGISTER_USER_PROFILE).setOnPreferenceClickListener(this);
		findPreference(PREF_EDIT_RECOVERY_EMAIL).setOnPreferenceClickListener(this);
		findPreference(PREF_HIDE_ICON).setOnPreferenceClickListener(this);
		findPreference(PREF_REQUEST_RECOVERY_EMAIL).setOnPreferenceClickListener(this);
		findPreference(PREF_ENABLE_SERVICE).setOnPreferenceChangeListener(this);
		findPreference(PREF_ADD_TO_DEVICE_ADMIN).setOnPreferenceChangeListener(this);
		findPreference(PREF_CAPTURE_COUNT).setOnPreferenceChangeListener(this);
		refreshSettings();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADD_DEVICE_ADMIN || requestCode == REQUEST_FORGOT_PIN) {
			refreshSettings();
		}
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if (PREF_REGISTER_USER_PROFILE.equals(key)) {
			startSetup(UserProfileStore.exists(getActivity()) ? SetupStep.EDIT_IRIS : SetupStep.REG_IRIS);
		} else if (PREF_EDIT_RECOVERY_EMAIL.equals(key)) {
			startSetup(SetupStep.EDIT_RECOVERY_MAIL);
		} else if (PREF_HIDE_ICON.equals(key)) {
			startSetup(SetupStep.HIDE_ICON);
		} else if (PREF_REQUEST_RECOVERY_EMAIL.equals(key)) {
			// The forgotten-PIN path: the recovery code mailed to the recovery email.
			startActivityForResult(new Intent(getActivity(), ForgotPinActivity.class), REQUEST_FORGOT_PIN);
		}
		return true;
	}

	/**
	 * The two switches change only through their setup step, so the click itself is refused.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		if (PREF_ENABLE_SERVICE.equals(key)) {
			startSetup(SetupStep.ENABLE_LOCK_SERVICE);
			return false;
		} else if (PREF_ADD_TO_DEVICE_ADMIN.equals(key)) {
			startSetup(SetupStep.ADD_DEVICE_ADMIN);
			return false;
		} else if (PREF_CAPTURE_COUNT.equals(key)) {
			try {
				if (Integer.parseInt((String) newValue) > 0) {
					return true;
				}
			} catch (NumberFormatException e) {
			}
			showMessage(getString(StringResources.fyio_pref_title_invalid_count_interval),
					getString(StringResources.fyio_pref_msg_invalid_count_interval));
			return false;
		}
		return true;
	}

	/**
	 * Registering the first profile starts at once; every other step needs a profile and the
	 * user's iris first.
	 */
	private void startSetup(SetupStep step) {
		setupStep = step;
		if (step == SetupStep.REG_IRIS) {
			advanceSetup();
		} else if (!UserProfileStore.exists(getActivity())) {
			showMessage(getString(StringResources.fyio_dialog_title_info),
					getString(StringResources.fyio_msg_pls_register_your_user_profile));
		} else {
			returnToCapture();
		}
	}

	/**
	 * Carries out the current setup step.
	 */
	void advanceSetup() {
		switch (setupStep) {
		case REG_IRIS:
		case EDIT_IRIS:
			registerDialog = new RegisterUserProfileDialog();
			registerDialog.setRegListener(this);
			registerDialog.show(getActivity().getFragmentManager(), "reg_user_profile");
			break;
		case ENABLE_LOCK_SERVICE:
			CheckBoxPreference servicePreference = (CheckBoxPreference) findPreference(PREF_ENABLE_SERVICE);
			if (servicePreference.isChecked()) {
				servicePreference.setChecked(false);
				LockServiceHelper.stopIfDisabled(getActivity());
			} else if (FileUtils.isEmpty(getRecoveryEmail(getActivity()))) {
				// A recovery email is set up first; saving it switches the service on.
				new AlertDialog.Builder(getActivity())
						.setIcon(Drawables.ic_menu_notifications)
						.setTitle(StringResources.fyio_dialog_title_recovery_email)
						.setMessage(StringResources.fyio_msg_recovery_email_required)
						.setPositiveButton(StringResources.ok, new EnableServiceDialogListener(this))
						.setNegativeButton(StringResources.cancel, new CancelDialogListener(this))
						.create().show();
			} else {
				servicePreference.setChecked(true);
				LockServiceHelper.startIfEnabled(getActivity());
			}
			break;
		case ENABLE_SERVICE:
			showRecoveryEmailDialog(true);
			break;
		case ADD_DEVICE_ADMIN:
			if (devicePolicyManager.isAdminActive(adminComponent)) {
				devicePolicyManager.removeActiveAdmin(adminComponent);
				((CheckBoxPreference) findPreference(PREF_ADD_TO_DEVICE_ADMIN)).setChecked(false);
			} else {
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
				intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
						getString(StringResources.fyio_msg_add_device_admin_explanation));
				startActivityForResult(intent, REQUEST_ADD_DEVICE_ADMIN);
			}
			break;
		case EDIT_RECOVERY_MAIL:
			showRecoveryEmailDialog(false);
			break;
		case HIDE_ICON:
			HideIconDialogFragment.deviceManager = this;
			new HideIconDialogFragment().show(getFragmentManager(), "hide_icon");
			break;
		default:
			break;
		}
	}

	/**
	 * Repeats the current setup step.
	 */
	void retry() {
		advanceSetup();
	}

	/**
	 * Captures the user's iris to match it against the profile.
	 */
	void returnToCapture() {
		CaptureDialogFragment captureDialog = new CaptureDialogFragment();
		captureDialog.setListener(this);
		captureDialog.show(getActivity().getFragmentManager(), "capture_iris");
	}

	/**
	 * Called once a new recovery email is stored.
	 */
	void saveRecoveryEmail() {
		refreshSettings();
	}

	/**
	 * Shows the current state: profile and recovery email titles, and both switches.
	 */
	void refreshSettings() {
		Context context = getActivity();
		Preference profilePreference = findPreference(PREF_REGISTER_USER_PROFILE);
		if (UserProfileStore.exists(context)) {
			profilePreference.setTitle(StringResources.fyio_pref_title_change_registered_user_profile);
			profilePreference.setSummary(StringResources.fyio_pref_summary_change_registered_user_profile);
		} else {
			profilePreference.setTitle(StringResources.fyio_pref_title_register_user_profile);
			profilePreference.setSummary(StringResources.fyio_pref_summary_register_user_profile);
		}
		String email = getRecoveryEmail(context);
		Preference emailPreference = findPreference(PREF_EDIT_RECOVERY_EMAIL);
		if (FileUtils.isEmpty(email)) {
			emailPreference.setTitle(StringResources.fyio_pref_title_reg_recovery_email);
			emailPreference.setSummary(StringResources.fyio_pref_summary_recovery_email);
		} else {
			emailPreference.setTitle(StringResources.fyio_pref_title_change_recovery_email);
			emailPreference.setSummary(email);
		}
		((CheckBoxPreference) findPreference(PREF_ENABLE_SERVICE)).setChecked(isLockServiceEnabled(context));
		((CheckBoxPreference) findPreference(PREF_ADD_TO_DEVICE_ADMIN)).setChecked(
				devicePolicyManager.isAdminActive(adminComponent));
	}

	/**
	 * Removes the app's icon from the launcher; the app then opens by the dial code.
	 */
	void hideIcon() {
		getActivity().getPackageManager().setComponentEnabledSetting(
				new ComponentName(getActivity(), LAUNCHER_ICON_ALIAS),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}

	private void showRecoveryEmailDialog(boolean enableService) {
		if (dialogOpen) {
			return;
		}
		View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.fyio_setting_email_to_recover, null);
		EditText emailField = (EditText) view.findViewById(ViewIds.email_to_recover_editText);
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		((Button) view.findViewById(ViewIds.email_to_recover_button_ok)).setOnClickListener(
				new RecoveryEmailClickListener(this, emailField, dialog, enableService));
		((Button) view.findViewById(ViewIds.email_to_recover_button_cancel)).setOnClickListener(
				new DismissDialogClickListener(this, dialog));
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
		dialogOpen = true;
	}

	private void showMessage(String title, String message) {
		new AlertDialog.Builder(getActivity())
				.setIcon(Drawables.ic_menu_notifications)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", new NoOpClickListener(this))
				.create().show();
	}

	/**
	 * Matches the capture still held by the device against each template of the profile.
	 */
	private MatchResult2 matchUserProfile() throws UserProfileStoreException {
		MatchResult2 verdict = MatchResult2.UNMATCHED;
		List templates = UserProfileStore.getIrisTemplates(getActivity());
		for (int i = 0; i < templates.size(); i++) {
			IrisMatchResult irisResult = new IrisMatchResult();
			if (IrisDeviceManager.storeTemplate(new IrisTemplate((byte[]) templates.get(i)), irisResult) == 0) {
				MatchResult2 match = FYIOApplication.appSettings.toMatchResult(irisResult.getScore());
				if (match == MatchResult2.MATCHED) {
					return match;
				} else if (match == MatchResult2.UNCERTAIN) {
					verdict = match;
				}
			}
		}
		return verdict;
	}

	/*
	 * CaptureListener: matching the user's iris
	 */
	@Override
	public void onTemplateCaptured(IrisTemplate record) {
		try {
			MatchResult2 match = matchUserProfile();
			if (match == MatchResult2.MATCHED) {
				irisVerified = true;
				return;
			}
			int message = match == MatchResult2.UNCERTAIN
					? StringResources.reg_user_profile_msg_verify_greyzone_suggest_retake_iris
					: StringResources.reg_user_profile_msg_verify_not_matched;
			new AlertDialog.Builder(getActivity())
					.setIcon(Drawables.ic_menu_notifications)
					.setTitle(StringResources.reg_user_profile_title_verify_iris)
					.setMessage(message)
					.setPositiveButton(StringResources.retry_button, new ReturnToCaptureListener(this))
					.setNegativeButton(StringResources.cancel, new CancelClickListener(this))
					.create().show();
		} catch (UserProfileStoreException e) {
			showMessage(getString(StringResources.fyio_dialog_title_info),
					String.format(getString(StringResources.fyio_msg_get_user_profile_failed), e.getMessage()));
		}
	}

	/**
	 * The capture dialog has closed. A step whose iris matched is carried out now, so that a
	 * dialog using the device starts after the capture dialog has released it.
	 */
	@Override
	public void onCaptureDismissed() {
		if (irisVerified) {
			irisVerified = false;
			advanceSetup();
		}
	}

	/**
	 * Reported with 0 on every dismissal; failures arrive through onCaptureOutcome.
	 */
	@Override
	public void onCaptureFailed(int result) {
	}

	@Override
	public void onCaptureOutcome(boolean canceled, int result) {
		if (!canceled) {
			new AlertDialog.Builder(getActivity())
					.setIcon(Drawables.ic_menu_notifications)
					.setTitle(StringResources.fyio_dialog_title_info)
					.setMessage(String.format(getString(StringResources.fyio_device_failed),
							IrisDeviceManager.getErrorMessage(result)))
					.setPositiveButton(StringResources.retry_button, new ReturnToCaptureListener(this))
					.setNegativeButton(StringResources.cancel, new CancelClickListener(this))
					.create().show();
		}
	}

	/*
	 * RegistrationListener: storing the new profile
	 */
	@Override
	public void onRegSuccess() {
		List templates = new ArrayList();
		templates.add(registerDialog.irisTemplate.getData());
		new SaveProfileTask(getString(StringResources.title_register_user), getActivity(), this)
				.start(getActivity(), templates, registerDialog.masterPwEditText.getText().toString());
	}

	@Override
	public void onRegCancel() {
		Toast.makeText(getActivity(), StringResources.reg_user_profile_msg_reg_cancel,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRegDismiss() {
	}

	/*
	 * ResultListener: the profile was saved, or not
	 */
	@Override
	public boolean onResult(long startTime, Object result) {
		if (result != null && ((Boolean) result)) {
			Toast.makeText(getActivity(), StringResources.reg_user_profile_msg_reg_success,
					Toast.LENGTH_SHORT).show();
			refreshSettings();
		} else {
			new AlertDialog.Builder(getActivity())
					.setIcon(Drawables.ic_menu_notifications)
					.setTitle(StringResources.reg_user_profile_dialog_title_reg_failed)
					.setMessage(StringResources.reg_user_profile_dialog_msg_reg_failed)
					.setPositiveButton(StringResources.retry_button, new RetryClickListener(this))
					.setNegativeButton(StringResources.cancel, new CancelClickListener(this))
					.create().show();
		}
		return true;
	}

	@Override
	public boolean onCancel(long startTime) {
		return false;
	}
}
