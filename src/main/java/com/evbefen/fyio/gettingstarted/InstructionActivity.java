/*
 * Walks the user through four instruction screens, one fragment per step, and then either hands
 * off to the practice screen or finishes. The intent extra EXTRA_INS_ORIGIN_KEY drives most of the
 * branching. When that extra is absent it counts as ORIGIN_FROM_VERIFY: the practice button is
 * hidden, rotation is locked, exiting asks for confirmation, and the last step's button opens
 * PracticesActivity. currentStep is the one piece of shared state: the prev/next listeners change
 * it, showCurrentStep draws it, and it is saved and restored across recreation. Results from
 * PracticesActivity (request code 2) either end this screen through finishAndVerify or reset the
 * walkthrough to step one.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOFragmentActivity;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.util.OrientationUtils;

/**
 * Activity show how to scan the human iris
 *
 */
public class InstructionActivity extends Activity {
    /**
     * Intent extra holding one of the ORIGIN_FROM_* values below; every reader in this class
     * defaults to ORIGIN_FROM_VERIFY when it is missing.
     */
    public static final String EXTRA_INS_ORIGIN_KEY = "EXTRA_INS_ORIGIN";
    public static final int ORIGIN_FROM_VERIFY = 0;
    public static final int ORIGIN_FROM_PRACTICE = 1;
    public static final int ORIGIN_FROM_ENROLL = 2;

    /**
     * Extras passed along when started for verification
     */
    public static final String VERIFY_CASE_KEY = "VERIFY_CASE";
    /**
     * These verification extras are read only in finishAndVerify, which copies them into the
     * VerifyActivity intent under that activity's own key names.
     */
    public static final String VERIFY_ACTION_KEY = "VERIFY_ACTION_STRING";
    public static final String VERIFY_PACKAGE_KEY = "VERIFY_APP_PACKAGE_NAME";
    public static final String VERIFY_ACTIVITY_KEY = "VERIFY_APP_ACTIVITY";
    /**
     * Bundle key under which currentStep survives activity recreation.
     */
    private static final String KEY_CURRENT_STEP = "KEY_CURRENT_STEP";
    private static final int STEP_COUNT_MAX = 2;
    /**
     * Denominator shown in the step indicator; it matches the four fragments built in onCreate.
     */
    private static final int STEP_COUNT_TOTAL = 4;

    /**
     * Step indices double as positions in stepFragments, so they must stay contiguous from 0 to 3.
     */
    private static final int STEP_FIRST = 0;
    private static final int STEP_SECOND = 1;
    private static final int STEP_THIRD = 2;
    private static final int STEP_FOURTH = 3;

    private TextView stepIndicator;

    /**
     * Index of the visible step; showCurrentStep ignores any value outside
     * STEP_FIRST..STEP_FOURTH.
     */
    private int currentStep;
    private Fragment[] stepFragments;

    Button skipButton;
    private Button previousButton;
    private Button nextButton;
    Button practiceButton;
    /**
     * Set from the EXTRA_BRING_TO_FRONT extra in onCreate; when true, finishAndVerify reopens
     * VerifyActivity after finishing.
     */
    private boolean bringToFront = false;

    //================================================================================
    // Members
    //================================================================================

    final void goToPreviousStep() {
        // There is no lower-bound check here. showCurrentStep draws nothing for an index below
        // STEP_FIRST, and the previous button is disabled on the first step.
        currentStep--;
        showCurrentStep();
    }

    final void goToNextStep() {
        // There is no upper-bound check either; the next button is disabled on STEP_FOURTH.
        currentStep++;
        showCurrentStep();
    }

    final void startPracticeOrFinish() {
        // From verification, this leads into practice with the quality check turned off; every
        // other origin ends the screen here.
        if (getIntent().getIntExtra(EXTRA_INS_ORIGIN_KEY, ORIGIN_FROM_VERIFY)
                == ORIGIN_FROM_VERIFY) {
            Intent intent = new Intent(this, PracticesActivity.class);
            intent.putExtra(PracticesActivity.ORIGIN_KEY, PracticesActivity.ORIGIN_FROM_VERIFY);
            intent.putExtra(PracticesActivity.QUALITY_CHECK_KEY,
                    PracticesActivity.QUALITY_CHECK_OFF);
            // Request code 2 is the only one onActivityResult acts on.
            startActivityForResult(intent, 2);
        } else {
            finishAndVerify();
        }
    }

