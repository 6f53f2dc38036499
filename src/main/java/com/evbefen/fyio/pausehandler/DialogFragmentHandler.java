/*
 * BaseHandler for BaseDialogFragment that queues every message and drops one once the fragment's
 * processMessage returns true. The fragment is held weakly; once it is gone, shouldRemove returns
 * false, so messages stay queued.
 */
package com.evbefen.fyio.pausehandler;

import android.os.Message;

import java.lang.ref.WeakReference;

class DialogFragmentHandler extends BaseHandler {
    WeakReference fragmentRef;

    public DialogFragmentHandler(BaseDialogFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    final protected boolean shouldQueue(Message msg) {
        return true;
    }

    final protected boolean shouldRemove(Message msg) {
        BaseDialogFragment basedialogFragment = (BaseDialogFragment) fragmentRef.get();
        if (basedialogFragment != null) {
            return basedialogFragment.processMessage(msg);
        }
        return false;
    }
}
