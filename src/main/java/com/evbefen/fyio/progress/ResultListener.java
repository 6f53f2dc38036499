/*
 * Receives a task's result, or its cancellation, together with the task's start time.
 */
package com.evbefen.fyio.progress;

public interface ResultListener {
	public boolean onResult(long startTime, Object result);
	public boolean onCancel(long startTime);
}
