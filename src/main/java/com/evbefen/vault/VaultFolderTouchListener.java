/*
 * Highlights its RelativeLayout on ACTION_DOWN like VaultFolderHoldListener, but on ACTION_UP sets
 * a transparent background instead of the default one.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class VaultFolderTouchListener implements View.OnTouchListener {

    final VaultFolderActivity activity;
    private final RelativeLayout layout;

    VaultFolderTouchListener(VaultFolderActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;

    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.highlightLayout(layout);
                break;
            case MotionEvent.ACTION_UP:
                activity.setTransparentBackground(layout);
                break;
        }
        // Not consuming the event keeps the view's own click and long-click handling working.
        return false;
    }
}
