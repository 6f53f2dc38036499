/*
 * getOtherHomeActivities lists every activity answering the HOME intent outside this package.
 * onCreate picks the target in a fixed order: the only such activity if there is exactly one, else
 * the one whose package is saved in the lock preferences, else the activity named
 * com.android.launcher2.Launcher, else the first default HOME match from another package.
 * startHomeActivity opens the chosen component directly. This activity finishes after forwarding
 * or on any thrown error.
 */
package com.evbefen.fyio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.evbefen.fyio.devicelock.DeviceLockSettingsFragment;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Home activity that either asks for verification while a device unlock is
 * pending or forwards to another home launcher.
 */

public class FYIOHomeActivity extends Activity {
	/**
	 * Queries with no flags, so HOME handlers that are not defaults are included, and keeps each
	 * one whose package differs from this app's; an empty list means no other launcher was found.
	 */
	public static List getOtherHomeActivities(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		// get list home
		final List<ResolveInfo> homeActivites = packageManager
				.queryIntentActivities(intent, 0);

		final List<ResolveInfo> result = new ArrayList<ResolveInfo>();
		for (ResolveInfo info : homeActivites) {
			if (!info.activityInfo.packageName.equals(context
					.getPackageName())) {
				result.add(info);
			}
		}

		return result;
	}

	/**
	 * Naming the exact component avoids a chooser; the flags keep the launch out of recents and
	 * bring an existing instance forward instead of creating another.
	 */
	private void startHomeActivity(String packageName, String name) {
		// open the other launcher
		Intent intentHomeFullyKioskMode = new Intent();
		intentHomeFullyKioskMode.setAction(Intent.ACTION_MAIN);
		intentHomeFullyKioskMode.addCategory(Intent.CATEGORY_HOME);
		intentHomeFullyKioskMode
				.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intentHomeFullyKioskMode
				.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		intentHomeFullyKioskMode
				.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intentHomeFullyKioskMode.setComponent(new ComponentName(packageName,
				name));
		startActivity(intentHomeFullyKioskMode);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Forwarding is skipped entirely while the unlock flag is set, and this activity finishes
		// right after starting verification.
		if (VerifyActivity.deviceUnlockPending) {
			// device unlock pending: verify the user first
			Intent intent = new Intent(getBaseContext(), VerifyActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", "");
			intent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", "");
			intent.putExtra("EXTRA_VERIFY_CASE",
							VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode());
			startActivity(intent);
			finish();
			return;
		}
		// Marked lockable before any launcher is started, and it stays marked even when forwarding
		// later fails.
		LockStateManager.setDeviceLockMainLockable(this, true);

		List otherLaunchers = getOtherHomeActivities(this);

		try {
			// With exactly one other launcher no preference is consulted; with zero or several,
			// the steps below run, and each finishes this activity only on a match.
			if (otherLaunchers.size() == 1) {
				ResolveInfo launcher = (ResolveInfo) otherLaunchers
						.get(0);
				startHomeActivity(launcher.activityInfo.packageName,
						launcher.activityInfo.name);
				finish();
			} else {
				// check if the user selected one of them for default
				String selectedPackage = DeviceLockSettingsFragment.getLockPreferences(
						getApplicationContext()).getString(
						"selected_home_launcher_package", null);
				boolean startHomeActivity = false;
				if (!FileUtils.isEmpty(selectedPackage)) {
					for (Iterator iterator = otherLaunchers.iterator(); iterator
							.hasNext();) {
						ResolveInfo launcher = (ResolveInfo) iterator.next();
						if (FileUtils.equalsNullSafe(selectedPackage,
								launcher.activityInfo.packageName)) {
							startHomeActivity(
									launcher.activityInfo.packageName,
									launcher.activityInfo.name);
							startHomeActivity = true;
							finish();
							break;
						}
					}
				}

				// This step matches on the activity class name rather than the package.
				if (!startHomeActivity) {
					// check if one of them is the common launcher
					for (Iterator iterator = otherLaunchers.iterator(); iterator
							.hasNext();) {
						ResolveInfo launcher = (ResolveInfo) iterator.next();
						if (FileUtils
								.equalsNullSafe("com.android.launcher2.Launcher",
										launcher.activityInfo.name)) {
							startHomeActivity(
									launcher.activityInfo.packageName,
									launcher.activityInfo.name);
							startHomeActivity = true;
							finish();
							break;
						}
					}
				}
				// otherwise fall back to the first other home launcher found
				if (!startHomeActivity) {
					// Re-queries with MATCH_DEFAULT_ONLY, so only HOME handlers that accept the
					// default category are considered; if none belongs to another package, the
					// activity is left running.
					PackageManager pm = getPackageManager();
					Intent intent = new Intent(Intent.ACTION_MAIN)
							.addCategory(Intent.CATEGORY_HOME);
					List<ResolveInfo> resolved = pm.queryIntentActivities(
							intent, PackageManager.MATCH_DEFAULT_ONLY);
					// look if other launchers available except fyio
					for (Iterator iterator = resolved.iterator(); iterator
							.hasNext();) {
						ResolveInfo launcherInfo = (ResolveInfo) iterator
								.next();
						if (!getPackageName().equals(
								launcherInfo.activityInfo.packageName)) {
							startHomeActivity(
									launcherInfo.activityInfo.packageName,
									launcherInfo.activityInfo.name);
							finish();
							break;
						}
					}

				}

			}
		} catch (Throwable e) {
			// Any failure, including a launcher that cannot be started, just closes this activity.
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("em day anh yeu");
	}
}
