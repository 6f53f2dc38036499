/*
 * Shares the task structure of CaptureTask but drives two image views and two text views. Its scan
 * returns 0 at once and publishes nothing, so the task completes immediately. onPostExecute then
 * calls releaseViews, which reports the inherited finished and noQualified flags to the listener.
 * Both are still false unless set elsewhere. A single PreviewTextUpdater writes the same text to
 * both text views.
 */
package com.evbefen.fyio.capture;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class PreviewTask extends ScanTask {
	/**
	 * Bitmaps last shown in the two views, stored only below Jelly Bean, like previousBitmap in
	 * CaptureTask.
	 */
	Bitmap firstBitmap = null;
	Bitmap secondBitmap = null;

    @SuppressWarnings("deprecation")
	private final PreviewTextUpdater updater = new PreviewTextUpdater(this);
	
	private ImageView firstView;
	private ImageView secondView;
	
	TextView firstText;
	TextView secondText;

	public PreviewTask(ImageView imagePre, ImageView imageLive, 
			DeviceSession proc, CaptureCallback listener) {
		super(proc, listener);
		this.firstView = imagePre;
		this.secondView = imageLive;
	}
	
	@SuppressWarnings("deprecation")
	public PreviewTask(ImageView imagePre, ImageView imageLive, 
			DeviceSession proc, CaptureCallback listener, TextView textPre, TextView textLive, boolean notifyEvents) {
		super(proc, listener, notifyEvents);
		this.firstView = imagePre;
		this.firstText = textPre;
		this.secondView = imageLive;
		this.secondText = textLive;
	}
	
	@SuppressWarnings("deprecation")
	public PreviewTask(WeakReference<ImageView> imagePre, WeakReference<ImageView> imageLive, 
			DeviceSession proc, WeakReference<CaptureCallback> listener, 
			WeakReference<TextView> textPre, WeakReference<TextView> textLive, boolean notifyEvents) {
		super(proc, listener, notifyEvents);
		// Each weak reference is read once; a reference already cleared leaves its field null, and
		// showBitmaps then skips that view.
		this.firstView = imagePre.get();
		this.firstText = textPre.get();
		this.secondView = imageLive.get();
		this.secondText = textLive.get();
	}


	public Integer scan(Object... params) {
		return 0;
	}
	
	@SuppressWarnings("deprecation")
	protected void releaseViews(Integer result) {
		// The listener is notified before pending updater posts are removed from both text views
		// and the references are dropped.
		this.listener.notifyFinished(this.finished, this.noQualified);
		
		if (this.firstText != null)
			this.firstText.removeCallbacks(this.updater);		
		if (this.secondText != null)
			this.secondText.removeCallbacks(this.updater);
				
		this.firstView = null;
		this.secondView = null;
		this.processor = null;
		this.firstText = null;
		this.listener = null;
						
	}

	/**
	 * Expects at least two bitmaps: values[0] goes to the first view and values[1] to the second.
	 */
	protected void showBitmaps(Bitmap... values) {
		if (this.firstView != null) {			
			this.firstView.setImageBitmap(values[0]);
		}
		
		if (this.secondView != null) {
			this.secondView.setImageBitmap(values[1]);
		}
		
		// Store bitmap.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			 this.firstBitmap = values[0];
			 this.secondBitmap = values[1];
		}	
	}	
	
	
	@Override
	public Object doInBackground(Object... params) {
		return this.scan(params);
	}
	
	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(Object result) {
		this.releaseViews((Integer) result);		

	}
	

	@Override
	protected void onProgressUpdate(Object... values) {
		// The cast works only if a Bitmap[] was passed as the progress array.
		showBitmaps((Bitmap[]) values);
	}
}
