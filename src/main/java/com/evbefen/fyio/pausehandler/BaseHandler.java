/*
 * Fragments post through enqueue, drive pause and resume from their lifecycle, and use getQueue
 * and restoreQueue to carry buffered messages across recreation. Subclasses choose through
 * shouldQueue which messages are kept, and through shouldRemove, called when a message is handled,
 * whether it leaves the queue.
 */
package com.evbefen.fyio.pausehandler;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Vector;

// Keeps messages in a queue while paused and sends them again on resume.
public abstract class BaseHandler extends Handler {
    private Vector messageQueue = new Vector();
    /**
     * The handler starts paused, so anything enqueued before the first resume is only buffered.
     */
    private boolean paused = true;

    protected abstract boolean shouldQueue(Message message);
    protected abstract boolean shouldRemove(Message message);

    public Vector getQueue() {
        return messageQueue;
    }

    public void restoreQueue(List queue) {
        for (Message message : (List<Message>) queue) {
            // Each message is copied into a fresh Message targeting this handler; its when is 0,
            // so resume will send it.
            Message message1 = Message.obtain(this);
            message1.copyFrom(message);
            messageQueue.add(message1);
        }
    }

    public synchronized void enqueue(Message message) {
        if (shouldQueue(message)) {
            messageQueue.add(message);
        }
        // A message sent while resumed also stays queued until handleMessage removes it.
        if (!this.paused) {
            sendMessage(message);
        }
    }

    public final void pause() {
        this.paused = true;
    }

    public final synchronized void resume() {
        this.paused = false;
        for (int i = 0; i < messageQueue.size(); i++) {
            Message message = (Message) messageQueue.elementAt(i);
            // A message still waiting in the looper is left as it is and delivered from there.
            if (message.getWhen() != 0) {
                continue;
            }
            Message message1 = Message.obtain(this);
            message1.copyFrom(message);
            messageQueue.setElementAt(message1, i);
        }
        // Every queued message not still waiting in the looper is resent.
        for (Message message : (Vector<Message>) this.messageQueue) {
            if (message.getWhen() == 0) {
                sendMessage(message);
            }
        }
    }

    public final synchronized void handleMessage(Message message) {
        if (this.paused) {
            for (int i = 0; i < messageQueue.size(); i++) {
                // Messages match by identity. While paused, a delivered message is not processed;
                // its entry becomes a copy, since the looper recycles the original after handling,
                // so resume resends it.
                if (((Message) messageQueue.elementAt(i)).equals(message)) {
                    Message message1 = Message.obtain(this);
                    message1.copyFrom(message);
                    messageQueue.setElementAt(message1, i);
                    return;
                }
            }
        } else {
            // If shouldRemove reports the message done it leaves the queue; otherwise its entry
            // becomes a copy that the next resume sends again.
            if (shouldRemove(message)) {
                messageQueue.remove(message);
            } else {
                int index = messageQueue.indexOf(message);
                if (index >= 0) {
                    Message message1 = Message.obtain(this);
                    message1.copyFrom(message);
                    messageQueue.setElementAt(message1, index);
                }
            }
        }
    }

    protected void onMessageIndex(int index) {
    }
}