    final void startPracticeFromEnroll() {
        Intent intent = new Intent(this, PracticesActivity.class);
        // Practice is always opened with ORIGIN_FROM_PRACTICE here; only the quality-check flag
        // depends on where this instruction screen was opened from.
        intent.putExtra(PracticesActivity.ORIGIN_KEY, PracticesActivity.ORIGIN_FROM_PRACTICE);
        // Only an instruction screen opened from practice leaves out the flag, so
        // PracticesActivity falls back to its default, QUALITY_CHECK_ON.
        if (getIntent().getIntExtra(EXTRA_INS_ORIGIN_KEY, ORIGIN_FROM_VERIFY)
                != ORIGIN_FROM_PRACTICE) {
            intent.putExtra(PracticesActivity.QUALITY_CHECK_KEY,
                    PracticesActivity.QUALITY_CHECK_OFF);
        }
        startActivityForResult(intent, 2);
    }

    private void showCurrentStep() {
        if (currentStep <= STEP_FOURTH && currentStep >= STEP_FIRST) {
            FragmentManager fmr = getFragmentManager();
            // replace swaps out whatever fragment is in the content container, so moving back and
            // forth reuses the same four fragment instances.
            fmr.beginTransaction().replace(ViewIds.content, stepFragments[currentStep]).commit();

            // Previous is disabled on the first step and next on the last. The skip label changes
            // only on the last step and only for the verification origin, where it becomes the
            // continue text.
            switch (currentStep) {
                case STEP_FIRST:
                    previousButton.setEnabled(false);
                    nextButton.setEnabled(true);
                    skipButton.setText(getResources().getString(
                            StringResources.btn_skip_instruction));
                    break;
                case STEP_SECOND:
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    skipButton.setText(getResources().getString(
                            StringResources.btn_skip_instruction));
                    break;
                case STEP_THIRD:
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    skipButton.setText(getResources().getString(
                            StringResources.btn_skip_instruction));
                    break;
                case STEP_FOURTH:
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(false);
                    if (getIntent().getIntExtra(EXTRA_INS_ORIGIN_KEY, ORIGIN_FROM_VERIFY)
                            == ORIGIN_FROM_VERIFY) {
                        skipButton.setText(getResources().getString(
                                StringResources.btn_continue));
                    } else {
                        skipButton.setText(getResources().getString(
                                StringResources.btn_skip_instruction));
                    }
                    break;
            }

            // Builds the step label. For currentStep 2 it reads "3", then the txt_of string, then
            // "4", separated by spaces.
            String indication = String.valueOf(currentStep + 1) + " "
                    + getResources().getString(StringResources.txt_of) + " "
                    + String.valueOf(STEP_COUNT_TOTAL);
            stepIndicator.setText(indication);
        }
    }

    private void confirmExit() {
        // Back from verification asks for confirmation; back from practice or enrollment cancels
        // at once.
        if (getIntent().getIntExtra(EXTRA_INS_ORIGIN_KEY, ORIGIN_FROM_VERIFY)
                == ORIGIN_FROM_VERIFY) {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
            alertbox.setIcon(Drawables.ic_menu_notifications)
                    .setTitle(getResources().getString(StringResources.txt_information))
                    .setMessage(getResources().getString(StringResources.msg_ask_exit))
                    .setPositiveButton(getResources().getString(StringResources.yes),
                            new InstructionCancelListener(this))
                    .setNegativeButton(getResources().getString(StringResources.cancel), null);

            alertbox.create().show();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finishAndVerify();
        }
    }

