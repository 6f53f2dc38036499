/*
 * Shows the completed-capture screen with back and next buttons, and hands their clicks to
 * listener objects built with this activity. A result for request code 5 that comes back as OK or
 * canceled is passed straight to this activity's caller, and the activity then closes, so the
 * outcome travels back through the chain of screens. The hardware Back key never leaves directly;
 * it opens a Yes/Cancel dialog instead.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.util.OrientationUtils;

public class EnrollCaptureCompleteActivity extends Activity {
    /**
     * Request code checked in onActivityResult; results that arrive with any other code are
     * ignored.
     */
    private static final int REQUEST_ENROLL_CAPTURE = 5;

    private Button backButton;

    private Button nextButton;

    /**
     * Cancel has no listener, so it only dismisses the dialog; Yes is handled by
     * EnrollCompleteCancelListener.
     */
    private void confirmExit() {
        AlertDialog.Builder db = new AlertDialog.Builder(this);
        db.setIcon(Drawables.ic_menu_notifications)
                .setTitle(getResources().getString(StringResources.txt_information))
                .setMessage(getResources().getString(StringResources.msg_ask_exit))
                .setPositiveButton(getResources().getString(StringResources.yes),
                        new EnrollCompleteCancelListener(this))
                .setNegativeButton(getResources().getString(StringResources.cancel), null);

        db.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENROLL_CAPTURE) {
            // Any other result code, such as RESULT_FIRST_USER, leaves this screen open.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView, and requesting the feature here is what
        // gives getActionBar a bar to hide.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();
        
        setContentView(LayoutIds.enroll_capture_completed);
        backButton = (Button) findViewById(ViewIds.btn_back);
        nextButton = (Button) findViewById(ViewIds.btn_next);

        backButton.setOnClickListener(new EnrollCaptureClickListener(this));
        nextButton.setOnClickListener(new EnrollCompleteNextListener(this));
        OrientationUtils.lockToDisplayRotation(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only Back is consumed, opening the confirmation instead of finishing; every other key
        // returns false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            handled = true;
        }
        return handled;
    }
}
