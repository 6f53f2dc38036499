/*
 * Passes a ProgressTask's queued outcome to the task's callback. Code 21 calls onResult with the
 * message's object, and code 22 calls onCancel; both pass the task's startTime. The task is held
 * only through a WeakReference, so once it has been collected nothing is delivered and every
 * message is reported as unhandled.
 */
package com.evbefen.fyio.progress;

import android.os.Message;

import com.evbefen.fyio.pausehandler.BaseHandler;

import java.lang.ref.WeakReference;

class TaskHandler extends BaseHandler {
	public TaskHandler(ProgressTask t) {
		ownerRef = new WeakReference(t);
	}
	
	@Override
	final protected boolean shouldQueue(Message m) {
		// Every message is queued, whatever its code.
		return true;
	}
	
	@Override
	final protected boolean shouldRemove(Message m) {
		boolean handled = false;
		
		ProgressTask t = (ProgressTask) ownerRef.get();
		
		if (t != null) {
			switch (m.what) {
			case 21:
				if (t.callback != null) t.callback.onResult(t.startTime, m.obj);
				
				handled = true;
				break;
				
			case 22:
				if (t.callback != null) t.callback.onCancel(t.startTime);
				
				handled = true;
				break;
				
			default:
				break;
			}
		}
		
		return handled; 
	}
		
	WeakReference ownerRef;
}
