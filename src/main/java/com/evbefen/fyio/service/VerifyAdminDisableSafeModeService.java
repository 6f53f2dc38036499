package com.evbefen.fyio.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.StyleIds;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.userprofile.UserProfileStoreException;

public class VerifyAdminDisableSafeModeService extends Service implements UnlockCallback {
	String enteredPin = "";
	EditText pinEditText;
	TextView messageView;
	ImageButton buttonBackspace;
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	Button button6;
	Button button7;
	Button button8;
	Button button9;
	Button button0;
	Button buttonDone;
	Button selectedButton = null;
	private String defaultMessage = "Enter your PIN";
	public static AlertDialog dialog;
	/**
	 * LAYOUT
	 */
	private WindowManager windowManager;
	private static ImageView imageView;
	VerifyScreenAdminDisableLayout overlayLayout;	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	public View bindViews(LayoutInflater inflater, View view) {
		
		button1 = (Button) view.findViewById(ViewIds.btn_1);
		
		button2 = (Button) view.findViewById(ViewIds.btn_2);
	
		button3 = (Button) view.findViewById(ViewIds.btn_3);
	
		button4 = (Button) view.findViewById(ViewIds.btn_4);
	
		button5 = (Button) view.findViewById(ViewIds.btn_5);
	
		button6 = (Button) view.findViewById(ViewIds.btn_6);
	
		button7 = (Button) view.findViewById(ViewIds.btn_7);
		
		button8 = (Button) view.findViewById(ViewIds.btn_8);
	
		button9 = (Button) view.findViewById(ViewIds.btn_9);
		
		button0 = (Button) view.findViewById(ViewIds.btn_0);
	
		buttonDone = (Button) view.findViewById(ViewIds.btn_done);
	
		buttonBackspace = (ImageButton) view.findViewById(ViewIds.btn_backspace);
	
		pinEditText = (EditText) view.findViewById(ViewIds.edit_content);
	
		messageView = (TextView) view.findViewById(ViewIds.textView_message);
	
		messageView.setText(defaultMessage);
		pinEditText.setText("");
		pinEditText.append(enteredPin);
		button0.setOnClickListener(new Key0ClickListener(this));
		
	    button1.setOnClickListener(new Key1ClickListener(this));
	
	    button2.setOnClickListener(new Key2ClickListener(this));
	
	    button3.setOnClickListener(new Key3ClickListener(this));
	
	    button4.setOnClickListener(new Digit4Listener(this));
	
	    button5.setOnClickListener(new Digit5Listener(this));
	
	    button6.setOnClickListener(new Digit6Listener(this));
	
	    button7.setOnClickListener(new Digit7Listener(this));
	
	    button8.setOnClickListener(new Digit8Listener(this));
		
	    button9.setOnClickListener(new Key9ClickListener(this));
		
	    buttonDone.setOnClickListener(new ConfirmPinClickListener(this, 1000L));
		buttonBackspace.setOnClickListener(new BackspaceClickListener(this));
		buttonBackspace.setOnLongClickListener(new ClearLongClickListener(this));
	    return view;
	}
	@Override
	public void onUnlocked() {
		Intent intent = new Intent(getBaseContext(), VerifyAdminDisableSafeModeService.class);
		getBaseContext().stopService(intent);		
	}
	public void verifyPin(String inputPin) {
		if (inputPin.length() == 0) {
			showAlert(getResources().getString(StringResources.fyio_dialog_title_info), getResources().getString(StringResources.msg_enter_pin));
		    return;
		} 
		char[] mUserId;
		try {
			mUserId = UserProfileStore.getUserId(this);
		} 
		catch (UserProfileStoreException e) {
			String failedMessage = String.format(getResources().getString(StringResources.fyio_msg_get_user_profile_failed), e.getMessage());
			showAlert(getResources().getString(StringResources.fyio_dialog_title_info), failedMessage);
			return;
		}
			if (mUserId != null && FileUtils.equalsNullSafe(inputPin, String.valueOf(mUserId))) {
					onUnlocked();
			} 
			else {
					messageView.setText(getResources().getString(StringResources.fyio_msg_pin_not_matched));					
			}
	}
	void showAlert(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, StyleIds.AppTheme));                
        alert.setTitle(title).setMessage(message).setIcon(Drawables.ic_menu_notifications).setPositiveButton("OK", new LogOnlyDialogListener(this));
        dialog = alert.create();
        //display dialog
        dialog.show();        
	}
	void showAlertWithAppContext(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getApplicationContext(), StyleIds.AppTheme));
        
        alert.setTitle(title).setMessage(message).setIcon(Drawables.ic_menu_notifications)
           .setPositiveButton("OK", new NoOpDialogListener(this));
        
        dialog = alert.create();
        //display dialog
        dialog.show();        
	}
	@SuppressLint("InflateParams") @Override
	public void onConfigurationChanged(Configuration config){
		super.onConfigurationChanged(config);
		final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
			    WindowManager.LayoutParams.MATCH_PARENT,
			    WindowManager.LayoutParams.MATCH_PARENT, 
			    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
			    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
			    PixelFormat.TRANSLUCENT
		);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		
		windowManager.removeView(overlayLayout); 
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		overlayLayout = (VerifyScreenAdminDisableLayout) inflater.inflate(LayoutIds.pin_fragment_windowmanager, null);
		bindViews(inflater, overlayLayout);		
		overlayLayout.unlockCallback = this;
		windowManager.addView(overlayLayout, windowParams);
	}
	@SuppressLint("InflateParams") @Override
	public void onCreate(){
		super.onCreate();
		final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT
		);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		overlayLayout = (VerifyScreenAdminDisableLayout) inflater.inflate(LayoutIds.pin_fragment_windowmanager, null);
		bindViews(inflater, overlayLayout);
		overlayLayout.unlockCallback = this;
		windowManager.addView(overlayLayout, windowParams);
		new Thread(new AdminSettingsWatcher(this)).start();
	}
	
			
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (overlayLayout != null) {
		    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		    windowManager.removeView(overlayLayout); 
		    overlayLayout = null;		    		    
		}
	}
}
