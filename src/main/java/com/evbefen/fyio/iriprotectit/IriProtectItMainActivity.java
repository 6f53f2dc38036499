/*
 * Hosts the file browser fragment for the data protection feature and receives the results of
 * encryption and decryption jobs, showing a summary dialog and rescanning external storage when a
 * job ends. Job callbacks update the static encrypting and decrypting flags, reset the fragment so
 * its listing is rebuilt, and dismiss the static progress dialog. Across recreation, state is kept
 * on the FYIOApplication object rather than in the Bundle. onSaveInstanceState hands the flags,
 * running jobs, fragment and dialog state to it; onRestoreInstanceState reads them back, attaches
 * the jobs to the new activity and reopens the dialogs that were showing.
 */
package com.evbefen.fyio.iriprotectit;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.fyio.ActionCallback;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.FYIOFragmentActivity;
import com.evbefen.fyio.HelpDialog;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.LicenseListener;
import com.evbefen.fyio.MenuIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.StyleIds;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.iriprotectit.decrypt.DecryptListener;
import com.evbefen.fyio.iriprotectit.decrypt.EncryptJob;
import com.evbefen.fyio.iriprotectit.decrypt.EncryptListener;
import com.evbefen.fyio.iriprotectit.decrypt.FileDecryptor;

import java.util.ArrayList;

