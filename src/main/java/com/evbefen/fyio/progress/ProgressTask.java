/*
 * Base for background jobs that can show a ProgressDialog while they run and report the outcome to
 * a ResultListener. start runs the task, on the thread pool executor where the platform supports
 * it, and doInBackground hands off to the subclass's runInBackground. On completion or
 * cancellation the dialog is hidden and a message is queued on a TaskHandler: code 21 carries the
 * result and code 22 signals cancellation. The handler passes these on to the listener along with
 * the task's start time. pauseHandler and resumeHandler forward to that handler. attach swaps in a
 * new listener and context after the task was created.
 */
package com.evbefen.fyio.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public abstract class ProgressTask extends AsyncTask implements Cancellable {
	protected ResultListener callback;
	private ProgressDialog progressDialog;
	protected List items;
	protected String label = "";
	protected String title;
	private boolean dialogShowing = false;
	private boolean taskFinished = false;
	protected Context context;
	/**
	 * Stays -1 unless a subclass passes a type code such as SaveProfileTask.TYPE_SAVE, which
	 * getMode returns.
	 */
	private int mode = -1;
	private boolean showDialog = true;
	
	protected abstract Object runInBackground(Object... params);
	
	@Override
	protected void onPreExecute() {
		if (showDialog) {
			showProgress();
		}
	}	
	
	public void setItems(List items) {
		this.items = items;
	}
	
	protected void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	// Delivers results to the callback on the main thread; holds the task only weakly.
	private TaskHandler handler = new TaskHandler(this);
	
	public void pauseHandler() {
		handler.pause();
	}	
	
	public void resumeHandler() {
		handler.resume();
	}
	

	public ProgressTask(String title, Context context, ResultListener listener, int mode) {
		this.title = title;
		this.context = context;
		callback = listener;
		this.mode = mode;
		handler.resume();
	}
	
	public int getMode() {
		return mode;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	/**
	 * The field initializer runs when the object is constructed, so this marks creation time, not
	 * the call to start.
	 */
	long startTime = System.currentTimeMillis();
	
	public void start(Object... params) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){   
		    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}
		else{
		     execute(params);   
		}		
	}
	
	public void addItems(List items) {
		// Replaces the list with a fresh ArrayList copy of the argument rather than appending,
		// unlike setItems, which keeps the caller's list.
		this.items = new ArrayList();
		this.items.addAll(items);
	}	

	private void showProgress() {
		if (progressDialog == null) {
			// The dialog is indeterminate and not cancelable, and the title serves as both title
			// and message.
			progressDialog = ProgressDialog.show(context, title, title, true,
					false);			
			dialogShowing = true;
		} else if (dialogShowing) {
			progressDialog.dismiss();
			progressDialog = ProgressDialog.show(context, title, title, true,
					false);
		}
	}
	
	protected void updateMessage(String status) {
		// Does nothing when no dialog is shown, for example when showDialog is false.
		if (progressDialog != null) progressDialog.setMessage(status);
	}	

	@Override
	public final void cancelTask() {
		// Passing true interrupts the worker thread, and AsyncTask then calls onCancelled instead
		// of onPostExecute.
		cancel(true);
	}

	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			dialogShowing = false;
		}
	}
	
	
	public void attach(ResultListener listener, Context context) {
		callback = listener;
		this.context = context;
		
		if (showDialog) {
			showProgress();
		}

		// If the task already finished, the dialog that showProgress just opened is closed again
		// at once.
		if (taskFinished && showDialog) {
			hideProgress();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runInBackground(params);
	}	

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

	
		if (progressDialog != null) {
			hideProgress();
		}	

		// Message.obtain(handler) sets the handler as the message's target before the message is
		// enqueued.
		Message m = Message.obtain(handler);
		m.what = 21;
		m.obj = result;
		handler.enqueue(m);
		
		taskFinished = true;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();

		if (progressDialog != null) {
			hideProgress();
		}
		
		Message m = Message.obtain(handler);
		m.what = 22;
		handler.enqueue(m);
		
		taskFinished = true;
	}
	
	public String getLabel() {
		return label;
	}	
}
