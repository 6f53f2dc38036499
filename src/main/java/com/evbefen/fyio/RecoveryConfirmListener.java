/*
 * Handles the OK button of the recovery dialog. When the typed text matches the code this listener
 * was built with, it turns off the device-lock and app-lock preferences, disables the home
 * activity component, stops the lock service, removes the device-admin receiver and deletes the
 * stored user profile. If a value was read from that profile first, it then hands that value to
 * RecoveryManager to show. On a mismatch nothing is changed and a recovery-failed alert appears.
 * Clearing the manager's recoveryCode and recoveryDialogShown on success is what stops isPending
 * and resumeDialogs from treating the recovery step as open.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evbefen.fyio.devicelock.DeviceLockSettingsFragment;
import com.evbefen.fyio.service.FYIODeviceAdminReceiver;
import com.evbefen.fyio.service.LockServiceHelper;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.userprofile.UserProfileStoreException;

class RecoveryConfirmListener implements View.OnClickListener {

	final RecoveryManager manager;
	/**
	 * Fixed at construction, so a later change to manager.recoveryCode does not change what this
	 * listener accepts.
	 */
	private final String recoveryCode;
	private final EditText passwordField;
	private final AlertDialog dialog;

	RecoveryConfirmListener(RecoveryManager manager, String recoveryCode, EditText passwordField, AlertDialog dialog) {
		this.manager = manager;
		this.recoveryCode = recoveryCode;
		this.passwordField = passwordField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

		String userEnteredPw = passwordField.getText().toString();

		// Exact string match: for a code 12345678, typing "12345678 " with a trailing space fails
		// and goes to the else branch.
		if (FileUtils.equalsNullSafe(this.recoveryCode, userEnteredPw)) {
            InputMethodManager imm = (InputMethodManager) manager.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard, using the password field's window token, before the dialog is
            // dismissed below.
            imm.hideSoftInputFromWindow(passwordField.getApplicationWindowToken(), 0);

            SharedPreferences prefs = DeviceLockSettingsFragment.getLockPreferences(manager.context);
            SharedPreferences.Editor editor = prefs.edit();

            //Lock disabling
            editor.putBoolean("enable_device_lock", false);

            //Disable the home activity component and the app lock
            ComponentName cmpName = new ComponentName(FYIOApplication.currentPackageName(),
                    FYIOHomeActivity.class.getName());
            PackageManager pm = manager.context.getPackageManager();
            // DONT_KILL_APP keeps the running process alive while the component is disabled.
            pm.setComponentEnabledSetting(cmpName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
			editor.putBoolean("enable_app_lock", false);
			// This first commit saves both lock flags before the lock service is stopped; the
			// admin flag gets its own commit below.
			editor.commit();

            LockServiceHelper.stopLockService(manager.context);

			//Disable device admin
			editor.putBoolean("add_to_device_admin", false);
			editor.commit();
			DevicePolicyManager dpm = (DevicePolicyManager) manager.context
					.getSystemService(Context.DEVICE_POLICY_SERVICE);
			ComponentName adminComponent = new ComponentName(manager.context,
					FYIODeviceAdminReceiver.class);
			dpm.removeActiveAdmin(adminComponent);

			//Removing all user profile information
			char[] oldMasterPassword = null;
			try {
				// Read before remove, because remove deletes the profile it comes from; if
				// getUserId throws, the error is only printed, oldMasterPassword stays null and no
				// old-password dialog follows.
				oldMasterPassword = UserProfileStore
						.getUserId(manager.context);
				UserProfileStore.remove(manager.context);
			} catch (UserProfileStoreException e) {
				e.printStackTrace();
			}

			// The recovery dialog closes first; showOldPasswordDialog then puts the old-password
			// dialog into manager.dialog, and that step stays pending until its OK clears
			// oldMasterPassword.
			dialog.dismiss();
			if (oldMasterPassword != null) {
				manager.showOldPasswordDialog(oldMasterPassword);
			}

			// Cleared after the old-password step is set up, so isPending switches from the
			// recovery flag to oldMasterPassword without a gap.
			manager.recoveryCode = null;
			manager.recoveryDialogShown = false;
		}
		else {
			// Wrong code: no flag or preference changes, so the user can type again into the same
			// recovery dialog.
			Builder dlgBuilder =
					new Builder(new ContextThemeWrapper(manager.context, StyleIds.AppTheme));

			dlgBuilder.setIcon(Drawables.ic_menu_notifications);
			dlgBuilder.setTitle(
					manager.context.getResources().getString(StringResources.fyio_dialog_title_recovery_failed));

			String message = manager.context.getResources().getString(StringResources.fyio_msg_invalid_recovery_password);
			dlgBuilder.setMessage(message);
			dlgBuilder.setPositiveButton("OK", new DismissClickListener(this));

			// Overwrites manager.dialog, so dismissAll and resumeDialogs act on this alert; the
			// recovery dialog, not dismissed here, is no longer referenced by that field.
			manager.dialog = dlgBuilder.create();
			manager.dialog.show();
		}
	}
}
