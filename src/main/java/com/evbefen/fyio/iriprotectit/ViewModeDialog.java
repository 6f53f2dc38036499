/*
 * A non-cancelable dialog fragment offering three radio buttons for the view mode, whose choice
 * goes to a ViewModeListener. Callers must supply arguments holding an int under "viewmode".
 * onCreateView preselects the matching button before it attaches ViewModeCheckListener, so the
 * preselection does not trigger a callback. Each button also gets a click listener that closes the
 * dialog, so tapping the button that is already checked still dismisses it. The static dialogOpen
 * flag is shared by all instances; the listeners clear it, and this class never sets it.
 */
package com.evbefen.fyio.iriprotectit;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

public class ViewModeDialog extends DialogFragment {

    /**
     * Null when the no-argument constructor was used; a selection then only closes the dialog.
     */
    ViewModeListener listener;

    public static boolean dialogOpen = false;
    public static final int MODE_ALL = 0;
    public static final int MODE_ENCRYPT = 1;
    public static final int MODE_ENCRYPT_EXCP = 2;

    public ViewModeDialog() {
    }


    public ViewModeDialog(ViewModeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the back key and outside touches disabled, only the radio buttons can close the
        // dialog.
        setCancelable(false);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // The title must be removed here, before the platform attaches the fragment's view to the
        // dialog.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(LayoutIds.iriprotectit_choose_view, container, false);
        final RadioGroup rgroup = (RadioGroup) myFragmentView.findViewById(ViewIds.radioGroup1);
        Bundle extras = getArguments();
        // Throws if no arguments were set. MODE_ALL and any unknown value leave whatever button
        // the layout checks by default.
        int mode = extras.getInt("viewmode");
        if (rgroup != null) {
            switch (mode) {
                case ViewModeDialog.MODE_ALL:
                    break;
                case ViewModeDialog.MODE_ENCRYPT:
                    rgroup.clearCheck();
                    rgroup.check(ViewIds.radio_encrypt_file);
                    break;
                case ViewModeDialog.MODE_ENCRYPT_EXCP:
                    rgroup.clearCheck();
                    rgroup.check(ViewIds.radio_encrypt_file_excp);
                    break;
            }
            // Attached only after the preselection, so the check calls above do not report a mode
            // or close the dialog.
            rgroup.setOnCheckedChangeListener(new ViewModeCheckListener(this));
        }

        final RadioButton allFileButton = (RadioButton) myFragmentView.findViewById(ViewIds.radio_all_file);
        if (allFileButton != null) {
            allFileButton.setOnClickListener(new AllFileClickListener(this));
        }
        final RadioButton encryptFileButton = (RadioButton) myFragmentView.findViewById(ViewIds.radio_encrypt_file);
        if (encryptFileButton != null) {
            encryptFileButton.setOnClickListener(new EncryptFileClickListener(this));
        }
        final RadioButton encryptFileExcpButton = (RadioButton) myFragmentView.findViewById(ViewIds.radio_encrypt_file_excp);
        if (encryptFileExcpButton != null) {
            encryptFileExcpButton.setOnClickListener(new EncryptFileExcpClickListener(this));
        }
        return myFragmentView;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
