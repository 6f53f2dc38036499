/*
 * Integer constants for a progress task's running and finished states.
 */
package com.evbefen.fyio.progress;

public class ProgressState {
	public static final int STATE_RUNNING = 1;
	public static final int STATE_FINISHED = 2;
}
