/*
 * Keeps a DualIrisCapture only through a weak reference, so messages queued to this handler do not
 * keep that object reachable.
 */
package com.evbefen.fyio.gettingstarted;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ScanIrisHandler extends Handler {
    WeakReference activityRef;

    public ScanIrisHandler(DualIrisCapture activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
