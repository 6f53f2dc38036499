/*
 * Shows the first confirmation screen of the device lock flow, which the settings fragment starts
 * for a result. The OK button returns RESULT_OK and the back key returns RESULT_CANCELED. Every
 * exit, including a pause, ends in onDestroy, which marks the main screen lockable again and
 * strips the view tree.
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

public class DeviceLockOneActivity extends Activity {
	
	private Button okButton;
	
	public DeviceLockOneActivity() {
	}
	
	/**
	 * Called by DeviceLockOneClickListener. It clears the main-lockable flag before returning
	 * RESULT_OK; onDestroy later sets the flag back to true.
	 */
	final void enableAndFinish() {
		LockStateManager.setDeviceLockMainLockable(this, false);
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Walks the tree depth-first, unhooking background drawable callbacks and clearing ImageView
	 * bitmaps so the dead views hold no image references.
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
			// AdapterView throws on removeAllViews, so its children are only cleared, not
			// detached.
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
		setContentView(LayoutIds.device_lock_one_activity);
		
		okButton = (Button)findViewById(ViewIds.device_lock_enable_ok);
		okButton.setOnClickListener(new DeviceLockOneClickListener(this));
		
		OrientationUtils.lockToDisplayRotation(this);
	}
	
	@Override
	protected void onDestroy() {
		// Runs after OK, back and pause alike, so the flag is true again once this screen is gone.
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
		// Any pause, such as a screen-off or an app switch, ends the screen without a result,
		// which the caller receives as RESULT_CANCELED.
		finish();
	}
}
