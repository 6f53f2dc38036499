package com.evbefen.fyio.gettingstarted;

import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.Frame;
import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.capture.CameraInitTask;
import com.evbefen.fyio.capture.CaptureCallback;
import com.evbefen.fyio.capture.CaptureEvent;
import com.evbefen.fyio.capture.CaptureStatus;
import com.evbefen.fyio.capture.CaptureTask;
import com.evbefen.fyio.capture.DataFormat;
import com.evbefen.fyio.capture.DeviceSession;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.MatchMode;
import com.evbefen.fyio.capture.QualityChecker;
import com.evbefen.fyio.capture.QualityLevel;
import com.evbefen.fyio.capture.ScanTask;
import com.evbefen.fyio.capture.SoundPlayer;
import com.evbefen.fyio.capture.TurnDirection;
import com.evbefen.fyio.progress.ResultListener;
import com.evbefen.fyio.util.IdGuard;
import com.evbefen.fyio.util.OnFinishListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the left and right iris views against one device. In emulated mode a single session
 * yields both eyes and the right side's status drives the flow. Otherwise each side is captured on
 * its own. Each side moves from NONE to IDLE once a device is seen, to REQUESTED while a capture
 * task runs, to CAPTURING when suspended, and ends in DONE, COMPLETE (warning result held in temp
 * buffers) or ERROR.
 */
public class DualIrisCapture implements CaptureCallback, IrisCaptureCallback, ResultListener, OnFinishListener {

	/**
	 * Key used to save the left result iris data in the state bundle
	 */
	private static final String LEFT_RESULT_IRIS_DATA_KEY = "left_result_iris_data";

	/**
	 * Key used to save the right result iris data in the state bundle
	 */
	private static final String RIGHT_RESULT_IRIS_DATA_KEY = "right_result_iris_data";

	/**
	 * Key used to save temporary iris data in the state bundle
	 */
	private static final String RESULT_IRIS_TEMP_KEY = "result_iris_temp";

	/**
	 * Key used to save temporary iris image in the state bundle
	 */
	private static final String RESULT_IMAGE_TEMP_KEY = "result_image_temp";

	/**
	 * Key used to save result iris data for left eye in temporary buffer in the state bundle
	 */
	private static final String LEFT_RESULT_IRIS_TEMP_KEY = "left_result_iris_temp";

	/**
	 * Key used to save result iris data for right eye in temporary buffer in the state bundle
	 */
	private static final String RIGHT_RESULT_IRIS_TEMP_KEY = "right_result_iris_temp";

	/**
	 * Key used to save result iris image for left eye in temporary buffer in the state bundle
	 */
	private static final String LEFT_RESULT_IMAGE_TEMP_KEY = "left_result_image_temp";

	/**
	 * Key used to save result image data for right eye in temporary buffer in the state bundle
	 */
	private static final String RIGHT_RESULT_IMAGE_TEMP_KEY = "right_result_image_temp";

	/**
	 * Key used to save messages' queue in the state bundle
	 */
	private static final String TWO_CAPTURES_QUEUE_KEY = "TwoCaptures_saved_message_queue";

	/**
	 * Tag name used by the left eye capture fragment
	 */
	private static final String LEFT_FRAGMENT_TAG = "left_iris_fragment";

	/**
	 * Tag name used by the right eye capture fragment
	 */
	private static final String RIGHT_FRAGMENT_TAG = "right_iris_fragment";

	/**
	 * Request code for left eye camera
	 */
	private static final int LEFT_REQUEST_CODE = 10001;

	/**
	 * Request code for right eye camera
	 */
	private static final int RIGHT_REQUEST_CODE = 10002;

	/**
	 * Name of the left eye
	 */
	private static final String LEFT_IRIS = "left_iris";

	/**
	 * Name of the right eye
	 */
	private static final String RIGHT_IRIS = "right_iris";

	/**
	 * Name of the temporary buffer of a single eye capture
	 */
	private static final String TEMP_IRIS = "temp_iris";

	/**
	 * Left iris results are saved in temporary buffer after finishing capture
	 */
	private static final String LEFT_TEMP_IRIS = "left_temp_iris";

	/**
	 * Right iris results are saved in temporary buffer after finishing capture
	 */
	private static final String RIGHT_TEMP_IRIS = "right_temp_iris";

	/**
	 * Status for the left and right fragments: the fragment is ready and waiting for capture request
	 */
	private static final int STATUS_IDLE = 0;

	/**
	 * Status for the left and right fragments: a request has been raised for capture
	 */
	private static final int STATUS_REQUESTED = 2;

	/**
	 * Status for the left and right fragments: the capture has been paused
	 */
	private static final int STATUS_CAPTURING = 3;

	/**
	 * Status for the left and right fragments: the capture has been finished and the result is available
	 */
	private static final int STATUS_DONE = 4;

	/**
	 * Status for the left and right fragments: a capturing error or no camera/usb device found
	 */
	private static final int STATUS_ERROR = 5;

	/**
	 * Status for the left and right fragments: the capture finished with a warning and its result is kept in the
	 * temporary buffer
	 */
	private static final int STATUS_COMPLETE = 6;

	/**
	 * Status: none, the device not connected now
	 */
	private static final int STATUS_NONE = -1;

	/**
	 * This tag is used to identify the saved field that stores the current requesting fragment
	 */
	private static final String REQUESTING_FRAGMENT_KEY = "current_requesting_fragment";

	/**
	 * This tag is used to identify the saved field that stores the value indicating if the application is waiting for
	 * USB permission.
	 */
	private static final String PERMISSION_REQUEST_KEY = "is_requesting_permission";

	/**
	 * This tag is used to identify the saved field that stores the fragment whose capture was suspended, this field is
	 * used to resume capturing in that fragment.
	 */
	private static final String RESUME_FRAGMENT_KEY = "resume_fragment";

	/**
	 * This tag is used to identify the saved field that stores the status of the left fragment.
	 */
	private static final String LEFT_STATUS_KEY = "left_fragment_status";

	/**
	 * This tag is used to identify the saved field that stores the status of the right fragment.
	 */
	private static final String RIGHT_STATUS_KEY = "right_fragment_status";

	/**
	 * This tag is used to identify the saved field that stores the result image of left eye that will be shown after
	 * quality evaluation.
	 */
	private static final String LEFT_RESULT_IMAGE_KEY = "left_result_image";

	/**
	 * This tag is used to identify the saved field that stores the result image of right eye that will be shown after
	 * quality evaluation.
	 */
	private static final String RIGHT_RESULT_IMAGE_KEY = "right_result_image";

	private Context context;
	private FragmentManager fragmentManager;

	private IrisCaptureFragment leftFragment;
	private IrisCaptureFragment rightFragment;
	private ScanTask captureTask;
	private CameraInitTask deviceTask;
	private IrisScanCallback resultCallback;
	private int pendingRequestCode;

	/**
	 * Created in attach; permission checks before attach has run have no intent to use.
	 */
	protected PendingIntent usbPermissionIntent;
	UsbManager usbManager;

	/**
	 * Selects which view receives status updates. Most handlers send any value other than
	 * RIGHT_IRIS to the left view.
	 */
	String currentRequestingFragment = "";

	/**
	 * template of left iris, it is filled after the left eye capture
	 */
	private byte[] leftResultIrisData = null;

	/**
	 * template of right iris, it is filled after the right eye capture
	 */
	private byte[] rightResultIrisData = null;

	private String resumeFragment = "";

	private Bitmap rightResultImage;
	private Bitmap leftResultImage;

	private int leftStatus = STATUS_NONE;

	private int rightStatus = STATUS_NONE;

	/**
	 * Warning results wait here until restoreResults. Single-eye mode shares resultIrisTemp and
	 * resultImageTemp; emulated mode uses the per-side fields below.
	 */
	private byte[] resultIrisTemp = null;
	private Bitmap resultImageTemp;

	private byte[] leftTempIris = null;
	private byte[] rightTempIris = null;
	private Bitmap leftResultImageTemp;
	private Bitmap rightTempImage;

	/**
	 * While true, every start*Capture path only releases the request code.
	 */
	boolean requestingPermission = false;
	boolean deviceReady = false;

	private IdGuard permissionManager = new IdGuard(this);

	/**
	 * A handler for queued messages, its queue is saved with the state
	 */
	IrisMessageHandler messageQueue = new IrisMessageHandler(this);

	/**
	 * Drives the one-second device poll.
	 */
	private final ScanIrisHandler pollHandler = new ScanIrisHandler(this);

