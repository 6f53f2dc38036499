/*
 * Lets the user capture a left and a right iris, each through ScanIrisActivity, then sends
 * whatever was captured on to EnrollCaptureCompleteActivity. Captured images are kept as byte
 * arrays in two fields that also drive the UI. A side whose array is non-null shows its checked
 * background and status text, and the enroll button is enabled once either side is filled. Both
 * arrays are written to the saved instance state and read back in onRestoreInstanceState, which
 * then redraws the views. Results from the scan and completion screens either fill a side or pass
 * OK or canceled back to this activity's caller and finish.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.util.OrientationUtils;

import java.util.ArrayList;

public class EnrollIrisActivity extends Activity {
    /**
     * Value of the KEY_ORIGIN int extra that makes onCreate show the practice back button and lock
     * orientation.
     */
    public static final int ORIGIN_GETTING_STARTED = 0;

    public static final String KEY_ORIGIN = "key_origin";

    private static final String SAVE_LEFT_IRIS_KEY = "save_left_iris_data";

    private static final String SAVE_RIGHT_IRIS_KEY = "save_right_iris_data";

    /**
     * Request codes 0 and 1 tell onActivityResult which side a returned image belongs to; 1200
     * marks the completion screen.
     */
    private static final int REQUEST_LEFT_IRIS = 0;

    private static final int REQUEST_RIGHT_IRIS = 1;

    private static final int REQUEST_ENROLL_CAPTURE = 1200;

    private View leftContainer;

    private View rightContainer;

    private TextView leftStatus;

    private TextView rightStatus;

    /**
     * Null until an image for this side returns; package-private, so code in the same package can
     * read or set it directly.
     */
    byte[] leftIrisData;

    byte[] rightIrisData;

    private Button enrollButton;

    Button practiceBackButton;

    /**
     * Only switches a side's views to the checked state; a null side is left untouched. The enroll
     * button is enabled when at least one side holds data.
     */
    private void updateIrisViews() {

        enrollButton.setEnabled(leftIrisData != null || rightIrisData != null);

        if (leftIrisData != null) {
            leftContainer.setBackgroundResource(Drawables.bg_iris_left_check);
            leftStatus.setVisibility(View.VISIBLE);
        }

        if (rightIrisData != null) {
            rightContainer.setBackgroundResource(Drawables.bg_iris_right_checked);
            rightStatus.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Passes the localized word for the side as the key_eye_side extra; the image comes back to
     * onActivityResult under REQUEST_LEFT_IRIS.
     */
    final void scanLeftIris() {
        Intent scanIrisIntent = new Intent(EnrollIrisActivity.this, ScanIrisActivity.class);
        scanIrisIntent.putExtra("key_eye_side", getResources().getString(
                StringResources.txt_left));
        startActivityForResult(scanIrisIntent, REQUEST_LEFT_IRIS);
    }

    final void scanRightIris() {
        Intent scanIrisIntent = new Intent(EnrollIrisActivity.this, ScanIrisActivity.class);
        scanIrisIntent.putExtra("key_eye_side", getResources().getString(
                StringResources.txt_right));
        startActivityForResult(scanIrisIntent, REQUEST_RIGHT_IRIS);
    }

    /**
     * Packs the right image, then the left, leaving out any side not captured, so the list holds
     * zero, one or two arrays; for example, a left scan alone gives a one-element list. ArrayList
     * is Serializable, which selects the putExtra overload that carries it under list_of_iris_key.
     */
    final void startEnrollCapture() {
        ArrayList listOfIris = new ArrayList();
        if (rightIrisData != null) {
            listOfIris.add(rightIrisData);
        }

        if (leftIrisData != null) {
            listOfIris.add(leftIrisData);
        }

        Intent enrollCaptureCompleteIntent = new Intent(EnrollIrisActivity.this,
                EnrollCaptureCompleteActivity.class);
        enrollCaptureCompleteIntent.putExtra("list_of_iris_key",
                listOfIris);
        startActivityForResult(enrollCaptureCompleteIntent, REQUEST_ENROLL_CAPTURE);
    }

    /**
     * With nothing captured, the screen closes at once with RESULT_FIRST_USER; once either side
     * holds data, a confirmation is shown and Yes goes to EnrollIrisCloseListener.
     */
    final void confirmExit() {
        if (rightIrisData == null && leftIrisData == null) {
            setResult(RESULT_FIRST_USER);
            finish();
        } else {
            AlertDialog.Builder db = new AlertDialog.Builder(this);
            db.setIcon(Drawables.ic_menu_notifications)
                    .setTitle(getResources().getString(StringResources.txt_information))
                    .setMessage(getResources().getString(StringResources.msg_ask_exit_enroll_iris))
                    .setPositiveButton(getResources().getString(StringResources.yes),
                            new EnrollIrisCloseListener(this))
                    .setNegativeButton(getResources().getString(StringResources.cancel), null);
            db.create().show();
        }
    }
 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Left and right share one path: the outer switch checks the result, and the inner switch
        // picks the side.
        switch (requestCode) {
        case REQUEST_LEFT_IRIS:
        case REQUEST_RIGHT_IRIS:
            // An OK result without a key_iris_data byte array is ignored, and the side stays
            // empty.
            if (resultCode == RESULT_OK && data != null) {
                byte[] irisImage = data.getByteArrayExtra("key_iris_data");
                switch (requestCode) {
                case REQUEST_LEFT_IRIS:
                    if (irisImage != null) {
                        leftIrisData = irisImage;
                        leftContainer.setBackgroundResource(Drawables.bg_iris_left_check);
                        leftStatus.setVisibility(View.VISIBLE);
                        enrollButton.setEnabled(true);
                    }
                    break;
                case REQUEST_RIGHT_IRIS:
                    if (irisImage != null) {
                        rightIrisData = irisImage;
                        rightContainer.setBackgroundResource(Drawables.bg_iris_right_checked);
                        rightStatus.setVisibility(View.VISIBLE);
                        enrollButton.setEnabled(true);
                    }
                    break;
                }
            } else if (resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }
            break;
        case REQUEST_ENROLL_CAPTURE:
            // OK or canceled from the completion screen is forwarded and this screen closes; other
            // codes leave it open.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }

            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();
        
        setContentView(LayoutIds.enroll_iris);

        leftContainer = findViewById(ViewIds.left_container);
        rightContainer = findViewById(ViewIds.right_container);
        leftStatus = (TextView) findViewById(ViewIds.txt_left_status);
        rightStatus = (TextView) findViewById(ViewIds.txt_right_status);

        enrollButton = (Button) findViewById(ViewIds.btn_enroll);
        practiceBackButton = (Button) findViewById(ViewIds.btn_back_practice);

        // Click handling for both eye containers and both buttons is delegated to listener objects
        // built with this activity.
        leftContainer.setOnClickListener(new EnrollIrisInfoClickListener(this));

        rightContainer.setOnClickListener(new EnrollIrisCaptureClickListener(this));

        enrollButton.setOnClickListener(new EnrollIrisDoneClickListener(this));

        // Stays disabled until a side has data; onActivityResult and onRestoreInstanceState
        // (through updateIrisViews) enable it.
        enrollButton.setEnabled(false);

        practiceBackButton.setOnClickListener(new EnrollIrisSubmitClickListener(this));

        // The -1 default means a missing extra does not count as ORIGIN_GETTING_STARTED, so the
        // practice back button is hidden.
        if (getIntent() != null
                && getIntent().getIntExtra(KEY_ORIGIN, -1) == ORIGIN_GETTING_STARTED) {
            practiceBackButton.setVisibility(View.VISIBLE);
            OrientationUtils.lockToDisplayRotation(this);
        } else {
            practiceBackButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has built the views, so updateIrisViews can use them; a side saved
        // as null comes back as null.
        leftIrisData = savedInstanceState.getByteArray(SAVE_LEFT_IRIS_KEY);
        rightIrisData = savedInstanceState.getByteArray(SAVE_RIGHT_IRIS_KEY);

        updateIrisViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled each time the activity returns to the foreground.
        practiceBackButton.setEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null arrays are stored as null, which restores as an empty side.
        outState.putByteArray(SAVE_LEFT_IRIS_KEY, leftIrisData);
        outState.putByteArray(SAVE_RIGHT_IRIS_KEY, rightIrisData);
    }
}
