/*
 * Runs an iris capture as a background task: it polls the device gallery, turns the first frame of
 * each good read into a grayscale bitmap and publishes it to an image view, and shows status
 * messages in a text view. The loop ends when the gallery reports status 3 or 5 or a read fails.
 * Unless the status is 5, templates are then imported and one is enrolled into result. The
 * finished and noQualified flags set in the background are handed to the listener on the UI thread
 * when the task ends. On cancellation the listener gets onCancel instead.
 */
package com.evbefen.fyio.capture;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbefen.sdk.model.Frame;
import com.evbefen.sdk.model.IrisTemplate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CaptureTask extends ScanTask {
	/**
	 * Last bitmap shown, kept only below Jelly Bean so it can be recycled before the next frame
	 * replaces it or when the task is cancelled.
	 */
	Bitmap previousBitmap = null;
	
    @SuppressWarnings("deprecation")
	private final CaptureTextUpdater textUpdater = new CaptureTextUpdater(this);
	
	private ImageView imageView;
	
	TextView textView;
	
	public CaptureTask(ImageView image, DeviceSession proc, 
			CaptureCallback listener) {
		super(proc, listener);
		this.imageView = image;
	}
	
	@SuppressWarnings("deprecation")
	public CaptureTask(ImageView image, DeviceSession proc, 
			CaptureCallback listener, TextView text, boolean notifyEvents) {
		super(proc, listener, notifyEvents);
		this.imageView = image;
		this.textView = text;
	}
	
	@SuppressWarnings("deprecation")
	public CaptureTask(WeakReference<ImageView> image, DeviceSession proc, 
			WeakReference<CaptureCallback> listener, WeakReference<TextView> text, boolean notifyEvents) {
		super(proc, listener, notifyEvents);
		// Each reference is read once here; if it was already cleared, the field stays null and
		// the null checks in setStatus and showBitmaps skip that view.
		this.imageView = image.get();
		this.textView = text.get();
	}
	
	@SuppressWarnings("deprecation")
	private void setStatus(String status) {
        // The text is applied through a post because scan runs off the UI thread, and views may
        // only be touched on it.
        if (this.textView != null) {
        	this.textUpdater.setText(status);
            this.textView.post(this.textUpdater);
        }
	}
	
	/**
	 * Always returns 0; the outcome reaches callers only through finished, noQualified and result.
	 */
	public Integer scan(Object... params) {
		boolean eyeDetected = false;
		boolean completed = true;
		int ret = 0;
		
		Bitmap bitmap = null;
		ArrayList<Frame> frameList = new ArrayList<>();

		while (completed && !isCancelled()) {
			// When the session is inactive, ret keeps its last value, so the gallery status is
			// still polled without loading a new frame (ret starts at 0).
			if (this.processor.isActive()) {
				ret = IrisDeviceManager.loadGallery(frameList);
				if (ret == 0) {
					// Preview before capture.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
							&& previousBitmap != null) {
						previousBitmap.recycle();
						this.previousBitmap = null;
					}
					// Only the first frame in the list is shown.
					bitmap = toBitmap(frameList.get(0).getData(), frameList.get(0).getWidth(),
							frameList.get(0).getHeight());
					// publishProgress receives a one-element array and leads to onProgressUpdate,
					// and so to showBitmaps, on the UI thread.
					this.publishProgress(new Bitmap[]{bitmap});
				}
			}

			if (ret == 0) {
				switch (IrisDeviceManager.getGalleryStatus()) {
				case 3:
					// Capture finished.
                    completed = false;
					break;
				case 5:
                    completed = false;
					break;
				case 2:
					// Eye detected event.
					if (eyeDetected == false) {
						this.setStatus("Eye detected");
						if (this.notifyEvents) 
							 SoundPlayer.play(CaptureEvent.EyeDetected);
						
						eyeDetected = true;
					}
					break;

				}
			} else {
				// A non-zero code from loadGallery ends polling at once.
				completed = false;
			}
		}

		// When the status is 5, importing is skipped, so finished stays false and noQualified
		// stays false for the listener.
		if (IrisDeviceManager.getGalleryStatus() != 5) {
			// A new, empty list is used so that the first element after import is an imported
			// frame, not a leftover preview frame.
			frameList = new ArrayList<>();
			ret = IrisDeviceManager.importTemplates(frameList);

		if (ret == 0) {
			this.setStatus("Scan completed");
			if (this.notifyEvents) 
				 SoundPlayer.play(CaptureEvent.CaptureFinished);

            finished = true;
			noQualified = false;
							
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
					&& this.previousBitmap != null) {
				this.previousBitmap.recycle();
				this.previousBitmap = null;
			}
			bitmap = toBitmap(frameList.get(0).getData(), frameList.get(0).getWidth(),
					frameList.get(0).getHeight());

            // A fresh template is passed to enrollTemplate; getResult returns this object once the
            // task is done.
            result = new IrisTemplate();
            IrisDeviceManager.enrollTemplate(result);

			this.publishProgress(new Bitmap[]{bitmap});				
		}

		// No qualified frame.
		if (ret == 12294) {
			this.setStatus("No frame qualified !");
			if (this.notifyEvents) 
				 SoundPlayer.play(CaptureEvent.CaptureFinished);
				
			this.finished = true;
			noQualified = true;
			}				
		}
		
		return 0;
	}
	
	@SuppressWarnings("deprecation")
	protected void releaseViews(Integer result) {
		this.listener.notifyFinished(this.finished, this.noQualified);
		
		if (this.textView != null)
			this.textView.removeCallbacks(this.textUpdater);		

		this.imageView = null;
		this.processor = null;
		this.textView = null;
		this.listener = null;		
	}
	
	/**
	 * Called with the single bitmap that scan publishes; values[0] is the only element used.
	 */
	protected void showBitmaps(Bitmap... values) {
		if (this.imageView != null) {			
			this.imageView.setImageBitmap(values[0]);
		}
		
		// Store bitmap.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			 this.previousBitmap = values[0];
		}	
	}	
	
	@Override
	public Object doInBackground(Object... params) {
		return this.scan(params);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCancelled() {
		// Called on the UI thread in place of onPostExecute once the task is cancelled, so
		// notifyFinished is never sent in that case.
		this.listener.onCancel();
		
		// Release resource.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			if (this.previousBitmap != null) {
				this.previousBitmap.recycle();
				this.previousBitmap = null;
			}
		}	

		if (this.textView != null)
			this.textView.removeCallbacks(this.textUpdater);
				
		this.imageView = null;
		this.processor = null;
		this.textView = null;
		this.listener = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		this.releaseViews((Integer) result);		
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// The cast succeeds because scan passes a Bitmap[] straight through as the varargs array.
		showBitmaps((Bitmap[]) values);
	}
}
