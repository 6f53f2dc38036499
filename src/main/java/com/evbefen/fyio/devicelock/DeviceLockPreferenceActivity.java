/*
 * Hosts the device lock settings fragment and tracks in a static flag whether the screen is in the
 * foreground. Each resume while LockStateManager reports the main screen lockable starts
 * VerifyActivity and clears that flag, so the user must verify again. Destroying the activity sets
 * the flag back to true. A pending return-to-main-menu request is consumed and finishes the
 * activity instead. The screen-off receiver registered in onCreate must stay paired with the
 * unregister in onDestroy.
 */
package com.evbefen.fyio.devicelock;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.evbefen.fyio.FYIOFragmentActivity;
import com.evbefen.fyio.HelpDialog;
import com.evbefen.fyio.ActionCallback;
import com.evbefen.fyio.LicenseListener;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.MenuIds;
import com.evbefen.fyio.PreferenceConfigurator;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.service.LockStateManager;

public class DeviceLockPreferenceActivity extends FragmentActivity implements LicenseListener, PreferenceConfigurator,
	ActionCallback {

	/**
	 * Static, so it is shared by all instances. It is true between onResume and onPause, and read
	 * by onConfigurationChanged.
	 */
	private static boolean visible = false;

	private DeviceLockSettingsFragment settingsFragment;
	
	/**
	 * Created and registered in onCreate, unregistered in onDestroy.
	 */
	private BroadcastReceiver screenOffReceiver;
	
	public DeviceLockPreferenceActivity() {
	}
	
	private void showHelpDialog() {
		HelpDialog helpDialog = new HelpDialog(this);
		helpDialog.setTitle("Help contents");
		helpDialog.show();
	}
	
	// While visible, a configuration change must not make the device lockable
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (visible) {
			LockStateManager.setDeviceLockMainLockable(this, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(LayoutIds.devicelock_settings);
		setTitle(StringResources.devicelock_preference_title);

		// Display the fragment as the main content.
		FragmentManager transaction = getSupportFragmentManager();
		// Only on a fresh start. After a recreate, the fragment manager restores the existing
		// fragment and settingsFragment stays null.
		if (savedInstanceState == null) {
			if (transaction.findFragmentById(ViewIds.devicelock_setting_framelayout) == null) {
			
				settingsFragment = new DeviceLockSettingsFragment();
				transaction.beginTransaction()
					.add(ViewIds.devicelock_setting_framelayout, settingsFragment).commit();
			} 
			else {
				
				// A fragment already fills the container, so it is replaced. Unlike the add
				// branch, this one also registers the activity as the preference configurator.
				settingsFragment = new DeviceLockSettingsFragment();
				settingsFragment.setPreferenceConfigurator(this);
				transaction.beginTransaction()
				.replace(ViewIds.devicelock_setting_framelayout, settingsFragment).commit();
			}
		}
		
		// Register screen off receiver
		screenOffReceiver = new ScreenOffReceiver(this);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// A priority only orders receivers of an ordered broadcast; 999 puts this one ahead of
		// lower-priority ones.
		intentFilter.setPriority(999);
		registerReceiver(screenOffReceiver, intentFilter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuIds.devicelock_menu, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {	
		
		// Leaving the settings for good makes the main screen lockable again, undoing the clear
		// done in onResume and onConfigurationChanged.
		LockStateManager.setDeviceLockMainLockable(this, true);
		
		unregisterReceiver(screenOffReceiver);
		
		visible = false;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		// No break or return follows, so after finish the key still reaches super.onKeyDown, and
		// its result is returned.
		case KeyEvent.KEYCODE_BACK:
			// Back key closes this activity
			finish();
		}
		
		return super.onKeyDown(keyCode, keyEvent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		
		// Help returns false even though it shows the dialog, which lets the menu system keep
		// dispatching the item.
		if (item.getItemId() == ViewIds.menu_help) {
			showHelpDialog();
			return false;
		}
		
		if (item.getItemId() == ViewIds.menu_about) {
			FYIOFragmentActivity.showAboutDialog(this);
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void onPause() {	
		super.onPause();
		// Cleared on every pause, so onConfigurationChanged only holds the lock off while this
		// screen is in front.
		visible = false;
	}
	
	@Override
	protected void onResume() {

		// Finish if a return to the main menu was requested
		if (LockStateManager.isReturnToMainMenu(this)) {
			// The request is consumed before finishing so later resumes run normally.
			// super.onResume must still be called, or the framework throws
			// SuperNotCalledException.
			LockStateManager.setReturnToMainMenu(this, false);
			super.onResume();
			finish();

		} else {

			// The flag is set true by this activity's onDestroy, by the three lock screens'
			// onDestroy, and by the fragment's onStop when an unrelated app is in front. Seeing it
			// here means the user left and has come back.
			if (LockStateManager.isDeviceLockMainLockable(this)) {
				Intent launchIntent = new Intent(this, VerifyActivity.class);
				launchIntent.putExtra("EXTRA_VERIFY_CASE",
						VerifyPurpose.VERIFY_TO_RESUME_DEVICE_LOCK.getCode());
				launchIntent.putExtra("key_string_action", getString(StringResources.txt_action_start_devicelock));
				startActivity(launchIntent);
				// Cleared right away, so one lockable state launches the verify screen once, not
				// on every later resume.
				LockStateManager.setDeviceLockMainLockable(this, false);
			}
			
			visible = true;
			super.onResume();
		}
	}

	/**
	 * The license and action callbacks need no handling here.
	 */
	@Override
	public void onAccepted() {
	}

	@Override
	public void configurePreferences(PreferenceScreen root, int preferenceId) {
		// Intentionally blank
	}

	@Override
	public void onDeclined() {
	}

	@Override
	public void onAction() {
	}
}
