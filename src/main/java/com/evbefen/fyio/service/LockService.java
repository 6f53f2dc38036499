/*
 * Runs the lock monitoring as a sticky foreground service: on creation it resets the recorded
 * position, raises an ongoing notification, reloads the locked-app list and starts a
 * ForegroundAppMonitor on a background HandlerThread, feeding changes to an AppChangeHandler. A
 * ScreenStateReceiver registered for screen on and off events stops and restarts that monitor.
 * Start commands carrying DEVICE_LOCK_EXTRA open the device-unlock screen directly, and a service
 * destroyed while the lock-service setting is on asks to be started again.
 */
package com.evbefen.fyio.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LockService extends Service {
	
	/**
	 * Boolean extra read in onStartCommand; true opens the device-unlock verification screen.
	 */
	public static final String DEVICE_LOCK_EXTRA = "EXTRA_DEVICE_LOCK";

    /**
     * Bound to the Scanner thread's looper and handed to the monitor, so work posted to it runs on
     * that background thread.
     */
    Handler handler;
    private KeyguardManager.KeyguardLock keyguardLock;
    private KeyguardManager keyguardManager;
    
	private BroadcastReceiver screenReceiver;
	private AppChangeListener appChangeListener;
	private Looper looper;
	
	/**
	 * Package-visible so ScreenStateReceiver can start and stop it; null until onCreate runs.
	 */
	AppMonitor scanner;
	
	
	@Override
	public IBinder onBind(Intent objIndent) {
		Log.d( getClass().getSimpleName(), "onBind()" );
		// Returning null means clients cannot bind; the service is driven by start intents and the
		// screen receiver.
		return null;
	}

	public LockService() {
		// The thread, handler and listeners are built in the constructor, before onCreate, so they
		// exist when the monitor is created; the thread lives until onDestroy quits its looper.
		HandlerThread thread = new HandlerThread("Scanner", Process.THREAD_PRIORITY_BACKGROUND);
	    thread.start();
	 
	    looper = thread.getLooper();
	    handler = new Handler(looper);
	    
	    appChangeListener = new AppChangeHandler(this);
	    screenReceiver = new ScreenStateReceiver(this);
	}

	@SuppressWarnings("deprecation") 
	@Override
	public void onCreate() {
		super.onCreate();
		
		Log.d( getClass().getSimpleName(), "onCreate()" );
		
		// Starting from empty package and activity makes the first reported app count as a switch
		// in AppChangeHandler.
		LockStateManager.getInstance(getApplicationContext()).setCurrentPackage("");
    	LockStateManager.getInstance(getApplicationContext()).setCurrentActivity("");
		
		// start service for forground application
		Notification notification = new Notification.Builder(getApplicationContext())
		.setSmallIcon(Drawables.ic_app_logo)
		.setContentTitle("FYIO service")
		.setWhen(System.currentTimeMillis())
		.getNotification();

		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		
		// Id 1220 identifies this ongoing notification for the foreground call.
		startForegroundCompat(1220, notification);
		
		// Reloads the locked list from file, since the shared LockStateManager may already exist
		// with an older list.
		refreshLockState();
		
		
		scanner = new ForegroundAppMonitor(this, handler, appChangeListener);
		scanner.start();
		Log.v("start scanner", "start scanner");
		
		IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenIntentFilter.setPriority(999);  
		registerReceiver(screenReceiver, screenIntentFilter);
	}
	
	  @Override
	  public void onDestroy() {
		  Log.d( getClass().getSimpleName(), "onDestroy()" );
	      super.onDestroy();
	      // The monitor is stopped before the looper its handler runs on is quit.
	      scanner.stop();
	      looper.quit();
	      unregisterReceiver(screenReceiver);
	      // If the lock service is still enabled in settings, destruction triggers a new start
	      // through LockServiceHelper.
	      if (DeviceManager.isLockServiceEnabled(this)) {
	    	  LockServiceHelper.startLockService(this);
	      }
	  }

	  @Override
	  public void onStart(Intent intent, int startid) {
		  super.onStart(intent, startid);
	  }
	  
	  @Override
	  public int onStartCommand(Intent intent, int flags, int startId) {
		  // With START_STICKY the system may restart the service with a null intent, hence the
		  // check.
		  if (intent != null) {
			  if (intent.getBooleanExtra(DEVICE_LOCK_EXTRA, false)) {
				  Intent intentDeviceLock = new Intent(getBaseContext(), VerifyActivity.class);
				  intentDeviceLock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				  intentDeviceLock.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", "");
				  intentDeviceLock.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", "");
				  intentDeviceLock.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode());
		          intentDeviceLock.putExtra("key_string_action", getString(StringResources.txt_action_unlock_device));
				  getApplicationContext().startActivity(intentDeviceLock);
			  }
		  }
		  return START_STICKY;
	  }
	  
	/**
	 * Looks up startForeground(int, Notification) by reflection and calls it; errors thrown by the
	 * call are ignored, and a missing method only prints a stack trace.
	 */
	private void startForegroundCompat(int id, Notification notification) {
        // If we have the new startForeground API, then use it.
        Method mStartForeground;
        Class<?>[] mStartForegroundSignature = new Class[] {
        	Integer.TYPE, Notification.class
        };
		try {
			mStartForeground = getClass().getMethod("startForeground", mStartForegroundSignature);
			if (mStartForeground != null) {
				Object[] mStartForegroundArgs = new Object[2];
				mStartForegroundArgs[0] = Integer.valueOf(id);
				mStartForegroundArgs[1] = notification;
				try {
					mStartForeground.invoke(this, mStartForegroundArgs);
				} catch (InvocationTargetException e) {
	                // ignored
				} catch (IllegalAccessException e) {
	                // ignored
	            }
			} else {
		       // Fall back on the old API.
		       setForegroundCompat(true);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same reflective pattern for setForeground(boolean); each failure prints its stack trace and
	 * the method returns.
	 */
	private void setForegroundCompat(boolean foreground) {
        Method mSetForeground;
        Class<?>[] mSetForegroundSignature = new Class[] {
        	Boolean.TYPE
        };

		try {
			mSetForeground = getClass().getMethod("setForeground", mSetForegroundSignature);
 
	        if (mSetForeground != null) {
	            Object[] mSetForegroundArgs = new Object[1];
	            mSetForegroundArgs[0] = Boolean.valueOf(foreground);
	
	            try {
					mSetForeground.invoke(this, mSetForegroundArgs);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
	            return;
	        }
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}  
    }
	  
	  /**
	   * Collapses the status bar.
	   */
	  final void collapseStatusBar() {
	      // collapse the notification drawer
	      final Intent collapse = new Intent("ACTION_COLLAPSE_STATUS_BAR");

	      // The broadcast stays inside this process, so only receivers registered with
	      // LocalBroadcastManager for this action see it.
	      android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(collapse);
	  }
	  
	  /**
	   * Rebuilds the locked and whitelisted lists in the shared LockStateManager; the unlocked
	   * list and the attempt count are left as they are.
	   */
	  public void refreshLockState()
	  {
		  LockStateManager.getInstance(this.getApplicationContext()).reloadLockedApps(getApplicationContext());
	  }
}
