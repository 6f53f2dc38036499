/*
 * Starts the iris device in the background in two steps: it loads the library, then initializes
 * the device. Before each step it publishes a progress message, and onProgressUpdate shows that
 * message. Cancellation is checked before each step, so a cancelled task returns STATUS_CANCELLED
 * without starting the next one. The result is an Integer status code, or null when the Context
 * argument is null.
 */
package com.evbefen.fyio.capture;

import android.content.Context;
import android.util.Log;

import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.progress.ProgressTask;
import com.evbefen.fyio.progress.ResultListener;

public class CameraInitTask extends ProgressTask{
	
	public static final int STATUS_OK = 0;
	public static final int STATUS_FAILED = 1; 
	
	public static final int STATUS_INIT_FAILED = STATUS_FAILED;
	public static final int STATUS_OPEN_FAILED = 2;
	public static final int STATUS_STEP_3 = 3;
	public static final int STATUS_STEP_4 = 4;
	public static final int STATUS_STEP_5 = 5;
	public static final int STATUS_STEP_6 = 6;
	public static final int STATUS_CANCELLED = 7;
	
	private static final int DEFAULT_RESULT = STATUS_OK;
	private static final int DEFAULT_STATE = 0;

	public CameraInitTask(String title, Context context, ResultListener listener) {
		super(title, context, listener, 1);
		
		setShowDialog(false);
	}
	
	@Override
	protected Object runInBackground(Object... params) {
		// params[0] must be the Context; an empty params array throws here, before the null check
		// can run.
		Context context = (Context)params[0];
		
		if(context == null) {
			return null;
		}
		
		if(isCancelled()) {
			return STATUS_CANCELLED;
		}
		
		publishProgress(context.getResources().getString(StringResources.txt_initialize_device));
		
		int code = IrisDeviceManager.loadLibrary(context.getApplicationContext());
		
		// Any non-zero code from the manager counts as failure. The manager's own code is only
		// logged by name, and callers receive this task's status 1 instead.
		if(code != STATUS_OK) {			
			Log.e("ForYourIrisOnly", "Error Init Camera: " + IrisDeviceManager.getErrorName(code));
			
			return STATUS_INIT_FAILED;
		}
		
		if(isCancelled()) {
			return STATUS_CANCELLED;
		}
		
		publishProgress(context.getResources().getString(StringResources.txt_open_device));
		
		code = IrisDeviceManager.initialize();
		
		if(code != STATUS_OK) {
			
			Log.e("ForYourIrisOnly", "Error Open Camera: " + IrisDeviceManager.getErrorName(code));
			
			return STATUS_OPEN_FAILED;
			
		}
		
		if(isCancelled()) {
			return STATUS_CANCELLED;
		}
		
		publishProgress(context.getResources().getString(StringResources.txt_starting_camera));
		
		
		return STATUS_OK;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		
		// values[0] is cast to String, which holds because runInBackground publishes only resource
		// strings.
		updateMessage((String)values[0]);
	}
	
	

}