    /**
     * Finish the current activity and, when asked to bring it to front, switch back to
     * VerifyActivity to continue checking the iris
     */
    protected void finishAndVerify() {
        // finish() only schedules teardown, so the code below still runs and can start
        // VerifyActivity from this context.
        finish();
        if (bringToFront) {
            Intent intent = new Intent(getApplicationContext(), VerifyActivity.class);
            // REORDER_TO_FRONT brings an existing VerifyActivity instance forward instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("EXTRA_BRING_TO_FRONT", true);
            intent.putExtra("key_string_action",
                    getIntent().getStringExtra(VERIFY_ACTION_KEY));
            // The verify case falls back to 0 when the extra is absent.
            intent.putExtra("EXTRA_VERIFY_CASE",
                    getIntent().getIntExtra(VERIFY_CASE_KEY, 0));
            String packageName = getIntent().getStringExtra(VERIFY_PACKAGE_KEY);
            intent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", packageName);
            String activityName = getIntent().getStringExtra(VERIFY_ACTIVITY_KEY);
            intent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", activityName);

            // The lock state manager receives the same package and activity names that go into the
            // intent, before VerifyActivity is started.
            LockStateManager.getInstance(getApplicationContext()).setCurrentPackage(packageName);
            LockStateManager.getInstance(getApplicationContext()).setCurrentActivity(activityName);

            startActivity(intent);
        }
    }
    //================================================================================
    // Implemented methods
    //================================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult");
        // OK and CANCELED from practice are passed up unchanged and end this screen.
        // RESULT_FIRST_USER is what PracticesActivity returns on its back key.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                setResult(resultCode);
                finishAndVerify();
            } else if (resultCode == Activity.RESULT_FIRST_USER) {
                // Returned from practice: start the instruction over
                currentStep = STEP_FIRST;
                showCurrentStep();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without extras skips all extra parsing, and bringToFront stays false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bringToFront = getIntent().getBooleanExtra("EXTRA_BRING_TO_FRONT", false);
            if (getIntent().hasExtra(VERIFY_CASE_KEY)) {
                // When this screen is opened from practice during an open-app verification, the
                // active FYIOFragmentActivity, if any, is finished.
                if (VerifyPurpose.VERIFY_TO_OPEN_APP ==
                        VerifyPurpose.fromCode(getIntent().getIntExtra(VERIFY_CASE_KEY, 0))
                        && getIntent().getIntExtra(EXTRA_INS_ORIGIN_KEY, ORIGIN_FROM_VERIFY)
                        == ORIGIN_FROM_PRACTICE) {
                    if (FYIOFragmentActivity.activeInstance != null) {
                        FYIOFragmentActivity.activeInstance.finish();
                    }
                }
            }
        }
        // Window features must be requested before setContentView, so this order is required.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();

        setContentView(LayoutIds.instruction);

        stepIndicator = (TextView) this.findViewById(ViewIds.txt_indication);
        previousButton = (Button) this.findViewById(ViewIds.btn_left);
        nextButton = (Button) this.findViewById(ViewIds.btn_right);
        skipButton = (Button) this.findViewById(ViewIds.btn_skip);
        practiceButton = (Button) this.findViewById(ViewIds.btn_practice);
        previousButton.setOnClickListener(new InstructionPrevClickListener(this));
        nextButton.setOnClickListener(new InstructionNextClickListener(this));
        skipButton.setOnClickListener(new InstructionSkipClickListener(this));
        practiceButton.setOnClickListener(new InstructionFinishClickListener(this));

        // The array length matches STEP_COUNT_TOTAL; the fragments are created anew on every
        // onCreate.
        stepFragments = new Fragment[4];
        stepFragments[STEP_FIRST] = new InstructionOneFragment();
        stepFragments[STEP_SECOND] = new Instruction2Fragment();
        stepFragments[STEP_THIRD] = new Instruction3Fragment();
        stepFragments[STEP_FOURTH] = new InstructionFourFragment();

        currentStep = STEP_FIRST;

        // Draws step one now. onResume draws again, which also picks up a step restored by
        // onRestoreInstanceState.
        showCurrentStep();

        // For the verification origin there is no practice button, and rotation is locked to the
        // current display orientation.
        if (getIntent().getIntExtra(EXTRA_INS_ORIGIN_KEY, ORIGIN_FROM_VERIFY)
                == ORIGIN_FROM_VERIFY) {
            practiceButton.setVisibility(View.GONE);
            OrientationUtils.lockToDisplayRotation(this);
        } else {
            practiceButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch (keyCode) {
            // Back is consumed here and routed to confirmExit, so it never triggers a plain
            // finish; other keys report as unhandled.
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                isHandled = true;
                break;
            default:
                break;
        }
        return isHandled;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart and before onResume; the step becomes 0 (STEP_FIRST) if the key is
        // absent.
        currentStep = savedInstanceState.getInt(KEY_CURRENT_STEP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Buttons are re-enabled each time the screen returns, and the current or restored step is
        // redrawn.
        skipButton.setEnabled(true);
        practiceButton.setEnabled(true);
        showCurrentStep();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_STEP, currentStep);
        super.onSaveInstanceState(outState);
    }
}
