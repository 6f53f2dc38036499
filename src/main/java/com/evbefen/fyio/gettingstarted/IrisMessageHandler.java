/*
 * Dispatches queued messages to a DualIrisCapture that it holds only weakly, so a pending message
 * does not keep that object in memory. Code 17 calls markIdle, code 18 calls startDeviceTask and
 * code 28 calls resetAllState.
 */
package com.evbefen.fyio.gettingstarted;

import android.os.Message;

import com.evbefen.fyio.pausehandler.BaseHandler;

import java.lang.ref.WeakReference;

class IrisMessageHandler extends BaseHandler {
    /**
     * This is a raw WeakReference, so each use casts the result of get back to DualIrisCapture.
     */
    WeakReference activityRef;

    public IrisMessageHandler(DualIrisCapture activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    protected final boolean shouldQueue(Message msg) {
        // Every message is accepted; unknown codes are rejected later when shouldRemove returns
        // false.
        return true;
    }

    @Override
    protected final  boolean shouldRemove(Message msg) {
        DualIrisCapture activity = (DualIrisCapture) activityRef.get();
        // Once the DualIrisCapture has been collected, every message is left unhandled, including
        // the known codes.
        if (activity == null) return false;
        switch (msg.what) {

            case 17: {
                activity.markIdle();
                 return true;
            }


            case 18: {
                activity.startDeviceTask();
                return true;
            }

            case 28: {
                activity.resetAllState();
                return true;
            }
        }
        return false;

    }
}
