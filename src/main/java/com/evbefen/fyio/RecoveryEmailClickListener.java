/*
 * Handles a click in the recovery-email dialog. When FileUtils.isValidEmail accepts the typed
 * address, it is stored under recovery_email in DeviceManager's preferences, the manager saves it,
 * the dialog closes and dialogOpen is cleared; with enableService set, the lock service may also
 * be switched on. A rejected address leaves the dialog open and shows an invalid-email alert.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.EditText;

import com.evbefen.fyio.service.LockServiceHelper;
import com.evbefen.fyio.support.FileUtils;

class RecoveryEmailClickListener implements View.OnClickListener {
    final DeviceManager manager;
    private final EditText emailField;
    private final AlertDialog dialog;
    private final boolean enableService;

    RecoveryEmailClickListener(
            DeviceManager manager,
            EditText emailField,
            AlertDialog dialog,
            boolean enableService
    ) {
        this.manager = manager;
        this.emailField = emailField;
        this.dialog = dialog;
        this.enableService = enableService;
    }

    @Override
    public void onClick(View view) {
        String email = emailField.getText().toString();
        if (FileUtils.isValidEmail(email)) {
            SharedPreferences preferences = DeviceManager.getPreferences(manager.getActivity());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("recovery_email", email);
            // commit writes synchronously, so the address is already stored when saveRecoveryEmail
            // runs.
            editor.commit();
            manager.saveRecoveryEmail();
            dialog.dismiss();
            manager.dialogOpen = false;
            // Service setup runs only when enableService was requested and the admin component is
            // not yet active: the enable_service checkbox is ticked, the setting stored, the
            // service started if enabled, and the settings refreshed.
            if (enableService && !manager.devicePolicyManager.isAdminActive(manager.adminComponent)) {
                ((CheckBoxPreference) manager.findPreference("enable_service")).setChecked(true);
                DeviceManager.setLockServiceEnabled(manager.getActivity(), true);
                LockServiceHelper.startIfEnabled(manager.getActivity());
                manager.refreshSettings();
            }
        } else {
            // The email dialog is not dismissed on this path, so the user can correct the address
            // after closing this alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(manager.getActivity());
            builder.setIcon(Drawables.ic_menu_notifications)
                    .setTitle(manager.getResources().getString(StringResources.fyio_dialog_title_invalid_email))
                    .setMessage(manager.getResources().getString(StringResources.fyio_msg_invalid_email))
                    .setPositiveButton("OK", new InvalidEmailDialogListener(this));
            builder.create().show();
        }
    }
}
