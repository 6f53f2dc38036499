/*
 * Calls pollDevice on a DualIrisCapture reached through a weak reference; once that object has
 * been collected, run does nothing.
 */
package com.evbefen.fyio.gettingstarted;

import java.lang.ref.WeakReference;

class ScanIrisRunnable implements Runnable {
    WeakReference activityRef;

    public ScanIrisRunnable(DualIrisCapture activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void run()
    {
        DualIrisCapture activity = (DualIrisCapture) activityRef.get();
        if(activity != null) {
            activity.pollDevice();
        }
    }
}
