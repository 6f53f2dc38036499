/*
 * Drives the device lock checkbox through a chain of confirmation screens. Checking the box opens
 * DeviceLockOneActivity. On its OK, applyHomeLauncherState looks up the current home app: if it is
 * this app the lock is enabled directly; with no default it opens DeviceLockTwoActivity, whose OK
 * opens the HOME chooser; with another app as default it opens DeviceLockThreeActivity, whose OK
 * opens that app's settings. Two booleans are kept: the display value bound to the checkbox and
 * the saved real value. onStop decides from the foreground activity whether the main screen
 * becomes lockable.
 */
package com.evbefen.fyio.devicelock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.FYIOHomeActivity;
import com.evbefen.fyio.FYIOPreferenceActivity;
import com.evbefen.fyio.PreferenceConfigurator;
import com.evbefen.fyio.PreferenceController;
import com.evbefen.fyio.XmlIds;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.service.LockServiceHelper;
import com.evbefen.fyio.service.LockStateManager;

public class DeviceLockSettingsFragment extends PreferenceController implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener,
		Preference.OnPreferenceClickListener, PreferenceConfigurator {

	public static final String PREF_SELECT_HOME_LAUNCHER = "select_home_launcher";
	
	public static final String PREF_SELECTED_HOME_LAUNCHER_PACKAGE = "selected_home_launcher_package";
	
	public static final String PREF_DEVICELOCK_MAIN_LOCKABLE = "devicelock_main_lockable";

	/**
	 * Request codes route each screen's result to its branch in onActivityResult.
	 */
	private static final int REQUEST_DEVICE_LOCK_ONE = 1;
	private static final int REQUEST_DEVICE_LOCK_TWO = 2;
	private static final int REQUEST_DEVICE_LOCK_THREE = 3;

	// Device lock value shown in the UI.
	public static final String PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE = "enable_device_lock_display_value";
	
	// Saved real device lock value.
	public static final String PREF_ENABLE_DEVICE_LOCK = "enable_device_lock";

	// marks when the home launcher chooser has been opened
	private boolean launcherSelected = false;

	public DeviceLockSettingsFragment() {
	}

	/**
	 * Enables this app's home activity component first so it can take part in HOME resolution. It
	 * then asks which activity answers HOME with no flags: the default app, or the system resolver
	 * when there is none.
	 */
	private void applyHomeLauncherState() {

		PackageManager pM = this.getActivity().getPackageManager();
		pM.setComponentEnabledSetting(new ComponentName(
				FYIOApplication.getAppContext(), FYIOHomeActivity.class.getName()),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo resolveInfo = pM.resolveActivity(intent, 0);

		if (resolveInfo != null) {
			// system is set to ask which launcher to use
			if (resolveInfo.activityInfo.packageName.equals("android")) {
				launchLockTwo();

				// also keep the device from being lockable
				LockStateManager.setDeviceLockMainLockable(this.getActivity(), false);
			}
			// launcher is set to this app
			else if (resolveInfo.activityInfo.packageName.equals(this.getActivity()
					.getPackageName())) {

				// enabled previously disabled preference
				setLockEnabled(true, true);

				// enable device lock and start services
				DeviceManager.setDeviceLockEnabled(this.getActivity(), true);
				LockServiceHelper.startIfEnabled(this.getActivity());
			}
			// launcher is set to another app
			else {
				// disable preference and keep disabled
				setLockEnabled(false, true);
				// The lock stays off until the user changes the default, which
				// DeviceLockThreeActivity's OK leads to through openLauncherSettings.
				launchLockThree();
			}
		}
	}

	// Opens the home launcher chooser
	private void chooseDeviceLockLauncher() {
		// Opens the HOME chooser in a new task and, without waiting for the user's pick, marks the
		// lock enabled and starts the services. onStart later recomputes the shown value from
		// LockStateManager and DeviceManager.
		Intent selector = new Intent();
		selector.setAction(Intent.ACTION_MAIN);
		selector.addCategory(Intent.CATEGORY_HOME);
		selector.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_FORWARD_RESULT
				| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		startActivity(selector);

		// Tells onActivityResult that the chooser was opened, so a later cancel from
		// DeviceLockTwoActivity does not switch the lock back off.
		launcherSelected = true;

		// enable device lock and start services
		setLockEnabled(true, true);
		DeviceManager.setDeviceLockEnabled(this.getActivity(), true);
		LockServiceHelper.startIfEnabled(this.getActivity());
	}

	/**
	 * Opens the app details settings page for the package that currently answers the HOME intent.
	 * If nothing resolves, nothing is opened.
	 */
	private void openLauncherSettings() {
		PackageManager pM = this.getActivity().getPackageManager();
		pM.setComponentEnabledSetting(new ComponentName(
				FYIOApplication.getAppContext(), FYIOHomeActivity.class.getName()),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo resolveInfo = pM.resolveActivity(intent, 0);
		if (resolveInfo != null) {

			Intent actionIntent;
			// API 9 and later have the public application details action. Older versions target
			// the settings app's InstalledAppDetails activity directly, with the package under two
			// extra names.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				actionIntent = new Intent(
						"android.settings.APPLICATION_DETAILS_SETTINGS",
						Uri.parse("package:"
								+ resolveInfo.activityInfo.packageName));

			} else {
				actionIntent = new Intent(Intent.ACTION_VIEW);
				actionIntent.setClassName("com.android.settings",
						"com.android.settings.InstalledAppDetails");
				actionIntent.putExtra("com.android.settings.ApplicationPkgName",
						resolveInfo.activityInfo.packageName);
				actionIntent.putExtra("pkg",
						resolveInfo.activityInfo.packageName);
			}

			// If no activity handles the intent, the exception is printed and the tap does
			// nothing.
			try {
				startActivity(actionIntent);
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		}
	}

	/**
	 * Opens the same preference file that onCreatePreferences assigns to this fragment's
	 * PreferenceManager.
	 */
	public static SharedPreferences getLockPreferences(
			final Context applicationContext) {
		return applicationContext.getSharedPreferences(
				"com.evbefen.fyio_settings",
				Context.MODE_PRIVATE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so onSharedPreferenceChanged only fires
		// while the fragment is started.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		// Show the lock as enabled only if both state checks pass
		setLockEnabled(
				LockStateManager.isDeviceLockEnabled(this.getActivity())
						&& DeviceManager.isDeviceLockActive(this
								.getActivity()), false);
	}

	@Override
	public void onStop() {
		
		//Wait half a second for things to settle
		try {
			// An interrupt only cuts the wait short; the foreground check below runs either way.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			
			
		}
		
		// Check if other device lock activity is in the foreground
		// Do not allow main device to be lockable
		if (FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(getActivity()), "com.evbefen.fyio.irilockapp.ui.VerifyActivity")
				|| FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(getActivity()),"com.android.internal.app.ResolverActivity")
				|| FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(getActivity()),"com.evbefen.fyio.devicelock.DeviceLockTwoActivity")
				|| FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(getActivity()),"com.evbefen.fyio.devicelock.DeviceLockThreeActivity")
				|| FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(getActivity()),"com.evbefen.fyio.devicelock.DeviceLockOneActivity")) {
			
			// One of the flow's own screens, the verify screen or the system chooser is in front,
			// so leaving the settings must not arm the lock.
			LockStateManager.setDeviceLockMainLockable(getActivity(), false);	
		}
		
		else {
			// Leaving for anything else, such as the home screen or another app, makes the main
			// screen lockable again.
			LockStateManager.setDeviceLockMainLockable(getActivity(), true);
		}

		// Unregistered only after the lockable decision, pairing the registration in onStart.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onStop();
	}

	/**
	 * Shown when no default home app is set; its OK result opens the launcher chooser.
	 */
	protected void launchLockTwo() {
		Intent intent = new Intent(this.getActivity(),
				DeviceLockTwoActivity.class);
		startActivityForResult(intent, REQUEST_DEVICE_LOCK_TWO);
	}

	/**
	 * Shown when another app is the default home; its OK result opens that app's settings page.
	 */
	protected void launchLockThree() {
		Intent intent = new Intent(this.getActivity(),
				DeviceLockThreeActivity.class);
		startActivityForResult(intent, REQUEST_DEVICE_LOCK_THREE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK moves on. A cancel leaves the checkbox unchecked, because
		// onPreferenceChange refused the change.
		if (requestCode == REQUEST_DEVICE_LOCK_ONE) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				applyHomeLauncherState();
				break;
			default:
				break;
			}
		} else if (requestCode == REQUEST_DEVICE_LOCK_TWO) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				chooseDeviceLockLauncher();
				break;

			// A cancel turns the lock off only if this fragment instance has not already opened
			// the chooser.
			case Activity.RESULT_CANCELED:

				// status flag remains Home launcher OFF
				if (!launcherSelected) {
					setLockEnabled(false, true);
				}
				break;
			}
		} else if (requestCode == REQUEST_DEVICE_LOCK_THREE) {
			// Only OK is handled. A cancel leaves the lock off, as applyHomeLauncherState already
			// set it.
			switch (resultCode) {
			case Activity.RESULT_OK:
				openLauncherSettings();
				break;
			}
		}
	}

	@Override
	public void onCreatePreferences(Bundle bundle) {
		super.onCreatePreferences(bundle);
		// Must run before addPreferencesFromResource so the inflated preferences read and write
		// this file instead of the default one.
		getPreferenceManager().setSharedPreferencesName(
				"com.evbefen.fyio_settings");
		addPreferencesFromResource(XmlIds.devicelock_settings);
		
		((CheckBoxPreference) this.findPreference("enable_device_lock_display_value"))
		.setOnPreferenceChangeListener(this);
		
		{
			final Preference selectHomeLauncherPreference = findPreference(DeviceLockSettingsFragment.PREF_SELECT_HOME_LAUNCHER);
			selectHomeLauncherPreference.setOnPreferenceClickListener(this);
		}
	
		// Reset whenever preferences are created, so a recreated fragment treats the chooser as
		// not yet opened.
		launcherSelected = false;
	}

	// Not used
	@Override
	public void configurePreferences(PreferenceScreen root, int preferenceId) {
	}

	/**
	 * Sets the checkbox and the display value. With saveUI true it also writes the real value, so
	 * setLockEnabled(false, true) turns both off.
	 */
	protected void setLockEnabled(boolean enabled, boolean saveUI) {
		// controls UI element
		((CheckBoxPreference) this
				.findPreference(PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE))
				.setChecked(enabled);
		SharedPreferences.Editor editor = DeviceManager.getPreferences(getActivity())
				.edit();
		editor.putBoolean(PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE, enabled);
		editor.commit();

		// sets preference that stores state
		if (saveUI) {
			saveLockEnabled(enabled);
		}
	}

	/**
	 * Writes only the real value, through DeviceManager's preferences.
	 */
	protected void saveLockEnabled(boolean enabled) {
		SharedPreferences.Editor editor = DeviceManager.getPreferences(getActivity())
				.edit();
		editor.putBoolean(PREF_ENABLE_DEVICE_LOCK, enabled);
		editor.commit();
	}

	/**
	 * Starts the main preference screen with no transition animation.
	 */
	protected void openMainPreferences() {
		this.getActivity().startActivity(
				new Intent(this.getActivity(), FYIOPreferenceActivity.class));
		this.getActivity().overridePendingTransition(0, 0);
	}

	/**
	 * Step one of the chain; its OK result reaches applyHomeLauncherState.
	 */
	protected void launchLockOne() {
		Intent intent = new Intent(this.getActivity(),
				DeviceLockOneActivity.class);
		startActivityForResult(intent, REQUEST_DEVICE_LOCK_ONE);
	}

	/**
	 * Handles only the display checkbox. Turning it on starts the chain and returns false, so the
	 * box stays unchecked until the chain calls setLockEnabled(true, true).
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object change) {
		if (PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE.equals(preference.getKey())) {
			Boolean boolValue = (Boolean) change;

			// Launch the first device lock screen.
			if (boolValue) {
				launchLockOne();
			} else {
				// Turning the lock off disables this app's home component, clears both values,
				// stops the service and accepts the change by returning true.
				ComponentName name = new ComponentName(
						FYIOApplication.getAppContext(), FYIOHomeActivity.class.getName());
				this.getActivity()
						.getPackageManager()
						.setComponentEnabledSetting(
								name,
								PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
								PackageManager.DONT_KILL_APP);

				// changes UI element display
				setLockEnabled(false, true);

				// stop the lock service
				LockServiceHelper.stopIfDisabled(this.getActivity());
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (PREF_SELECT_HOME_LAUNCHER.equals(preference.getKey())) {
			HomeLauncherDialog homeLauncherDialog = new HomeLauncherDialog();
			homeLauncherDialog.show(getFragmentManager().beginTransaction(),
					"home_launcher_selection_fragment");
			// Runs the dialog transaction at once instead of on a later pass of the main loop.
			getFragmentManager().executePendingTransactions();
			return true;
		}

		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The service is stopped only when the display value changes and LockStateManager no
		// longer reports the lock as enabled.
		if (PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE.equals(key)
				&& !LockStateManager.isDeviceLockEnabled(this.getActivity())) {
			LockServiceHelper.stopIfDisabled(this.getActivity());
		}
	}
}
