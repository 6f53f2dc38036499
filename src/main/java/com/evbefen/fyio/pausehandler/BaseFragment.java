/*
 * Base Fragment with the same pause-aware messaging as BaseDialogFragment: postMessage queues
 * through a FragmentHandler, which delivers messages to processMessage only while resumed. Here
 * the saved-queue key in the shared RetainedFragment is suffixed with fragmentName, and the name
 * itself goes into the instance-state Bundle, so fragments with different names keep separate
 * queues in one holder.
 */
package com.evbefen.fyio.pausehandler;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Message;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    public String fragmentName = "";
    protected static final String RETAINED_FRAGMENT_TAG = "retained_fragment";
    private static final String SAVED_QUEUE_KEY = "PauseHandlerFragment_saved_message_queue";
    private static final String FRAGMENT_NAME_KEY = "fragment_name";
    private FragmentHandler messageHandler = new FragmentHandler(this);

    protected abstract boolean processMessage(Message msg);

    public void setFragmentName(String name) {
        this.fragmentName = name;
    }

    protected final void postMessage(Message msg) {
        messageHandler.enqueue(msg);
    }

    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (state == null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.findFragmentByTag(RETAINED_FRAGMENT_TAG) == null) {
                fragmentManager.beginTransaction().add(new RetainedFragment(), RETAINED_FRAGMENT_TAG).commit();
            }
        } else {
            // The name is read back before the lookup below because it forms the queue key;
            // fragments that share a name also share a key.
            this.fragmentName = state.getString(FRAGMENT_NAME_KEY);
            RetainedFragment retainedFragment = (RetainedFragment) getFragmentManager().findFragmentByTag(RETAINED_FRAGMENT_TAG);
            if (retainedFragment != null) {
                // For example, fragmentName "list" gives the key
                // PauseHandlerFragment_saved_message_queuelist.
                List savedQueue = (List) retainedFragment.get(SAVED_QUEUE_KEY + this.fragmentName);
                if (savedQueue != null) {
                    messageHandler.restoreQueue(savedQueue);
                }
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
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
        // The name is written into the Bundle so onCreate can rebuild the same queue key.
        outState.putString(FRAGMENT_NAME_KEY, this.fragmentName);
        RetainedFragment retainedFragment = (RetainedFragment) getFragmentManager().findFragmentByTag(RETAINED_FRAGMENT_TAG);
        if (retainedFragment != null) {
            List messages = messageHandler.getQueue();
            retainedFragment.put(SAVED_QUEUE_KEY + this.fragmentName, messages);
        }
    }
}
