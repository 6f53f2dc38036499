/*
 * Starts the app: it shows a licence agreement until one is accepted, then checks the Play licence
 * (full build only), then opens the getting-started flow once and the main screen after that.
 * onCreate picks one of two paths. If no value is stored under LICENSE_PREF_KEY,
 * LicenseAgreementDialogFragment calls back into onAccepted or onDeclined. Otherwise
 * verifyLicenseOrStart runs at once. verifyLicenseOrStart builds the LicenseChecker and callback
 * that checkLicense and onDestroy use later, or, in the lite build, goes straight to
 * startNextScreen. onActivityResult finishes the launcher whenever the screen it started returns,
 * except after a completed getting-started run.
 */
package com.evbefen.fyio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

import com.evbefen.fyio.capture.SoundPlayer;
import com.evbefen.fyio.gettingstarted.GettingStartedActivity;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.vault.ShowStorageFolderImagesActivity;
import com.evbefen.vault.ShowVaultFolderImagesActivity;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

/**
 *         Launch Activity shown on launch of this Application.
 */
public class FYIOLauncher extends Activity implements LicenseListener {

    /**
     * onActivityResult matches on this code to store GETTING_STARTED_KEY as true and then open the
     * main screen.
     */
    private static final int REQUEST_GETTING_STARTED = 1000;
    public static final String GETTING_STARTED_KEY = "key_pref_getting_started_already";

    private static final int REQUEST_CODE_FIRST = 10000;
    private static final int REQUEST_CODE_SECOND = 10001;
    private static final int REQUEST_CODE_THIRD = 10002;
    private static final int REQUEST_CODE_FOURTH = 10003;

    /**
     * Reasons for showing the licensing dialog.
     */
    private static final int LICENSE_NOT_ALLOWED = 1;
    /**
     * showLicenseDialog takes these as its reason. Only LICENSE_RETRY and LICENSE_ERROR get their
     * own branch; LICENSE_NOT_ALLOWED, like any other value, gets the default buy/quit dialog.
     */
    private static final int LICENSE_RETRY = 2;
    private static final int LICENSE_ERROR = 3;
    private static final String PUBLIC_KEY =
        "YOUR_LICENSE_PUBLIC_KEY";// Your application's licence key goes here
    private static final byte[] OBFUSCATION_SALT = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Only set in the full build by verifyLicenseOrStart. It stays null in the lite build, which
     * is why onDestroy checks it.
     */
    private LicenseChecker licenseChecker;
    public static String LICENSE_PREF_KEY = "fyio_launcher_license_agreement_pref";
    
    private LicenseCheckerCallback licenseCheckerCallback;
    private ProgressDialog progressDialog = null;
    
    final LauncherHelper licenseHelper = new LauncherHelper(this);
    
    /**
     * Starts from the "unlicensed" title, body and buy button, then swaps the body and positive
     * button for the retry case. The error case instead builds a quit-only dialog and returns
     * early. The dialog cannot be cancelled, so the user must pick a button.
     */
    final void showLicenseDialog(int reason, int errorCode) {
        int titleId = StringResources.unlicensed_dialog_title;
        int quitOptionsStringId = StringResources.quit_button;
        int bodyStringId = StringResources.unlicensed_dialog_body;
        int positiveStringId = StringResources.buy_button;

        boolean showRetry = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        // showRetry is passed to LicenseRetryListener, so one positive-button listener serves both
        // the buy and retry cases.
        if (reason == LICENSE_RETRY) {
            bodyStringId = StringResources.unlicensed_dialog_retry_body;
            showRetry = true;
            positiveStringId = StringResources.retry_button;
        } else if (reason == LICENSE_ERROR) {
            // We'll throw up a dialog and then quit
            String errorString = getResources().getString(StringResources.application_error_licensing) + errorCode;
            builder.setTitle(StringResources.licensing_error_dialog_title) //
                    .setMessage(errorString) //
                    .setNegativeButton(StringResources.quit_button, new ExitClickListener(this)) //
                    .create();
            builder.show();
            return;
        }

        builder.setTitle(titleId) //
                .setMessage(bodyStringId) //
                .setPositiveButton(positiveStringId, new LicenseRetryListener(this, showRetry)) //
                .setNegativeButton(quitOptionsStringId, new FinishOnClickListener(this)) //
                .create();
        builder.show();

    }
    
