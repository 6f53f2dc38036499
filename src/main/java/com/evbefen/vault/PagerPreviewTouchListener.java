/*
 * Gives press feedback for the pager's removeLayout: highlighted on ACTION_DOWN, made transparent
 * on ACTION_UP, and left as it is for moves and other actions.
 */
package com.evbefen.vault;

import android.view.MotionEvent;
import android.view.View;

class PagerPreviewTouchListener implements View.OnTouchListener {

    final ShowImagePagerInVaultActivity activity;


    PagerPreviewTouchListener(ShowImagePagerInVaultActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                this.activity.highlightLayout(this.activity.removeLayout);
                break;
            case MotionEvent.ACTION_UP:
                this.activity.setTransparentBackground(this.activity.removeLayout);
                break;
        }
        // Returning false lets the view's other handlers, including its click listener, also
        // receive the touch.
        return false;
    }
}
