/*
 * Asks the user, in a dialog that cannot be cancelled, whether to lock the app named by the
 * "label" and "packageName" extras. The Yes button gets the package name through
 * AskLockConfirmListener. lockApplication adds a package to the saved list of locked packages,
 * with a three-app limit in the Lite build. It then reloads the lock settings and finishes the
 * activity.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.service.LockServiceHelper;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;

import java.util.List;

public class AskLockInstallationAppActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		final String label = intent.getStringExtra("label");
		final String packageName = intent.getStringExtra("packageName");
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
				.setIcon(Drawables.ic_app_logo)
				.setTitle("ForYourIrisOnly")
				.setMessage("Do you want to lock " + "'" + label + "'" + " ?")
				.setCancelable(false)
				.setPositiveButton("Yes", new AskLockConfirmListener(this, packageName))
				.setNegativeButton("No", new AskLockCancelListener(this)).show();
	}



	@SuppressWarnings("unchecked")
	public void lockApplication(String packageNameOfAppToLock) {

		// The unchecked cast assumes FileUtils returns a mutable list of package names, since the
		// code adds to it below.
		List<String> packageNames = (List<String>) FileUtils.readLockedPackageNames(this);
		// In Lite, once three packages are saved the new one is refused. For example, a fourth
		// lock attempt shows this dialog instead, and the activity is not finished here. No check
		// is made for a package that is already in the list.
		if(FYIOApplication.isLite() && packageNames.size() >= 3) {
			new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
				.setIcon(Drawables.ic_app_logo)
				.setTitle("Information")
				.setCancelable(false)
				.setMessage("ForYourIrisOnly Lite version only allows user to lock 3 applications. Please purchase ForYourIrisOnly Pro version to lock more applications.")
				.setPositiveButton("OK", new AskLockDismissListener(this)).create().show();
			return;
		}
		
		packageNames.add(packageNameOfAppToLock);
		FileUtils.saveLockedApps(packageNames, this);
		applyLockSettings();
		finish();
	}
	
	/**
	 * Reloads the locked apps first, so the check below sees the list just saved. If a locked-apps
	 * file exists, app lock and the lock service are enabled and the service is started. Otherwise
	 * only the app-lock flag is cleared, the service is stopped, and the lock-service flag is left
	 * as it was.
	 */
	public void applyLockSettings() {
		LockStateManager.getInstance(getApplicationContext()).reloadLockedApps(
				getApplicationContext());
		if (LockStateManager.getInstance(getApplicationContext())
				.hasLockedAppsFile(getApplicationContext())) {
			DeviceManager.setAppLockEnabled(this, true);
			DeviceManager.setLockServiceEnabled(this, true);
			LockServiceHelper.startIfEnabled(this);
			if(this != null)
				invalidateOptionsMenu();
		} else {
			DeviceManager.setAppLockEnabled(this, false);
			LockServiceHelper.stopIfDisabled(this);
			if(this != null)
				invalidateOptionsMenu();
		}
	}
}
