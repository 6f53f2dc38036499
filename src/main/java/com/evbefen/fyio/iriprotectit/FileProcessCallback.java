/*
 * Callbacks for a file processing flow. They report files about to be processed with a password,
 * processing results, files removed or scanned with an IrisTemplate, and overall completion.
 */
package com.evbefen.fyio.iriprotectit;

import com.evbefen.sdk.model.IrisTemplate;

import java.util.ArrayList;

public interface FileProcessCallback {

	public abstract void onFilesProcessed(ArrayList<String> files,
			ArrayList<String> result, char[] password);

	public abstract void onComplete();

	public abstract void onFilesRemoved(ArrayList<String> files,
			IrisTemplate template);

	public abstract void onFilesProcessing(ArrayList<String> files, char[] pswd);

	void onFilesScanned(ArrayList<String> foundFiles, IrisTemplate template);

}
