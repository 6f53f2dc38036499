/*
 * Foreground service that watches which app is in front and reacts to screen on and off. The
 * constructor starts a background HandlerThread whose looper drives ForegroundAppMonitor, which is
 * given the AppLaunchMonitor listener. onCreate clears the current package and activity in
 * LockStateManager, posts an ongoing notification, reloads the locked apps, then starts the
 * monitor and registers ScreenStateReceiver2. onDestroy undoes these steps and starts the service
 * again if the lock service is still enabled. onStartCommand opens VerifyActivity to unlock the
 * device when EXTRA_DEVICE_LOCK is true.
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
import android.util.Log;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IriLockServiceLite extends Service {

  /**
   * Created in onCreate and stopped in onDestroy; it runs on the handler built from looper.
   */
  AppMonitor scanner;

  /**
   * Quit in onDestroy, which ends the background thread.
   */
  private Looper looper;
  private AppChangeListener lockListener;
  private BroadcastReceiver screenReceiver;
  private KeyguardManager keyguardManager;
  private KeyguardManager.KeyguardLock keyguardLock;
  public static final String EXTRA_DEVICE_LOCK = "EXTRA_DEVICE_LOCK";

  Handler handler;

  public IriLockServiceLite() {
    // Started in the constructor, so the thread exists before onCreate; getLooper waits until its
    // looper is ready.
    HandlerThread thread = new HandlerThread("Scanner", android.os.Process.THREAD_PRIORITY_BACKGROUND);
    thread.start();
    looper = thread.getLooper();
    handler = new Handler(looper);
    lockListener = new AppLaunchMonitor(this);
    screenReceiver = new ScreenStateReceiver2(this);
  }

  /* Calls startForeground(int, Notification) through reflection;
   * falls back to setForeground(boolean) when it is not found. */
  private void startForegroundCompat(int notifId, Notification notification) {
    Class[] StartForegroundSignature = new Class[]{
        int.class, Notification.class};
    Method mStartForeground;
    Object[] mStartForegroundArgs = new Object[2];
    try {
      // getMethod also finds public methods inherited from Service.
      mStartForeground = getClass().getMethod("startForeground",
          StartForegroundSignature);

      if (mStartForeground != null) {
        mStartForegroundArgs[0] = Integer.valueOf(notifId);
        mStartForegroundArgs[1] = notification;

        try {
          // Exceptions thrown by startForeground itself are caught and ignored.
          mStartForeground.invoke(this, mStartForegroundArgs);
        } catch (InvocationTargetException e) {
          // Should not happen.
        } catch (IllegalAccessException e) {
          // Should not happen.
        }
      } else {
        setForegroundCompat(true);
      }
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
  }

  private void setForegroundCompat(boolean foreground) {
    Class[] args = new Class[]{
        boolean.class};
    Method mSetForeground;
    try {
      mSetForeground = getClass().getMethod("setForeground", args);
      if (mSetForeground != null) {
        mSetForeground.invoke(this, foreground);
      }
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
  }

  final void collapseStatusBar() {
    // Goes through LocalBroadcastManager, so only receivers registered with it inside this app's
    // process get it.
    Intent closeDialog = new Intent("ACTION_COLLAPSE_STATUS_BAR");
    android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(closeDialog);
  }

  public void initLock() {
    // Reloads the locked app list held by the LockStateManager singleton.
    LockStateManager.getInstance(getApplicationContext()).reloadLockedApps(getApplicationContext());
  }

  @Override
  public IBinder onBind(Intent intent) {
    Log.d(getClass().getSimpleName(), "onBind()");
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d(getClass().getSimpleName(), "onCreate()");

    // Starts with no package or activity recorded as current.
    LockStateManager.getInstance(this.getApplicationContext()).setCurrentPackage("");
    LockStateManager.getInstance(this.getApplicationContext()).setCurrentActivity("");

    Notification notification = new Notification.Builder(this.getApplicationContext())
        .setSmallIcon(Drawables.ic_app_logo)
        .setContentTitle("FYIO Lite service")
        .setWhen(System.currentTimeMillis())
        .getNotification();
    // FLAG_ONGOING_EVENT keeps the notification from being dismissed while the service runs.
    notification.flags |= (Notification.FLAG_ONGOING_EVENT);
    startForegroundCompat(1220, notification);

    // The locked list is loaded before the monitor starts, so its first scan already sees it.
    initLock();

    scanner = new ForegroundAppMonitor(this, handler, lockListener);
    scanner.start();

    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.setPriority(999);
    registerReceiver(screenReceiver, filter);
  }

  @Override
  public void onDestroy() {
    Log.d(getClass().getSimpleName(), "onDestroy()");
    super.onDestroy();

    // Steps run in reverse of onCreate: the monitor stops before the looper it posts on is quit.
    scanner.stop();
    unregisterReceiver(screenReceiver);
    looper.quit();

    // Starts itself again while isLockServiceEnabled is true, so stopping the service only lasts
    // once the lock is disabled.
    if (Boolean.valueOf(DeviceManager.isLockServiceEnabled(this)))
      LockServiceHelper.startLockService(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The intent can be null when the system restarts a sticky service, so that case does nothing.
    if (intent != null) {
      boolean deviceLock = intent.getBooleanExtra(EXTRA_DEVICE_LOCK, false);
      if (deviceLock) {
        Intent iLock = new Intent(this.getBaseContext(), VerifyActivity.class);
        iLock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Package and activity are empty because unlocking the device is not tied to any app.
        iLock.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", "");
        iLock.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", "");
        iLock.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode());
        iLock.putExtra("key_string_action", getString(StringResources.txt_action_unlock_device));
        this.getApplicationContext().startActivity(iLock);
      }
    }

    return START_STICKY;
  }
}
