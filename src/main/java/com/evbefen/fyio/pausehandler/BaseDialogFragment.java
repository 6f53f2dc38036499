/*
 * Base DialogFragment whose messages go through a DialogFragmentHandler, which holds them while
 * the fragment is paused and hands them to the subclass's processMessage after onResume.
 * Subclasses post with postMessage rather than sending to a handler themselves. Pending messages
 * survive recreation by being stored in a RetainedFragment in onSaveInstanceState and read back in
 * onCreate.
 */
package com.evbefen.fyio.pausehandler;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Message;

import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {
    protected static final String RETAINED_FRAGMENT_TAG = "retained_fragment";
    private static final String SAVED_QUEUE_KEY = "PauseHandlerDialogFragment_saved_message_queue";
    private DialogFragmentHandler messageHandler = new DialogFragmentHandler(this);

    protected abstract boolean processMessage(Message msg);

    protected final void postMessage(Message msg) {
        messageHandler.enqueue(msg);
    }

    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (state == null) {
            // On a first creation the RetainedFragment is added only when no fragment with that
            // tag exists yet, so every fragment using the tag shares one holder.
            if (getFragmentManager().findFragmentByTag("retained_fragment") == null) {
                getFragmentManager().beginTransaction().add(new RetainedFragment(), "retained_fragment").commit();
            }
        } else {
            RetainedFragment retainedFragment = (RetainedFragment) getFragmentManager().findFragmentByTag("retained_fragment");
            if (retainedFragment != null) {
                // Restored messages are only copied into the handler's queue; they are not sent
                // until onResume calls resume.
                List messages = (List) retainedFragment.get("PauseHandlerDialogFragment_saved_message_queue");
                if (messages != null) {
                    messageHandler.restoreQueue(messages);
                }
            }
        }
    }

    public void onPause() {
        super.onPause();
        this.messageHandler.pause();
    }

    public void onResume() {
        super.onResume();
        this.messageHandler.resume();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The queue is stored under one fixed key, so a second dialog fragment saving into the
        // same holder would overwrite it.
        RetainedFragment retainedFragment = (RetainedFragment) getFragmentManager().findFragmentByTag("retained_fragment");
        if (retainedFragment != null) {
            List messages = messageHandler.getQueue();
            retainedFragment.put("PauseHandlerDialogFragment_saved_message_queue", messages);
        }
    }
}
