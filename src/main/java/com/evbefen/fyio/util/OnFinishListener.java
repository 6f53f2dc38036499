/*
 * Single callback that runs when some work finishes, implemented by ProgressDialogFragment.
 */
package com.evbefen.fyio.util;

public interface OnFinishListener {
	public void onFinished();
}
