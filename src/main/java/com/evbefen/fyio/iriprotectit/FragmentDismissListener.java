/*
 * Button handler for the file browser's dialogs with an empty onClick, so pressing it only closes
 * the dialog.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

class FragmentDismissListener implements DialogInterface.OnClickListener {
	final FileBrowserFragment fragment;
	
	FragmentDismissListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
