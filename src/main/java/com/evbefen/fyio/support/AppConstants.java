/*
 * Shared constants: private file names, intent actions and extra keys, flag keys, user-facing
 * labels, and fully qualified class and package names of system screens and of the app's own
 * components. FILE_SUFFIX is the only computed value. It is set from FYIOApplication.isLite() when
 * the class first loads and cannot change while the process runs.
 */
package com.evbefen.fyio.support;

import com.evbefen.fyio.FYIOApplication;

public class AppConstants {
	
	public static final String VAULT_FOLDER_NAME = "VaultFolder";
	public static final String STORAGE_FOLDER_NAME = "StorageFolder";
	public static final String CURRENT_IMAGE_POSITION_KEY = "currentImagePosition";
	public static final String MOVE_TO_STORAGE_ACTION = "moveToStorage";
	public static final String REMOVE_ACTION = "remove";
	
	public static final int MAX_RETRY_COUNT = 3;
	public static final int MAX_LOCK_ATTEMPTS = 5;
	
	public static final String VERIFY_WIFI_FLAG = "IS_VERIFY_WIFI";
	public static final String VERIFY_BLUETOOTH_FLAG = "IS_VERIFY_BLUETOOTH";
	public static final String VERIFY_AUTO_SYNC_FLAG = "IS_VERIFY_AUTO_SYNC";
	
	public static final String PLACEHOLDER_KEY = "abc";
	
	/**
	 * The same root that FILE_SUFFIX is built from, but without the leading dot.
	 */
	public static final String FILE_SUFFIX_ROOT = "i0yf";
	
	public static final String INSTALL_UNINSTALL_LABEL = "Install/Uninstall";
	public static final String SETTINGS_LABEL = "Settings";
	public static final String PLAY_STORE_LABEL = "Google Play Store";
	
	/**
	 * System settings and system UI activity names held as strings.
	 * FileUtils.getExcludedActivities returns DEVICE_ADMIN_ADD_ACTIVITY.
	 */
	public static final String SETTINGS_PACKAGE = "com.android.settings";
	public static final String DEVICE_ADMIN_ADD_ACTIVITY = "com.android.settings.DeviceAdminAdd";
	
	public static final String USB_PERMISSION_ACTIVITY = "com.android.systemui.usb.UsbPermissionActivity";
	public static final String USB_CONFIRM_ACTIVITY = "com.android.systemui.usb.UsbConfirmActivity";
	public static final String USB_RESOLVER_ACTIVITY = "com.android.systemui.usb.UsbResolverActivity";
	public static final String RECENTS_ACTIVITY = "com.android.systemui.recent.RecentsActivity";
	
	public static final String INSTRUCTION_ACTIVITY = "com.evbefen.fyio.gettingstarted.InstructionActivity";
	public static final String PRACTICES_ACTIVITY = "com.evbefen.fyio.gettingstarted.PracticesActivity";
	
	public static final String DEVICE_LOCK_ONE_ACTIVITY = "com.evbefen.fyio.devicelock.DeviceLockOneActivity";
	public static final String DEVICE_LOCK_TWO_ACTIVITY = "com.evbefen.fyio.devicelock.DeviceLockTwoActivity";
	public static final String DEVICE_LOCK_THREE_ACTIVITY = "com.evbefen.fyio.devicelock.DeviceLockThreeActivity";
	
	public static final String CHROME_PACKAGE = "com.android.chrome";
	public static final String PLAY_STORE_PACKAGE = "com.android.vending";
	public static final String APP_PACKAGE = "com.evbefen.fyio";
	
	/**
	 * Full service class names, the form that FileUtils.isServiceRunning compares against.
	 */
	public static final String IRI_LOCK_SERVICE = "com.evbefen.fyio.service.IriLockService";
	public static final String IRI_LOCK_SERVICE_LITE = "com.evbefen.fyio.service.IriLockServiceLite";
	
	public static final String VERIFY_ACTIVITY = "com.evbefen.fyio.irilockapp.ui.VerifyActivity";	
	public static final String PRO_APP_PACKAGE = "com.evbefen.fyio.pro";
	public static final String LITE_APP_PACKAGE = "com.evbefen.fyio.lite";

	/**
	 * Files in private storage. FileUtils keeps the locked app list here one package per line, and
	 * it treats the mere existence of the template file as registration.
	 */
	public static final String LOCKED_APPS_FILE = "locked_apps.lock";
	public static final String REGISTERED_TEMPLATE_FILE = "registered_template.tpl";

	public static final String COLLAPSE_STATUS_BAR_ACTION = "ACTION_COLLAPSE_STATUS_BAR";

	/**
	 * Action and extra names are matched as exact strings, so sender and receiver must use these
	 * same constants.
	 */
	public static final String USB_PERMISSION_ACTION = "com.evbefen.fyio.irilockapp.USB_PERMISSION";
	public static final String EXTRA_VERIFYING_PACKAGE = "EXTRA_VERIFYING_APP_PACKAGE_NAME";
	public static final String EXTRA_VERIFYING_ACTIVITY = "EXTRA_VERIFYING_APP_ACTIVITY";
	public static final String EXTRA_VERIFY_TO_REGISTER = "EXTRA_VERIFY_TO_REGISTER";
	public static final String EXTRA_VERIFY_TO_RESUME = "EXTRA_VERIFY_TO_RESUME";

	public static final String EXTRA_VERIFY_CASE = "EXTRA_VERIFY_CASE";
	public static final String EXTRA_VERIFY_OPEN_FROM_SCREEN_OFF = "EXTRA_VERIFY_OPEN_FROM_SCREEN_OFF";
	public static final String EXTRA_BRING_TO_FRONT = "EXTRA_BRING_TO_FRONT";

	public static final String KEY_SEPARATOR = "::";
	/**
	 * Evaluated once at class load: lite builds get ".i0yfL" and all others get ".i0yf".
	 */
	public static final String FILE_SUFFIX = FYIOApplication.isLite() ? ".i0yf" + "L" : ".i0yf";

	public static final String LITE_TRACKER_PACKAGE = "com.evbefen.iritracker.lite";
	public static final String PRO_TRACKER_PACKAGE = "com.evbefen.iritracker.pro";

	public static final String SENDER_ACCOUNT_URL = "http://vendor.example/app/sender_account";
	
}
