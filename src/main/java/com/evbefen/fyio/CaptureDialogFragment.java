/*
 * Runs a live iris capture inside a dialog and reports its outcome to a CaptureListener. onCreate
 * loads settings into the shared DeviceSession, onCreateDialog inflates the views, and
 * onActivityCreated starts a DeviceInitTask whose result arrives in handleInitResult. On success
 * that starts a capture task holding weak references to the image, the status text and this
 * fragment as CaptureCallback; notifyFinished then checks quality and enrolls a template. Package
 * listener classes read and write the package-private fields directly, and reportOnDismiss is
 * cleared whenever an outcome has already been reported so onDismiss does not report a failure as
 * well.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.fyio.capture.CaptureCallback;
import com.evbefen.fyio.capture.CaptureEvent;
import com.evbefen.fyio.capture.CaptureTask;
import com.evbefen.fyio.capture.DeviceSession;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.MatchMode;
import com.evbefen.fyio.capture.QualityChecker;
import com.evbefen.fyio.capture.QualityLevel;
import com.evbefen.fyio.capture.ScanTask;
import com.evbefen.fyio.capture.SoundPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * DialogFragment for live iris capture
 */
public class CaptureDialogFragment extends DialogFragment implements CaptureCallback {

	/**
	 * Set through setListener before the dialog is shown; the outcome paths and onDismiss call it
	 * without a null check.
	 */
	CaptureListener listener;
	/**
	 * Filled by DeviceManager.loadSettings in onCreate and passed to both the init task and the
	 * capture task.
	 */
	DeviceSession session = new DeviceSession();
	/**
	 * Assigned only once device init succeeds; the back key, restart, pause, dismiss and destroy
	 * paths cancel it.
	 */
	ScanTask captureTask;
	private Context appContext;

	TextView statusText;
	ImageView irisImage;
	private ProgressBar progressBar;

	private DeviceInitTask initTask;

	/**
	 * Runs on the UI thread from DeviceInitTask.onPostExecute. A result of 0 means every init step
	 * succeeded; any other code is the first failing step's result and is handed to the listener
	 * as a non-cancelled outcome.
	 */
	void handleInitResult(Integer result) {
		if (0 == result) {
			showStatus("Device ready");
			progressBar.setVisibility(View.GONE);
			irisImage.setVisibility(View.VISIBLE);
			setStyle(DialogFragment.STYLE_NORMAL, 3);
			try {
				// Init going well -> run capture
				captureTask = new CaptureTask(new WeakReference<ImageView>(irisImage), session, 
						new WeakReference<CaptureCallback>(CaptureDialogFragment.this), 
						new WeakReference<TextView>(statusText), feedbackEnabled);
				// AsyncTask executeOnExecutor() handling for SDK >= 11
				if (Build.VERSION.SDK_INT >= 11) {
					captureTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
				} else {
					captureTask.execute();
				}
				// Feedback capture started
				if (feedbackEnabled) { SoundPlayer.play(CaptureEvent.MoveEyeClose); }	
				// Marks capture as running, so onPause dismisses the dialog until notifyFinished
				// sets resultShown.
				captureStarted = true;
			} catch (NullPointerException npe) {
			}
		} else {
			// Report failure and dismiss dialog
			listener.onCaptureOutcome(false, result);
			reportOnDismiss = false;
			try {
				dismiss();
			} catch (NullPointerException npe) {
			}
		}
	}
	
	void showStatus(String string) {
		// Posting to the view's queue lets DeviceInitTask call this from its worker thread;
		// StatusTextRunnable sets the text later on the UI thread.
		statusText.post(new StatusTextRunnable(this, string));
	}

	/**
	 * Asks the device manager for the gallery of captured results and maps the first entry's
	 * toolkit and template quality bytes through the app settings. A nonzero gallery result always
	 * yields REJECT. With a zero result the list must hold at least one entry, since get(0) is
	 * read without a size check.
	 */
	private QualityLevel checkQuality() {
		// Capture checks out -> Check for capture quality
		QualityLevel quality;
		ArrayList<CaptureResult> imageList = new ArrayList<CaptureResult>();
		int result = IrisDeviceManager.saveGallery(imageList);
		if (0 != result) {
			// Gallery / capture error
			quality = QualityLevel.REJECT;
		} else {
			byte toolkitQuality = imageList.get(0).getToolkitQuality();
			byte templateQuality = imageList.get(0).getTemplateQuality();
			quality = FYIOApplication.appSettings.getQualityLevel(toolkitQuality, templateQuality);
		}
		
		return quality;
	}

	/**
	 * Restarts init only when no init task is pending or running. With initTask null, cancelled or
	 * FINISHED, it cancels the old tasks and starts a fresh DeviceInitTask; otherwise the call
	 * does nothing. For example, two quick taps on the image start just one init, because the
	 * second tap sees a RUNNING task.
	 */
	protected void restartDevice2() {
		Log.d(getClass().toString(), "restartDevice()");
		if (initTask == null || initTask.isCancelled() || initTask.getStatus().equals(AsyncTask.Status.FINISHED)) {			
			if (null != initTask) {
				initTask.cancel(true);
				initTask = null;
			}
			if (null != captureTask) {
				captureTask.cancel(true);
			}
			
			initTask = new DeviceInitTask(this); 
			if (Build.VERSION.SDK_INT >= 11) {
				initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
			} else {
				initTask.execute();
			}
		}
	}

	/**
	 * Defaults to true, so a plain dismissal, such as the one from onPause, reports
	 * onCaptureFailed(0).
	 */
	boolean reportOnDismiss = true;
	private boolean captureStarted = false;
	/**
	 * Set at the start of notifyFinished; together with captureStarted it decides whether onPause
	 * dismisses the dialog.
	 */
	private boolean resultShown = false;

