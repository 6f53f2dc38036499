/*
 * BaseHandler for BaseFragment that queues every message and drops one once the fragment's
 * processMessage returns true. The fragment is held weakly; once it is gone, messages stay queued.
 */
package com.evbefen.fyio.pausehandler;

import android.os.Message;

import java.lang.ref.WeakReference;

class FragmentHandler extends BaseHandler {
    WeakReference fragmentRef;

    public FragmentHandler(BaseFragment baseFragment) {
        fragmentRef = new WeakReference(baseFragment);
    }

    final protected boolean shouldQueue(Message msg) {
        return true;
    }

    final protected boolean shouldRemove(Message msg) {
        BaseFragment basefragment = (BaseFragment) this.fragmentRef.get();
        if (basefragment != null) {
            return basefragment.processMessage(msg);
        }
        return false;
    }
}
