/*
 * Adds every entry from the fragment's filtered listing of one path to the fragment's selection on
 * a background thread, then refreshes the browser on the UI thread. It works on a clone of
 * selectedFiles and publishes the clone only after the loop. The fragment's running size and count
 * fields are updated entry by entry as it goes.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

class AddFilesTask extends AsyncTask<Void, String, Void> {
	final FileBrowserFragment fragment;
	
	private final String path;

	AddFilesTask(FileBrowserFragment fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	protected Void addFiles(Void... params) {
		ArrayList<String> pathFileList = fragment.listFiltered(path);
		if (fragment.selectedFiles == null) {
			fragment.selectedFiles = new ArrayList<String>();
		}
		ArrayList<String> tmp = null;
		if (fragment.selectedFiles != null) {
			tmp = (ArrayList<String>) fragment.selectedFiles.clone();
		}
		// Entries already in the selection are skipped, so running the task twice on one path does
		// not count sizes twice.
		for (String f : pathFileList) {
			if (!tmp.contains(f)) {
				File file = new File(f);
				if (file != null) {
					tmp.add(f);
					// Only regular files add to size and counts; directories go into the list
					// alone. A file named "scan.IRI" also raises selectedDirCount, because the
					// extension match ignores case.
					if (file.isFile()) {
						fragment.selectedSize += file.length();
						fragment.selectedFileCount++;
						if (f.lastIndexOf(".") > 0) {
							if (f.substring(f.lastIndexOf("."), f.length())
									.equalsIgnoreCase(".iri")) {
								fragment.selectedDirCount++;
							}
						}
					}
				}
			}
		}
		fragment.selectedFiles = tmp;
		return null;
	}

	protected void handleCancelled(Void result) {
		fragment.dismissProgress();
		super.onCancelled(result);
	}

	protected void handlePostExecute(Void result) {
		fragment.dismissProgress();
		// Decrypt is enabled only when at least one .iri file has been counted.
		if (fragment.selectedDirCount > 0) {
			fragment.decryptButton.setEnabled(true);
		}
		fragment.encryptButton.setClickable(true);
		fragment.selectionLocked = false;
		fragment.adapter.notifyDataSetChanged();
		fragment.updateSummary();
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return addFiles(params);
	}

	@Override
	protected void onCancelled(Void result) {
		handleCancelled(result);
	}

	@Override
	protected void onPostExecute(Void result) {
		handlePostExecute(result);
	}

}
