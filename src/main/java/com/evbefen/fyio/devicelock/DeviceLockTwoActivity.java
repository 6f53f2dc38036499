/*
 * Shows the second confirmation screen, which the settings fragment starts for a result when no
 * default home app is set. OK returns RESULT_OK, and the fragment then opens the HOME chooser;
 * back returns RESULT_CANCELED, which keeps the lock off. Every exit, including a pause, ends in
 * onDestroy, which marks the main screen lockable again and frees the view tree.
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

public class DeviceLockTwoActivity extends Activity {
	
	private Button okButton;
	
	public DeviceLockTwoActivity() {
	}
	
	/**
	 * Called by DeviceLockTwoClickListener. It clears the main-lockable flag, then returns
	 * RESULT_OK; the later onDestroy restores the flag to true.
	 */
	final void enableAndFinish() {
		LockStateManager.setDeviceLockMainLockable(this, false);
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Depth-first walk that unhooks background drawable callbacks and clears ImageView bitmaps, so
	 * the finished screen holds no image references.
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
			// AdapterView throws on removeAllViews, so its children are cleared but not detached.
			if (!(view instanceof AdapterView)) {
				viewGroup.removeAllViews();
			} 
		}
	}
	
	private void cancelAndFinish() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(LayoutIds.device_lock_two_activity);
		
		okButton = (Button)findViewById(ViewIds.device_lock_enable_ok);
		okButton.setOnClickListener(new DeviceLockTwoClickListener(this));
		
		OrientationUtils.lockToDisplayRotation(this);
	}
	
	@Override
	protected void onDestroy() {
		// Reached after OK, back or pause, so the main screen is lockable again when this screen
		// is gone.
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
		// A pause ends the screen without a result, which the fragment treats as a cancel.
		finish();
	}
}
