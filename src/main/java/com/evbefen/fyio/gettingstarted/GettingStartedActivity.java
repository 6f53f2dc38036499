/*
 * Shows the first getting-started screen, whose start button click goes to
 * GettingStartedClickListener, and offers openInstruction to launch InstructionActivity with
 * EXTRA_INS_ORIGIN set to 0. Whatever the instruction screen returns, whatever the result code, is
 * passed to this activity's caller and the activity finishes. Back opens a Yes/Cancel exit dialog
 * instead of leaving.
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

public class GettingStartedActivity extends Activity {
    private static final int REQUEST_INSTRUCTION = 1;

    /**
     * Package-private; onResume re-enables it every time the screen comes back to the foreground.
     */
    Button startButton;

    /**
     * Request code 1 routes the reply to onActivityResult.
     */
    final void openInstruction() {
        Intent instructionIntent = new Intent(this, InstructionActivity.class);
        instructionIntent.putExtra("EXTRA_INS_ORIGIN", 0);
        startActivityForResult(instructionIntent, REQUEST_INSTRUCTION);
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog; Yes is handled by
     * GettingStartedCancelListener.
     */
    private void confirmExit() {
        AlertDialog.Builder db = new AlertDialog.Builder(this);
        db.setIcon(Drawables.ic_menu_notifications)
                .setTitle(getResources().getString(StringResources.txt_information))
                .setMessage(getResources().getString(StringResources.msg_ask_exit))
                .setPositiveButton(getResources().getString(StringResources.yes),
                        new GettingStartedCancelListener(this))
                .setNegativeButton(getResources().getString(StringResources.cancel), null);

        db.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result code is filtered here: every reply from the instruction screen, including
        // RESULT_FIRST_USER, ends this screen.
        if (requestCode == REQUEST_INSTRUCTION) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();

        setContentView(LayoutIds.getting_started);

        startButton = (Button) findViewById(ViewIds.btn_getting_started);
        startButton.setOnClickListener(new GettingStartedClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only Back is consumed; other keys return false and are left to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startButton.setEnabled(true);
    }
}
