/*
 * Drives an iris capture view through a small state machine (no device, ready, started, paused,
 * complete, error) that reacts to USB attach, detach and permission events. attachFragment must
 * run first: it sets the context and fragment that almost every other method dereferences,
 * registers the two broadcast receivers and starts a one-second poll. When that poll finds a
 * device, it enqueues message 17 on the pausable message handler and calls checkDevice. A tap
 * reaches onStatusRequested, which works only when uiScheduler grants the permission-request id,
 * and onFinished hands that id back. retryDevice runs a CameraInitTask whose Integer status
 * reaches onResult, and startCapture runs a capture task; results are kept in fields and reported
 * through the CaptureListener.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Message;

import com.evbefen.sdk.model.Frame;
import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.fyio.AnimResIds;
import com.evbefen.fyio.Colors;
import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.SimpleVerifyActivity;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.capture.CameraInitTask;
import com.evbefen.fyio.capture.CaptureCallback;
import com.evbefen.fyio.capture.CaptureEvent;
import com.evbefen.fyio.capture.CaptureTask;
import com.evbefen.fyio.capture.DeviceSession;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.ScanTask;
import com.evbefen.fyio.capture.SoundPlayer;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.progress.ResultListener;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.util.IdGuard;
import com.evbefen.fyio.util.OnFinishListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IrisCaptureController implements CaptureCallback, IrisCaptureCallback, ResultListener, OnFinishListener
{
	/**
	 * Values of state. STATE_NO_DEVICE is the starting value, and STATE_ERROR lets the next tap
	 * re-run device init.
	 */
	public static final int STATE_READY = 0;
	private static final int STATE_NO_DEVICE = -1;
	public static final int STATE_STARTED = 2;
	public static final int STATE_PAUSED = 3;
	public static final int STATE_COMPLETE = 4;
	private static final int STATE_ERROR = 5;
	
	/**
	 * Negative codes passed to CaptureListener.onError and turned into text by getErrorMessage.
	 */
	public static final int ERROR_INIT_DEVICE = -1;
  public static final int ERROR_OPEN_DEVICE = -2;
  public static final int ERROR_START_CAMERA = -3;

  public static final int ERROR_NO_QUALIFIED_FRAME = -4;

  public static final int ERROR_TASK_NOT_COMPLETE = -5;

  /**
   * Bundle keys for saveState and restoreState; this one holds the message handler's pending
   * queue.
   */
  private static final String MESSAGE_QUEUE_KEY = "OneCapture_saved_message_queue";

	private static final String FRAGMENT_TAG = "iris_fragment";
	/**
	 * The one id that uiScheduler registers, acquires and releases; requestCode is only ever set
	 * to this value.
	 */
	private static final int REQUEST_CODE_USB_PERMISSION = 10001;
	
	private static final String KEY_REQUESTING_PERMISSION = "is_requesting_permission";
	private static final String KEY_FRAGMENT_STATUS = "left_fragment_status";
	private static final String KEY_RESULT_IMAGE = "left_result_image";
	private static final String KEY_RESULT_IRIS_DATA = "left_result_iris_data";
	/**
	 * Static, so it is shared by every controller instance. onPermissionResult sets it and
	 * onResume clears it, and while it is true checkDevice makes no automatic permission request.
	 */
	private static boolean usbDialogShown = false;
	
	private Context context;
	private FragmentManager fragmentManager;
	private IrisCaptureFragment fragment;
	
	private Bitmap resultImage;
	/**
	 * Raw list filled by IrisDeviceManager.saveGallery after a qualified capture; null means no
	 * result.
	 */
	private ArrayList captureResults;

	private CameraInitTask deviceTask;
	private ScanTask captureTask;
	private CaptureListener listener;
  private DeviceSession captureConfig = new DeviceSession();

  /**
   * Starting as STATE_NO_DEVICE makes attachFragment show the no-device text until the poll sees
   * hardware.
   */
  private int state = STATE_NO_DEVICE;
	/**
	 * Set by blockCapture and cleared by handleDeviceDetached; while it is true, onStatusRequested
	 * ignores taps.
	 */
	private boolean captureBlocked;
	/**
	 * Set by attachFragment and cleared by onViewReady.
	 */
	private boolean pendingStart;
	private int okColor;

  private String message;
  private boolean verifyMode;
  private int requestCode;

	/**
	 * Template bytes from enrollTemplate; null until a capture succeeds and again after
	 * clearResult.
	 */
	private byte[] resultIrisData = null;
	
	/**
	 * Written only through setRequestingPermission, so VerifyActivity.retryFlag follows it.
	 */
	private boolean requestingPermission = false;
	
	/**
	 * Package-private so that UsbDetachReceiver can clear it. It is set when periodicCheck or
	 * restoreState finds a connected USB device, and it gates taps, resume and the result getters.
	 */
	boolean active = false;
  /**
   * Serializes tap handling: work starts only after tryAcquire succeeds, and onFinished releases
   * the id.
   */
  private IdGuard uiScheduler;
  
  /**
   * The runnable holds the controller only weakly, so the repeated postDelayed calls do not keep
   * it reachable on their own.
   */
  private final Runnable periodicCheckTask = new PeriodicCheckTask(this);

	/**
	 * Intent to fire when we need to request USB permission.
	 */
	protected PendingIntent usbPermissionIntent;
	UsbManager usbManager;
  /**
   * Pausable queue for codes 17, 18 and 28. onPermissionResult pauses it, onResume resumes it, and
   * its contents survive saveState and restoreState.
   */
  ControllerMessageHandler messageHandler;

  /**
   * Used only to post periodicCheckTask; onDestroy removes the pending post.
   */
  private final CaptureHandler handler = new CaptureHandler(this);
	
	/**
	 * context, fragmentManager and fragment stay null until attachFragment runs.
	 */
	public IrisCaptureController()
	{
    this.uiScheduler = new IdGuard(this);
    this.messageHandler = new ControllerMessageHandler(this);
	}
	
	/**
	 * Reuses a fragment that the FragmentManager still holds under FRAGMENT_TAG, rewiring its
	 * callback and mode, or else creates one; verifyMode chooses VerifyIrisFragment and the OK
	 * text colour. setListener should be called before this, because when a device is already
	 * connected the first poll reaches checkDevice, which calls listener.onReady.
	 */
	public void attachFragment(int containerId, FragmentManager fm, Context context, boolean verifyMode, String message)
	{
		this.context = context;
		this.fragmentManager = fm;
		
		//find if fragment exists.
		fragment = (IrisCaptureFragment) fm.findFragmentByTag(FRAGMENT_TAG);
		
		//if fragment is null, add a new fragment
		if(fragment == null)
		{
			if(verifyMode)
      {
        fragment = new VerifyIrisFragment();
        ((VerifyIrisFragment) fragment).setPendingInstruction(message);
      }
			else
      {
        fragment = new IrisCaptureFragment();
      }
			
			fragment.setCallback(this);
			fragment.setVerifyMode(verifyMode);
			FragmentTransaction ft = fm.beginTransaction();
			// replace puts the new fragment into the container in place of whatever it held, under
			// the tag that later lookups use.
			ft.replace(containerId, fragment, FRAGMENT_TAG);
			ft.commit();
		}
		//if fragment is available, use the previous fragment.
		else
		{
			fragment.setCallback(this);
			fragment.setVerifyMode(verifyMode);
			
			//in verify mode, restore the pending instruction.
			if(verifyMode)
			{
				((VerifyIrisFragment) fragment).setPendingInstruction(message);
			}
		}
		
		this.message = message;
		this.verifyMode = verifyMode;
		
		//set the capture display flag, and check capture states when we resume.
		pendingStart = true;
		
		if(verifyMode)
		{
			this.okColor = this.context.getResources().getColor(Colors.verify_cam_ok);
		}
		else
		{
			this.okColor = this.context.getResources().getColor(Colors.cam_ok);
		}
		
		// register a usb permission request finish callback.
    uiScheduler.register(REQUEST_CODE_USB_PERMISSION);
		//set no device text.
		if (state == STATE_NO_DEVICE)
		{
			fragment.postStatusText(this.context.getResources().getString(StringResources.txt_no_device));
			fragment.postBackground(Drawables.bg_capture_no_device);
		}

		/**
		 * detect detach event.
		 */
		IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
		this.context.registerReceiver(usbDetachReceiver, filter);

		usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);

		// The same custom action is used for this PendingIntent and for the receiver filter below,
		// so the system's permission reply reaches UsbPermissionReceiver.
		usbPermissionIntent = PendingIntent.getBroadcast(this.context, 0, new Intent("com.evbefen.foryouririsonly.USB_PERMISSION"), 0);

		/**
		 * receives USB permission results.
		 */
		IntentFilter usbFilter = new IntentFilter("com.evbefen.foryouririsonly.USB_PERMISSION");
		this.context.registerReceiver(usbPermissionReceiver, usbFilter);

    //start status check timing.
    periodicCheck();
	}

	/**
	 * Moves from no-device or error to ready and shows the tap prompt; the display is left alone
	 * in other states. It may also start a USB permission request, but only if the screen allows
	 * capture, permission is missing, no request is pending, usbDialogShown is clear and the
	 * system permission activity is not in front. listener.onReady fires on every call.
	 */
	final void checkDevice()
	{
		if(state == STATE_NO_DEVICE || state == STATE_ERROR)
		{
			//show device available text.
      fragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
			//show device available icon.
			fragment.postBackground(Drawables.device_available);
			
			//set the text display mode to ready.
			fragment.postStatusTextColor(okColor);
			
			//switch to ready state.
			state = STATE_READY;

			// request USB permission unless it is granted, already requested or the system permission dialog is on screen.
      if (!usbDialogShown && canStartCapture()
          && !IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent)
          && !requestingPermission
          && !FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(context), "com.android.systemui.usb.UsbPermissionActivity"))
      {
        setRequestingPermission(true);
        IrisDeviceManager.requestUsbPermission(context.getApplicationContext(), usbPermissionIntent);
				onFinished();
			}
		}

		listener.onReady();
	}

	/**
	 * Called directly by UsbDetachReceiver, through message 28 and by restoreState. Clearing
	 * captureBlocked means taps are accepted again after the next attach.
	 */
	final void handleDeviceDetached()
	{
		//display device error with disabled view finder while device is not connected.
		fragment.postStatusText(context.getResources().getString(StringResources.txt_no_device));
		fragment.postBackground(Drawables.bg_capture_no_device);
		fragment.postImageHide();
		fragment.postProgressHide();
		fragment.postContainerShow();
		fragment.postStatusTextColor(context.getResources().getColor(Colors.cam_err));

		//set no device state, clean the result, and reset the capture block flag.
		state = STATE_NO_DEVICE;
    clearResult();

		captureBlocked = false;
		listener.onBlocked();
	}

  private void showTapToStart() {
		fragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
		fragment.postBackground(Drawables.device_available);
  }

  /**
   * Handles a granted tap once the device library is loaded. requestCode is set first so that
   * onFinished releases the id acquired in onStatusRequested. Example: a tap in STATE_STARTED
   * cancels the capture task, ends the session and leaves STATE_PAUSED, so the next tap goes to
   * startCapture with an empty result. Ready or error re-runs device init instead, and missing
   * permission starts a request.
   */
  private void onCaptureRequest()
	{
	  requestCode = REQUEST_CODE_USB_PERMISSION;
		//if permission is already received, act according to the current state.
		if (!requestingPermission)
		{
			boolean hasPermission = IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent);
			if(hasPermission)
			{
				if(state == STATE_PAUSED || state == STATE_COMPLETE)
				{
					clearResult();
          startCapture();
				}
				else if(state == STATE_READY || state == STATE_ERROR)
				{
          clearResult();
          retryDevice();
				}
				else if(state == STATE_STARTED)
				{
					pauseCapture();
					
					//set the state to paused when capture is paused.
					state = STATE_PAUSED;

          onFinished();
        }
			}
			else
			{
          setRequestingPermission(true);
          IrisDeviceManager.requestUsbPermission(context.getApplicationContext(), usbPermissionIntent);
				onFinished();
			}
		}
		else
		{
			onFinished();
		}
	}

  final void clearResult()
	{
		resultIrisData = null;
		resultImage = null;
		captureResults = null;
	}

  /**
   * Capture is refused only while one of the two verify activities shows a fragment index other
   * than 0; any other context allows it.
   */
  private boolean canStartCapture() {
    if (((context instanceof VerifyActivity) &&
        ((VerifyActivity)context).getCurrentFragment() != 0)) {
      return false;
    }
    if ((context instanceof SimpleVerifyActivity) &&
        ((SimpleVerifyActivity)context).getCurrentFragment() != 0) {
      return false;
    }

    return true;
  }

  /**
   * Loads settings into captureConfig and opens the session with enrollFromCapture. A non-zero
   * error goes to onVisibilityChanged, which shows the camera error and sets STATE_ERROR. On
   * success a new CaptureTask runs on the thread pool, holding the views and this controller
   * through weak references; in emulation no task starts.
   */
  private void startCapture()
	{
    if (!canStartCapture()) {
      onFinished();
      return;
    }

		// init device session
    DeviceManager.loadSettings(context, captureConfig);

		int error = IrisDeviceManager.enrollFromCapture(captureConfig);
		if(error != 0)
		{
			onVisibilityChanged(error);
		}
		else
		{
      // Cancels any earlier task before starting another, so only one task writes into the capture
      // view.
      if (captureTask != null) {
        captureTask.cancel(true);
        captureTask = null;
      }

			if (!IrisDeviceManager.isEmulated())
			{
            captureTask = new CaptureTask(new WeakReference(fragment.getCaptureImageView()), captureConfig,
                new WeakReference(this), new WeakReference(fragment.getStatusText()), true);
          captureTask.executeOnExecutor(ScanTask.THREAD_POOL_EXECUTOR);

        SoundPlayer.play(CaptureEvent.MoveEyeClose);
			  //show device ready icon.
			  fragment.postBackground(Drawables.device_available);
				fragment.postStatusText(context.getResources().getString(StringResources.txt_camera_ready));
				
				// Passing 0 moves the state to STATE_STARTED and releases the tap id.
				onVisibilityChanged(0);
				
        onFinished();
			}
		}
	}

  /**
   * Does not change state; the caller sets it afterwards, as onCaptureRequest and pauseIfStarted
   * do with STATE_PAUSED.
   */
  private void pauseCapture()
	{
		//release the capture task when pause request is received.
		if(captureTask != null)
		{
			captureTask.cancel(true);
			captureTask = null;
		}
		
		//pause the camera service.
    IrisDeviceManager.finishSession();
		
		if(!IrisDeviceManager.isEmulated())
		{
			fragment.postStatusText(context.getResources().getString(StringResources.txt_camera_paused));
		}
	}

  /**
   * Codes other than the five ERROR_* values return an empty string.
   */
  public static String getErrorMessage(Context context, int errorCode)
	{
		String msg = "";
		switch (errorCode)
		{
			case ERROR_INIT_DEVICE:
			{
				msg = context.getResources().getString(StringResources.err_unable_init_device);
				break;
			}
			case ERROR_OPEN_DEVICE:
			{
				msg = context.getResources().getString(StringResources.err_unable_open_device);
				break;
			}
			case ERROR_START_CAMERA:
			{
				msg = context.getResources().getString(StringResources.err_unable_start_camera);
				break;
			}

      case ERROR_NO_QUALIFIED_FRAME:
      {
        msg = context.getString(StringResources.msg_no_qualified_frame);
				break;
      }

      case ERROR_TASK_NOT_COMPLETE:
      {
        msg = context.getString(StringResources.err_capture_task_not_complete);
        break;
      }
		}
		return msg;
	}
	
	// status: 0 = device ready, 1 = init failed, 2 = open failed.
	private void onCaptureStatus(int status)
	{
		switch(status)
		{
			// Status 0 switches the view to the live image and starts capture at once; any status
			// other than 0, 1 or 2 changes nothing and does not release the tap id.
			case 0:
			{
				fragment.postContainerHide();
				fragment.postProgressHide();
				fragment.postImageShow();
				fragment.postStatusTextColor(okColor);
				startCapture();
				break;
			}
			case 1:
			{
				//set the error message when function returns error.
				fragment.postStatusText(context.getResources().getString(StringResources.err_unable_init_device_short));
				fragment.postBackground(Drawables.bg_error_device);
				fragment.postStatusTextColor(context.getResources().getColor(Colors.cam_err));
				
				listener.onError(ERROR_INIT_DEVICE);
				
				//set the current state to error so that we can retry on the next capture request.
				state = STATE_ERROR;
				
        onFinished();
				break;
			}
			case 2:
			{
				//set the error message when function returns error.
				fragment.postStatusText(context.getResources().getString(StringResources.err_unable_open_device_short));
				fragment.postBackground(Drawables.bg_error_device);
				fragment.postStatusTextColor(context.getResources().getColor(Colors.cam_err));
				
				listener.onError(ERROR_OPEN_DEVICE);
				
				//set the current state to error so that we can retry on the next capture request.
				state = STATE_ERROR;
				
        onFinished();
				break;
			}
		}
	}
	
	/**
	 * Looks the fragment up by tag instead of using the field, so nothing happens if it has
	 * already been removed.
	 */
	private void removeFragment()
	{
		IrisCaptureFragment frag = (IrisCaptureFragment)fragmentManager.findFragmentByTag(FRAGMENT_TAG);
		if(frag != null)
		{
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(frag);
			transaction.commit();
		}
	}

  /**
   * Reschedules itself every 1000 ms from attachFragment until onDestroy removes the callback,
   * whatever the outcome. Only the first poll that sees a connected device while inactive does
   * work: it marks active, enqueues message 17, clears the requesting flag and calls checkDevice.
   * Later polls do nothing until a detach clears active, so a device plugged in is noticed within
   * about one second.
   */
  final void periodicCheck() {
    if (!active && IrisDeviceManager.isUsbDeviceConnected(context))
    {
			active = true;
      // check the device through the message handler.
      Message msg = Message.obtain(messageHandler);
      msg.what = 17;
      messageHandler.enqueue(msg);
      setRequestingPermission(false);
      checkDevice();
    }

    handler.postDelayed(periodicCheckTask, 1000);
  }

	@Override
	public void onViewReady()
	{
		// Only clears the flag that attachFragment set; it starts no capture.
		if(!pendingStart) {
			return;
    }
		pendingStart = false;
	}

	/**
	 * Called after the camera start is done. A non-zero error code means
	 * the camera failed to start; in this case, show 'Camera Error' view with disabled view finder.
	 */
	@Override
	public void onVisibilityChanged(int errorCode)
	{
		int newState;
		//in case the camera failed to start, show error message.
		if(errorCode != 0)
		{
			fragment.postStatusText(context.getResources().getString(StringResources.err_unable_start_camera_short));
			fragment.postBackground(Drawables.bg_error_device);
			fragment.postImageHide();
			fragment.postProgressHide();
			fragment.postContainerShow();
			
      listener.onError(ERROR_START_CAMERA);
			
			//change current state to the error state so that the capture request can retry capture.
			newState = STATE_ERROR;
		}
		else
		{
			newState = STATE_STARTED;
		}
		
		// The new state is stored only when the library is loaded and not emulated; in every case
		// the tap id is still released.
		if (!IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded())
      state = newState;

    onFinished();
	}

	//Task management.
	public void setDeviceTask(CameraInitTask deviceTask)
	{
		this.deviceTask = deviceTask;
	}

	/**
	 * Needed before any device event, because checkDevice, the error paths and notifyFinished call
	 * the listener without a null check.
	 */
	public void setListener(CaptureListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Entry point for a tap on the capture view. Taps are ignored while no device is active, after
	 * blockCapture, or in emulation. With the library loaded the tap goes to onCaptureRequest;
	 * without it but with permission, device init is re-run; with neither, a permission request
	 * starts. The first two paths run only when tryAcquire grants the id, so a tap during
	 * unfinished work is dropped.
	 */
	@Override
	public void onStatusRequested(String status)
	{
		if (!active || captureBlocked || IrisDeviceManager.isEmulated()) {
		  return;
    }

    if (IrisDeviceManager.isLoaded()) {
      if (uiScheduler.tryAcquire(REQUEST_CODE_USB_PERMISSION))
        onCaptureRequest();
    }
    else if (IrisDeviceManager.hasUsbPermission(context.getApplicationContext() , usbPermissionIntent)) {
      if (uiScheduler.tryAcquire(REQUEST_CODE_USB_PERMISSION)) {
        requestCode = REQUEST_CODE_USB_PERMISSION;
        retryDevice();
      }
    }
		else
    {
      setRequestingPermission(true);
      IrisDeviceManager.requestUsbPermission(context.getApplicationContext(), usbPermissionIntent);
        onFinished();
    }
	}

	@Override
	public void onSlideFinished(boolean result) {
		// A successful slide re-runs device init; a failed one is ignored.
		if (result) {
			retryDevice();
		}
	}

	@Override
	public void onSlideStarted(boolean result) {
		
	}
	
	@Override
	public void notifyFinished(boolean finished, boolean noQualifiedFrame)
	{
		// A qualified frame sets STATE_COMPLETE and stores the results. The template bytes are
		// kept only if enrollTemplate returns 0, and the bitmap is built from the first frame that
		// importTemplates returns, only if it returns 0. The two error outcomes leave state
		// unchanged.
		if(finished)
		{
			/**
			 * if a valid image is captured, set the result image and data.
			 */
			if(!noQualifiedFrame)
			{
				//set the capture state to complete when image is successfully captured. 
				state = STATE_COMPLETE;
				
				//get the captured result and store in local variable.
        captureResults = new ArrayList();
        IrisDeviceManager.saveGallery(captureResults);
        IrisTemplate irisTemplate = new IrisTemplate();
        int ret = IrisDeviceManager.enrollTemplate(irisTemplate);
				if (ret == 0)
        	resultIrisData = irisTemplate.getData();

				ArrayList list = new ArrayList();
        if (IrisDeviceManager.importTemplates(list) == 0)
          resultImage = ScanTask.toBitmap(((Frame) list.get(0)).getImage(), ((Frame) list.get(0)).getWidth(), ((Frame) list.get(0)).getHeight());
				
				//notify the listener that the capture is complete.
				listener.onComplete2();
			}
			//this happens when capture is completed but is not qualified.
			else
			{
				listener.onError(ERROR_NO_QUALIFIED_FRAME);
			}
		}
		//the task is not complete.
		else
		{
			listener.onError(ERROR_TASK_NOT_COMPLETE);
		}
	}

	/**
	 * Device init was cancelled: the tap prompt is shown when the library is loaded, the task
	 * reference is dropped and the tap id is released.
	 */
	@Override
	public boolean onCancel(long id)
	{
		if(!IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded())
		{
			showTapToStart();
		}
		deviceTask = null;
    onFinished();
		return true;
	}

	/**
	 * Device init finished; clearing deviceTask stops onDestroy from cancelling it and
	 * restoreState from reattaching it.
	 */
	@Override
	public boolean onResult(long id, Object obj)
	{
		//do not handle the result in emulation mode or when there's no device.
		if(!IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded())
		{
			Integer result = (Integer) obj;
			onCaptureStatus(result);
		}
		deviceTask = null;
		return true;
	}

	@Override
	public void onCancel()
	{
	}

	@Override
	public void onCaptureCancelled()
	{
	}
	
	public void setProgress(int progress)
	{
		fragment.setButtonVisibility(progress);
	}
	
	/**
	 * Only a VerifyIrisFragment accepts the text; it is also kept in message so that
	 * refreshVerifyMessage can show it again.
	 */
	public void setVerifyMessage(String msg)
	{
		if(fragment instanceof VerifyIrisFragment)
		{
			((VerifyIrisFragment) fragment).setInstructionText(msg);
			verifyMode = true;
			message = msg;
		}
	}
	
	/**
	 * Created with the controller, registered in attachFragment and unregistered in onDestroy.
	 */
	private final BroadcastReceiver usbDetachReceiver = new UsbDetachReceiver(this);

  private final BroadcastReceiver usbPermissionReceiver = new UsbPermissionReceiver(this);
	
	public void setMessageRes(int message)
	{
		fragment.postStatusTextColor(message);
	}

	@Override
	public void onHowToScanRequested()
	{
	  listener.onMessage(1);
	}

	/**
	 * Pauses the init task's handler and the message queue, so queued messages wait until
	 * onResume; with pause set, a running capture is paused as well.
	 */
	public void onPermissionResult(boolean pause)
	{
    if(deviceTask != null) {
      deviceTask.pauseHandler();
    }

    if (pause) {
      pauseIfStarted();
    }
		messageHandler.pause();

    // remember whether the system USB dialog was on screen.
    if (FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(context), "com.android.systemui.usb.UsbPermissionActivity")
        || FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(context), "com.android.systemui.usb.UsbResolverActivity")) {
      usbDialogShown = false;
    } else {
      usbDialogShown = true;
    }

	}

  @Override
	public void onRetryRequested()
	{
		listener.onBusyChanged(true);
	}
	
	/** Called on activity resume. **/
	public void onResume(boolean resume)
	{
    // The queue is resumed first so that messages held since onPermissionResult are handled. A
    // paused capture then restarts if resume is true and a device is active.
    messageHandler.resume();

    if (deviceTask != null) {
      deviceTask.resumeHandler();
    }

		if (resume && active)
			restartCapture();
		usbDialogShown = false;
  }

  public boolean isRequestingPermission()
	{
		return requestingPermission;
	}

	public int getState()
	{
		return state;
	}
	
	/**
	 * Unregistering swallows exceptions, such as the one thrown when the receivers were never
	 * registered because attachFragment did not run. The pending poll is then removed and the
	 * fragment taken out.
	 */
	public void onDestroy()
	{
		if(deviceTask != null)
		{
			deviceTask.cancel(true);
			deviceTask = null;
		}

		try {
			context.unregisterReceiver(usbDetachReceiver);
		} catch (Exception e) {
		}

    try {
			context.unregisterReceiver(usbPermissionReceiver);
		} catch (Exception e) {
		}

    handler.removeCallbacks(periodicCheckTask);
		removeFragment();
	}
	
	/**
	 * With permission, shows the tap prompt and starts a fresh CameraInitTask that has this
	 * controller as its callback, cancelling any earlier one. Without permission but with a device
	 * attached, state is forced to no-device so that checkDevice moves it to ready and may request
	 * permission. With neither, nothing happens.
	 */
	public void retryDevice()
	{
		boolean hasPermission = IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent);
		if(hasPermission)
		{
			fragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
			fragment.postBackground(Drawables.device_available);
			
			//set the device init again.
			if(deviceTask != null)
			{
				deviceTask.cancel(true);
			}
			
      deviceTask = new CameraInitTask(context.getResources().getString(
          StringResources.txt_device_task), context, this);
			deviceTask.execute(context);
		}
		else if (IrisDeviceManager.isUsbDeviceConnected(context))
		{
			state = STATE_NO_DEVICE;
			checkDevice();
		}
	}
	
	/**
	 * Restarts capture from complete, ready or paused only when permission, an active device and a
	 * loaded, non-emulated library are all present.
	 */
	public void resumeCapture()
	{
		boolean hasPermission = IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent);
		if(hasPermission && active && !IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded())
		{
			if(state == STATE_COMPLETE || state == STATE_READY || state == STATE_PAUSED)
			{
				startCapture();
			}
		}
	}
	
	/**
	 * Same conditions as resumeCapture, but acts only on a running capture and leaves it paused.
	 */
	public void pauseIfStarted() {
	  if (active && !IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded() && state == STATE_STARTED)
    {
      pauseCapture();
      state = STATE_PAUSED;
    }
	}
	
	public void resumeIfPaused() {
	  if (active && !IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded() && state == STATE_STARTED)
    {
      pauseCapture();
      state = STATE_READY;
    }
  }

	/**
	 * Narrower than resumeCapture: only STATE_PAUSED is restarted; onResume calls this.
	 */
	public void restartCapture()
	{
		boolean hasPermission = IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent);
		if(hasPermission && active && !IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded())
		{
			if(state == STATE_PAUSED)
			{
				startCapture();
			}
		}
	}
	
	//set capture block to true, so that status requests are ignored.
	public void blockCapture()
	{
		captureBlocked = true;
	}
	
	/**
	 * Starts a new capture with an empty result, whatever the current state.
	 */
	public void onCaptureDone()
	{
		if(!IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded())
		{
			//clear the result so we can re-capture another iris image.
      clearResult();
      startCapture();
		}
	}
	
	//get the result iris data.
	public byte[] getIrisData()
	{
		//do not return the result in emulation mode or when there's no device connected.
		if(active && !IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded())
		{
			return resultIrisData;
		}
		return null;
	}
	
	public Bitmap getResultImage()
	{
		// Same guards as getIrisData; null also comes back when no capture has stored an image.
		if(active && !IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded())
		{
			return resultImage;
		}
		return null;
	}
	
	public ArrayList getCaptureResults()
	{
		if(active && !IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded())
		{
			return captureResults;
		}
		return null;
	}

	/**
	 * The result is cleared even without an active device; only the view and the state change
	 * depend on active.
	 */
	public void resetCapture()
	{
    clearResult();

    if(active)
		{
			//change the state to ready and wait for the new capture request.
			fragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
			fragment.postBackground(Drawables.device_available);
			fragment.postImageHide();
			fragment.postProgressHide();
			fragment.postContainerShow();
			
			state = STATE_READY;
		}
	}

  /**
   * Casts without a type check, so verifyMode must be true only while the fragment is a
   * VerifyIrisFragment, as attachFragment and setVerifyMessage arrange.
   */
  public void refreshVerifyMessage()
	{
		if(verifyMode)
		{
      ((VerifyIrisFragment) fragment).setPendingInstruction(message);
		}
	}
  
  /**
   * captureResults is not saved, so after a restore getCaptureResults returns null until the next
   * capture completes.
   */
  public Bundle saveState() {
    Bundle state = new Bundle();

      state.putBoolean(KEY_REQUESTING_PERMISSION, requestingPermission);
    state.putInt(KEY_FRAGMENT_STATUS, this.state);
    state.putParcelable(KEY_RESULT_IMAGE, resultImage);
    state.putByteArray(KEY_RESULT_IRIS_DATA, resultIrisData);

    state.putSerializable(MESSAGE_QUEUE_KEY, messageHandler.getQueue());

    return state;
  }

  /**
   * Must run after attachFragment, because it uses context and fragment. Queued messages are
   * restored, then active is recomputed from the USB bus. If a device is attached and
   * setDeviceTask supplied an init task, that task is reattached. Otherwise the view is rebuilt:
   * started enqueues message 18, ready or paused become ready, and complete shows the saved
   * bitmap; for example, a saved STATE_PAUSED comes back as STATE_READY with the tap prompt.
   * Without a device it goes straight to the detached view.
   */
  public void restoreState(Bundle state) {
    if (state != null)
    {
        setRequestingPermission(state.getBoolean(KEY_REQUESTING_PERMISSION));
      this.state = state.getInt(KEY_FRAGMENT_STATUS);
      this.resultImage = state.getParcelable(KEY_RESULT_IMAGE);
      this.resultIrisData = state.getByteArray(KEY_RESULT_IRIS_DATA);

      List list = (List) state.getSerializable(MESSAGE_QUEUE_KEY);
      if (list != null) {
        messageHandler.restoreQueue(list);
      }

      // the detach event may have been missed, so check whether the device is still attached.
      if (IrisDeviceManager.isUsbDeviceConnected(context)) {
        active = true;
      }
      else {
        active = false;
      }

      if (active) {
        if (deviceTask != null) {
          deviceTask.attach(this, context);
        } else {
          int status = this.state;
          if (!IrisDeviceManager.isEmulated() && IrisDeviceManager.isLoaded() && status == STATE_STARTED)
          {
            fragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
            fragment.postBackground(Drawables.device_available);

            // reinitialize the device through the message handler.
            Message msg = Message.obtain(messageHandler);
            msg.what = 18;
            messageHandler.enqueue(msg);
          }

          if(status == STATE_READY || status == STATE_PAUSED)
          {
            fragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
            fragment.postBackground(Drawables.device_available);
            this.state = STATE_READY;
          }

          if(status == STATE_COMPLETE)
          {
            this.state = STATE_COMPLETE;
            fragment.postBitmap(resultImage);
            fragment.postContainerHide();
            fragment.postImageShow();
            fragment.postStatusText(context.getResources().getString(StringResources.txt_capture_complete));
          }
        }
      } else {
        handleDeviceDetached();
      }
    }
  }
  
  public CameraInitTask getDeviceTask() {
    return deviceTask;
  }

  @Override
  public void onFinished() {
    // Gives the id in requestCode back so that uiScheduler accepts the next tap.
    uiScheduler.release(requestCode);
  }

  public boolean isActive() { return active; }

  /**
   * Puts the same fragment instance into another container, optionally with slide animations; the
   * cast fails unless it is a VerifyIrisFragment.
   */
  public void switchToVerifyFragment(int containerId, boolean animate) {
    if (animate) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.setCustomAnimations(AnimResIds.slide_in_left, AnimResIds.slide_out_right);
      transaction.replace(containerId, (VerifyIrisFragment) fragment);
      transaction.commit();
    } else {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(containerId, (VerifyIrisFragment) fragment);
      transaction.commit();
    }
  }

  public void setRequestingPermission(boolean requestingPermission) {
    // Mirrors the flag into VerifyActivity's static retryFlag on every change.
    this.requestingPermission = requestingPermission;
    VerifyActivity.retryFlag = requestingPermission;
  }
}
