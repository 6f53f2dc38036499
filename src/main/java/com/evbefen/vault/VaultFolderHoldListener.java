/*
 * Gives press feedback for one RelativeLayout chosen at construction: the activity highlights it
 * on ACTION_DOWN and restores its default background on ACTION_UP.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class VaultFolderHoldListener implements View.OnTouchListener {

    final VaultFolderActivity activity;
    private final RelativeLayout layout;

    VaultFolderHoldListener(VaultFolderActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;

    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.highlightLayout(layout);
                break;
            case MotionEvent.ACTION_UP:
                activity.setDefaultBackground(layout);
                break;
        }
        // Returning false leaves the touch unconsumed, so click handling on the view still runs.
        return false;
    }
}
