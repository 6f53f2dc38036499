/*
 * Shows the PIN recovery screen by hosting ForgotPinFragment in content_container and turning its
 * outcome into an activity result. The fragment reports success through onComplete, which returns
 * RESULT_OK. The Up button returns RESULT_CANCELED. The callback is set again on restore and when
 * the window attaches, because a fragment recreated by the FragmentManager is a new instance.
 */
package com.evbefen.fyio;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.evbefen.fyio.irilockapp.ui.ForgotPinFragment;
import com.evbefen.fyio.irilockapp.ui.ResultCallback;

public class ForgotPinActivity extends Activity implements ResultCallback {
	
	private ForgotPinFragment pinFragment = null;
	@Override
	public void onComplete() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// pinFragment can still be null here if onCreate did not assign it.
		if(pinFragment != null){
			pinFragment.setCallback(ForgotPinActivity.this);
		}
	}
	
	@Override
	public void onCreate(final Bundle savedData) {
		super.onCreate(savedData);
		setContentView(LayoutIds.forgot_pin_activity);
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft  = fm.beginTransaction();
		if (savedData == null) {
			pinFragment = new ForgotPinFragment();
			pinFragment.setCallback(ForgotPinActivity.this);
			ft.replace(ViewIds.content_container, pinFragment);
			ft.commit();
		} else {
			// Relies on the FragmentManager having restored a ForgotPinFragment into
			// content_container. A missing fragment would make the next line fail.
			this.pinFragment = (ForgotPinFragment) fm.findFragmentById(ViewIds.content_container);
			pinFragment.setCallback(ForgotPinActivity.this);
			ft.attach(this.pinFragment);
		}
		getActionBar().setDisplayHomeAsUpEnabled(true);
		this.setTitle(this.getResources().getString(StringResources.fyio_pref_request_recovery_email));
	}

	@Override
	protected void onRestoreInstanceState(final Bundle state) {
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean selected = false;
		// Only the home item is handled; false leaves other items to default handling.
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_CANCELED);
			finish();
			selected = true;
		}
		return selected;
	}
}
