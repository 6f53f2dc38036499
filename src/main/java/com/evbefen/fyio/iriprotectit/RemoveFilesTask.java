/*
 * Mirrors the add task. In the background it removes each entry of the fragment's filtered listing
 * of one path from a clone of selectedFiles and lowers the size and counts. It then refreshes the
 * browser and releases the selection lock.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

class RemoveFilesTask extends AsyncTask<Void, String, Void> {
	final FileBrowserFragment fragment;
	private final String path;

	RemoveFilesTask(FileBrowserFragment fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	protected Void removeFiles(Void... params) {
		ArrayList<String> pathFileList = fragment.listFiltered(path);
		// With no selection there is nothing to remove, and the size and counts stay as they are.
		if (fragment.selectedFiles != null) {
			ArrayList<String> tmp = (ArrayList<String>) fragment.selectedFiles
					.clone();
			for (String f : pathFileList) {
				// Only entries that were actually removed adjust the totals. selectedSize is
				// floored at zero: 100 minus a file now 150 bytes long gives 0, not -50.
				if (tmp.remove(f)) {
					File file = new File(f);
					if (file.isFile()) {
						fragment.selectedSize -= file.length();
						if (fragment.selectedSize < 0) {
							fragment.selectedSize = 0;
						}
						fragment.selectedFileCount--;
						if (f.lastIndexOf(".") > 0) {
							if (f.substring(f.lastIndexOf("."), f.length())
									.equalsIgnoreCase(".iri")) {
								fragment.selectedDirCount--;
							}
						}
					}
				}
			}
			fragment.selectedFiles = tmp;
			return null;
		} else {
			return null;
		}
	}

	protected void handleCancelled(Void result) {
		fragment.selectionLocked = false;
		fragment.dismissProgress();
		super.onCancelled(result);
	}

	protected void handlePostExecute(Void result) {
		fragment.dismissProgress();
		fragment.selectionLocked = false;
		fragment.adapter.notifyDataSetChanged();
		fragment.updateSummary();
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return removeFiles(params);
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
