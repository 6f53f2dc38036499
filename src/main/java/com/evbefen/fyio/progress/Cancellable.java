/*
 * Lets a progress dialog ask a running background task to stop.
 */
package com.evbefen.fyio.progress;

public interface Cancellable {
	public void cancelTask();
}
