/*
 * Highlights the pager activity's removeLayout while a finger is down and clears it to transparent
 * when the finger lifts.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class PagerGalleryTouchListener implements View.OnTouchListener {

    final ShowImagePagerInVaultActivity activity;


    PagerGalleryTouchListener(ShowImagePagerInVaultActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                activity.highlightLayout(activity.removeLayout);
                break;
            case MotionEvent.ACTION_UP:
                activity.setTransparentBackground(activity.removeLayout);
                break;
        }
        // False keeps the event flowing to other handlers, so a click still fires after the
        // highlight.
        return false;
    }
}