/**Main screen of the data protection feature; hosts the file browser fragment.*/
public class IriProtectItMainActivity extends FragmentActivity implements
		LicenseListener, ActionCallback, DecryptListener, EncryptListener,
		FileProcessCallback, FinishCallback {
	
	public static final String FILES_DIR_NAME = "files";
	/**
	 * Parent directory of the app's files directory, computed in onCreate and shared statically.
	 */
	public static String appDataPath;
	static boolean encrypting = false;
	static boolean decrypting = false;
	SharedPreferences prefs;
	static boolean restoredFlag = false;
	FileBrowserFragment mainFragment;
	FYIOApplication app;
	boolean overwriteChecked;
	/**Message shown in the overwrite confirmation dialog*/
	static String overwriteMessage = "";
	public static final int OPTION_ONE = 1;
	public static final int OPTION_TWO = 2;
	/**
	 * Static so the reference outlives a single activity instance; both job-result callbacks
	 * dismiss and clear it.
	 */
	private static AlertDialog progressDialog;
	private ActivityMessageHandler taskCallback = new ActivityMessageHandler(this);
	private AlertDialog errorDialog;
	private HelpDialog helpDialog;
	private boolean aboutShown;
	/**
	 * Kept so onSaveInstanceState can hand the running jobs to the application object.
	 */
	EncryptJob encryptTask;
	FileDecryptor decryptTask;
	
	/**Method shows a helpDialog*/
	private void showHelp() {
		helpDialog = new HelpDialog(this);
		helpDialog.setTitle("Help contents");
		helpDialog.setOnDismissListener(new DismissListener(this));
		helpDialog.show();
	}
	
	/**Shows the dialog asking whether existing files should be overwritten.*/
	final void showOverwriteDialog() {
		View view = View.inflate(this, LayoutIds.overwrite_dialog, null);
		((CheckBox) view.findViewById(ViewIds.checkBox1)).setOnCheckedChangeListener(new SettingCheckListener(this));
		// The checkbox in the new view starts unchecked, so the flag is reset to match.
		overwriteChecked = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Information").setCancelable(false).setMessage(overwriteMessage)
				.setPositiveButton("Yes", new ConfirmTrueListener(this))
				.setNegativeButton("No", new ConfirmFalseListener(this)).setView(view);
		builder.create().show();
	}
	
	private boolean isExternalStorageMounted(){
		String state = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED, meaning read and write access, counts; a read-only mount returns
		// false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // We can read and write the media
		    return true;
		} else {
			return false;
		}
	
	}
	
	private void scanMediaStorage(){
			// Scans the root of external storage with no MIME types given, so the media index
			// picks up files that jobs created or removed.
			MediaScannerConnection.scanFile(this, new String[] { Environment.getExternalStorageDirectory().getAbsolutePath() }, null,
				    new MediaScanListener(this));
	}
	
	/**Method gets the integer settings the user has set within this app.
	 * @param key String name value in prefs
	 * @param defaultValue If prefs has not been set
	 * @return int value stored or default if not
	 */
	public int getIntPref(String key, int defaultValue){
		int ret = defaultValue;
		// Values are stored as strings and parsed: a stored "2" gives 2, a missing key parses the
		// default's own string, and "abc" logs the error and returns the default.
		String val = prefs.getString(key, String.valueOf(defaultValue));
		if (val != null){
			try{
				ret = Integer.parseInt(val);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	@Override
	public void onAction() {
		aboutShown = false;
	}
	
	@Override
	public void onProgress(int completed, int total) {
		// reset followed by onResume rebuilds the fragment's listing after the job changed files.
		if (mainFragment != null) {
			mainFragment.reset();
			mainFragment.onResume();
		}
		encrypting = false;
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Tested in this order, 0 of 0 items counts as full success, any other 0 is a failure, and
		// 3 of 5 gives the partial message.
		if (completed == total){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Information")
					.setMessage("Encryption completed successfully. All selected items are encrypted.")
					.setPositiveButton("Ok",
							new EmptyClickListener(this));
			
			
			builder.create().show();
		} else if (completed == 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Information")
					.setMessage("Encryption failed. No selected item are encrypted.")
					.setPositiveButton("Ok",
							new ActivityDismissListener(this));
			
			
			
			
			builder.create().show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Information")
					.setMessage("Encryption completed. " + String.valueOf(completed) + "/" + String.valueOf(total) + " item(s) are encrypted successfully.")
					.setPositiveButton("Ok",
							new ActivityCancelListener(this));
			
			
			
			
			builder.create().show();
		}
		// Runs for every outcome, since even a partial run may change files.
		scanMediaStorage();
		
		
	}
	
	/**Shows an information dialog with the given title and message.
	 * @param title String title
	 * @param message String massage to display
	 */
	void showInfoDialog(String title, String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, StyleIds.AppTheme));
		builder.setTitle(title)
		.setMessage(message)
		.setIcon(Drawables.ic_menu_notifications)
		.setPositiveButton("OK",
					new LogClickListener(this));
		
		errorDialog = builder.create();
		errorDialog.show();
	}
	
	@Override
	public void onFilesScanned(ArrayList scannedFiles, IrisTemplate targetTemplate) {
		// The flag is set before the job dialog appears, so a recreation during the job carries
		// it.
		encrypting = true;
		new EncryptJob(scannedFiles, null, targetTemplate.getData(), "password".toCharArray(), 1, this).showEncryptingDialog(getFragmentManager());
	}
	
	@Override
	public void onFilesProcessed(ArrayList filesToProcess, ArrayList sourceDirs,
			char[] password) {
		encrypting = true;
		encryptTask = new EncryptJob(filesToProcess, sourceDirs, null, password, 1, this);
		// Both settings default to 0; a delete setting of 0, which is also the default, passes
		// true to setDeleteOriginal.
		encryptTask.setOverwriteMode(getIntPref("encrypt_overwrite_setting", 0));
		encryptTask.setDeleteOriginal(getIntPref("encrypt_delete_setting", 0) == 0);
		encryptTask.showProgressWithHandler(getFragmentManager(), taskCallback);
	}

	
	@Override
	public void onFilesProcessing(ArrayList filesToProcess, char[] retinaCode) {
		decryptTask = new FileDecryptor(filesToProcess, retinaCode, this, 'P');
		// The decrypt overwrite setting is passed to setProgressIndex, and a delete setting of 0
		// passes true to setRetainOutput.
		this.decryptTask.setProgressIndex(getIntPref("decrypt_overwrite_setting", 0));
		decryptTask.setRetainOutput(getIntPref("decrypt_delete_setting", 0) == 0);
		decryptTask.showProgressDialogWithHandler(getFragmentManager(), taskCallback);
		decrypting = true;
	}
	
	@Override
	public void updateProgress(int completed, int total) {
		if (mainFragment != null) {
			mainFragment.reset();
			mainFragment.onResume();
		}
		decrypting = false;
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		String message;
		// Unlike onProgress, zero is tested first, so 0 of 0 files reports failure; the job's
		// error message is appended when it has one.
		if (completed == 0){
			message = "Decryption failed. There is no selected file is decrypted.";
			if (decryptTask != null && decryptTask.getErrorMessage() != null)
				message += " Error: " + decryptTask.getErrorMessage() + ".";
		}
		else if (completed < total)
			message = "Decryption completed. " + String.valueOf(completed) + "/" + String.valueOf(total) + " file(s) are decrypted successfully.";
		else
			message = "Decryption completed successfully. All selected files are decrypted.";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Information").setMessage(message).setPositiveButton("Ok",new RetryResumeListener(this));
		builder.create().show();
		scanMediaStorage();
	}

	@Override
	public void showMessage(String message) {
		
	}
	
	@Override
	public void onFilesRemoved(ArrayList targetSelection, IrisTemplate targetTemplate) {
		// This job is not kept in decryptTask, so it is not handed to the application object on
		// save.
		new FileDecryptor(targetSelection, null, this, 'I').showProgressDialogWithHandler(getFragmentManager(), taskCallback);
		decrypting = true;
	}

	@Override
	public void onCancelled() {
		// A cancelled encryption clears its flag and rebuilds the listing without a summary
		// dialog.
		encrypting = false;
		if (mainFragment != null) {
			mainFragment.reset();
			mainFragment.onResume();
		}
	}

	@Override
	public void onDecryptCancelled() {
		decrypting = false;
		if (mainFragment != null) {
			mainFragment.reset();
			mainFragment.onResume();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		app = (FYIOApplication)getApplication();
		
		prefs = SettingsFragment.getPreferences(getApplicationContext());
		StringBuilder buffer = new StringBuilder(getFilesDir().toString());
		// Strips the trailing directory name: a files directory of "/data/user/0/app/files" loses
		// its last 5 characters and gives "/data/user/0/app/".
		appDataPath = buffer.substring(0, buffer.length() - FILES_DIR_NAME.length());
		setContentView(LayoutIds.iriprotectit_activity_main);
		boolean mounted = isExternalStorageMounted();
		// Without mounted storage only the info dialog is shown and mainFragment stays null, which
		// onKeyDown and the job callbacks check for.
		if (!mounted)
			showInfoDialog(this.getString(StringResources.fyio_dialog_title_info), this.getString(StringResources.msg_no_external_storage));
		else {
			// A fragment stored on the application object by the home button or
			// onSaveInstanceState is reused before a new one is made.
			mainFragment = app.getMatcher(); 
			if (mainFragment == null)
				mainFragment = new FileBrowserFragment();
			getFragmentManager().beginTransaction().replace(ViewIds.container, mainFragment).commit();
		}
			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.iriprotectit_activity_main, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the iris capture device whenever the activity is destroyed.
		IrisDeviceManager.releaseDevice();
		if(errorDialog!=null)
			errorDialog.dismiss();

	}
	
	//Forwards key presses to the file browser fragment
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Key presses go to the fragment; returning false when there is none lets the system
		// handle them.
		if (this.mainFragment != null)
			return mainFragment.onKeyDown(keyCode, event);
		else
			return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		if (item.getItemId() == android.R.id.home){
			// Stores the fragment so the next onCreate picks it up again.
			app.setMatcher(mainFragment);
			this.finish();
		} else if (item.getItemId() == ViewIds.menu_settings) {
			Intent intent = new Intent(this, IriProtectItPreferenceActivity.class);
			startActivity(intent);
		} else {
			if (item.getItemId() == ViewIds.menu_help) {
				showHelp();
			} else if (item.getItemId() == ViewIds.menu_about) {
				FYIOFragmentActivity.showAboutDialog(this);
				aboutShown = true;
			}
			// Help, about and unknown items all return false.
			ret = false;
		}
		return ret;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// The application getters hold this activity's values under their own names: isCancelled
		// holds encrypting, isPaused decrypting, isFinished restoredFlag and isReady aboutShown.
		encrypting = app.isCancelled();
		decrypting = app.isPaused();
		restoredFlag = app.isFinished();
		aboutShown = app.isReady();
		encryptTask = app.getLockManager();
		// Surviving jobs get this new instance as their listener and show their progress on its
		// fragment manager.
		if (encryptTask != null){
			encryptTask.setListenerOf(this);
			encryptTask.showProgress(getFragmentManager());
		}
		decryptTask = app.getScanSession();
		if (decryptTask != null){
			decryptTask.setListener(this);
			decryptTask.showProgressDialog(getFragmentManager());
		}
		// isLocked is set in onSaveInstanceState when the help dialog was showing.
		if (app.isLocked())
			showHelp();
		if (aboutShown)
			FYIOFragmentActivity.showAboutDialog(this);
		// The static pendingConfirm flag reopens the info dialog, which rebuilds its text from
		// static fields.
		if (InfoDialogFragment.pendingConfirm)
			new InfoDialogFragment().show(getFragmentManager(), "dialog");
		if (ViewModeDialog.dialogOpen && mainFragment != null)
			mainFragment.showChoosingDialog();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		app.setCancelled(encrypting);
		app.setPaused(decrypting);
		app.setFinished(restoredFlag);
		app.setLockManager(encryptTask);
		app.setScanSession(decryptTask);
		app.setStatusMessage(overwriteMessage);
		app.setReady(aboutShown);
		app.setMatcher(mainFragment);
		// The fragment's progress UI is dismissed, and the help dialog is dismissed after
		// recording whether it was showing, so neither stays attached to the old window.
		if (mainFragment != null)
			mainFragment.dismissProgress();
		if (helpDialog != null) {
			if (helpDialog.isShowing())
				app.setLocked(true);
			helpDialog.dismiss();
			helpDialog = null;
		}

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && mainFragment != null) {
			// Gaining window focus unlocks selection in the fragment again.
			mainFragment.setSelectionLocked(false);
		}
	}

	
	@Override
	public void onFinished() {
		
	}

	@Override
	public void onAccepted() {
		
	}

	@Override
	public void onDeclined() {
		
	}

	@Override
	public void onComplete() {
		// Clears the session held on the application object before closing.
		app.resetSession();
		finish();
	}
}
