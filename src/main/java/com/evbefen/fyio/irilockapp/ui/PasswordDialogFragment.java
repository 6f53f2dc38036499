/*
 * Shows a frameless, non-cancelable password dialog and passes the entered text to a
 * PasswordInputCallback. While shown it hides the host's panel. On dismiss it restores the panel
 * unless a password was submitted, and it always reports the cancelled flag. An editor action
 * submits and dismisses when the text has at least 4 characters, and otherwise shows a toast and
 * keeps the keyboard up. The Back key, close image and close layout set cancelled before
 * dismissing.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

/**
 * Fragment for showing dialog that asks the user for a password
 */
public class PasswordDialogFragment extends DialogFragment implements TextView.OnEditorActionListener {
    /**
     * Returned by validatePassword for text shorter than 4 characters; 0 means the text is valid.
     */
    private static final int TOO_SHORT_CODE = 1;
    private PasswordInputCallback listener;
    private EditText passwordEdit;
    /**
     * Set only after a successful submission; it decides whether onDismiss makes the host panel
     * visible again.
     */
    private boolean submitted = false;
    private Activity activity;
    /**
     * Package-private so the back-key and close listeners can set it before calling dismiss.
     */
    boolean cancelled = false;

    /**
     * The callback and activity are held in fields, not in arguments, so a system-recreated
     * instance does not have them.
     */
    public PasswordDialogFragment(PasswordInputCallback listener, Activity activity){
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Used by the system when it re-creates the dialog. Such an instance has no listener to take
     * the password, so it closes at once.
     */
    public PasswordDialogFragment() {
    }

    /**
     * For example, "abc" has length 3, which is below 4, so it returns TOO_SHORT_CODE; "abcd"
     * returns 0.
     */
    private int validatePassword() {
        if(passwordEdit.getText().toString().length() < 4)
            return TOO_SHORT_CODE;
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);
        // Outside touches and the default Back cancel are blocked, so the only exits are
        // submission and the three close handlers.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back is handled here because the dialog is not cancelable.
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View view = inflater.inflate(LayoutIds.iriprotectit_pswd_input, container, false);
        passwordEdit = (EditText) view.findViewById(ViewIds.password_edit);
        TextView headerView = (TextView) view.findViewById(ViewIds.header_textView);
        // The optional "header" argument replaces the layout's header text; when it is missing or
        // empty, the default text stays.
        Bundle args = getArguments();
        if(args !=null){
            String header = args.getString("header");
            if( header != null && !header.equals(""))
                headerView.setText(header);
        }

        passwordEdit.setOnEditorActionListener(this);
        ImageView mCloseImageView = (ImageView) view.findViewById(ViewIds.close_image);
        mCloseImageView.setOnClickListener(new CloseImageClickListener(this));

        View mCloseLayout = view.findViewById(ViewIds.close_layout);
        mCloseLayout.setOnClickListener(new CloseLayoutClickListener(this));
        // Hides the host panel while the dialog is up; onDismiss undoes this unless a password was
        // submitted.
        listener.setPanelVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);
        // After a submission the panel is left hidden, and the callback decides what to show next.
        if (!submitted) {
            listener.setPanelVisibility(View.VISIBLE);
        }
        // Reported on every dismiss; after a submission it is still false.
        listener.setDialogCancelled(cancelled);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Runs for any editor action, whatever its actionId.
        int result = validatePassword();
        if(result == 0){
            // The callback receives its own char array built from the current text.
            listener.onPasswordEntered(passwordEdit.getText().toString().toCharArray());
            submitted = true;
            dismiss();
        }else if(result == TOO_SHORT_CODE){
            Toast.makeText(activity, "Your password must be at least 4 charater long.", Toast.LENGTH_SHORT).show();
            passwordEdit.requestFocus();
            // Keeps the soft keyboard showing so the user can retype at once.
            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return false;  // pass on to other listeners
    }
}
