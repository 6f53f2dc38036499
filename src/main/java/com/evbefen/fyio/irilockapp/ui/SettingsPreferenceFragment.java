/*
 * Preference screen for the app's settings, loaded from XML into the preferences file
 * com.evbefen.fyio_settings, which getAppPreferences also opens for other callers. It also runs a
 * two-step master password dialog. The first entry is hashed with SHA-1 and kept in
 * masterPasswordHash, and the second entry's hash must match it or the confirm dialog is shown
 * again. The openActivity string survives recreation through the saved instance state.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.evbefen.fyio.PreferenceConfigurator;
import com.evbefen.fyio.PreferenceController;
import com.evbefen.fyio.XmlIds;
import com.evbefen.fyio.crypto.PbeAesCipher;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class SettingsPreferenceFragment extends PreferenceController implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, PreferenceConfigurator, PasswordInputCallback {

    public static final String RETURN_TO_MAIN_MENU_KEY = "return_to_main_menu";
    public static final String NEED_OPEN_FYIO_SETTING_KEY = "need_open_fyio_setting";
    public static final String BRING_TO_FRONT_DATA_PROTECTION_KEY = "bring_to_fron_data_protection";
    public static final String MASTER_PASSWORD_KEY = "master_password";
    public static final String MAIN_TAB_LOCKABLE_KEY = "irilockapp_main_tab_lockable";
    /**
     * Empty on a fresh create and restored from the "openActivity" bundle key otherwise;
     * onSaveInstanceState writes it back under the same key.
     */
    private String openActivity;
    /**
     * Null while the first password entry is awaited and the SHA-1 of that entry while
     * confirmation is awaited; onPasswordEntered tells the two steps apart by this null check.
     */
    private byte[] masterPasswordHash;

    /**
     * Shown with tag "pswd" on the activity's framework FragmentManager, not the support one.
     */
    private void showConfirmPasswordDialog() {
        PasswordDialogFragment pswdDlgFrg = new PasswordDialogFragment(this, this.getActivity());
        Bundle args = new Bundle();
        args.putString("header", "Please confirm your password");
        pswdDlgFrg.setArguments(args);
        pswdDlgFrg.show(this.getActivity().getFragmentManager(), "pswd");
    }

    public static SharedPreferences getAppPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the name matches the one set on the PreferenceManager in
        // onCreate, so both read the same file.
        return context.getSharedPreferences("com.evbefen.fyio_settings", 0);
    }

    private void showMasterPasswordDialog() {
        // Clearing the hash makes the next onPasswordEntered treat its input as a first entry.
        this.masterPasswordHash = null;
        PasswordDialogFragment pswdDlgFrg = new PasswordDialogFragment(this, this.getActivity());
        Bundle args = new Bundle();
        args.putString("header", "Please enter your master password (This password will be used for Data Protection)");
        pswdDlgFrg.setArguments(args);
        pswdDlgFrg.show(this.getActivity().getFragmentManager(), "pswd2");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null) {
            this.openActivity = "";
        } else {
            this.openActivity = savedInstanceState.getString("openActivity");
        }

        // The file name is set before addPreferencesFromResource so the loaded preferences bind to
        // com.evbefen.fyio_settings instead of the default file.
        PreferenceManager manager = this.getPreferenceManager();
        manager.setSharedPreferencesName("com.evbefen.fyio_settings");
        addPreferencesFromResource(XmlIds.irilockapp_settings);
        manager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void configurePreferences(PreferenceScreen p, int xmlId) {

    }

    @Override
    public void onPasswordEntered(char[] password) {
        // Null or empty input is ignored, and no dialog is shown again.
        if(password != null && password.length > 0) {
            if(this.masterPasswordHash == null) {

                try {
                    // Both entries are encoded as UTF-8 before hashing, so the same characters
                    // give equal digests, e.g. "abc" twice.
                    this.masterPasswordHash = PbeAesCipher.sha1(String.valueOf(password).getBytes("UTF-8"));
                    this.showConfirmPasswordDialog();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // On an encoding error the first step is restarted.
                    this.showMasterPasswordDialog();
                }
            } else {
                try {
                    byte[] confirmedHash = PbeAesCipher.sha1(String.valueOf(password).getBytes("UTF-8"));
                    // Arrays.equals compares the digests byte by byte; a mismatch shows a toast
                    // and asks for confirmation again while keeping the first hash.
                    if(!Arrays.equals(this.masterPasswordHash, confirmedHash)) {
                        Toast.makeText(this.getActivity(), "Your confirmed password does not match. Please try again.", Toast.LENGTH_SHORT).show();
                        this.showConfirmPasswordDialog();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    this.showConfirmPasswordDialog();
                }
            }

        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public void setDialogCancelled(boolean canceled) {
    }

    public String getOpenActivity() {
        return this.openActivity;
    }

    public void setOpenActivity(String openActivity) {
        this.openActivity = openActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    @Override
    public void setPanelVisibility(int visibility) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before calling super, under the same key onCreate reads.
        outState.putString("openActivity", this.openActivity);
        super.onSaveInstanceState(outState);
    }
}
