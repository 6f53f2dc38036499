/*
 * Collects three iris samples for enrollment through an IrisCaptureController attached as a
 * fragment, which reports back through the CaptureListener methods. Each completed capture is
 * quality-checked, then compared with every earlier sample; only when all earlier samples match is
 * it stored in the next slot of three parallel arrays, and capture resumes until the third is
 * stored. updateStepIndicators reflects the filled slots and enables saving once all three exist.
 * saveIrisData returns the sample whose capture result ranks best under QualityChecker.compare,
 * and the back key ends the activity with RESULT_FIRST_USER.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.IrisMatchResult;
import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.fyio.Colors;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.MatchMode;
import com.evbefen.fyio.capture.MatchResult2;
import com.evbefen.fyio.capture.QualityChecker;
import com.evbefen.fyio.capture.QualityLevel;
import com.evbefen.fyio.util.OrientationUtils;

import java.util.ArrayList;

public class ScanIrisActivity extends Activity implements CaptureListener {
	
	/**
	 * Only KEY_IRIS_DATA is written to the result; KEY_EYE_SIDE is read from the starting intent
	 * to fill the instruction text.
	 */
	public static final String KEY_IRIS_DATA = "key_iris_data";
	public static final String KEY_IRIS_IMAGE = "key_iris_image";
	public static final String KEY_EYE_SIDE = "key_eye_side";
	
	/**
	 * Slot indexes used as switch labels that map each of the three sample slots to its on-screen
	 * step indicator.
	 */
	private static final int STEP_ZERO = 0;
	private static final int STEP_ONE = 1;
	private static final int STEP_TWO = 2;
	private static final int STEP_THREE = 3;
	
	private TextView instructionText;
	private View stepOneContainer;
	private View stepTwoContainer;
	private View stepThreeContainer;
	private TextView stepOneText;
	private TextView stepTwoText;
	private TextView stepThreeText;
	
	Button saveButton;
	Button howToScanButton;
	IrisCaptureController irisCaptureController;
	// number of samples captured so far
	int capturedCount = -1;
	/**
	 * Parallel arrays filled together in onComplete2, slot i holding sample i's template bytes,
	 * capture result and image; slots fill in order, so the first null marks the first empty slot.
	 */
	byte[][] irisDataSamples = new byte[3][];
	CaptureResult[] captureResults = new CaptureResult[3];
	Bitmap[] irisImages = new Bitmap[3];
	
	final void saveIrisData() {
		// pick the captured sample with the best quality
		int bestCapturedIndex = findBestSampleIndex();
		
		// -1 comes back only when no capture result has been stored yet.
		if (bestCapturedIndex == -1) {
			// enable the save button so we can retry
			saveButton.setEnabled(true);
		}
		else {
			// save the result	
			Intent result = new Intent();
			// Only the template bytes of the best sample leave the activity.
			result.putExtra(KEY_IRIS_DATA, irisDataSamples[bestCapturedIndex]);
			setResult(RESULT_OK,result);
			finish();
		}
	}
	
	final void openInstructions() {
		Intent instructionIntent = new Intent(ScanIrisActivity.this,InstructionActivity.class);
		// This path sends origin 2, while onMessage starts the same activity with origin 1.
		instructionIntent.putExtra("EXTRA_INS_ORIGIN", 2);
		startActivity(instructionIntent);
	}
	
	final void updateStepIndicators() {
		int i = 0;
		
		// i stops at the first empty slot, so it ends as the number of filled leading slots; e.g.
		// two stored samples turn steps one and two green and leave i at 2.
		for (i = 0; i < 3; i++) {
			if (irisDataSamples[i] == null) {
				break;
			}
			switch (i) {
				case STEP_ZERO:
					stepOneContainer.setBackgroundDrawable(getResources().getDrawable(Drawables.border_rounded_green));
					stepOneText.setTextColor(getResources().getColor(Colors.white));
					break;
				case STEP_ONE:
					stepTwoContainer.setBackgroundDrawable(getResources().getDrawable(Drawables.border_rounded_green));
					stepTwoText.setTextColor(getResources().getColor(Colors.white));				
					break;
				case STEP_TWO:
					stepThreeContainer.setBackgroundDrawable(getResources().getDrawable(Drawables.border_rounded_green));
					stepThreeText.setTextColor(getResources().getColor(Colors.white));				
					break;				
			}
		}
		
		// With i at 2, the second loop paints only step three white and the save button stays
		// disabled.
		if (i == 3) {
			saveButton.setEnabled(true);
		}
		else {
			saveButton.setEnabled(false);
			for (; i < 3; i++) {
				switch (i) {
				case STEP_ZERO:
					stepOneContainer.setBackgroundDrawable(getResources().getDrawable(Drawables.border_rounded_white));
					stepOneText.setTextColor(getResources().getColor(Colors.number_not_capture));
					break;
				case STEP_ONE:
					stepTwoContainer.setBackgroundDrawable(getResources().getDrawable(Drawables.border_rounded_white));
					stepTwoText.setTextColor(getResources().getColor(Colors.number_not_capture));				
					break;
				case STEP_TWO:
					stepThreeContainer.setBackgroundDrawable(getResources().getDrawable(Drawables.border_rounded_white));
					stepThreeText.setTextColor(getResources().getColor(Colors.number_not_capture));				
					break;				
				}
				
			}
		}
	}

	private QualityLevel evaluateQuality() {
		ArrayList<CaptureResult> results;
		QualityLevel quality = null;
		
		results = irisCaptureController.getCaptureResults();
		
		// Having no capture results counts as REJECT, which onComplete2 handles like any other low
		// quality.
		if (results == null || results.size() == 0) {
			quality = QualityLevel.REJECT;
		}
		else {
			//compose quality level;
			byte pitch = results.get(0).getWidth();
			byte roll = results.get(0).getHeight();
			quality = FYIOApplication.appSettings.getQualityLevel(pitch, roll);
		}
		
		return quality;
	}
	
	private int findBestSampleIndex() {
		int bestSampleIndex = -1;
		int i;
		CaptureResult bestResult = null;
		CaptureResult result;
		
		// Walks the slots in order and stops at the first missing result, so only stored samples
		// are compared.
		for(i = 0; i < irisDataSamples.length;i++) {
			result = captureResults[i];
			
			if (result == null) {
				break;
			}
			else {
				if (bestResult == null) {
					bestResult = result;
					bestSampleIndex = i;
				}
				else {
					// A later sample replaces the best only when compare returns a negative value,
					// so on a tie the earlier one is kept; e.g. if sample 1 beats sample 0 but
					// sample 2 does not beat sample 1, index 1 is returned.
					if (QualityChecker.compare(bestResult, result) < 0) {
						bestResult = result;
						bestSampleIndex = i;
					}
				}
			}
		}
		
		return bestSampleIndex;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();
        setContentView(LayoutIds.scan_iris);
        
        instructionText = (TextView)findViewById(ViewIds.txt_instruction);
        stepOneContainer = findViewById(ViewIds.step_one_contain);
        stepTwoContainer = findViewById(ViewIds.step_two_contain);
        stepThreeContainer = findViewById(ViewIds.step_three_contain);
        stepOneText = (TextView)findViewById(ViewIds.step_one_text);
        stepTwoText = (TextView)findViewById(ViewIds.step_two_text);
        stepThreeText = (TextView)findViewById(ViewIds.step_three_text);
        saveButton = (Button)findViewById(ViewIds.btn_save);
        howToScanButton = (Button)findViewById(ViewIds.btn_how_to_scan);
        
        saveButton.setOnClickListener(new ScanIrisFirstClickListener(this));
        saveButton.setEnabled(false);
        howToScanButton.setOnClickListener(new ScanIrisSecondClickListener(this));
        
        // The eye side extra fills the format placeholder of the instruction string.
        instructionText.setText(String.format(getResources().getString(StringResources.txt_instruct_scan_iris),
                getIntent().getStringExtra(KEY_EYE_SIDE)));
        
        irisCaptureController = new IrisCaptureController();
        irisCaptureController.setListener(this);
        irisCaptureController.attachFragment(ViewIds.iris_container, this.getFragmentManager(), this, false, null);
        
        // Starting at 0 makes onComplete2 write the first sample to slot 0 and compare it against
        // no earlier samples.
        capturedCount = 0;
        
        OrientationUtils.lockToDisplayRotation(this);
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		
		irisCaptureController.resumeIfPaused();
		irisCaptureController.onDestroy();
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		
		// Back is consumed here so the activity always ends with RESULT_FIRST_USER instead of the
		// usual cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelScan();
			isHandled = true;
		}
		
		return isHandled;
	}
    
	private void cancelScan() {
		setResult(RESULT_FIRST_USER);
		finish();
	}
	
	/////////////////////////////////////////
	// implement CaptureListener interface //
	/////////////////////////////////////////

	@Override
	public void onError(int errorCode) {
		// -4: no qualified frame was captured
		if (errorCode == -4) {
			Toast.makeText(this, getString(StringResources.msg_no_qualified_frame), Toast.LENGTH_SHORT).show();
			this.irisCaptureController.resumeCapture();
		}
		else if (irisCaptureController.isActive()) {
			Toast.makeText(this, getString(StringResources.msg_error_capture_general), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBusyChanged(boolean isBusy) {
		// ignore
	}

	@Override
	public void onMessage(int errorCode) {
		Intent instructionIntent = new Intent(this,InstructionActivity.class);
		instructionIntent.putExtra("EXTRA_INS_ORIGIN", 1);
		this.startActivity(instructionIntent);
	}

	@Override
	public void onRetry() {
		// ignore
	}

	@Override
	public void onReady() {
		// ignore
	}

	@Override
	public void onBlocked() {
		// ignore
	}

	@Override
	public void onComplete2() {
		// Quality picks the branch: ACCEPT stores the sample, WARNING asks the user, and anything
		// else, including null, shows a toast and resumes capture.
		QualityLevel quality = evaluateQuality();
		
		if (QualityLevel.ACCEPT == quality) {
			byte[] irisData = irisCaptureController.getIrisData();
			
			if (irisData != null) {
				// Compares the new capture with each stored sample in turn; the first failure ends
				// the method, so nothing is stored for a capture that fails any comparison.
				for (int i=0; i < capturedCount; i ++) {
					IrisMatchResult result = new IrisMatchResult();
					IrisTemplate firstTemplate  = new IrisTemplate();
					
					firstTemplate.setData(irisDataSamples[i]);
			    	// storeTemplate is given earlier sample i and fills result; the score is read
			    	// only on a zero return code.
			    	int errorCode = IrisDeviceManager.storeTemplate(firstTemplate, result);
					
			    	if (errorCode == 0) {
				    	// check if the iris data is matched with previous template
				    	final float score = result.getScore();
						
						// The raw score is mapped through the app settings, and anything other
						// than MATCHED rejects the new sample.
						if (FYIOApplication.appSettings.toMatchResult(score) != MatchResult2.MATCHED) {
							// the new sample does not match an earlier one
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    		builder.setTitle(getResources().getString(StringResources.fyio_dialog_title_info))
				    				.setIcon(Drawables.ic_menu_notifications)
				    			.setMessage(getResources().getString(StringResources.err_captured_iris_not_match_with_previous)) 
				    			.setPositiveButton(getResources().getString(StringResources.ok), new ScanIrisNoOpDialogListener(ScanIrisActivity.this));
				    		AlertDialog dialog = builder.create();
				    		dialog.setOnDismissListener(new ScanIrisDismissListener(ScanIrisActivity.this));
				    		dialog.show();
				    		// Returns before storing and without resuming capture; what follows is
				    		// left to the dialog's listeners.
				    		return;
						}
			    	}
			    	else {
			    		Toast.makeText(this, 
			    				String.format(getResources().getString(StringResources.fyio_device_failed),IrisDeviceManager.getErrorMessage(errorCode)), 
			    				Toast.LENGTH_SHORT).show();
			    		irisCaptureController.resumeCapture();
			    		// A device error drops this capture but resumes scanning for another
			    		// attempt.
			    		return;
			    	}
				}
				
				// save the current iris data
				irisDataSamples[capturedCount] = irisData;
				captureResults[capturedCount] = (CaptureResult) irisCaptureController.getCaptureResults().get(0);
				irisImages[capturedCount] = irisCaptureController.getResultImage();
				capturedCount++;
				
				// E.g. the third accepted sample raises capturedCount to 3, so capture is blocked
				// instead of resumed and updateStepIndicators then enables saving.
				if (capturedCount < 3) {
					irisCaptureController.resumeCapture();
				}
				else {
					irisCaptureController.blockCapture();
				}
				
				updateStepIndicators();
			}
			else {
                Toast.makeText(this, getResources().getString(StringResources.err_unable_get_iris_data), Toast.LENGTH_SHORT).show();
				irisCaptureController.resumeCapture();
			}
		}
		else if (QualityLevel.WARNING == quality) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(getResources().getString(StringResources.fyio_dialog_title_info))
    				.setIcon(Drawables.ic_menu_notifications)
    			.setMessage(QualityChecker.getQualityMessage(this, MatchMode.ENROLL, quality));
    		AlertDialog dialog = builder.create();
	        dialog.setButton(AlertDialog.BUTTON_POSITIVE, 
	        		getResources().getString(StringResources.quality_warning_dialog_button_recapture),
	        		new ScanIrisRetryListener(this));
	        dialog.setButton(AlertDialog.BUTTON_NEUTRAL,
	                getResources().getString(StringResources.quality_warning_dialog_button_proceed_anyway),
	        		new ScanIrisCaptureDialogListener(this));
	        
	        // Not cancelable, so the dialog can only close through its recapture or proceed
	        // button; this branch resumes no capture itself.
	        dialog.setCancelable(false);
	        dialog.show();
		}
		else {
			Toast.makeText(this, getResources().getString(StringResources.msg_low_quality), Toast.LENGTH_SHORT).show();
			irisCaptureController.resumeCapture();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		irisCaptureController.onPermissionResult(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		howToScanButton.setEnabled(true);
		
		// With all three samples no branch calls retryDevice; below three, every state other than
		// 3 calls retryDevice after onResume(false).
		if (irisCaptureController.getState() == 3) {
			if (capturedCount == 3) {
				irisCaptureController.onResume(false);
			}
			else {
				irisCaptureController.onResume(true);
			}
		}
		else if (irisCaptureController.getState() == 4) {
			if (capturedCount == 3) {
				irisCaptureController.onResume(false);
			}
			else {
				irisCaptureController.onResume(false);
				irisCaptureController.retryDevice();
			}
		}
		else {
			if (capturedCount < 3) {
				irisCaptureController.onResume(false);
				irisCaptureController.retryDevice();
			}
			else {
				irisCaptureController.blockCapture();
			}
		}
	}

}
