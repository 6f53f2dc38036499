/*
 * Keypad fragment for typing a PIN, in which the text field is the live store of the digits. The
 * digit, backspace and clear handlers edit the field directly, and the pin field is copied from it
 * on resume and when Done is pressed. In onAttach the host activity is cast to
 * PinFragmentListener. From then on the host receives submitted PINs, transition ends, and
 * iris-unlock and email-recovery taps. The host can clear the PIN, re-enable Done or show text
 * through the public methods, and these do nothing to views that are not yet created.
 */
package com.evbefen.fyio.gettingstarted;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evbefen.fyio.AnimResIds;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

public class PinFragment extends Fragment {

    private static final int MIN_PIN_LENGTH = 4;
    /**
     * Last value copied from contentEdit; the digit handlers overwrite it with just the digit
     * pressed, so the full entry is read from contentEdit.
     */
    String pin = "";
    /**
     * This and the view fields below are assigned in onCreateView and are null before it runs,
     * which is why the public methods check for null.
     */
    EditText contentEdit;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    Button button5;
    Button button6;
    Button button7;
    Button button8;
    Button button9;
    Button button0;
    Button doneButton;
    ImageButton backspaceButton;
    PinFragmentListener listener;
    /**
     * Kept so that text given through setMessage before the view exists is shown by onCreateView
     * and onResume.
     */
    private String message;
    private TextView messageView;
    Button recoverEmailButton;
    Button unlockIrisButton = null;



    /**
     * Replaces whatever is typed with pin; does nothing before the view exists.
     */
    public void refreshPinDisplay()
    {
        if(contentEdit != null){
            contentEdit.setText(pin);
        }

    }

    //allow message to be set externally from activity
    public void showMessage(String msg){
        // Changes the view only and does not store the text in message, so the next onResume puts
        // message back over it.
        if (messageView != null){
            messageView.setText(msg);
        }
    }

    //allow done to be set enabled externally from activity
    public void setDoneEnabled(boolean value){
        // The Done handler disables the button on each submit, so the host passes true here to
        // allow another try.
        if (doneButton != null){
            doneButton.setEnabled(value);
        }
    }
    public void clearPin(){
        if (contentEdit != null){
            contentEdit.setText("");
            }
        // pin is reset even when there is no view yet.
        pin = "";
    }

    public void setMessage(String msg){
        message = msg;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface makes this cast fail; the exception is
            // rethrown with the host's toString added.
            listener = (PinFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IPinFragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator result = null;

        // nextAnim is 0 when no animation was requested, and then null is returned. Otherwise the
        // requested resource is ignored and a slide from or to the right is used instead.
        if (nextAnim != 0) {
            final int effectToUse = enter ? AnimResIds.slide_in_right : AnimResIds.slide_out_right;
            result = AnimatorInflater.loadAnimator(getActivity(), effectToUse);
            if (result != null) {
                // When the slide ends, the host is told and the iris button is enabled again.
                result.addListener(new PinFragmentAnimationListener(this, enter));
            }
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(LayoutIds.pin_fragment, container, false);

        button1 = (Button) root.findViewById(ViewIds.btn_1);
        button2 = (Button) root.findViewById(ViewIds.btn_2);
        button3 = (Button) root.findViewById(ViewIds.btn_3);
        button4 = (Button) root.findViewById(ViewIds.btn_4);
        button5 = (Button) root.findViewById(ViewIds.btn_5);
        button6 = (Button) root.findViewById(ViewIds.btn_6);
        button7 = (Button) root.findViewById(ViewIds.btn_7);
        button8 = (Button) root.findViewById(ViewIds.btn_8);
        button9 = (Button) root.findViewById(ViewIds.btn_9);
        button0 = (Button) root.findViewById(ViewIds.btn_0);

        doneButton = (Button) root.findViewById(ViewIds.btn_done);
        backspaceButton = (ImageButton) root.findViewById(ViewIds.btn_backspace);

        contentEdit = (EditText) root.findViewById(ViewIds.edit_content);

        messageView = (TextView) root.findViewById(ViewIds.textView_message);
        messageView.setText(message);

        recoverEmailButton= (Button) root.findViewById(ViewIds.btn_request_email_recover);
        recoverEmailButton.setOnClickListener(new PinFragmentRecoverEmailListener(this));

        unlockIrisButton=(Button)root.findViewById(ViewIds.btn_unlock_iris);
        unlockIrisButton.setOnClickListener(new PinFragmentUnlockIrisListener(this));

        button0.setOnClickListener(new PinFragmentDigit0Listener(this));

        button1.setOnClickListener(new PinFragmentDigit1Listener(this));

        button2.setOnClickListener(new PinFragmentDigit2Listener(this));

        button3.setOnClickListener(new PinFragmentDigit3Listener(this));

        button4.setOnClickListener(new PinFragmentDigit4Listener(this));

        button5.setOnClickListener(new PinFragmentDigit5Listener(this));

        button6.setOnClickListener(new PinFragmentDigit6Listener(this));

        button7.setOnClickListener(new PinFragmentDigit7Listener(this));

        button8.setOnClickListener(new PinFragmentDigit8Listener(this));

        button9.setOnClickListener(new PinFragmentDigit9Listener(this));

        // Done gets a 1000 ms debounce interval.
        doneButton.setOnClickListener(new PinFragmentDoneListener(this, 1000L));

        backspaceButton.setOnClickListener(new PinFragmentBackspaceListener(this));
        backspaceButton.setOnLongClickListener(new PinFragmentClearListener(this));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        messageView.setText(message);

        if (contentEdit != null){
           // The digit handlers change only the field, so pin is refreshed from it to match the
           // display.
           pin = contentEdit.getText().toString();
        }
    }
}