	/**
	 * This is the action to check whether any IR camera device is connected to the system or not
	 */
	private final Runnable pollRunnable = new ScanIrisRunnable(this);

	// receivers for the USB permission result and the USB device detach event
	private final BroadcastReceiver usbPermissionReceiver = new UsbPermissionReceiver2(this);
	private final BroadcastReceiver usbDetachReceiver = new UsbDetachReceiver2(this);
	private MatchMode captureMode;
	private DeviceSession captureSettings;

	/**
	 * Create the component with the default match mode: MatchMode.IDENTIFY
	 */
	public DualIrisCapture() {
		super();
		this.captureMode = MatchMode.IDENTIFY;
		captureSettings = new DeviceSession();
	}

	/**
	 * Create the component with custom capture mode
	 * 
	 * @param captureMode
	 *            custom capture mode
	 * @see MatchMode
	 */
	public DualIrisCapture(MatchMode captureMode) {
		super();
		this.captureMode = captureMode;
		captureSettings = new DeviceSession();
	}

	/**
	 * Called by one of click-able iris views when its status is requested and an action should be taken
	 * 
	 * @param side
	 *            fragment name that needs to start capturing
	 */
	@Override
	public void onStatusRequested(String side) {
		// Taps are ignored until pollDevice has seen a device. If tryAcquire refuses the code, the
		// tap is dropped without any other effect.
		if (side != null && deviceReady) {
			if (IrisDeviceManager.isEmulated()) {
				// Emulated mode always runs the both-eyes flow under RIGHT_REQUEST_CODE, whichever
				// view was tapped.
				if (permissionManager.tryAcquire(RIGHT_REQUEST_CODE)) {
					startRightCaptureBoth(); // follow two-captures flow
				}
			} else if (IrisDeviceManager.isLoaded()) {
				if (side.equalsIgnoreCase(LEFT_IRIS) && permissionManager.tryAcquire(LEFT_REQUEST_CODE))
					startLeftCapture(); // follow normal left capture flow
				else if (side.equalsIgnoreCase(RIGHT_IRIS) && permissionManager.tryAcquire(RIGHT_REQUEST_CODE))
					startRightCapture(); // follow normal right capture flow
			} else {
				// the device not initialized now
				if (IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent)) {
					// When the device is not loaded yet, the pending code is recorded before
					// initialisation so the onFinished reached from onResult or onCancel releases
					// this side.
					if (side.equalsIgnoreCase(LEFT_IRIS) && permissionManager.tryAcquire(LEFT_REQUEST_CODE)) {
						pendingRequestCode = LEFT_REQUEST_CODE;
						currentRequestingFragment = LEFT_IRIS;
						startDeviceTask();
					} else if (side.equalsIgnoreCase(RIGHT_IRIS) && permissionManager.tryAcquire(RIGHT_REQUEST_CODE)) {
						pendingRequestCode = RIGHT_REQUEST_CODE;
						currentRequestingFragment = RIGHT_IRIS;
						startDeviceTask();
					}
				} else {
					// request USB permission
					requestingPermission = true;
					currentRequestingFragment = side;
					IrisDeviceManager.requestUsbPermission(context.getApplicationContext(), usbPermissionIntent);

					// The permission request only opens the dialog, so the code is released at
					// once and the user must tap again once permission is granted.
					onFinished();
				}
			}
		}
	}

	/**
	 * Called when user raises a request for capturing right eye, starts the capture flow for right eye
	 */
	private void startRightCapture() {

		// Set before any branch so that every onFinished on this path releases the right-eye code.
		pendingRequestCode = RIGHT_REQUEST_CODE;

		if (!requestingPermission) {

			if (IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent)) {

				// There is a single capture task, so a running left capture is stopped and parked
				// as CAPTURING first. currentRequestingFragment is set beforehand so
				// stopCaptureTask posts the paused text to the left view.
				if (leftStatus == STATUS_REQUESTED) {
					currentRequestingFragment = LEFT_IRIS;
					stopCaptureTask();
					leftStatus = STATUS_CAPTURING;

				}

				// CAPTURING or DONE means the device is already initialised, so a session starts
				// directly. IDLE or ERROR means it must be initialised through CameraInitTask, and
				// the result returns in onResult. REQUESTED means the tap pauses the running
				// capture.
				if (rightStatus == STATUS_CAPTURING || rightStatus == STATUS_DONE) // device initialized, so we
																						// should start capture
																						// session
				{
					clearTemplate(RIGHT_IRIS);
					currentRequestingFragment = RIGHT_IRIS;
					startCapture();
				} else if (rightStatus == STATUS_IDLE || rightStatus == STATUS_ERROR) // first time to initialize the
																						// device
																						// and start capture session
				{
					clearTemplate(RIGHT_IRIS);
					currentRequestingFragment = RIGHT_IRIS;
					startDeviceTask();
				} else if (rightStatus == STATUS_REQUESTED) {
					currentRequestingFragment = RIGHT_IRIS;
					stopCaptureTask();
					rightStatus = STATUS_CAPTURING;
					onFinished();
				}
			} else {
				// request USB permission
				requestingPermission = true;
				currentRequestingFragment = RIGHT_IRIS;
				IrisDeviceManager.requestUsbPermission(context.getApplicationContext(), usbPermissionIntent);

				onFinished();
			}
		} else
			onFinished();
	}

	/**
	 * Called when user raises a request for capturing both eyes at once, starts the capture flow for both eyes
	 * 
	 * @see #startRightCapture()
	 */
	private void startRightCaptureBoth() {
		// Both eyes come from one session, so both templates are cleared and only the right status
		// selects the branch. A tap while REQUESTED parks both sides as CAPTURING.
		pendingRequestCode = RIGHT_REQUEST_CODE;

		if (!requestingPermission) {
			if (IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent)) {
				if (rightStatus == STATUS_CAPTURING || rightStatus == STATUS_DONE) {
					clearTemplate(RIGHT_IRIS);
					clearTemplate(LEFT_IRIS);
					currentRequestingFragment = RIGHT_IRIS;
					startCapture();
				} else if (rightStatus == STATUS_IDLE || rightStatus == STATUS_ERROR) {
					clearTemplate(RIGHT_IRIS);
					clearTemplate(LEFT_IRIS);
					currentRequestingFragment = RIGHT_IRIS;
					startDeviceTask();
				} else if (rightStatus == STATUS_REQUESTED) {
					stopCaptureTask();
					rightStatus = STATUS_CAPTURING;
					leftStatus = STATUS_CAPTURING;
					onFinished();
				}
			} else {
				// request USB permission
				requestingPermission = true;
				currentRequestingFragment = RIGHT_IRIS;
				IrisDeviceManager.requestUsbPermission(context.getApplicationContext(), usbPermissionIntent);

				onFinished();
			}
		} else
			onFinished();
	}

	/**
	 * Start capturing left eye when user raises the request, starts the capture flow for left eye
	 */
	private void startLeftCapture() {
		pendingRequestCode = LEFT_REQUEST_CODE;

		if (!requestingPermission) {
			if (IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent)) {
				if (rightStatus == STATUS_REQUESTED) {
					currentRequestingFragment = RIGHT_IRIS;
					stopCaptureTask();
					rightStatus = STATUS_CAPTURING;

				}

				if (leftStatus == STATUS_CAPTURING || leftStatus == STATUS_DONE) {
					clearTemplate(LEFT_IRIS);
					currentRequestingFragment = LEFT_IRIS;
					startCapture();
				} else if (leftStatus == STATUS_IDLE || leftStatus == STATUS_ERROR) {
					clearTemplate(LEFT_IRIS);
					currentRequestingFragment = LEFT_IRIS;
					startDeviceTask();
				} else if (leftStatus == STATUS_REQUESTED) {
					currentRequestingFragment = LEFT_IRIS;
					stopCaptureTask();
					leftStatus = STATUS_CAPTURING;
					onFinished();
				}
			} else {
				// request USB permission
				requestingPermission = true;
				currentRequestingFragment = LEFT_IRIS;
				IrisDeviceManager.requestUsbPermission(context.getApplicationContext(), usbPermissionIntent);

				onFinished();
			}
		} else
			onFinished();
	}

	/**
	 * Start capturing using capture task, this will prepare the task and show the camera.
	 */
	private void startCapture() {
		// Settings are reloaded on every start, so the values in effect when the capture starts
		// are used.
		DeviceManager.loadSettings(context, captureSettings);

		int ret = IrisDeviceManager.enrollFromCapture(captureSettings);

		// A nonzero result goes through onVisibilityChanged, which marks the side ERROR and
		// releases the request code.
		if (ret != 0)
			onVisibilityChanged(ret);

		else {
			// Only one capture task may exist, so the previous one is cancelled before a new one
			// is built.
			if (captureTask != null) {
				captureTask.cancel(true);
				captureTask = null;
			}

			if (IrisDeviceManager.isEmulated() || IrisDeviceManager.isLoaded()) {
				// Only an exact LEFT_IRIS selects the left view; any other value, including "",
				// selects the right one.
				IrisCaptureFragment fragment = (currentRequestingFragment.equals(LEFT_IRIS) ? leftFragment : rightFragment);

				// The task holds only weak references, so a running capture does not keep the
				// views or this object reachable.
				captureTask = new CaptureTask(new WeakReference<>(fragment.getCaptureImageView()),
						captureSettings, new WeakReference<>(this), new WeakReference<>(
								fragment.getStatusText()), true);
				captureTask.executeOnExecutor(ScanTask.THREAD_POOL_EXECUTOR);
				SoundPlayer.play(CaptureEvent.MoveEyeClose);

				fragment.postStatusText(context.getResources().getString(StringResources.txt_camera_ready));

				// Marks the side REQUESTED and then releases the request code. The capture keeps
				// running, so a later tap is accepted and takes the REQUESTED branch that pauses
				// it.
				onVisibilityChanged(0);
				onFinished();
			}
		}
	}

	/**
	 * Cancels the capture task and finishes the capture session
	 */
	private void stopCaptureTask() {
		// finishSession runs even when no task exists. In emulated mode both views share the
		// session and both show the paused text; otherwise the view is chosen from
		// currentRequestingFragment, so callers set that first.
		if (captureTask != null) {
			captureTask.cancel(true);
			captureTask = null;
		}

		IrisDeviceManager.finishSession();

		if (IrisDeviceManager.isEmulated()) {
			rightFragment.postStatusText(context.getResources().getString(StringResources.txt_camera_paused));
			leftFragment.postStatusText(context.getResources().getString(StringResources.txt_camera_paused));
		} else {
			IrisCaptureFragment fragment = (currentRequestingFragment.equals(LEFT_IRIS) ? leftFragment : rightFragment);
			fragment.postStatusText(context.getResources().getString(StringResources.txt_camera_paused));
		}
	}

	/**
	 * Scores the frames saved by saveGallery. In emulated mode index 0 is the left eye and index 1
	 * the right. The codes 12295 and 12296 give WARNING without scoring, and any other nonzero
	 * code gives REJECT. With no device, emulated or loaded, the result stays REJECT.
	 */
	private QualityLevel evaluateQuality() {
		ArrayList<CaptureResult> resultList = new ArrayList<CaptureResult>();
		int ret = IrisDeviceManager.saveGallery(resultList);

		QualityChecker qualityChecker = new QualityChecker();

		QualityLevel quality = QualityLevel.REJECT;

		// both eyes are evaluated together
		if (IrisDeviceManager.isEmulated()) {
			if (ret == 12296
					|| ret == 12295) {
				quality = QualityLevel.WARNING;
			} else if (ret == 0) {
				byte contourSize = resultList.get(0).getContourSize();
				byte confidence = resultList.get(0).getConfidence();

				QualityLevel workQuality = QualityLevel.REJECT;
				QualityLevel leftQuality = QualityLevel.REJECT;
				// ENROLL uses the enroll thresholds; every other mode, IDENTIFY included, uses the
				// identify thresholds.
				if (captureMode == MatchMode.ENROLL) {
					leftQuality = qualityChecker.getQualityLevel(contourSize, confidence);
				} else {
					leftQuality = qualityChecker.getStrictQualityLevel(contourSize, confidence);
				}

				contourSize = resultList.get(1).getContourSize();
				confidence = resultList.get(1).getConfidence();
				QualityLevel rightQuality = QualityLevel.REJECT;
				if (captureMode == MatchMode.ENROLL) {
					rightQuality = qualityChecker.getQualityLevel(contourSize, confidence);
				} else {
					rightQuality = qualityChecker.getStrictQualityLevel(contourSize, confidence);
				}

				// Combination rule: both ACCEPT gives ACCEPT and both REJECT gives REJECT. Every
				// mixed pair gives WARNING, for example ACCEPT with REJECT, or ACCEPT with
				// WARNING.
				if (leftQuality == QualityLevel.ACCEPT && rightQuality == QualityLevel.ACCEPT)
					workQuality = QualityLevel.ACCEPT;
				else if (leftQuality == QualityLevel.REJECT && rightQuality == QualityLevel.REJECT)
					workQuality = QualityLevel.REJECT;
				else
					workQuality = QualityLevel.WARNING;

				quality = workQuality;
			}
		} else if (IrisDeviceManager.isLoaded() && ret == 0) {
			byte contourSize = resultList.get(0).getContourSize();
			byte confidence = resultList.get(0).getConfidence();

			if (captureMode == MatchMode.ENROLL) {
				quality = qualityChecker.getQualityLevel(contourSize, confidence);
			} else {
				quality = qualityChecker.getStrictQualityLevel(contourSize, confidence);
			}
		}

		return quality;
	}

	/**
	 * Parks a warning result: the affected sides become COMPLETE, and restoreResults later moves
	 * the temp buffers into the result fields. The listener is told the quality after the status
	 * change.
	 */
	private void applyResult(QualityLevel quality) {
		if (IrisDeviceManager.isEmulated()) {
			leftStatus = STATUS_COMPLETE;
			rightStatus = STATUS_COMPLETE;
		} else if (IrisDeviceManager.isLoaded()) {
			if (currentRequestingFragment != null) {
				if (currentRequestingFragment.equalsIgnoreCase(DualIrisCapture.LEFT_IRIS)) {
					leftStatus = STATUS_COMPLETE;
					// Re-assigns the constant so its case matches the exact equals() checks used
					// in startCapture and stopCaptureTask.
					currentRequestingFragment = LEFT_IRIS;
				} else if (currentRequestingFragment.equalsIgnoreCase(DualIrisCapture.RIGHT_IRIS)) {
					rightStatus = STATUS_COMPLETE;
					currentRequestingFragment = RIGHT_IRIS;
				}

			}
		}

		if (resultCallback != null) {
			resultCallback.onTemplateReady(quality);
		}
	}

	/**
	 * Clears only the result template of that side; images and temp buffers are kept.
	 * onCaptureFinished fires once per cleared side, so clearing both fires it twice. An unknown
	 * side is ignored.
	 */
	void clearTemplate(String side) {

		if (side.equalsIgnoreCase(LEFT_IRIS)) {
			leftResultIrisData = null;

			if (resultCallback != null)
				resultCallback.onCaptureFinished();
		} else if (side.equalsIgnoreCase(RIGHT_IRIS)) {
			rightResultIrisData = null;

			if (resultCallback != null)
				resultCallback.onCaptureFinished();
		}

	}

	/**
	 * Called with the result of initializing the device
	 * 
	 * @param errorCode
	 *            returned error code form the device
	 */
	private void handleCaptureError(int errorCode) {

		// Handles the CameraInitTask result in single-eye mode. Code 0 shows the image view and
		// starts capturing. Codes 1 and 2 mark the side ERROR and release the request code. Any
		// other code changes nothing.
		IrisCaptureFragment fragment = (currentRequestingFragment.equals(RIGHT_IRIS) ? rightFragment : leftFragment);

		switch (errorCode) {
		case 0:
			fragment.postContainerHide();
			fragment.postProgressHide();
			fragment.postImageShow();
			startCapture();
			break;
		case 1:
			fragment.postStatusText(context.getResources().getString(StringResources.err_unable_init_device_short));
			fragment.postBackground(Drawables.bg_error_device);
			resultCallback.showMessage(context.getResources().getString(StringResources.txt_information), context.getResources()
					.getString(StringResources.err_unable_init_device));
			if (currentRequestingFragment.equals(RIGHT_IRIS))
				rightStatus = STATUS_ERROR;
			else
				leftStatus = STATUS_ERROR;

			onFinished();
			break;
		case 2:
			fragment.postStatusText(context.getResources().getString(StringResources.err_unable_open_device_short));
			fragment.postBackground(Drawables.bg_error_device);
			resultCallback.showMessage(context.getResources().getString(StringResources.txt_information), context.getResources()
					.getString(StringResources.err_unable_open_device));
			if (currentRequestingFragment.equals(RIGHT_IRIS))
				rightStatus = STATUS_ERROR;
			else
				leftStatus = STATUS_ERROR;

			onFinished();
			break;
		}
	}

	private void fetchTemplate(String side) {

		if (IrisDeviceManager.isEmulated())
			loadTemplateWithTemp(side);
		else
			loadTemplate(side);
	}

	/**
	 * Called with the result of initializing the device for both eyes
	 * 
	 * @param errorCode
	 *            returned error code form the device
	 */
	private void handleDeviceError(int errorCode) {

		// Same handling as handleCaptureError, applied to both views at once.
		switch (errorCode) {
		case 0:
			rightFragment.postContainerHide();
			rightFragment.postProgressHide();
			rightFragment.postImageShow();

			leftFragment.postContainerHide();
			leftFragment.postProgressHide();
			leftFragment.postImageShow();
			startCapture();
			break;
		case 1:
			rightFragment.postStatusText(context.getResources().getString(StringResources.err_unable_init_device_short));
			rightFragment.postBackground(Drawables.bg_error_device);

			leftFragment.postStatusText(context.getResources().getString(StringResources.err_unable_init_device_short));
			leftFragment.postBackground(Drawables.bg_error_device);
			resultCallback.showMessage(context.getResources().getString(StringResources.txt_information), context.getResources()
					.getString(StringResources.err_unable_init_device));
			rightStatus = STATUS_ERROR;
			leftStatus = STATUS_ERROR;
			onFinished();
			break;
		case 2:
			rightFragment.postStatusText(context.getResources().getString(StringResources.err_unable_open_device_short));
			rightFragment.postBackground(Drawables.bg_error_device);

			leftFragment.postStatusText(context.getResources().getString(StringResources.err_unable_open_device_short));
			leftFragment.postBackground(Drawables.bg_error_device);
			resultCallback.showMessage(context.getResources().getString(StringResources.txt_information), context.getResources()
					.getString(StringResources.err_unable_open_device));
			rightStatus = STATUS_ERROR;
			leftStatus = STATUS_ERROR;
			onFinished();
			break;
		}

	}

	private void loadTemplate(String sideCode) {
		// get template/frame buffer
		byte[] buffer = null;
		String errMsg = "";

		if (DataFormat.TEMPLATE == DataFormat.TEMPLATE) // TEMPLATE
		{
			IrisTemplate template = new IrisTemplate();
			int errCode = IrisDeviceManager.enrollTemplate(template);
			if (errCode == 0) {
				buffer = template.getData();
			} else {
				errMsg = context.getResources().getString(StringResources.err_unable_get_template) + ": "
						+ IrisDeviceManager.getErrorMessage(errCode);

			}
		} else if (DataFormat.TEMPLATE == DataFormat.IMAGE) // bitmap
		{
			ArrayList<Frame> frame = new ArrayList<Frame>();
			int errCode = IrisDeviceManager.importGallery(frame);
			if (errCode == 0) {
				buffer = frame.get(0).getData();
			} else {
				errMsg = context.getResources().getString(StringResources.err_unable_get_template) + ": "
						+ IrisDeviceManager.getErrorMessage(errCode);
			}

		} else if (DataFormat.TEMPLATE == DataFormat.ENCRYPTED_TEMPLATE) // template encrypted

		{
			IrisTemplate template = new IrisTemplate();
			int errCode = IrisDeviceManager.removeTemplate(template);
			if (errCode == 0) {
				buffer = template.getData();
			} else {
				errMsg = context.getResources().getString(StringResources.err_unable_get_template) + ": "
						+ IrisDeviceManager.getErrorMessage(errCode);
			}
		}

		// The buffer is stored even when the fetch failed, so a failure replaces the previous
		// template with null. Any side other than LEFT_IRIS or RIGHT_IRIS lands in the shared
		// single-eye temp buffer.
		if (sideCode.equalsIgnoreCase(LEFT_IRIS)) {
			leftResultIrisData = buffer;
		} else if (sideCode.equalsIgnoreCase(RIGHT_IRIS)) {
			rightResultIrisData = buffer;
		} else
			// TEMP_IRIS
			resultIrisTemp = buffer;

		if (!errMsg.equals(""))
			resultCallback.showMessage(context.getResources().getString(StringResources.txt_information), errMsg);
	}

	/**
	 * In emulated mode one call returns frames for both eyes. LEFT_IRIS and LEFT_TEMP_IRIS read
	 * frame index 1 and also accept code 12295; every other side reads index 0 and accepts 12296.
	 * A code that belongs to the other side counts as failure, so for example a left fetch
	 * returning 12296 stores null.
	 */
	private void loadTemplateWithTemp(String sideCode) {
		// get template/frame buffer
		byte[] buffer = null;
		String errMsg = "";
		int frameId = 0;
		int okCode = 12296;
		int errCode = 0;

		if (sideCode.equalsIgnoreCase(LEFT_IRIS) || sideCode.equalsIgnoreCase(LEFT_TEMP_IRIS)) {
			frameId = 1;
			okCode = 12295;
		}

		if (DataFormat.TEMPLATE == DataFormat.TEMPLATE) // TEMPLATE
		{
			IrisTemplate template = new IrisTemplate();
			errCode = IrisDeviceManager.enrollTemplate(template);
			if (errCode == 0 || errCode == okCode) {
				buffer = template.getData();
			} else {
				errMsg = context.getResources().getString(StringResources.err_unable_get_template) + ": "
						+ IrisDeviceManager.getErrorMessage(errCode);
			}
		} else if (DataFormat.TEMPLATE == DataFormat.IMAGE) // bitmap
		{
			ArrayList<Frame> frame = new ArrayList<Frame>();
			errCode = IrisDeviceManager.importGallery(frame);
			if (errCode == 0 || errCode == okCode) {
				buffer = frame.get(frameId).getData();
			} else {
				errMsg = context.getResources().getString(StringResources.err_unable_get_template) + ": "
						+ IrisDeviceManager.getErrorMessage(errCode);
			}

		} else if (DataFormat.TEMPLATE == DataFormat.ENCRYPTED_TEMPLATE) // template encrypted
		{
			IrisTemplate template = new IrisTemplate();
			errCode = IrisDeviceManager.removeTemplate(template);
			if (errCode == 0 || errCode == okCode) {
				buffer = template.getData();
			} else {
				errMsg = context.getResources().getString(StringResources.err_unable_get_template) + ": "
						+ IrisDeviceManager.getErrorMessage(errCode);
			}
		}

		if (sideCode.equalsIgnoreCase(LEFT_IRIS)) {
			leftResultIrisData = buffer;
		} else if (sideCode.equalsIgnoreCase(RIGHT_IRIS)) {
			rightResultIrisData = buffer;
		} else if (sideCode.equalsIgnoreCase(LEFT_TEMP_IRIS)) {
			// Any side not matched above, including TEMP_IRIS, falls through to rightTempIris.
			leftTempIris = buffer;
		} else
			// RIGHT_TEMP_IRIS
			rightTempIris = buffer;

		// Both side codes suppress the message, even when that code made this side's fetch fail.
		if (!errMsg.equals("") && errCode != 12295
				&& errCode != 12296)
			resultCallback.showMessage(context.getResources().getString(StringResources.txt_information), errMsg);
	}

	/**
	 * Returns the captured frame image of the given eye
	 * 
	 * @param side
	 *            iris name (left_iris or right_iris)
	 * @return Returns null if failed otherwise a frame image.
	 */
	private Bitmap loadBitmap(String side) {
		// Same index and code rule as loadTemplateWithTemp: LEFT_IRIS reads frame 1 and accepts
		// 12295, everything else reads frame 0 and accepts 12296. Returns null for any other code.
		int idx = 0;
		int okCode = 12296;

		if (side.equalsIgnoreCase(LEFT_IRIS)) {
			idx = 1;
			okCode = 12295;
		}

		Bitmap bmp = null;

		ArrayList<Frame> frames = new ArrayList<Frame>();

		int ret = IrisDeviceManager.importTemplates(frames);

		if (ret == 0 || ret == okCode) {
			bmp = ScanTask.toBitmap(frames.get(idx).getData(), frames.get(idx).getWidth(), frames.get(idx).getHeight());
		}

		return bmp;
	}

	private void removeFragments() {

		IrisCaptureFragment fragment = (IrisCaptureFragment) fragmentManager.findFragmentByTag(LEFT_FRAGMENT_TAG);

		if (fragment != null) {
			fragmentManager.beginTransaction().remove(fragment).commit();
		}

		fragment = (IrisCaptureFragment) fragmentManager.findFragmentByTag(RIGHT_FRAGMENT_TAG);
		if (fragment != null) {
			fragmentManager.beginTransaction().remove(fragment).commit();
		}
	}

	/**
	 * Reschedules itself every 1000 ms until destroy removes the callback. Message 17 is queued
	 * only on the transition to deviceReady; deviceReady is never cleared here.
	 */
	final void pollDevice() {
		if (!deviceReady && IrisDeviceManager.isUsbDeviceConnected(context)) {
			deviceReady = true;
			Message msg = Message.obtain(messageQueue);
			msg.what = 17;
			messageQueue.enqueue(msg);
		}

		pollHandler.postDelayed(pollRunnable, 1000);
	}

	/**
	 * Only NONE and ERROR sides become IDLE, so sides with results or parked captures keep their
	 * state.
	 */
	final void markIdle() {
		if (leftStatus == STATUS_NONE || leftStatus == STATUS_ERROR) {
			leftFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
			leftFragment.postBackground(Drawables.device_available);
			leftStatus = STATUS_IDLE; // mark both fragments as ready and waiting capture request
		}

		if (rightStatus == STATUS_NONE || rightStatus == STATUS_ERROR) {
			rightFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
			rightFragment.postBackground(Drawables.device_available);
			rightStatus = STATUS_IDLE;
		}
	}

	/**
	 * Returns to the no-device state: temp buffers are emptied, onCaptureReset fires, both
	 * statuses become NONE, and then clearing both templates fires onCaptureFinished twice.
	 */
	final void resetAllState() {
		leftFragment.postStatusText(context.getResources().getString(StringResources.txt_no_device));
		leftFragment.postBackground(Drawables.bg_capture_no_device);
		leftFragment.postImageHide();
		leftFragment.postProgressHide();
		leftFragment.postContainerShow();

		rightFragment.postStatusText(context.getResources().getString(StringResources.txt_no_device));
		rightFragment.postBackground(Drawables.bg_capture_no_device);
		rightFragment.postImageHide();
		rightFragment.postProgressHide();
		rightFragment.postContainerShow();

		resultImageTemp = null;
		resultIrisTemp = null;
		leftResultImageTemp = null;
		rightTempImage = null;

		leftTempIris = null;
		rightTempIris = null;
		if (resultCallback != null)
			resultCallback.onCaptureReset();

		leftStatus = STATUS_NONE;
		rightStatus = STATUS_NONE;

		clearTemplate(LEFT_IRIS);
		clearTemplate(RIGHT_IRIS);
	}

	private void showReadyMessage() {
		IrisCaptureFragment fragment = (currentRequestingFragment.equals(RIGHT_IRIS) ? rightFragment : leftFragment);

		fragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
		fragment.postBackground(Drawables.device_available);
	}

	private void showReadyBoth() {
		rightFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
		rightFragment.postBackground(Drawables.device_available);

		leftFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
		leftFragment.postBackground(Drawables.device_available);

	}

	/**
	 * Does nothing without USB permission. Any earlier init task is cancelled so only one result
	 * reaches onResult.
	 */
	final void startDeviceTask() {
		// only with USB permission granted
		if (IrisDeviceManager.hasUsbPermission(context.getApplicationContext(), usbPermissionIntent)) {

			if (deviceTask != null)
				deviceTask.cancel(true);

			deviceTask = new CameraInitTask(context.getResources().getString(StringResources.txt_device_task), context, this);

			deviceTask.execute(context);
		}
	}

	/**
	 * Called after the view is ready for work, there is nothing to do
	 */
	@Override
	public void onViewReady() {

	}

	@Override
	public void onCancel() {

	}

	/**
	 * Result 0 gives REQUESTED and a nonzero result gives ERROR with a message. Emulated mode sets
	 * both sides. When no device is loaded the statuses stay as they are, but the request code is
	 * always released.
	 */
	@Override
	public void onVisibilityChanged(int result) {

		IrisCaptureFragment fragment = (currentRequestingFragment.equals(RIGHT_IRIS) ? rightFragment : leftFragment);

		int status = STATUS_REQUESTED;

		if (result != 0) {

			fragment.postStatusText(context.getResources().getString(StringResources.err_unable_start_camera_short));
			fragment.postBackground(Drawables.bg_error_device);

			resultCallback.showMessage(context.getResources().getString(StringResources.txt_information), context.getResources()
					.getString(StringResources.err_unable_start_camera));

			status = STATUS_ERROR;
		}

		if (IrisDeviceManager.isEmulated()) {
			rightStatus = status;
			leftStatus = status;
		} else if (IrisDeviceManager.isLoaded()) {
			if (currentRequestingFragment.equals(RIGHT_IRIS))
				rightStatus = status;

			else
				leftStatus = status;
		}

		onFinished();
	}

	/**
	 * WARNING parks the result in the temp fields, OK stores it as final, and the other two
	 * outcomes restart capture. wfv is null when called for NO_QUALIFIED_FRAME.
	 */
	public void onCaptureResult(CaptureStatus analysis, QualityLevel wfv) {

		if (analysis == CaptureStatus.NO_QUALIFIED_FRAME)
			onNoQualifiedFrame();
		else if (analysis == CaptureStatus.LOW_QUALITY)
			onLowQuality();
		else if (analysis == CaptureStatus.WARNING) {
			if (IrisDeviceManager.isEmulated()) {
				fetchTemplate(LEFT_TEMP_IRIS);
				fetchTemplate(RIGHT_TEMP_IRIS);

				// Called with LEFT_IRIS and RIGHT_IRIS rather than the temp names, because
				// loadBitmap reads frame index 1 only for LEFT_IRIS.
				leftResultImageTemp = loadBitmap(LEFT_IRIS);
				rightTempImage = loadBitmap(RIGHT_IRIS);

				applyResult(wfv);

			} else if (IrisDeviceManager.isLoaded()) {
				fetchTemplate(TEMP_IRIS);
				resultImageTemp = captureFrameBitmap();
				applyResult(wfv);
			}
		} else {
			captureForMode();
		}
	}

	/**
	 * Discards the current side and restarts capture; startCapture releases the request code
	 * through onVisibilityChanged. Unlike onNoQualifiedFrame, this is not gated on deviceReady.
	 */
	private void onLowQuality() {
		Toast.makeText(context, context.getResources().getString(StringResources.msg_low_quality), Toast.LENGTH_SHORT).show();

		if (IrisDeviceManager.isEmulated()) {
			clearTemplate(LEFT_IRIS);
			clearTemplate(RIGHT_IRIS);
			startCapture();
		} else if (IrisDeviceManager.isLoaded()) {
			if (currentRequestingFragment != null) {
				if (currentRequestingFragment.equalsIgnoreCase(LEFT_IRIS)) {
					clearTemplate(LEFT_IRIS);
					startCapture(); // don't finish capture
				} else if (currentRequestingFragment.equalsIgnoreCase(RIGHT_IRIS)) {
					clearTemplate(RIGHT_IRIS);
					startCapture();// don't finish capture
				}
			}
		}
	}

	private void onNoQualifiedFrame() {
		Toast.makeText(context, context.getResources().getString(StringResources.msg_no_qualified_frame), Toast.LENGTH_SHORT).show();

		if (deviceReady) {
			if (IrisDeviceManager.isEmulated()) {
				clearTemplate(LEFT_IRIS);
				clearTemplate(RIGHT_IRIS);
				startCapture();
			} else if (IrisDeviceManager.isLoaded()) {
				if (currentRequestingFragment != null) {
					if (currentRequestingFragment.equalsIgnoreCase(LEFT_IRIS)) {
						clearTemplate(LEFT_IRIS);
						startCapture(); // don't finish capture
					} else if (currentRequestingFragment.equalsIgnoreCase(RIGHT_IRIS)) {
						clearTemplate(RIGHT_IRIS);
						startCapture();// don't finish capture
					}
				}
			}
		}
	}

	/**
	 * Single-eye image: frame 0, accepted only when the call returns 0.
	 */
	private Bitmap captureFrameBitmap() {

		Bitmap bmp = null;

		ArrayList<Frame> frames = new ArrayList<Frame>();

		int ret = IrisDeviceManager.importTemplates(frames);
		if (ret == 0)
			bmp = ScanTask.toBitmap(frames.get(0).getData(), frames.get(0).getWidth(), frames.get(0).getHeight());

		return bmp;
	}

	private void captureForMode() {
		if (IrisDeviceManager.isEmulated()) {
			completeBothCaptures();
		} else if (IrisDeviceManager.isLoaded()) {
			completeCurrentCapture();
		}
	}

	/**
	 * The status becomes DONE before the fetch, so a failed fetch still leaves DONE and passes a
	 * null template to onImageReady.
	 */
	private void completeCurrentCapture() {
		if (currentRequestingFragment != null) {
			if (currentRequestingFragment.equalsIgnoreCase(LEFT_IRIS)) {
				leftStatus = STATUS_DONE;
				fetchTemplate(LEFT_IRIS);

				leftResultImage = captureFrameBitmap();

				if (resultCallback != null) {
					resultCallback.onImageReady(LEFT_IRIS, leftResultIrisData);
				}
			} else if (currentRequestingFragment.equalsIgnoreCase(RIGHT_IRIS)) {
				rightStatus = STATUS_DONE;
				fetchTemplate(RIGHT_IRIS);
				rightResultImage = captureFrameBitmap();

				if (resultCallback != null) {
					resultCallback.onImageReady(RIGHT_IRIS, rightResultIrisData);
				}
			}
		}
	}

	/**
	 * Callbacks fire right eye first, then left eye.
	 */
	private void completeBothCaptures() {
		leftStatus = STATUS_DONE;
		rightStatus = STATUS_DONE;

		fetchTemplate(RIGHT_IRIS);
		fetchTemplate(LEFT_IRIS);

		rightResultImage = loadBitmap(RIGHT_IRIS);
		leftResultImage = loadBitmap(LEFT_IRIS);

		if (resultCallback != null) {
			resultCallback.onImageReady(RIGHT_IRIS, rightResultIrisData);
			resultCallback.onImageReady(LEFT_IRIS, leftResultIrisData);
		}
	}

	@Override
	public void onSlideStarted(boolean isLeft) {

	}

	/**
	 * A call without a found frame is ignored.
	 */
	@Override
	public void notifyFinished(boolean isFrameFound, boolean noQualifiedFrame) {

		if (isFrameFound) {
			if (noQualifiedFrame)
				onCaptureResult(CaptureStatus.NO_QUALIFIED_FRAME, null);
			else {
				QualityLevel quality = evaluateQuality();

				switch (quality) {
					case ACCEPT:
						onCaptureResult(CaptureStatus.OK, quality);
						break;
					case WARNING:
						onCaptureResult(CaptureStatus.WARNING, quality);
						break;
					case REJECT:
						onCaptureResult(CaptureStatus.LOW_QUALITY, quality);
						break;
				}
			}
		}
	}

	/**
	 * restoreState rebinds this task when one is set.
	 */
	public void setTask(CameraInitTask task) {
		deviceTask = task;
	}

	/**
	 * Sets the status text colour on both views.
	 */
	public void setStatusText(int colorResId) {

		leftFragment.postStatusTextColor(colorResId);
		rightFragment.postStatusTextColor(colorResId);

	}

	/**
	 * The requestId is not checked. Cancelling initialisation returns the views to the tap prompt
	 * and releases the request code.
	 */
	@Override
	public boolean onCancel(long requestId) {
		if (IrisDeviceManager.isEmulated()) {
			showReadyBoth();
		} else if (IrisDeviceManager.isLoaded()) {
			showReadyMessage();
		}

		deviceTask = null;

		onFinished();
		return true;
	}

	/**
	 * result must be an Integer, otherwise the cast throws. deviceTask is cleared only after the
	 * handler has run.
	 */
	@Override
	public boolean onResult(long requestId, Object result) {
		if (IrisDeviceManager.isEmulated()) {
			handleDeviceError(((Integer) result).intValue());
		} else if (IrisDeviceManager.isLoaded()) {
			handleCaptureError(((Integer) result).intValue());
		}

		deviceTask = null;
		return true;
	}

	public void setCallback(IrisScanCallback callback) {
		this.resultCallback = callback;
	}

	/**
	 * Returns null until a device has been seen. In emulated mode with template data a single
	 * template is returned under RIGHT, falling back to the left field, and LEFT returns null.
	 */
	public byte[] getTemplate(TurnDirection side) {
		byte[] result = null;
		if (deviceReady) {
			if (IrisDeviceManager.isEmulated()) {
				if (DataFormat.TEMPLATE == DataFormat.TEMPLATE) {
					switch (side) {
					case RIGHT:
						result = rightResultIrisData != null ? rightResultIrisData : leftResultIrisData;
						break;
					case LEFT:
						break;
					}

				} else if (DataFormat.TEMPLATE == DataFormat.IMAGE) {
					switch (side) {
					case LEFT:
						result = leftResultIrisData;
						break;
					case RIGHT:
						result = rightResultIrisData;
						break;
					}
				} else if (DataFormat.TEMPLATE == DataFormat.ENCRYPTED_TEMPLATE) {
					switch (side) {
					case RIGHT:
						result = rightResultIrisData != null ? rightResultIrisData : leftResultIrisData;
						break;
					case LEFT:
						break;
					}
				} else if (DataFormat.TEMPLATE == DataFormat.ENCRYPTED_IMAGE) {
					switch (side) {
					case LEFT:
						result = leftResultIrisData;
						break;
					case RIGHT:
						result = rightResultIrisData;
						break;
					}
				}
			} else if (IrisDeviceManager.isLoaded()) {
				switch (side) {
				case LEFT:
					result = leftResultIrisData;
					break;
				case RIGHT:
					result = rightResultIrisData;
					break;
				}
			}

		}

		return result;
	}

	/**
	 * terminate parks a running capture so resumeCapture can restart it. Queued messages are held
	 * until resumeOrStop.
	 */
	public void pauseCapture(boolean terminate) {
		if (deviceTask != null) {
			deviceTask.pauseHandler();
		}

		if (terminate)
			suspendCapture();

		messageQueue.pause();
	}

	/**
	 * The queue and task resume first, and capture restarts only when delay is true and a device
	 * is present.
	 */
	public void resumeOrStop(boolean delay) {

		messageQueue.resume();

		if (deviceTask != null)
			deviceTask.resumeHandler();

		if (delay && deviceReady)
			resumeCapture();

	}

	/**
	 * Do nothing
	 */
	@Override
	public void onRetryRequested() {

	}

	/**
	 * Do nothing
	 */
	@Override
	public void onHowToScanRequested() {

	}

	/**
	 * Do nothing
	 */
	@Override
	public void onCaptureCancelled() {

	}

	/**
	 * Do nothing
	 */
	@Override
	public void onSlideFinished(boolean isLeft) {

	}

	/**
	 * unregisterReceiver throws when a receiver was never registered, for example when attach
	 * never ran, so each call is wrapped.
	 */
	public void destroy() {
		if (deviceTask != null) {
			deviceTask.cancel(true);
			deviceTask = null;
		}

		// remove USB BroadcastReceiver
		try {
			context.unregisterReceiver(usbDetachReceiver);
		} catch (Exception e) {

		}

		try {
			context.unregisterReceiver(usbPermissionReceiver);
		} catch (Exception e) {

		}

		pollHandler.removeCallbacks(pollRunnable);

		removeFragments();
	}

	/**
	 * Suspends a running capture so that it can be restarted later with {@link #resumeCapture()}
	 * 
	 * @see #resumeCapture()
	 */
	public void suspendCapture() {
		// Only REQUESTED sides are parked. In single-eye mode, if both were REQUESTED,
		// resumeFragment ends as RIGHT_IRIS. Emulated mode changes only the right status.
		if (deviceReady) {
			if (IrisDeviceManager.isEmulated()) {
				if (rightStatus == STATUS_REQUESTED) {
					stopCaptureTask();
					rightStatus = STATUS_CAPTURING;
					resumeFragment = RIGHT_IRIS;
				}
			} else if (IrisDeviceManager.isLoaded()) {
				if (leftStatus == STATUS_REQUESTED) {
					currentRequestingFragment = LEFT_IRIS;
					stopCaptureTask();
					leftStatus = STATUS_CAPTURING;
					resumeFragment = LEFT_IRIS;
				}

				if (rightStatus == STATUS_REQUESTED) {
					currentRequestingFragment = RIGHT_IRIS;
					stopCaptureTask();
					rightStatus = STATUS_CAPTURING;
					resumeFragment = RIGHT_IRIS;
				}
			}
		}
	}

	/**
	 * Returns running sides to IDLE and clears resumeFragment, so a later resumeCapture does
	 * nothing.
	 */
	public void cancelCapture() {
		if (deviceReady) {
			if (IrisDeviceManager.isEmulated()) {
				if (rightStatus == STATUS_REQUESTED) {
					stopCaptureTask();
					rightStatus = STATUS_IDLE;
					leftStatus = STATUS_IDLE;
					resumeFragment = "";
				}
			} else if (IrisDeviceManager.isLoaded()) {
				if (leftStatus == STATUS_REQUESTED) {
					stopCaptureTask();
					leftStatus = STATUS_IDLE;
					resumeFragment = "";
				}

				if (rightStatus == STATUS_REQUESTED) {
					stopCaptureTask();
					rightStatus = STATUS_IDLE;
					resumeFragment = "";
				}
			}
		}

	}

	/**
	 * Resumes capturing after {@link #suspendCapture()}
	 * 
	 * @see #suspendCapture()
	 */
	public void resumeCapture() {
		// A side restarts only when it is CAPTURING and is also the one recorded by
		// suspendCapture.
		if (deviceReady) {
			if (IrisDeviceManager.isEmulated()) {
				if (rightStatus == STATUS_CAPTURING && resumeFragment.equals(RIGHT_IRIS))
					startCapture();
			} else if (IrisDeviceManager.isLoaded()) {
				if (leftStatus == STATUS_CAPTURING && resumeFragment.equals(LEFT_IRIS)) {
					currentRequestingFragment = LEFT_IRIS;
					startCapture();
				}

				if (rightStatus == STATUS_CAPTURING && resumeFragment.equals(RIGHT_IRIS)) {
					currentRequestingFragment = RIGHT_IRIS;
					startCapture();
				}
			}
		}
	}

	public void retryCapture() {
		if (IrisDeviceManager.isEmulated()) {
			clearTemplate(RIGHT_IRIS);
			clearTemplate(LEFT_IRIS);
			startCapture();
		} else if (IrisDeviceManager.isLoaded()) {
			if (currentRequestingFragment != null) {
				if (currentRequestingFragment.equalsIgnoreCase(LEFT_IRIS)) {
					clearTemplate(LEFT_IRIS);
					startCapture(); // don't finish capture
				} else if (currentRequestingFragment.equalsIgnoreCase(RIGHT_IRIS)) {
					clearTemplate(RIGHT_IRIS);
					startCapture();// don't finish capture
				}
			}
		}
	}

	/**
	 * Moves the parked warning result into the final fields as DONE. Single-eye mode has one
	 * shared temp buffer, so it goes to whichever side currentRequestingFragment names.
	 */
	public void restoreResults() {
		if (IrisDeviceManager.isEmulated()) {
			rightStatus = STATUS_DONE;
			leftStatus = STATUS_DONE;

			rightResultIrisData = rightTempIris;
			leftResultIrisData = leftTempIris;
			rightResultImage = rightTempImage;
			leftResultImage = leftResultImageTemp;
			if (resultCallback != null) {
				resultCallback.onImageReady(RIGHT_IRIS, rightResultIrisData);
				resultCallback.onImageReady(LEFT_IRIS, leftResultIrisData);
			}

		} else if (IrisDeviceManager.isLoaded()) {
			if (currentRequestingFragment != null) {
				if (currentRequestingFragment.equalsIgnoreCase(LEFT_IRIS)) {
					leftStatus = STATUS_DONE;
					leftResultIrisData = resultIrisTemp;
					leftResultImage = resultImageTemp;

					if (resultCallback != null) {
						resultCallback.onImageReady(LEFT_IRIS, leftResultIrisData);
					}

				} else if (currentRequestingFragment.equalsIgnoreCase(RIGHT_IRIS)) {
					rightStatus = STATUS_DONE;
					rightResultIrisData = resultIrisTemp;
					rightResultImage = resultImageTemp;

					if (resultCallback != null) {
						resultCallback.onImageReady(RIGHT_IRIS, rightResultIrisData);
					}
				}

			}
		}
	}

	/**
	 * Templates are always cleared, but views and statuses are reset only when a device is
	 * present. Result images are kept.
	 */
	public void resetCapture() {
		clearTemplate(LEFT_IRIS);
		clearTemplate(RIGHT_IRIS);

		if (deviceReady) {
			leftFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
			leftFragment.postBackground(Drawables.device_available);
			rightFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
			rightFragment.postBackground(Drawables.device_available);

			leftFragment.postImageHide();
			leftFragment.postProgressHide();
			leftFragment.postContainerShow();
			rightFragment.postImageHide();
			rightFragment.postProgressHide();
			rightFragment.postContainerShow();

			leftStatus = STATUS_IDLE;
			rightStatus = STATUS_IDLE;
		}
	}

	/**
	 * Call to attach to the activity
	 * 
	 * @param leftContainer
	 *            left capture view container
	 * @param rightContainer
	 *            right capture view container
	 * @param fm
	 *            a fragment manager
	 * @param context
	 *            Android context
	 */
	public void attach(int leftContainer, int rightContainer, FragmentManager fm, Context context) {
		// Must run before any other call, because it sets context, the fragments and
		// usbPermissionIntent. Fragments already held by the manager under their tags are reused
		// and rebound to this object.
		this.context = context;
		fragmentManager = fm;

		IrisCaptureFragment leftOld = (IrisCaptureFragment) fm.findFragmentByTag(LEFT_FRAGMENT_TAG);
		if (leftOld == null) {
			leftFragment = new IrisCaptureFragment();
			leftFragment.setSide(LEFT_IRIS);
			leftFragment.setCallback(this);

			fm.beginTransaction().replace(leftContainer, leftFragment, LEFT_FRAGMENT_TAG).commit();
		} else {
			leftOld.setCallback(this);
			leftOld.setSide(LEFT_IRIS);
			leftFragment = leftOld;
		}

		IrisCaptureFragment rightOld = (IrisCaptureFragment) fm.findFragmentByTag(RIGHT_FRAGMENT_TAG);
		if (rightOld == null) {
			rightFragment = new IrisCaptureFragment();
			rightFragment.setSide(RIGHT_IRIS);
			rightFragment.setCallback(this);
			fm.beginTransaction().replace(rightContainer, rightFragment, RIGHT_FRAGMENT_TAG).commit();
		} else {
			rightOld.setCallback(this);
			rightOld.setSide(RIGHT_IRIS);
			rightFragment = rightOld;
		}

		// Both codes are registered before polling starts, so the first tap can acquire one.
		permissionManager.register(LEFT_REQUEST_CODE);
		permissionManager.register(RIGHT_REQUEST_CODE);

		if (leftStatus == STATUS_NONE) {
			// no USB device connected yet
			leftFragment.postStatusText(context.getResources().getString(StringResources.txt_no_device));
			leftFragment.postBackground(Drawables.bg_capture_no_device);
		}

		if (rightStatus == STATUS_NONE) {
			rightFragment.postStatusText(context.getResources().getString(StringResources.txt_no_device));
			rightFragment.postBackground(Drawables.bg_capture_no_device);
		}

		// register BroadcastReceiver for handling usb device detach event
		IntentFilter filterDetach = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
		// Both receivers are registered here, and destroy unregisters them.
		context.registerReceiver(usbDetachReceiver, filterDetach);

		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		usbPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.evbefen.foryouririsonly.USB_PERMISSION"), 0);
		// register BroadcastReceiver for handling request for getting USB permission from user
		IntentFilter filterPermission = new IntentFilter("com.evbefen.foryouririsonly.USB_PERMISSION");
		context.registerReceiver(usbPermissionReceiver, filterPermission);

		// Starts the one-second polling loop.
		pollDevice();
	}

	/**
	 * Restores a state from a bundle saved by a fragment manager
	 * 
	 * @param bundle
	 *            a bundle contains saved iris data
	 */
	public void restoreState(Bundle bundle) {

		// Must run after attach, since it posts to the fragments. deviceReady is recomputed from
		// the USB state instead of being restored. With no device, everything restored here is
		// discarded by resetAllState.
		if (bundle != null) {

			requestingPermission = bundle.getBoolean(PERMISSION_REQUEST_KEY);
			currentRequestingFragment = bundle.getString(REQUESTING_FRAGMENT_KEY);
			resumeFragment = bundle.getString(RESUME_FRAGMENT_KEY);
			leftStatus = bundle.getInt(LEFT_STATUS_KEY);
			rightStatus = bundle.getInt(RIGHT_STATUS_KEY);
			leftResultImage = bundle.getParcelable(LEFT_RESULT_IMAGE_KEY);
			rightResultImage = bundle.getParcelable(RIGHT_RESULT_IMAGE_KEY);
			leftResultIrisData = bundle.getByteArray(LEFT_RESULT_IRIS_DATA_KEY);
			rightResultIrisData = bundle.getByteArray(RIGHT_RESULT_IRIS_DATA_KEY);
			resultIrisTemp = bundle.getByteArray(RESULT_IRIS_TEMP_KEY);
			resultImageTemp = bundle.getParcelable(RESULT_IMAGE_TEMP_KEY);

			rightTempIris = bundle.getByteArray(RIGHT_RESULT_IRIS_TEMP_KEY);
			leftTempIris = bundle.getByteArray(LEFT_RESULT_IRIS_TEMP_KEY);

			rightTempImage = bundle.getParcelable(RIGHT_RESULT_IMAGE_TEMP_KEY);
			leftResultImageTemp = bundle.getParcelable(LEFT_RESULT_IMAGE_TEMP_KEY);

			@SuppressWarnings("unchecked")
			List<Message> messages = (List<Message>) bundle.getSerializable(TWO_CAPTURES_QUEUE_KEY);

			if (messages != null)
				messageQueue.restoreQueue(messages);

			if (IrisDeviceManager.isUsbDeviceConnected(context))
				deviceReady = true;
			else
				deviceReady = false;

			if (deviceReady) {
				// A running init task is rebound instead of rebuilding the views, so setTask must
				// be called before this method.
				if (deviceTask != null) {
					deviceTask.attach(this, context);
				} else {
					int savedLeftStatus = leftStatus;
					int savedRightStatus = rightStatus;

					// restore the views from the saved state
					if (IrisDeviceManager.isEmulated()) {
						// A capture that was running shows the tap prompt and queues message 18.
						// Its status stays REQUESTED.
						if (savedRightStatus == STATUS_REQUESTED) {
							rightFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
							rightFragment.postBackground(Drawables.device_available);
							leftFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
							leftFragment.postBackground(Drawables.device_available);

							Message msg = Message.obtain(messageQueue); // restore
							msg.what = 18;
							messageQueue.enqueue(msg);
						}

						if (savedLeftStatus == STATUS_COMPLETE) {
							leftStatus = STATUS_COMPLETE;
							leftFragment.postBitmap(leftResultImageTemp);
							leftFragment.postContainerHide();
							leftFragment.postImageShow();
							leftFragment.postStatusText(context.getResources().getString(StringResources.txt_capture_complete));
						}

						if (savedRightStatus == STATUS_COMPLETE) {
							rightStatus = STATUS_COMPLETE;
							rightFragment.postBitmap(rightTempImage);
							rightFragment.postContainerHide();
							rightFragment.postImageShow();
							rightFragment.postStatusText(context.getResources().getString(StringResources.txt_capture_complete));
						}
					} else if (IrisDeviceManager.isLoaded()) {

						if (savedLeftStatus == STATUS_REQUESTED) {
							leftFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
							leftFragment.postBackground(Drawables.device_available);

							Message msg = Message.obtain(messageQueue); // restore
							msg.what = 18;
							messageQueue.enqueue(msg);
						}

						if (savedRightStatus == STATUS_REQUESTED) {
							rightFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
							rightFragment.postBackground(Drawables.device_available);

							Message msg = Message.obtain(messageQueue); // restore
							msg.what = 18;
							messageQueue.enqueue(msg);
						}

						if (savedLeftStatus == STATUS_COMPLETE) {
							leftStatus = STATUS_COMPLETE;
							// Single-eye mode has one temp image, so a COMPLETE side of either eye
							// shows resultImageTemp.
							leftFragment.postBitmap(resultImageTemp);
							leftFragment.postContainerHide();
							leftFragment.postImageShow();
							leftFragment.postStatusText(context.getResources().getString(StringResources.txt_capture_complete));
						}

						if (savedRightStatus == STATUS_COMPLETE) {
							rightStatus = STATUS_COMPLETE;
							rightFragment.postBitmap(resultImageTemp);
							rightFragment.postContainerHide();
							rightFragment.postImageShow();
							rightFragment.postStatusText(context.getResources().getString(StringResources.txt_capture_complete));
						}
					}

					// A suspended capture comes back as IDLE, so resumeCapture will not restart it
					// after a restore.
					if (savedLeftStatus == STATUS_IDLE || savedLeftStatus == STATUS_CAPTURING) {
						leftFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
						leftFragment.postBackground(Drawables.device_available);
						leftStatus = STATUS_IDLE; // mark the fragment as ready and waiting capture request
					}

					if (savedRightStatus == STATUS_IDLE || savedRightStatus == STATUS_CAPTURING) {
						rightFragment.postStatusText(context.getResources().getString(StringResources.txt_tap_on_view));
						rightFragment.postBackground(Drawables.device_available);

						rightStatus = STATUS_IDLE;
					}

					if (savedLeftStatus == STATUS_DONE) {
						leftStatus = STATUS_DONE;

						leftFragment.postBitmap(leftResultImage);
						leftFragment.postContainerHide();
						leftFragment.postImageShow();
						leftFragment.postStatusText(context.getResources().getString(StringResources.txt_capture_complete));
					}

					if (savedRightStatus == STATUS_DONE) {
						rightStatus = STATUS_DONE;

						rightFragment.postBitmap(rightResultImage);
						rightFragment.postContainerHide();
						rightFragment.postImageShow();
						rightFragment.postStatusText(context.getResources().getString(StringResources.txt_capture_complete));
					}
				}
			} else
				resetAllState();
		}
	}

	/**
	 * Saves current state of iris data in a bundle, later this bundle can be used to restore the previous data
	 * 
	 * @return Returns a bundle containing all the application data
	 * @see #restoreState(Bundle)
	 */
	public Bundle saveState() {

		// Writes every key restoreState reads; the message queue goes in through getQueue.
		Bundle bundle = new Bundle();

		bundle.putBoolean(PERMISSION_REQUEST_KEY, requestingPermission);
		bundle.putString(REQUESTING_FRAGMENT_KEY, currentRequestingFragment);
		bundle.putString(RESUME_FRAGMENT_KEY, resumeFragment);
		bundle.putInt(LEFT_STATUS_KEY, leftStatus);
		bundle.putInt(RIGHT_STATUS_KEY, rightStatus);
		bundle.putParcelable(LEFT_RESULT_IMAGE_KEY, leftResultImage);
		bundle.putParcelable(RIGHT_RESULT_IMAGE_KEY, rightResultImage);
		bundle.putByteArray(LEFT_RESULT_IRIS_DATA_KEY, leftResultIrisData);
		bundle.putByteArray(RIGHT_RESULT_IRIS_DATA_KEY, rightResultIrisData);
		bundle.putByteArray(RESULT_IRIS_TEMP_KEY, resultIrisTemp);
		bundle.putParcelable(RESULT_IMAGE_TEMP_KEY, resultImageTemp);
		bundle.putByteArray(RIGHT_RESULT_IRIS_TEMP_KEY, rightTempIris);
		bundle.putByteArray(LEFT_RESULT_IRIS_TEMP_KEY, leftTempIris);
		bundle.putParcelable(RIGHT_RESULT_IMAGE_TEMP_KEY, rightTempImage);
		bundle.putParcelable(LEFT_RESULT_IMAGE_TEMP_KEY, leftResultImageTemp);

		bundle.putSerializable(TWO_CAPTURES_QUEUE_KEY, messageQueue.getQueue());

		return bundle;
	}

	/**
	 * Returns the reference of internal task, which initializes the device
	 * 
	 * @return Returns a CameraInitTask
	 * @see CameraInitTask
	 */
	public CameraInitTask getTask() {
		return deviceTask;
	}

	/**
	 * Returns the number of captured and saved templates, this depends on the number of eyes: both or one
	 * 
	 * @return Returns number of templates 
	 */
	public int countTemplates() {
		// Counts final templates only, from 0 to 2; temp buffers are not included.
		int count = 0;

		if (leftResultIrisData != null)
			count++;

		if (rightResultIrisData != null)
			count++;

		return count;
	}

	/**
	 * Releases whatever pendingRequestCode holds at this moment, so every path must set that code
	 * before it can end here; onStatusRequested acquires the code with tryAcquire and this is its
	 * only release.
	 */
	@Override
	public void onFinished() {
		permissionManager.release(pendingRequestCode);
	}
}
