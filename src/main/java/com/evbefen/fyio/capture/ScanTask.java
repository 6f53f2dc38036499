/*
 * Base background task for the capture screens, built on the raw AsyncTask type, so parameters,
 * progress and result are all Object. It holds the device session, the listener and the sound
 * flag. It also holds the outcome fields finished, result and noQualified, which subclasses set in
 * doInBackground and read in UI callbacks. It also converts 8-bit grayscale frames to bitmaps for
 * display.
 */
package com.evbefen.fyio.capture;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evbefen.sdk.model.IrisTemplate;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public abstract class ScanTask extends AsyncTask {
	/**
	 * Every constructor resets this to false; subclasses set it when a capture ends.
	 */
	protected boolean finished;
	protected IrisTemplate result;
	protected boolean noQualified;
	
	protected CaptureCallback listener;
	protected boolean notifyEvents;
	protected DeviceSession processor;
		
	protected ScanTask(DeviceSession processor, CaptureCallback listener) {
		this.processor = processor;
		this.listener = listener;
		// This constructor always turns event sounds off.
		notifyEvents = false;
		finished = false;
	}
	
	protected ScanTask(DeviceSession proc, CaptureCallback listener, boolean notifyEvents) {
		this.processor = proc;
		this.listener = listener;
		this.notifyEvents = notifyEvents;
		finished = false;
	}
	
	protected ScanTask(DeviceSession proc, WeakReference<CaptureCallback> listener, boolean notifyEvents) {
		this.processor = proc;
		// The listener is read once; a reference already cleared leaves the field null.
		this.listener = listener.get();
		this.notifyEvents = notifyEvents;
		finished = false;
	}
	
	// Converts 8-bit grayscale pixels to an opaque ARGB_8888 bitmap.
	public static Bitmap toBitmap(byte[] data, int w, int h) {
		// Four output bytes per input byte: a gray byte 0x40 becomes 0x40, 0x40, 0x40, 0xFF, the
		// order in which ARGB_8888 pixels are copied from the buffer.
		byte[] pixels = new byte[data.length * 4];
		for (int i = 0; i < data.length; i++) {
			pixels[i * 4] = pixels[i * 4 + 1] = pixels[i * 4 + 2] = data[i];
			pixels[i * 4 + 3] = (byte) 0xFF;
		}
		// data is read as w*h bytes in row order, one per pixel, so the buffer must hold at least
		// 4*w*h bytes.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));

		return bitmap;
	}

    /**
     * Returns null until a subclass assigns a template.
     */
    public IrisTemplate getResult() {
    	return this.result;
    }
    
}
