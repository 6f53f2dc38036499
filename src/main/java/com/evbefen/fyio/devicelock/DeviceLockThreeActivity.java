/*
 * Shows the third confirmation screen, which the settings fragment starts for a result when
 * another app is the default home. OK returns RESULT_OK, after which the fragment opens that app's
 * settings page; back returns RESULT_CANCELED. Every exit, including a pause, ends in onDestroy,
 * which marks the main screen lockable again and releases the view tree.
 */
package com.evbefen.fyio.devicelock;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.util.OrientationUtils;

public class DeviceLockThreeActivity extends Activity {
	
	private Button okButton;
	
	public DeviceLockThreeActivity() {	
	}
	
	/**
	 * Called by DeviceLockThreeClickListener. It clears the main-lockable flag before returning
	 * RESULT_OK; onDestroy sets the flag back to true afterwards.
	 */
	final void enableAndFinish() {
		LockStateManager.setDeviceLockMainLockable(this, false);
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Recurses depth-first, unhooking background drawable callbacks and dropping ImageView bitmaps
	 * so the destroyed views keep no image references.
	 */
	private void recycleViewTree(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
	
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView)view;
			imageView.setImageBitmap(null);
		} else if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup)view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View childView = viewGroup.getChildAt(i);
				recycleViewTree(childView);
			}
			// AdapterView throws on removeAllViews, so it is only emptied through its children.
			if (!(view instanceof AdapterView)) {
				viewGroup.removeAllViews();
			} 
		}
	}
	
	private void cancelAndFinish() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(LayoutIds.device_lock_three_activity);
		
		okButton = (Button)findViewById(ViewIds.device_lock_enable_ok);
		okButton.setOnClickListener(new DeviceLockThreeClickListener(this));
		
		OrientationUtils.lockToDisplayRotation(this);
	}
	
	@Override
	protected void onDestroy() {	
		// Every exit path leads here, so the main screen is lockable again once this screen
		// closes.
		LockStateManager.setDeviceLockMainLockable(this, true);
		super.onDestroy();
		
		recycleViewTree(findViewById(ViewIds.rootView));
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			cancelAndFinish();
			return true;
		}
		return false;
	}
	    
	@Override
	protected void onPause() {
		super.onPause();	
		// A pause closes the screen without a result, which the fragment receives as
		// RESULT_CANCELED and ignores for this request.
		finish();
	}
}
