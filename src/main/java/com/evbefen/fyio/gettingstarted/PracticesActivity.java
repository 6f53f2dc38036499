/*
 * Practice screen that runs an iris capture through IrisCaptureController, shows pass or fail with
 * the score, and reports back to its caller through the result code. The controller's capture
 * fragment is hosted in the iris_container view, and this activity receives its callbacks as a
 * CaptureListener. onComplete2 grades the first capture result. QUALITY_CHECK_KEY picks the
 * grading call, and ORIGIN_KEY decides where the back-to-instruction button goes and whether
 * rotation is locked. The back key returns RESULT_FIRST_USER, which InstructionActivity treats as
 * a restart, while OK or CANCELED from any activity started here is passed up before finishing.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.capture.QualityLevel;
import com.evbefen.fyio.util.OrientationUtils;

import java.util.ArrayList;

/**
 * Practice scanning the iris, also show the result
 *
 */
public class PracticesActivity extends Activity implements CaptureListener {
	/**
	 * InstructionActivity sets this extra; a missing value counts as ORIGIN_FROM_VERIFY.
	 */
	public static final String ORIGIN_KEY = "key_origin";

	public static final int ORIGIN_FROM_VERIFY = 0;
	public static final int ORIGIN_FROM_PRACTICE = 1;
	public static final int ORIGIN_FROM_ENROLL = 2;

	/**
	 * A missing value counts as QUALITY_CHECK_ON.
	 */
	public static final String QUALITY_CHECK_KEY = "key_quality_check";

	public static final int QUALITY_CHECK_OFF = 0;
	public static final int QUALITY_CHECK_ON = 1;

	//================================================================================
	// Properties
	//================================================================================
	private ImageView resultIcon;
	private TextView resultText;
	private TextView scoreText;

	Button backInstructionButton;
	Button skipPracticeButton;

	/**
	 * Created in onCreate and released in onDestroy; the lifecycle callbacks below forward to it.
	 */
	private IrisCaptureController captureController;

	//================================================================================
	// Members
	//================================================================================

	final void finishWithResult() {
		// InstructionActivity restarts at its first step when it receives this code.
		setResult(Activity.RESULT_FIRST_USER);

		finish();
	}

	private void showResult(CaptureResult result) {
		// REJECT is only a starting value; both branches below overwrite it.
		QualityLevel qualityLevel = QualityLevel.REJECT;

		// QUALITY_CHECK_OFF selects getStrictQualityLevel and anything else selects
		// getQualityLevel; both grade the same score and quality.
		if (getIntent().getIntExtra(QUALITY_CHECK_KEY, QUALITY_CHECK_ON) == QUALITY_CHECK_OFF) {
			qualityLevel = FYIOApplication.appSettings.getStrictQualityLevel(result.getScore(), result.getQuality());
		} else {
			qualityLevel = FYIOApplication.appSettings.getQualityLevel(result.getScore(),
					result.getQuality());
		}

		// Only ACCEPT counts as passed; every other level shows the fail icon and text.
		if (QualityLevel.ACCEPT == qualityLevel) {
			resultIcon.setImageDrawable(getResources().getDrawable(Drawables.pass_icon));
			resultText.setText(getResources().getString(StringResources.txt_passed));
		} else {
			resultIcon.setImageDrawable(getResources().getDrawable(Drawables.fail_icon));
			resultText.setText(getResources().getString(StringResources.txt_failed));
		}

		scoreText.setText(String.valueOf(result.getScore()));
	}

	final void goBackToInstruction() {
		// From verification, this opens EnrollIrisActivity with the same "key_origin" key set to 0
		// under request code 0; from other origins it cancels back to the caller.
		if (getIntent().getIntExtra(ORIGIN_KEY, ORIGIN_FROM_VERIFY) == ORIGIN_FROM_VERIFY) {
			Intent intent = new Intent(this, EnrollIrisActivity.class);
			intent.putExtra("key_origin", 0);
			startActivityForResult(intent, 0);
		} else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	private void showExitDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setIcon(Drawables.ic_menu_notifications)
				.setTitle(getResources().getString(StringResources.txt_information))
				.setMessage(getResources().getString(StringResources.msg_ask_exit))
				.setPositiveButton(getResources().getString(StringResources.yes),
						new PracticesCancelListener(this))
				.setNegativeButton(getResources().getString(StringResources.cancel), null);
		alertbox.create().show();
	}

	//================================================================================
	// Implemented methods
	//================================================================================

	@Override
	public void onBusyChanged(boolean isBusy) {

	}

	@Override
	public void onError(int arg0) {
		// -4: no qualified frame
		if (arg0 == -4) {
			Toast.makeText(this, getString(StringResources.msg_no_qualified_frame),
					Toast.LENGTH_SHORT).show();
			// After this error code, capture restarts automatically. Any other error only shows a
			// toast, and only while the controller is active.
			captureController.resumeCapture();
		} else if (captureController.isActive()) {
			Toast.makeText(this, getString(StringResources.msg_error_capture_general),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onMessage(int arg0) {
		// Any message code opens the instruction screen, marked as coming from practice, on top of
		// this one with plain startActivity.
		Intent intent = new Intent(this, InstructionActivity.class);
		intent.putExtra(InstructionActivity.EXTRA_INS_ORIGIN_KEY, InstructionActivity.ORIGIN_FROM_PRACTICE);
		startActivity(intent);
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onBlocked() {

	}

	@Override
	public void onComplete2() {
		ArrayList<CaptureResult> results = captureController.getCaptureResults();
		// Only the first capture result is graded; the icon and text are made visible even when
		// the result list is null.
		if (results != null) {
			showResult(results.get(0));
		}

		resultIcon.setVisibility(View.VISIBLE);
		resultText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// There is no request code check: OK or CANCELED from any started activity ends practice
		// with that same code.
		if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(LayoutIds.practice);

		resultIcon = (ImageView) findViewById(ViewIds.image_result_icon);
		resultText = (TextView) findViewById(ViewIds.txt_result);
		scoreText = (TextView) findViewById(ViewIds.txt_score);
		backInstructionButton = (Button) findViewById(ViewIds.btn_back_instruction);
		skipPracticeButton = (Button) findViewById(ViewIds.btn_skip_practice);

		backInstructionButton.setOnClickListener(new PracticesFirstClickListener(this));
		skipPracticeButton.setOnClickListener(new PracticesSecondClickListener(this));

		captureController = new IrisCaptureController();
		captureController.setListener(this);
		// Hosts the capture fragment in iris_container using this activity's fragment manager.
		captureController.attachFragment(ViewIds.iris_container, getFragmentManager(), this, false,
				null);

		// Rotation is locked only for the verification origin, including a missing origin extra.
		if (getIntent().getIntExtra(ORIGIN_KEY, ORIGIN_FROM_VERIFY) == ORIGIN_FROM_VERIFY) {
			OrientationUtils.lockToDisplayRotation(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// resumeIfPaused runs before the controller's own onDestroy.
		captureController.resumeIfPaused();
		captureController.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finishWithResult();
				isHandled = true;
				break;
			default:
				break;
		}
		return isHandled;
	}

	@Override
	public void onPause() {
		super.onPause();
		captureController.onPermissionResult(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Buttons are re-enabled every time the screen returns.
		backInstructionButton.setEnabled(true);
		skipPracticeButton.setEnabled(true);
		// State 3 takes the plain resume path; any other state resumes and then retries the
		// device.
		if (captureController.getState() == 3) {
			captureController.onResume(true);
		} else {
			captureController.onResume(false);
			captureController.retryDevice();
		}
	}
}
