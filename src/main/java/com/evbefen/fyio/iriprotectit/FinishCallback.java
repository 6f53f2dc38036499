/*
 * A single notification that some operation has finished.
 */
package com.evbefen.fyio.iriprotectit;

public interface FinishCallback {
	public void onFinished();
}
