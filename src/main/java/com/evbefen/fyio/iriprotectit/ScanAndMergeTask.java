/*
 * Lists a path's folders in the background and adds new entries to the browser's selectedFiles,
 * with the same size and count bookkeeping as the add task. It then folds the scanned paths into
 * selectedItems, using PathMatcher.covers to decide which selected entries to drop and which
 * scanned paths to skip. On completion it refreshes the browser, enables decrypt when an .iri file
 * has been counted, and releases the selection lock.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.AsyncTask;

import com.evbefen.fyio.iriprotectit.filter.PathMatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class ScanAndMergeTask extends AsyncTask<Void, String, Void> {
	final FileBrowserFragment screen;

	private final String path;

	ScanAndMergeTask(FileBrowserFragment screen, String path) {
		this.screen = screen;
		this.path = path;
	}

	protected Void scanAndMerge(Void... params) {
		ArrayList<String> pathFolderList = screen.listFolders(path);
		// Add the found files to the selected files
		if (screen.selectedFiles == null) {
			screen.selectedFiles = new ArrayList<String>();
		}
		ArrayList<String> tmpFiles = null;
		if (screen.selectedFiles != null) {
			tmpFiles = (ArrayList<String>) screen.selectedFiles.clone();
		}
		for (String f : pathFolderList) {
			if (!tmpFiles.contains(f)) {
				File file = new File(f);
				if (file != null) {
					tmpFiles.add(f);
					if (file.isFile()) {
						screen.selectedSize += file.length();
						screen.selectedFileCount++;
						if (f.lastIndexOf(".") > 0) {
							if (f.substring(f.lastIndexOf("."), f.length())
									.equalsIgnoreCase(".iri")) {
								screen.selectedDirCount++;
							}
						}
					}
				}
			}
		}
		screen.selectedFiles = tmpFiles;
		// Merge selected paths
		if (screen.selectedItems != null) {
			// Holds the monitor of the current selectedItems list while mergeSelection runs, so
			// any other block synchronising on the same list waits.
			synchronized (screen.selectedItems) {
				screen.mergeSelection(pathFolderList);
			}
		} else {
			screen.mergeSelection(pathFolderList);
		}
		ArrayList<String> selectedPathList = null;
		if (screen.selectedItems != null) {
			selectedPathList = (ArrayList<String>) screen.selectedItems.clone();
		} else {
			selectedPathList = new ArrayList<String>();
		}
		if (selectedPathList != null) {
			// Sorting happens after the files loop, so only the fold below sees the paths in
			// sorted order.
			Collections.sort(pathFolderList);
			for (String itemPath : pathFolderList) {
				boolean covered = false;
				// Walks backwards so that removing index i leaves the indices still to visit
				// unchanged. With selection [A, B] and scanned path P: if covers(B, P) holds, B is
				// removed and A is checked next; if covers(P, A) then holds, the loop stops and P
				// is not added.
				for (int i = selectedPathList.size() - 1; i >= 0; i--) {
					String c = selectedPathList.get(i);
					if (PathMatcher.covers(c, itemPath)) {
						selectedPathList.remove(i);
					} else if (PathMatcher.covers(itemPath, c)) {
						covered = true;
						break;
					}
				}
				if (!covered) {
					selectedPathList.add(itemPath);
				}
			}
		}
		// The merged clone replaces selectedItems as a whole.
		screen.selectedItems = selectedPathList;
		return null;
	}

	protected void handleCancelled(Void result) {
		screen.dismissProgress();
		super.onCancelled(result);
	}

	protected void handlePostExecute(Void result) {
		screen.dismissProgress();
		if (screen.selectedDirCount > 0) {
			screen.decryptButton.setEnabled(true);
		}
		screen.encryptButton.setClickable(true);
		screen.selectionLocked = false;
		screen.adapter.notifyDataSetChanged();
		screen.updateSummary();
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return scanAndMerge(params);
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
