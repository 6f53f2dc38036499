/*
 * Posted to the loader's handler when a loading run ends, it sends one message to that handler
 * whose obj is the last decoded bitmap, or null if none was decoded.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.Message;

class BitmapLoadedNotifier implements Runnable {
	final BitmapLoaderThread owner;

	BitmapLoadedNotifier(BitmapLoaderThread owner) {
		this.owner = owner;
	}

	public void run() {
		Message m = owner.handler.obtainMessage();
		try {
			m.obj = owner.softBitmap.get();
		} catch (Exception e) {
		}
		m.sendToTarget();
	}
}
