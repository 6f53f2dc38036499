/*
 * Shows a frameless progress dialog that the back button cannot dismiss, with a title from its
 * arguments and a status line that callers update. setStatus, finish and requestReset each wrap a
 * message code (4, 14 and 15) and pass it to postMessage from BaseDialogFragment, and
 * processMessage maps those codes back to view changes. Finishing dismisses the dialog while
 * allowing state loss, calls onFinished and sets the flag that isFinished reads. If the fragment
 * resumes with no Cancellable listener set, it finishes at once.
 */
package com.evbefen.fyio.progress;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.pausehandler.BaseDialogFragment;
import com.evbefen.fyio.util.OnFinishListener;

/**
 * Status, reset and finish requests are posted as messages and applied in processMessage rather
 * than touching views directly.
 */
public class ProgressDialogFragment extends BaseDialogFragment implements OnFinishListener {
	
	private void showStatus(String status) {
		statusView.setText(status);
	}	
	
	public void finish() {
		Message m = new Message();
		m.what = 14;
		postMessage(m);
	}

	public void setListener(Cancellable listener) {
		this.listener = listener;
	}
	
	private void onReset() {
		
	}
	
	public void setStatus(String status) {
		Message m = new Message();
		m.what = 4;
		Bundle b = new Bundle();
		// The text travels in the message's data Bundle under the same "status" key that
		// processMessage reads back.
		b.putString("status", status);
		m.setData(b);
		postMessage(m);
	}	

	@Override
	protected boolean processMessage(Message message) {
		boolean handled = true;
		
		switch (message.what) {
		case 14:
			// Remove the progress dialog.
			dismissAllowingStateLoss();
			onFinished();
			// The flag is set only after the dismiss is requested, so isFinished turns true only
			// once the finish message has been processed.
			finished = true;
			break;
			
		case 15:
			onReset();
			break;
			
		case 4:
			Bundle d = message.getData();
			// A message with no data leaves the status line as it was.
			if (d != null) {
				showStatus(d.getString("status"));
			}
			break;
			
		default:
			handled = false;
			break;
		}
		
		return handled;
	}
	
	public void requestReset() {
		Message m = new Message();
		m.what = 15;
		postMessage(m);
	}
		
	
	public boolean isFinished() {
		return finished;
	}
	
	private Cancellable listener;	
	private TextView statusView;
	private TextView titleView;
	private boolean finished;
	
	public static final String TITLE_KEY = "title";
	public static final String STATUS_KEY = "status";

	@Override
	public void onFinished() {
		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // With STYLE_NO_FRAME and theme 0, the dialog draws only the inflated layout and uses the
	    // default theme for that style.
	    setStyle(DialogFragment.STYLE_NO_FRAME, 0);
	}

	/** The system calls this only when creating the layout in a dialog. */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Together with the missing title bar, this makes the dialog close only through finish.
		setCancelable(false);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutIds.new_progress_layout,
				container, false);
		statusView = (TextView) view.findViewById(ViewIds.txt_progress_status);
		titleView = (TextView) view.findViewById(ViewIds.txt_progress_title);
		
		// With no arguments the title view keeps the text from the layout; a missing TITLE_KEY
		// gives a null string.
		Bundle b = getArguments();
		if (b != null) {
			titleView.setText(b.getString(TITLE_KEY));
		}
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}	
	
	@Override
	public void onPause() {
		super.onPause();
	}	

	@Override
	public void onResume() {
		super.onResume();
		
		// Without a listener there is nothing to wait for, so close right away.
		if (listener == null) finish();
	}
	
}