    /**
     * Shows GettingStartedActivity until GETTING_STARTED_KEY is stored as true. After that it
     * opens FYIOFragmentActivity directly.
     */
    final void startNextScreen(){
        if(!DeviceManager.getPreferences(FYIOLauncher.this)
            .getBoolean(GETTING_STARTED_KEY, false)) {
            
            startActivityForResult(new Intent(FYIOLauncher.this, GettingStartedActivity.class), REQUEST_GETTING_STARTED);
        }
        else {
            Intent intent = new Intent(FYIOLauncher.this, FYIOFragmentActivity.class);
            // Data-carrying launches start the main screen as the only activity in a new task. If
            // either vault move flag is set, the main screen is started in the current task
            // without clearing it.
            if(launchedFromIntent && !ShowVaultFolderImagesActivity.moveInProgress && !ShowStorageFolderImagesActivity.moving) {
                // Opened with data: start the main screen in a fresh task
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are added.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                System.out.println("FLAG_ACTIVITY_CLEAR_TASK");
            }
            // Request code 0 falls to the default case of onActivityResult, so the launcher
            // finishes when the main screen returns.
            startActivityForResult(intent, 0);
        }
    }
    
    /**
     * Dismisses any previous progress dialog first, so repeated checks do not stack dialogs.
     * licenseChecker and licenseCheckerCallback must already be set by verifyLicenseOrStart.
     */
    final void checkLicense(){
        dismissProgressDialog();
        
        progressDialog = ProgressDialog.show(FYIOLauncher.this, 
                "", getResources().getString(StringResources.license_checking));
		
        licenseChecker.checkAccess(licenseCheckerCallback);
    }
    
    final void dismissProgressDialog(){
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    protected void verifyLicenseOrStart() {
		if(!FYIOApplication.isLite()){
			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			String serialId = Build.SERIAL;

			// When FileUtils.isEmpty reports the serial as empty, ANDROID_ID is used alone.
			// Otherwise the serial is appended, so an id "a1" with serial "s2" gives "a1s2".
			deviceId = FileUtils.isEmpty(serialId) ? deviceId : deviceId + serialId;//if possible then use both to identify the device

			licenseCheckerCallback = new LicenseResponseHandler(FYIOLauncher.this);
			// Construct the LicenseChecker with a Policy.
			licenseChecker = new LicenseChecker(
				FYIOLauncher.this, new ServerManagedPolicy(FYIOLauncher.this, new AESObfuscator(OBFUSCATION_SALT,
				getPackageName(), deviceId)), PUBLIC_KEY); // Your public LICENSE_KEY
			checkLicense();
		}
		else{
			startNextScreen();
		}
    }
    
    @Override
    public void onAccepted() {
        verifyLicenseOrStart();
        // The stored value only needs to be non-empty, so onCreate skips the agreement dialog on
        // later launches.
        DeviceManager.getPreferences(FYIOLauncher.this).edit().putString(LICENSE_PREF_KEY, "true").commit();
    }
    
    @Override
    public void onDeclined(){
        finish();// kill this activity
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A completed getting-started run leads on to the main screen. A cancelled run, or any
        // other request code, including 0 from the main screen, finishes the launcher.
        switch(requestCode) {
        case REQUEST_GETTING_STARTED:
            if(resultCode == RESULT_OK) {
                DeviceManager.getPreferences(FYIOLauncher.this)
                    .edit().putBoolean(GETTING_STARTED_KEY, true).commit();
                Intent intent = new Intent(FYIOLauncher.this, FYIOFragmentActivity.class);
                startActivityForResult(intent, 0);
                
                break;
            }
            else {
                finish();
                
                break;
            }
        default:
            finish();
        }
        
        
        
    }
    
    /**
     * Sets the layout again so it is re-inflated for the new configuration. This only runs for
     * changes the activity handles itself.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
		setContentView(LayoutIds.laucher);
    }
    
    /**
     * Static, so it keeps the value from the latest onCreate, which sets it each time from whether
     * the launch intent carried data.
     */
    private static boolean launchedFromIntent = false;
    @Override
    public void onCreate(Bundle savedData) {
        super.onCreate(savedData);
		// Window features must be requested before setContentView, so this comes first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		
		if(getIntent().getData() != null) {
		    launchedFromIntent = true;
		}
		else {
		    launchedFromIntent = false;
		}
		
        setContentView(LayoutIds.laucher);	//a single view for the application to start up.
        // An absent preference means the agreement has never been accepted, so the dialog is shown
        // and licensing waits for onAccepted.
        if(DeviceManager.getPreferences(FYIOLauncher.this).getString(LICENSE_PREF_KEY, "").equals("")) {
            LicenseAgreementDialogFragment licenseDialog = new LicenseAgreementDialogFragment();
            licenseDialog.setLicenseListener(this);
            licenseDialog.show(getFragmentManager(), "eula");
        }
        else {
            verifyLicenseOrStart();
        }
        // Runs on every create, whichever path was taken above.
        SoundPlayer.init(getApplicationContext());
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the full build with a created checker has anything to release. Dismissing the
		// dialog keeps it from outliving the activity window.
		if (!FYIOApplication.isLite() && licenseChecker != null) {
			licenseChecker.onDestroy();
			licenseCheckerCallback = null;
			dismissProgressDialog();
		}
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
    }
}