	/**
	 * Always set true in onCreate; it gates the sound cues here and is passed on to the capture
	 * task.
	 */
	boolean feedbackEnabled;
	
	/**
	 * Assigns listener
	 * @param listener - the listener
	 */
	public void setListener(CaptureListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// By this point onCreateDialog has created statusText, which the task's status updates
		// post to.
		initTask = new DeviceInitTask(this); 
		if (Build.VERSION.SDK_INT >= 11) {
			initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
		} else {
			initTask.execute();
		}
	}

	@Override
	public void notifyFinished(boolean captured, boolean malformed) {
		resultShown = true;
		if (!captured) {
			// Quit capture
			if (feedbackEnabled) { SoundPlayer.play(CaptureEvent.CaptureAborted); }
			try {
				// Dismiss the dialog and inform the listener
				reportOnDismiss = false;
				dismiss();
				listener.onCaptureOutcome(true, 1);
			} catch (NullPointerException e) {}
		} else if (!malformed) {
			// Capture checks out 
			QualityLevel qualityLevel = checkQuality();
			if (QualityLevel.ACCEPT == qualityLevel) {
				IrisTemplate srcTemplate = new IrisTemplate();
				// Fills srcTemplate from the current capture; 0 means success, and any other code
				// is reported as a non-cancelled outcome. The dialog closes in both cases.
				int result = IrisDeviceManager.enrollTemplate(srcTemplate);
				if (result == 0) {
					listener.onTemplateCaptured(srcTemplate);
				} else {
					listener.onCaptureOutcome(false, result);
				}
				reportOnDismiss = false;
				try {
					dismiss();
				} catch (NullPointerException npe) {
				}
			} else if (QualityLevel.REJECT == qualityLevel) {
				// Capture checks out, quality failed -> show dialog and give feedback
				AlertDialog.Builder errorBuilder = new AlertDialog.Builder(getActivity());
				// The dialog stays open; its OK button calls restartDevice2 for a new attempt.
				errorBuilder.setTitle(getResources().getString(StringResources.fyio_dialog_title_info))
				.setIcon(Drawables.ic_menu_notifications)
				.setMessage(QualityChecker.getQualityMessage(getActivity(), MatchMode.VERIFY, qualityLevel))
				.setPositiveButton("OK", new RejectRetryListener(this));
				AlertDialog errorDialog = errorBuilder.create();
				errorDialog.show();
			} else {
				// Any other quality level only shows a toast and leaves the dialog open without a
				// restart.
				Toast.makeText(appContext, "Error check quality.", Toast.LENGTH_SHORT).show();				
			}
		} else {
			// Found malformed capture result -> restart device 
			AlertDialog.Builder errorBuilder = new AlertDialog.Builder(getActivity());
			// Shows the REJECT message for a malformed result too, but here OK restarts the device
			// through ErrorRetryListener.
			errorBuilder.setTitle(getResources().getString(StringResources.fyio_dialog_title_info))
			.setIcon(Drawables.ic_menu_notifications)
			.setMessage(QualityChecker.getQualityMessage(getActivity(), MatchMode.VERIFY, QualityLevel.REJECT))
			.setPositiveButton("OK", new ErrorRetryListener(this));
			AlertDialog errorDialog = errorBuilder.create();
			errorDialog.show();
		}
	}

	@Override
	public void onCancel() {
		// Nothing to do
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialize
		DeviceManager.loadSettings(getActivity(), session);
		// Kept for the toast in notifyFinished.
		appContext = this.getActivity().getApplicationContext();
		feedbackEnabled = true;
	}
	
	//--------------------------------------------------------------
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflate layout
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainView = inflater.inflate(LayoutIds.fyio_capture_iris,null);
		statusText = (TextView)mainView.findViewById(ViewIds.fyio_capture_status_textView);
		irisImage = (ImageView)mainView.findViewById(ViewIds.fyio_capture_image_view);
		progressBar = (ProgressBar)mainView.findViewById(ViewIds.fyio_capture_progressBar);
		irisImage.setOnClickListener(new CaptureImageClickListener(this));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(mainView);
		AlertDialog dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key cancels the capture and reports a cancelled outcome through
		// CaptureCancelKeyListener.
		dialog.setOnKeyListener(new CaptureCancelKeyListener(this));

		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancel running task
		if (null != initTask) {
			initTask.cancel(true);
			initTask = null;
		}
		// captureTask is nulled only when it was not yet cancelled; an already cancelled task
		// keeps its reference.
		if (null != captureTask && !captureTask.isCancelled()) {
			captureTask.cancel(true);
			captureTask = null;
		}
		irisImage.setImageBitmap(null);
		// Releases the device session last, after the tasks that use it have been cancelled.
		IrisDeviceManager.finishSession();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Cancel running task
		if (null != initTask) {
			initTask.cancel(true);
			initTask = null;
		}
		if (null != captureTask && !captureTask.isCancelled()) {
			captureTask.cancel(true);
			captureTask = null;
		}
		// False when an outcome was already reported.
		if (reportOnDismiss) { listener.onCaptureFailed(0); }
		// Called on every dismissal, whether or not an outcome was reported.
		listener.onCaptureDismissed();

		irisImage.setImageBitmap(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen while capture runs without a result cancels the capture and closes
		// the dialog. Because reportOnDismiss stays true, onDismiss then reports
		// onCaptureFailed(0).
		if (captureStarted && !resultShown) {
			// Cancel running task
			if (null != captureTask && !captureTask.isCancelled()) {
				captureTask.cancel(true);
			}
			try {
				dismiss();
			} catch (NullPointerException npe) {
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
