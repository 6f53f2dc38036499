/*
 * Gives press feedback on the pager's moveToStorageLayout: the activity highlights it on finger
 * down and makes it transparent on finger up.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class PagerControlTouchListener implements View.OnTouchListener {

    final ShowImagePagerInVaultActivity activity;


    PagerControlTouchListener(ShowImagePagerInVaultActivity activity) {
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
        // Returning false leaves the touch unconsumed, so the view's click handling still runs.
        return false;
    }
}
