/*
 * Builds the iris verification screen on top of IrisCaptureFragment and wires the how-to-scan,
 * unlock-PIN, capture-image and progress views to their listeners. Instruction text can arrive
 * before or after the view exists. setPendingInstruction stores it for onCreateView to apply,
 * while setInstructionText changes the shown title only once the view is built. onCreateAnimator
 * supplies the slide animations, and onCreateView reports onViewReady when it finishes.
 */
package com.evbefen.fyio.gettingstarted;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbefen.fyio.R;

public class VerifyIrisFragment extends IrisCaptureFragment {
    private TextView titleView;
    Button unlockPinButton = null;
    private String instructionMessage;

    public void setInstructionText(String txt) {
        // Before onCreateView runs, titleView is null and the text is dropped;
        // setPendingInstruction is the call to use in that case.
        if (titleView != null) {
            titleView.setText(txt);
        }
    }

    public void setPendingInstruction(String txt) {
        instructionMessage = txt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator anim = null;
        // A nextAnim of 0 means no transition animation was requested, so null is returned and no
        // slide callbacks fire.
        if (nextAnim != 0) {
            anim = AnimatorInflater.loadAnimator(getActivity(), enter ? R.animator.slide_in_left : R.animator.slide_out_left);

            if (anim != null) {
                anim.addListener(new VerifyAnimationListener(this, enter));
            }
        }

        return anim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.verify_iris, container, false);
        howToScanButton = (Button) rootView.findViewById(R.id.btn_how_to_scan);

        howToScanButton.setOnClickListener(new VerifyHowToScanClickListener(this));

        unlockPinButton = (Button) rootView.findViewById(R.id.btn_unlock_pin);

        unlockPinButton.setOnClickListener(new VerifyUnlockPinClickListener(this));

        timeText = (TextView) rootView.findViewById(R.id.time_textView);
        captureImageView = (ImageView) rootView.findViewById(R.id.captureview_id);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        progressContainer = (LinearLayout) rootView.findViewById(R.id.progress_container);
        progressContainer.setBackgroundResource(defaultBackground);

        titleView = (TextView) rootView.findViewById(R.id.txt_instruct);
        // Applies any text stored earlier by setPendingInstruction.
        titleView.setText(instructionMessage);

        captureImageView.setOnClickListener(new VerifyCaptureClickListener(this));

        progressContainer.setOnClickListener(new VerifyProgressClickListener(this));

        // The callback may not be set yet, and onViewReady is skipped in that case.
        if (callback != null) {
            callback.onViewReady();
        }
        return rootView;
    }
}
