/*
 * Shows the data protection settings in a SettingsFragment and keeps that fragment on the
 * application object across recreation instead of in a Bundle.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.PreferenceConfigurator;
import com.evbefen.fyio.ViewIds;

public class IriProtectItPreferenceActivity extends FragmentActivity implements
					PreferenceConfigurator{

	private FYIOApplication app;
	private SettingsFragment settingsFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (FYIOApplication)getApplication();
		setContentView(LayoutIds.iriprotectit_settings);
		setTitle("Data Protection Settings");
		// A fragment stored by onSaveInstanceState is reused; only a new one gets its key, IV and
		// sizes from the application getters.
		settingsFragment = app.getEnrollment();
		if (settingsFragment == null) {
			settingsFragment = new SettingsFragment();
			settingsFragment.setKey(app.getCachedData());
			settingsFragment.setIv(app.getKeyData());
			settingsFragment.setKeySize(app.getRetryAttempts());
			settingsFragment.setIvSize(app.getVersion());
		}
		getSupportFragmentManager().beginTransaction().replace(ViewIds.iriprotectit_setting_framelayout, settingsFragment).commit();
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		if (item.getItemId() == android.R.id.home){
			this.finish();
			ret = true;
		} else
			ret = super.onOptionsItemSelected(item);
		return ret;
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate on recreation, so clearing the cached data does not touch the
		// fragment already set up.
		app.clearCachedData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Hands the fragment to the application object so the next onCreate reuses it.
		app.setEnrollment(settingsFragment);
	}
	
	

	@Override
	public void configurePreferences(PreferenceScreen root, int highQualityType) {
		
		
	}

}
