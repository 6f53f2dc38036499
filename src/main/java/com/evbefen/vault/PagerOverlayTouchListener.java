/*
 * Shows press feedback on the pager's moveToStorageLayout, highlighting it on ACTION_DOWN and
 * setting a transparent background on ACTION_UP; it ignores other actions.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class PagerOverlayTouchListener implements View.OnTouchListener {

    final ShowImagePagerInVaultActivity activity;


    PagerOverlayTouchListener(ShowImagePagerInVaultActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                activity.highlightLayout(activity.moveToStorageLayout);
                break;
            case MotionEvent.ACTION_UP:
                activity.setTransparentBackground(activity.moveToStorageLayout);
                break;
        }
        // Not consuming the event lets the click listener on the same view run too.
        return false;
    }
}
