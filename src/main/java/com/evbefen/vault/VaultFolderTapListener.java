/*
 * Highlights the layout given to the constructor when a finger goes down and restores the
 * activity's default background when it lifts; other actions change nothing.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class VaultFolderTapListener implements View.OnTouchListener{

    final VaultFolderActivity activity;
    private final RelativeLayout layout;

    VaultFolderTapListener(VaultFolderActivity activity, RelativeLayout layout) {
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
        // False lets later handlers, such as a click listener, see the event.
        return false;
    }
}
