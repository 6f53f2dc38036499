/*
 * Hosts the settings screen by putting a DeviceManager fragment into the settings frame layout and
 * keeping it in the static settingsFragment field. The back key and the Up button both restart
 * FYIOFragmentActivity as the only activity in a new task and then finish this screen. The menu
 * opens the help and about dialogs. The LicenseListener, ActionCallback and PreferenceConfigurator
 * methods are implemented with empty bodies.
 */
package com.evbefen.fyio;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Application Settings screen
 */
public class FYIOPreferenceActivity extends FragmentActivity implements
    LicenseListener, ActionCallback, PreferenceConfigurator {

	/**
	 * Static, so the reference is shared across instances. It is not reassigned when the activity
	 * is recreated from saved state.
	 */
	public static DeviceManager settingsFragment = null;

	@Override
	public void configurePreferences(final PreferenceScreen preferenceScreen,
			final int preferenceId) {
	}

	/**
	 * Passing 0 for both animations closes the screen without a transition.
	 */
	@Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
	}

	private void showHelpDialog() {
	    HelpDialog dialog = new HelpDialog(this);
	    dialog.setTitle("Help contents");
	    dialog.show();
	}

	/**
	 * NEW_TASK with CLEAR_TASK discards the current task, so the main screen starts with nothing
	 * stacked beneath it.
	 */
	protected void navigateToMain() {
		Intent intent = new Intent(FYIOPreferenceActivity.this,
				FYIOFragmentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void onAccepted() {
		
	}

	@Override
	public void onDeclined() {
		
	}
	
	@Override
	public void onAction() {
		
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.fyio_settings);

		final FragmentManager fragmentManager = this.getSupportFragmentManager();

		// After recreation the FragmentManager restores the fragment itself, so a new one is
		// created only on the first start.
		if (savedInstanceState == null) {
			if (fragmentManager.findFragmentById(ViewIds.fyio_setting_framelayout) == null) {
				this.settingsFragment = new DeviceManager();
				fragmentManager.beginTransaction().add(ViewIds.fyio_setting_framelayout,
						this.settingsFragment).commit();
			} else {
				// Only this branch, where the container already holds a fragment, calls setPreferenceConfigurator on
				// the new DeviceManager.
				this.settingsFragment = new DeviceManager();
				this.settingsFragment.setPreferenceConfigurator(this);
				fragmentManager.beginTransaction().replace(ViewIds.fyio_setting_framelayout,
						this.settingsFragment).commit();
			}
		}

		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		// Appends the localized settings word to the existing activity title, separated by a
		// space.
		this.setTitle(this.getTitle() + " "
				+ this.getResources().getString(StringResources.txt_settings));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		this.getMenuInflater().inflate(MenuIds.fyio_setting_menu, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Other keys go straight to the default handling below. Back also reaches it after the
		// main screen has been started and finish called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.navigateToMain();
			this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.navigateToMain();
			this.finish();
			return true;
		} else if (item.getItemId() == ViewIds.menu_help) {
			showHelpDialog();
		} else if (item.getItemId() == ViewIds.menu_about) {
			FYIOFragmentActivity.showAboutDialog(this);
			return true;
		} else if (item.getItemId() == android.R.id.home) {
			this.navigateToMain();
			this.finish();
			return true;
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
