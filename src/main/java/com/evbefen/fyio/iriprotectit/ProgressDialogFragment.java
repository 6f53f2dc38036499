/*
 * A frameless, non-cancelable progress dialog whose widgets are driven by messages sent to its
 * ProgressHandler. After the activity is created, the handler is passed to the ProgressCallback,
 * which can then post the MSG_ codes below. The dialog starts in a preparation view, and
 * showProcessing swaps that for the per-file, total and file name rows. The cancel button opens a
 * Yes/No confirmation, and Yes forwards to the callback's onCancel.
 */
package com.evbefen.fyio.iriprotectit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.LayoutIds;

public class ProgressDialogFragment extends DialogFragment {
	private TextView titleView = null;
	private ProgressBar filePreparationBar = null;
	private TextView preparationText = null;
	private View fileProgressLayout = null;
	private TextView fileNameView = null;
	private ProgressBar fileProgressBar = null;
	private TextView fileProgressText = null;
	private View totalLayout = null;
	private ProgressBar totalProgressBar = null;
	private TextView totalProgressText = null;
	private Button cancelButton = null;
	private View fileNameLayout = null;
	private boolean silentCreate = false;
	/**
	 * Holds the open cancel confirmation, or null. The Yes and No listeners clear it, and the
	 * handler's dismiss message closes it together with this dialog.
	 */
	Dialog cancelDialog = null;

	/**
	 * Created with the fragment, so the same handler is handed out on every onActivityCreated.
	 */
	private ProgressHandler handler = new ProgressHandler(
			ProgressDialogFragment.this);

	/**
	 * Stays null with the no-argument constructor; in that case onActivityCreated hands out no
	 * handler.
	 */
	ProgressCallback listener = null;

	public ProgressDialogFragment() {
		super();
	}

	public ProgressDialogFragment(ProgressCallback listener) {
		super();
		this.listener = listener;
	}

	final void showCancelConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(Drawables.ic_menu_notifications)
				.setTitle("Information").setMessage("Do you want to cancel ?")
				.setNegativeButton("No", new CancelNoListener(this))
				.setPositiveButton("Yes", new CancelYesListener(this));
		cancelDialog = builder.create();
		cancelDialog.show();
	}

	/**
	 * Message codes that ProgressHandler reads from Message.what.
	 */
	public final static int MSG_SHOW_PROCESSING = 1;
	public final static int MSG_DISMISS = 2;
	public final static int MSG_FILE_PROGRESS = 3;
	public final static int MSG_TOTAL_PROGRESS = 4;
	public final static int MSG_FILE_NAME = 5;
	public final static int MSG_TITLE = 6;

	/**
	 * Switches from the preparation bar and text to the processing rows. The widgets must already
	 * have been inflated by onCreateView.
	 */
	public void showProcessing() {
		filePreparationBar.setVisibility(View.GONE);
		preparationText.setVisibility(View.GONE);
		fileProgressLayout.setVisibility(View.VISIBLE);
		totalLayout.setVisibility(View.VISIBLE);
		fileNameLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * The value is shown as given, so 42 becomes "42%", while the bar itself clamps it to its own
	 * range.
	 */
	public void setFileProgress(int progress) {
		fileProgressBar.setProgress(progress);
		fileProgressText.setText(String.valueOf(progress) + "%");
	}

	public void setFileName(String fileName) {
		fileNameView.setText("Processing file: " + fileName);
	}

	public void setTotalProgress(int progress) {
		totalProgressBar.setProgress(progress);
		totalProgressText.setText(String.valueOf(progress) + "%");
	}

	public void setTitle2(String title) {
		titleView.setText(title);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (listener != null) {
			// Runs after onCreateView in the fragment lifecycle, so silentCreate already holds the
			// argument value.
			listener.onDialogReady(handler, silentCreate);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Holo_Dialog);
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View r = inflater
				.inflate(LayoutIds.iriprotectit_progress, container, false);
		titleView = (TextView) r.findViewById(ViewIds.titleText);
		filePreparationBar = (ProgressBar) r
				.findViewById(ViewIds.preparation_progress_bar);
		preparationText = (TextView) r.findViewById(ViewIds.preparation_text);
		fileProgressLayout = r
				.findViewById(ViewIds.processing_fileprogress_layout);
		fileProgressText = (TextView) r
				.findViewById(ViewIds.processing_file_progress_text);
		fileProgressBar = (ProgressBar) r
				.findViewById(ViewIds.processing_file_progress_bar);

		totalLayout = r.findViewById(ViewIds.total_layout);
		totalProgressBar = (ProgressBar) r.findViewById(ViewIds.total_progress_bar);
		totalProgressText = (TextView) r.findViewById(ViewIds.total_progress_text);
		cancelButton = (Button) r.findViewById(ViewIds.cancel_button);

		fileNameView = (TextView) r.findViewById(ViewIds.processing_file_text);
		fileNameLayout = r.findViewById(ViewIds.processing_filename_layout);

		// Arguments must be set before the dialog is shown, because they are read without a null
		// check. A missing silentCreate reads as false.
		Bundle args = getArguments();
		String title = args.getString("title");
		titleView.setText(title);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		silentCreate = args.getBoolean("silentCreate",false);
		return r;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
