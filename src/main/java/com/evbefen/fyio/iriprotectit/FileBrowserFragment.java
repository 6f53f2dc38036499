/*
 * Browses external storage as a list, lets the user select files and folders, and hands the
 * selection to the host activity for encryption or decryption after an identity check. Navigation
 * goes through a PathMatcher that tracks the current path. Each listing is filtered by an
 * ExtensionFilter chosen from the view mode and copied into `entries`, which the FileListAdapter
 * displays. Selection lives in two lists: selectedItems holds the top-most chosen paths, and
 * selectedFiles holds individual files that background tasks fill in, with running totals in
 * selectedSize and selectedFileCount. The `state` field records which verification step or
 * password dialog is pending, so onResume can bring it back.
 */
package com.evbefen.fyio.iriprotectit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.SimpleVerifyActivity;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.crypto.PbeAesCipher;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.iriprotectit.filter.ExtensionFilter;
import com.evbefen.fyio.iriprotectit.filter.PathMatcher;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.userprofile.UserProfileStoreException;
import com.evbefen.fyio.service.LockStateManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class FileBrowserFragment extends ListFragment implements PasswordCallback, ViewModeListener, FileSelectionListener {

    /**
     * View modes stored in viewMode; createFileFilter maps each one to its own ExtensionFilter
     * construction.
     */
    protected static final int MODE_PLAIN = 0;
    protected static final int MODE_IRI = 1;
    protected static final int MODE_IRI_ENCRYPTED = 2;
    /**
     * Request code for SimpleVerifyActivity; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int REQUEST_CODE_VERIFY = 15;
    /**
     * Broadcast action used for both the PendingIntent and the IntentFilter built in onResume, so
     * usbReceiver receives the permission reply only when both use this same string.
     */
    private static final String usbPermissionAction = "com.evbefen.iriprotectit.USB_PERMISSION";
    /**
     * Fragment tag that onResume looks up before restarting verification in STATE_GETTING_IRIS.
     */
    private static final String IRIS_DIALOG_TAG = "irisDialogFragment";
    /**
     * Operation modes stored in `mode`. They share values 1 and 2 with MODE_IRI and
     * MODE_IRI_ENCRYPTED, but they live in a different field and are compared only against `mode`.
     */
    private static final int MODE_ENCRYPT = 1;
    private static final int MODE_DECRYPT = 2;
    private static final int MODE_OTHER = 3;
    /**
     * Storage root used as the home folder. Moving up, going back and goHome all stop here and
     * show a toast or ask for a second back press.
     */
    public static final String EXTERNAL_STORAGE_ROOT =
            Environment.getExternalStorageDirectory().getPath();
    private View buttonContainer;
    private TextView pathLabel;
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton homeButton;
    private ImageButton filterButton;
    Button encryptButton;
    Button decryptButton;
    private SearchView searchView;
    private ImageButton eyeButton;
    private byte[] keyBytes;
    private boolean showHiddenFiles;
    private ExtensionFilter fileFilter;
    /**
     * Paths pushed when the user moves up or goes home; goForward pops them in last-in, first-out
     * order.
     */
    private Stack history;

    /**
     * SHA-1 hash of the first password typed for encryption; the confirmation entry is hashed and
     * compared against it.
     */
    private byte[] passwordHash;
    /**
     * Text of the progress dialog currently shown, kept so onCreate can show an identical dialog
     * while currentTask is still running.
     */
    private String progressMessage;
    protected Activity activity;
    protected Context appContext;
    protected int mode;
    protected FileListAdapter adapter;
    /**
     * Names the adapter displays for the current folder. Index 0 is the "..." up row whenever the
     * current path is not "/".
     */
    protected ArrayList entries;
    protected SharedPreferences preferences;
    private FileProcessCallback listener;
    private String sizeText;
    /**
     * 1024, 1024² and 1024³ bytes, the unit thresholds used by updateSummary.
     */
    private final int BYTES_KB = 1024;
    private final int BYTES_MB = 1048576;
    private final int BYTES_GB = 1073741824;
    /**
     * Set to true on the first back press at the storage root; once it is set, each later back
     * press at the root calls listener.onComplete.
     */
    private boolean backPressed = false;
    /**
     * Total bytes of the selection, kept as a double and formatted by updateSummary.
     */
    double selectedSize = 0;
    int selectedFileCount = 0;
    /**
     * True until the first onResume. That first call skips reloading preferences, because onCreate
     * has just loaded them.
     */
    private boolean firstResume = true;
    int selectedDirCount = 0;
    boolean selectionLocked = false;
    private ProgressDialog progressDialog = null;
    /**
     * Last background selection task started. While it is non-null, onSelectionChanged shows no
     * summary toast.
     */
    AsyncTask currentTask = null;
    private AlertDialog errorDialog = null;
    /**
     * Registered in onResume and unregistered in onPause.
     */
    private final BroadcastReceiver usbReceiver = new UsbPermissionReceiver(this);

    /**
     * Absolute paths of individual selected files. On every resume after the first, onResume
     * removes entries that are no longer regular files and recomputes the totals.
     */
    protected ArrayList selectedFiles = new ArrayList();

    /**
     * Top-level paths the user picked. addSelection and mergeSelection keep out any entry that
     * PathMatcher.covers relates to a newly added path.
     */
    protected ArrayList selectedItems = new ArrayList();

    protected PathMatcher fileBrowser = null;
    protected int viewMode = MODE_PLAIN;

    /**
     * Pending step of the encrypt/decrypt flow. It starts at selecting files, and onResume reads
     * it to restore a missing dialog or verification.
     */
    private ProcessState state = ProcessState.STATE_SELECTING_FILES;
    UsbManager usbManager;
    private PendingIntent usbPermissionIntent;

    /**
     * Rebuilds fileFilter from viewMode and showHiddenFiles. Callers must hand the new filter to
     * the adapter afterwards, as onViewModeSelected and onResume do. An unknown viewMode leaves
     * the previous filter in place.
     */
    private void createFileFilter() {
        switch (viewMode) {
            case MODE_IRI:
                fileFilter = new ExtensionFilter(".iri");
                fileFilter.setShowHidden(showHiddenFiles);
                break;
            case MODE_IRI_ENCRYPTED:
                fileFilter = new ExtensionFilter(".iri", true);
                fileFilter.setShowHidden(showHiddenFiles);
                break;
            case MODE_PLAIN:
                fileFilter = new ExtensionFilter();
                fileFilter.setShowHidden(showHiddenFiles);
                break;
        }
    }

    /**
     * Runs after verification succeeds. It reads the stored user id from UserProfileStore and
     * passes it to the host as the key: onFilesProcessed for encrypt, onFilesProcessing for
     * decrypt.
     */
    private void loadSelectedWithPassword() {
        // The lock and state are cleared before the try block, so the browser returns to selecting
        // even if the profile lookup throws.
        selectionLocked = false;
        state = ProcessState.STATE_SELECTING_FILES;
        try {
            switch (mode) {
                case MODE_ENCRYPT:
                    char[] userId = UserProfileStore.getUserId(getActivity());
                    // A null user id ends the flow silently: no callback runs and no dialog is
                    // shown.
                    if (userId != null) {
                        listener.onFilesProcessed(selectedFiles, selectedItems, userId);
                    }
                    break;
                case MODE_DECRYPT:
                    char[] userId1 = UserProfileStore.getUserId(getActivity());
                    if (userId1 != null) {
                        listener.onFilesProcessing(selectedFiles, userId1);
                    }
                    break;
                case MODE_OTHER:
                    break;
            }
        } catch (UserProfileStoreException e) {
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(Drawables.ic_menu_notifications)
                    .setTitle(StringResources.fyio_title_verify_failed)
                    .setMessage(StringResources.fyio_msg_user_profile_invalid)
                    .setPositiveButton(StringResources.ok, new NoOpDialogListener(this));

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Clears and refills the same list object the adapter was constructed with in onCreate, then
     * calls notifyDataSetChanged so the adapter redraws from it.
     */
    private void showEntries(ArrayList entries) {
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
        String curr = fileBrowser.getCurrentPath();
        // The "..." row is added everywhere except the filesystem root. onListItemClick treats
        // position 0 with that text as "go up".
        if (!curr.equals("/")) {
            this.entries.add("...");
        }
        for (String s : (ArrayList<String>) entries) {
            this.entries.add(s);
        }
        pathLabel.setText(curr);
        notifyAdapter();
    }

    // Keeps only top-most selected paths: entries covered by a new path are dropped,
    // a new path already covered by an entry is skipped.
    void mergeSelection(List paths) {
        // Sorting orders the batch lexically before merging, so each path is compared against
        // entries already added earlier in the same batch. The cast in the loop requires every
        // element to be a String.
        Collections.sort(paths);
        boolean sub;
        if (selectedItems == null) {
            selectedItems = new ArrayList();
        }
        for (String s1 : (List<String>) paths) {
            sub = false;
            // Scanning from the end lets remove(i) run without shifting indices that are still to
            // be visited.
            for (int i = selectedItems.size() - 1; i >= 0; i--) {
                String s2 = (String) selectedItems.get(i);
                // Argument order matters. covers(existing, new) true removes the existing entry
                // and scanning continues; covers(new, existing) true skips the new path.
                if (PathMatcher.covers(s2, s1)) {
                    sub = false;
                    selectedItems.remove(i);
                } else if (PathMatcher.covers(s1, s2)) {
                    sub = true;
                    break;
                }
            }
            if (!sub) {
                selectedItems.add(s1);
            }
        }
    }

    /**
     * Launches SimpleVerifyActivity, passing the text of the given string resource under
     * "key_string_action"; the outcome comes back through onActivityResult. Setting
     * STATE_GETTING_IRIS lets onResume relaunch verification if the fragment resumes while the
     * state is still pending.
     */
    void startVerify(int actionName) {
        Intent it = new Intent(getActivity(), SimpleVerifyActivity.class);
        it.putExtra("key_string_action", getResources().getString(actionName));
        startActivityForResult(it, REQUEST_CODE_VERIFY);
        state = ProcessState.STATE_GETTING_IRIS;
    }

    /**
     * Returns null for any index outside 0..size-1 instead of throwing.
     */
    private String entryAt(int index) {
        String name = null;
        if (index <= entries.size() - 1 && index >= 0) {
            name = (String) entries.get(index);
        }
        return name;
    }

    /**
     * An error code of 0 shows nothing. Any other code is turned into text by
     * IrisDeviceManager.getErrorMessage and inserted into the device-failure format string.
     */
    private void showErrorDialog(int error) {
        String msg;
        if (error != 0) {
            msg = String.format(getResources().getString(StringResources.fyio_device_failed),
                    IrisDeviceManager.getErrorMessage(error));
            new AlertDialog.Builder(getActivity())
                    .setIcon(Drawables.ic_menu_notifications)
                    .setTitle(StringResources.fyio_dialog_title_info)
                    .setMessage(msg)
                    .setPositiveButton(StringResources.ok, new NoOpDialogListener(this))
                    .create()
                    .show();
        }
    }

    /**
     * Blocks encrypt clicks and shows a modal progress dialog, then runs AddFilesTask for the path
     * in the background. progressMessage is stored so onCreate can reshow the same text.
     */
    private void startSelect(String path) {
        encryptButton.setClickable(false);
        progressDialog = ProgressDialog.show(getActivity(), "", getString(StringResources.msg_selecting));
        progressMessage = getString(StringResources.msg_selecting);
        currentTask = new AddFilesTask(this, path);
        // From API 11, plain execute runs tasks one after another on a single thread. The
        // thread-pool executor is used there, and older versions fall back to execute.
        if (Build.VERSION.SDK_INT >= 11) {
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            currentTask.execute(new Void[0]);
        }
    }

    /**
     * Same as startSelect but runs ScanAndMergeTask. It also enables the decrypt button when at
     * least one directory has been counted.
     */
    private void startSelectAndEnable(String path) {
        encryptButton.setClickable(false);
        if (selectedDirCount > 0) {
            decryptButton.setEnabled(true);
        }
        progressDialog = ProgressDialog.show(getActivity(), "", getString(StringResources.msg_selecting));
        progressMessage = getString(StringResources.msg_selecting);
        currentTask = new ScanAndMergeTask(this, path);
        if (Build.VERSION.SDK_INT >= 11) {
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            currentTask.execute(new Void[0]);
        }
    }

    /**
     * Shows the deselecting progress dialog and runs RemoveFilesTask for the path in the
     * background.
     */
    private void startDeselect(String path) {
        progressDialog = ProgressDialog.show(getActivity(), "", getString(StringResources.msg_deselecting));
        progressMessage = getString(StringResources.msg_deselecting);
        currentTask = new RemoveFilesTask(this, path);
        if (Build.VERSION.SDK_INT >= 11) {
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            currentTask.execute(new Void[0]);
        }
    }

    /**
     * Single-path version of mergeSelection. If covers("/x/y", "/x") is true, "/x/y" is removed
     * and "/x" added. If covers("/x", "/x/y") is true, "/x" is not added. A null list is replaced
     * by a new list holding just the path.
     */
    private void addSelection(String path) {
        boolean sub = false;
        if (selectedItems != null) {
            for (int i = selectedItems.size() - 1; i >= 0; i--) {
                String s = (String) selectedItems.get(i);
                if (PathMatcher.covers(s, path)) {
                    selectedItems.remove(i);
                } else if (PathMatcher.covers(path, s)) {
                    sub = true;
                    break;
                }
            }
            if (!sub) {
                selectedItems.add(path);
            }
        } else {
            selectedItems = new ArrayList();
            selectedItems.add(path);
        }
    }

    /**
     * Removes every entry e with covers(e, path) true. Entries related only the other way round,
     * covers(path, e), are kept.
     */
    private void removeSelection(String path) {
        if (selectedItems != null) {
            for (int i = selectedItems.size() - 1; i >= 0; i--) {
                String s = (String) selectedItems.get(i);
                if (PathMatcher.covers(s, path)) {
                    selectedItems.remove(i);
                }
            }
        }
    }

    /**
     * Holds the lock on selectedItems while iterating it. A path counts as selected if some entry
     * covers it, or if it covers an entry and also appears in selectedFiles. A null list means
     * nothing is selected.
     */
    private boolean isSelectedPath(String path) {
        if (selectedItems != null) {
            synchronized (selectedItems) {
                for (Object i : selectedItems) {
                    String s = (String) i;
                    if (PathMatcher.covers(s, path)) {
                        return true;
                    }
                    if (PathMatcher.covers(path, s) && selectedFiles.contains(path)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }


    /**
     * At the storage root this only shows a toast. Elsewhere it lists the root, pushes the
     * previous path so goForward can return to it, and enables the back button.
     */
    final void goHome() {
        String curr = fileBrowser.getCurrentPath();
        if (!curr.equals(EXTERNAL_STORAGE_ROOT)) {
            showEntries(listRootDirectory());
            history.push(curr);
            backButton.setEnabled(true);
        } else {
            Toast.makeText(activity, getString(StringResources.msg_at_home), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The local backPressed shadows the field and is the return value. It is true when the view
     * moved away from a non-root folder, and false at the storage root whether the press showed
     * the toast or called listener.onComplete. onKeyDown returns this to the system.
     */
    final boolean goBack() {
        boolean backPressed = true;
        String curr = fileBrowser.getCurrentPath();
        if (!curr.equals(EXTERNAL_STORAGE_ROOT)) {
            // The path being left is pushed so the forward button can return to it.
            history.push(curr);
            if (forwardButton.isEnabled() == false) {
                forwardButton.setEnabled(true);
            }
            // Pending thumbnail loads for the old listing are cancelled before the entries are
            // replaced.
            adapter.cancelThumbnailLoading();
            showEntries(listCurrent());
            // listCurrent may change fileBrowser's current path, so the path is read again here to
            // disable back at "/".
            if (fileBrowser.getCurrentPath().equals("/")) {
                backButton.setEnabled(false);
            }
        } else {
            if (!this.backPressed) {
                Toast.makeText(activity, "Press again to return to home screen", Toast.LENGTH_SHORT).show();
                this.backPressed = true;
            } else {
                listener.onComplete();
            }
            backPressed = false;
        }
        return backPressed;
    }

    /**
     * Pops the most recent history path and lists it with rotation set to true. Stack.pop throws
     * EmptyStackException on an empty stack, so callers depend on the forward button being
     * disabled whenever history is empty.
     */
    final void goForward() {
        showEntries(listDirectory((String) history.pop(), true));
        if (history.size() == 0) {
            forwardButton.setEnabled(false);
        }
        if (!backButton.isEnabled()) {
            backButton.setEnabled(true);
        }
    }

    /**
     * Sets the encrypt mode before the empty check, so the dialog path also leaves mode at
     * MODE_ENCRYPT. A non-empty selection goes to verification.
     */
    final void onEncryptClicked() {
        mode = MODE_ENCRYPT;
        if(selectedFiles == null || selectedFiles.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(Drawables.ic_menu_notifications)
                    .setTitle(StringResources.fyio_dialog_title_info)
                    .setMessage(StringResources.data_encrypt_file_require)
                    .setPositiveButton(StringResources.ok, new NoOpDialogListenerTwo(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // In the lite build, file sizes are summed in order, and the method stops as soon as
            // the running total exceeds 2097152 bytes (2 × 1048576). For example, files of 1572864
            // and 1048576 bytes reach 2621440 on the second file, so the limit message is shown
            // and verification never starts. A total of exactly 2097152 passes.
            if(FYIOApplication.isLite()) {
                double totalSize = 0;
                for (String file : (ArrayList<String>) selectedFiles) {
                    File f = new File(file);
                    // Directories and paths that are not regular files add nothing to the total.
                    if(f != null && f.isFile()) {
                        totalSize = f.length() + totalSize;
                        if(totalSize > 2097152.0) {
                            String message = String.format(getResources().getString(StringResources.data_encrypt_msg_exceed_limit_file_size), 2);
                            showMessage(message);
                            return;
                        }
                    }
                }
            }

            startEncryptOrDecrypt();
        }
    }

    /**
     * Starts verification with the action text for the current mode. MODE_OTHER, or any other
     * value, starts nothing.
     */
    private void startEncryptOrDecrypt() {
        //verify iris
        if(mode == MODE_ENCRYPT) {
            startVerify(StringResources.txt_action_start_encrypt);
        } else if(mode == MODE_DECRYPT) {
            startVerify(StringResources.txt_action_start_decrypt);
        }
    }

    /**
     * Sets the decrypt mode. An empty selection shows an info dialog; otherwise iris verification
     * starts.
     */
    final void onDecryptClicked() {
        mode = MODE_DECRYPT;
        if(selectedFiles == null || selectedFiles.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(Drawables.ic_menu_notifications)
                    .setTitle(StringResources.fyio_dialog_title_info)
                    .setMessage(StringResources.data_encrypt_file_require_to_decrypt)
                    .setPositiveButton(StringResources.ok, new FragmentDismissListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            startEncryptOrDecrypt();
        }
    }

    /**
     * Picks the largest unit the size reaches. For example, 1572864 bytes is over 1048576 and
     * under 1073741824, so it shows "1.50 Mb".
     */
    final void updateSummary() {
        if (selectedSize >= (double) BYTES_GB) {
            sizeText = String.format("%.2f Gb ", selectedSize / (double) BYTES_GB);
        } else if (selectedSize < (double) BYTES_GB && selectedSize >= (double) BYTES_MB) {
            sizeText = String.format("%.2f Mb ", selectedSize / (double) BYTES_MB);
        } else if (selectedSize < (double) BYTES_MB && selectedSize >= (double) BYTES_KB) {
            sizeText = String.format("%.2f Kb ", selectedSize / (double) BYTES_KB);
        } else {
            sizeText = String.format("%.2f bytes ", selectedSize);
        }
        // N counts top-level selected items, not files. A null list counts as 0.
        int N = selectedItems != null ? selectedItems.size() : 0;
        Toast.makeText(activity, N + " item(s) selected containing "
                + selectedFileCount + " file(s) of " + sizeText, Toast.LENGTH_SHORT).show();
    }

    /**
     * a convenient method for retrieving a preference value.
     */
    public int getPrefInt(String key, int defValue) {
        // The preference is stored as a string, so the default is converted to a string and parsed
        // back when the key is missing. A value that does not parse, such as "abc", returns
        // defValue.
        String defVal = String.valueOf(defValue);
        String value = preferences.getString(key, defVal);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * The rotation flag is passed straight to PathMatcher: goForward passes true, and folder taps
     * pass false.
     */
    protected ArrayList listDirectory(String name, boolean rotation) {
        return fileBrowser.listDirectory(name, rotation, fileFilter);
    }

    @Override
    public void onSelectionChanged() {
        if (currentTask == null) {
            updateSummary();
        }
    }

    public void setSelectedSize(double selectedSize) {
        this.selectedSize = selectedSize;
    }

    public void setSelectedFileCount(int selectedFileCount) {
        this.selectedFileCount = selectedFileCount;
    }

    /**
     * Posts a DismissDialogRunnable for the given dialog to the UI thread. Nothing happens once
     * the fragment is detached from its activity.
     */
    protected void showProgressOnUi(ProgressDialog progDialog) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DismissDialogRunnable(this, progDialog));
        }
    }

    public void setState(ProcessState state) {
        this.state = state;
    }

    @Override
    public void selectFile(String path) {
        addSelection(path);
        startSelect(path);
    }

    /**
     * Keeps a reference to the dialog in errorDialog after showing it.
     */
    void showMessage(String title, String message) {
        errorDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setIcon(Drawables.ic_menu_notifications)
                .setPositiveButton(StringResources.ok, new LogDialogListener(this))
                .create();
        errorDialog.show();
    }

    public void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    @Override
    public void selectFiles(List paths) {
        progressDialog = ProgressDialog.show(getActivity(), "", getString(StringResources.msg_deselecting));
        progressMessage = getString(StringResources.msg_deselecting);
        currentTask = new RemoveFilesTask2(this, paths);
        if (Build.VERSION.SDK_INT >= 11) {
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            currentTask.execute(new Void[0]);
        }
    }

    public void setSelectionLocked(boolean selectionLocked) {
        this.selectionLocked = selectionLocked;
    }

    public void setPasswordHash(byte[] passwordHash) {
        this.passwordHash = passwordHash;
    }

    @Override
    public void onPasswordEntered(char[] password) {
        switch (mode) {
            case MODE_ENCRYPT:
                // A null or empty password in encrypt mode is ignored, and no dialog is reopened.
                if (password != null && password.length > 0) {
                    if (passwordHash == null) {
                        try {
                            passwordHash = PbeAesCipher.sha1(String.valueOf(password).getBytes("UTF-8"));
                            PasswordDialogFragment dialog = new PasswordDialogFragment(this, activity);
                            Bundle bundle = new Bundle();
                            bundle.putString("header", "Please confirm your password");
                            dialog.setArguments(bundle);
                            dialog.show(getActivity().getFragmentManager(), "pswd2");
                            state = ProcessState.STATE_GETTING_PSWD2;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Please enter password to encrypt.", Toast.LENGTH_LONG).show();
                            passwordHash = null;
                            PasswordDialogFragment dialog = new PasswordDialogFragment(this, activity);
                            dialog.setDismissable(false);
                            dialog.show(getActivity().getFragmentManager(), "pswd");
                            state = ProcessState.STATE_GETTING_PSWD1;

                        }
                    } else {
                        try {
                            byte[] newHash = PbeAesCipher.sha1(String.valueOf(password).getBytes("UTF-8"));
                            // The comparison is on hashes, so the raw first password is never
                            // kept, only its digest.
                            if (Arrays.equals(passwordHash, newHash)) {
                                buttonContainer.setVisibility(View.VISIBLE);
                                listener.onFilesProcessed(selectedFiles, selectedItems, password);
                                state = ProcessState.STATE_SELECTING_FILES;
                            } else {
                                Toast.makeText(activity, "Your confirmed password does not match. Please try again.", Toast.LENGTH_SHORT).show();
                                PasswordDialogFragment dialog = new PasswordDialogFragment(this, activity);
                                Bundle bundle = new Bundle();
                                bundle.putString("header", "Please confirm your password");
                                dialog.setArguments(bundle);
                                dialog.show(getActivity().getFragmentManager(), "pswd2");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            PasswordDialogFragment dialog = new PasswordDialogFragment(this, activity);
                            Bundle bundle = new Bundle();
                            bundle.putString("header", "Please confirm your password");
                            dialog.setArguments(bundle);
                            dialog.show(getActivity().getFragmentManager(), "pswd2");
                            state = ProcessState.STATE_GETTING_PSWD2;
                        }
                    }
                }
                break;
            case MODE_DECRYPT:
                // In decrypt mode the panel comes back and the state resets even when the password
                // is empty, in which case no processing starts.
                buttonContainer.setVisibility(View.VISIBLE);
                state = ProcessState.STATE_SELECTING_FILES;
                if (password != null && password.length > 0) {
                    listener.onFilesProcessing(selectedFiles, password);
                }
        }
    }

    /**
     * The search key is consumed. The back key releases the selection lock and defers to goBack.
     * Any other key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            ret = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                selectionLocked = false;
                ret = goBack();
            }
        }
        return ret;
    }

    public ArrayList getSelectedFiles() {
        return selectedFiles;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void deselectFile(String path) {
        removeSelection(path);
        startDeselect(path);
    }

    @Override
    public void onPasswordDialogDismissed(boolean mDismiss) {
        if (mDismiss) {
            state = ProcessState.STATE_SELECTING_FILES;
        }
    }

    public ArrayList getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onViewModeSelected(int mViewMode) {
        viewMode = mViewMode;
        createFileFilter();
        adapter.setFilter(fileFilter);
        showEntries(listCurrentFiles());
    }

    @Override
    public boolean isSelected(String path) {
        return isSelectedPath(path);
    }

    public int getViewMode() {
        return viewMode;
    }

    @Override
    public void setPanelVisibility(int flag) {
        // The flag is a View visibility constant applied to the button panel.
        buttonContainer.setVisibility(flag);
    }

    @Override
    public void navigateTo(String destination) {
        startSelectAndEnable(destination);
    }

    public PathMatcher getFileBrowser() {
        return fileBrowser;
    }

    @Override
    public void showMessage(String message) {
        InfoDialogFragment.message = message;
        InfoDialogFragment.pendingConfirm = true;
        (new InfoDialogFragment()).show(getFragmentManager(), "dialog");
    }

    public int getSelectedCount() {
        return selectedFileCount;
    }

    protected ArrayList listFiltered(String path) {
        return fileBrowser.listFiltered(path, fileFilter);
    }

    public double getSelectedSize() {
        return selectedSize;
    }

    protected ArrayList listFolders(String path) {
        return fileBrowser.listFolders(path, fileFilter);
    }

    public ArrayList getEntries() {
        return entries;
    }

    public byte[] getPasswordHash() {
        return passwordHash;
    }

    public ProcessState getState() {
        return state;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Passes the current viewMode to the dialog as an argument and sets its static dialogOpen flag
     * before showing it.
     */
    public void showChoosingDialog() {
        ViewModeDialog mDialog = new ViewModeDialog(this);
        ViewModeDialog.dialogOpen = true;
        Bundle bundle = new Bundle();
        bundle.putInt("viewmode", viewMode);
        mDialog.setArguments(bundle);
        mDialog.show(getActivity().getFragmentManager(), "choosing_dialog");
    }

    protected void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    protected ArrayList listCurrent() {
        return fileBrowser.listCurrent(fileFilter);
    }

    protected ArrayList listCurrentFiles() {
        return fileBrowser.listCurrentFiles(fileFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_VERIFY) {
            if (resultCode == Activity.RESULT_OK) {
                this.loadSelectedWithPassword();
            }
            else if(resultCode == Activity.RESULT_CANCELED) {
                if(LockStateManager.isNeedOpenFyioSetting(this.getActivity())) {
                    listener.onComplete();
                }
            }
            state = ProcessState.STATE_SELECTING_FILES;
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        appContext = this.activity.getApplicationContext();
        try {
            listener = (FileProcessCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IOneScreenContentListener interface.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = SettingsFragment.getPreferences(activity.getApplicationContext());
        showHiddenFiles = preferences.getBoolean("hidden_file_setting", false);
        // A missing sorting preference falls back to 2 through getPrefInt.
        int sortBy = getPrefInt("sorting_setting", 2);
        createFileFilter();
        if (fileBrowser == null) {
            fileBrowser = new PathMatcher();
        }
        fileBrowser.setShowHidden(showHiddenFiles);
        fileBrowser.setSortOrder(sortBy);
        if (entries == null) {
            // The first listing is the storage root with "..." prepended, so index 0 is the up row
            // from the start.
            entries = new ArrayList(listRootDirectory());
            entries.add(0, "...");
        }
        if (adapter == null) {
            adapter = new FileListAdapter(appContext, entries, fileBrowser, this, fileFilter);
            boolean previews = preferences.getBoolean("image_preview_setting", true);
            adapter.setShowThumbnails(previews);
        }
        if (history == null) {
            history = new Stack();
        }
        // If a selection task is still running, a new progress dialog with the saved text replaces
        // the one lost with the old window.
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            progressDialog = ProgressDialog.show(getActivity(), "", progressMessage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                LayoutIds.iriprotectit_file_browser, container, false);
        buttonContainer = v.findViewById(ViewIds.button_container_layout);
        pathLabel = (TextView) v.findViewById(ViewIds.path_label);
        pathLabel.setText(fileBrowser.getCurrentPath());
        this.setListAdapter(adapter);
        backButton = (ImageButton) v.findViewById(ViewIds.back_button);
        forwardButton = (ImageButton) v.findViewById(ViewIds.forward_button);
        homeButton = (ImageButton) v.findViewById(ViewIds.home_button);
        filterButton = (ImageButton) v.findViewById(ViewIds.filter_button);
        encryptButton = (Button) v.findViewById(ViewIds.encrypt_button);
        decryptButton = (Button) v.findViewById(ViewIds.decrypt_button);
        searchView = (SearchView) v.findViewById(ViewIds.search_view);
        eyeButton = (ImageButton) v.findViewById(ViewIds.eye_button);
        v.setOnFocusChangeListener(new FocusClearListener(this));
        if (fileBrowser.getCurrentPath().equals("/")) {
            backButton.setEnabled(false);
        }
        backButton.setOnClickListener(new StartButtonListener(this));
        if (history.size() == 0) {
            forwardButton.setEnabled(false);
        } else {
            forwardButton.setEnabled(true);
        }
        forwardButton.setOnClickListener(new StopButtonListener(this));
        homeButton.setOnClickListener(new ClearButtonListener(this));
        encryptButton.setOnClickListener(new EncryptButtonListener(this));
        decryptButton.setOnClickListener(new DecryptButtonListener(this));
        filterButton.setOnClickListener(new RefreshButtonListener(this));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onListItemClick(ListView lv, View v, int position, long id) {
        String entry;
        entry = entryAt(position);
        if (entry.equals("...") && position == 0) {
            adapter.cancelThumbnailLoading();
            String current = fileBrowser.getCurrentPath();
            if (current.equals(EXTERNAL_STORAGE_ROOT)) {
                Toast.makeText(activity, getString(StringResources.msg_at_home), Toast.LENGTH_SHORT).show();
            } else {
                history.push(current);
                if (!forwardButton.isEnabled()) {
                    forwardButton.setEnabled(true);
                }
                showEntries(listCurrent());
                if (fileBrowser.getCurrentPath().equals("/")) {
                    backButton.setEnabled(false);
                }
            }

        } else {
            File file = new File(fileBrowser.getCurrentPath() + "/" + entry);
            String ext = "";

            try {
                // The extension runs from the last dot to the end, for example "photo.JPG" gives
                // ".JPG" and "a.tar.gz" gives ".gz". A name with no dot makes lastIndexOf return
                // -1, substring throws StringIndexOutOfBoundsException, and ext stays "".
                ext = entry.substring(entry.lastIndexOf("."), entry.length());
            } catch (IndexOutOfBoundsException iobe) {
            }
            if (file.isDirectory()) {
                if (file.canRead()) {
                    showEntries(listDirectory(entry, false));
                    // Thumbnails for the new folder are requested after the entries are replaced.
                    adapter.loadThumbnails();
                    pathLabel.setText(fileBrowser.getCurrentPath());
                    if (!backButton.isEnabled()) {
                        backButton.setEnabled(true);
                    }
                } else {
                    Toast.makeText(activity, "Can't read folder due to permissions", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Extensions are matched with equalsIgnoreCase, so ".MP3" and ".mp3" are handled
                // the same way.
                if (ext.equalsIgnoreCase(".mp3") || ext.equalsIgnoreCase(".m4a")) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "Sorry, couldn't find anything to open " + file.getName(), Toast.LENGTH_SHORT).show();
                    }

                } else if (ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase(".tiff")) {
                    if (file.exists()) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Sorry, couldn't find anything to open " + file.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }


                } else if (ext.equalsIgnoreCase(".m4v") || ext.equalsIgnoreCase(".3gp") || ext.equalsIgnoreCase(".wmv") || ext.equalsIgnoreCase(".mp4") || ext.equalsIgnoreCase(".ogg") || ext.equalsIgnoreCase(".wav")) {
                    if (file.exists()) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "video/*");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Sorry, couldn't find anything to open " + file.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (ext.equalsIgnoreCase(".pdf")) {
                    if (file.exists()) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Sorry, couldn't find a pdf viewer", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (ext.equalsIgnoreCase(".apk")) {
                    if (file.exists()) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Sorry, couldn't find anything to open " + file.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (ext.equalsIgnoreCase(".html")) {
                    if (file.exists()) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "text/html");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Sorry, couldn't find a HTML viewer", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (ext.equalsIgnoreCase(".txt")) {
                    if (file.exists()) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "text/plain");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            intent.setDataAndType(Uri.fromFile(file), "text/*");
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e2) {
                                Toast.makeText(activity, "Sorry, couldn't find anything to open " + file.getName(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // Any unlisted extension, including none, is offered to viewers as text/plain.
                    if (file.exists()) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "text/plain");

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Sorry, couldn't find anything to open " + file.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
            // Set after any tap other than the up row, including folder taps. onResume clears it
            // again.
            LockStateManager.setBringToFrontProtection(appContext, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(usbReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LockStateManager.setBringToFrontProtection(appContext, false);
        if(getActivity() != null) {
            usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
            usbPermissionIntent = PendingIntent.getBroadcast(getActivity(), 0, new Intent(usbPermissionAction), 0);
            IntentFilter filter = new IntentFilter(usbPermissionAction);
            getActivity().registerReceiver(usbReceiver, filter);
        }
        if (firstResume) {
            firstResume = false;
        } else {
            showHiddenFiles = preferences.getBoolean("hidden_file_setting", false);
            fileBrowser.setShowHidden(showHiddenFiles);
            int sortBy = getPrefInt("sorting_setting", 2);
            fileBrowser.setSortOrder(sortBy);
            createFileFilter();
            adapter.setFilter(fileFilter);
            boolean previews = preferences.getBoolean("image_preview_setting", true);
            adapter.setShowThumbnails(previews);
            showEntries(listCurrentFiles());

            // Drop selected files that no longer exist
            ArrayList tmpSelectedFiles = new ArrayList();
            tmpSelectedFiles.addAll(selectedFiles);

            boolean dropped = false;
            for(int i = 0; i < tmpSelectedFiles.size(); i++) {
                File file = new File((String) tmpSelectedFiles.get(i));
                if(file == null || file.isFile() == false) {
                    selectedFiles.remove(tmpSelectedFiles.get(i));
                    dropped = true;
                }
            }
            // Totals are rebuilt from the remaining files only when something was removed. For
            // example, with selected files of 1000 and 3000 bytes where the second was deleted,
            // the totals become 1000 bytes and 1 file. selectedItems is not pruned here.
            if (dropped) {
                selectedSize = 0;
                selectedFileCount = 0;
                for (String f : (ArrayList<String>) selectedFiles) {
                    selectedSize += new File(f).length();
                    selectedFileCount++;
                }
            }
        }
        switch (state) {
            case STATE_GETTING_IRIS:
                // Verification restarts only when no fragment with the iris tag exists, which
                // avoids a duplicate alongside one that is still shown.
                Fragment irisDialog = getFragmentManager().findFragmentByTag(IRIS_DIALOG_TAG);
                if (irisDialog == null) {
                    buttonContainer.setVisibility(View.GONE);
                    if(mode == MODE_ENCRYPT) {
                        startVerify(StringResources.txt_action_start_encrypt);
                    } else if(mode == MODE_DECRYPT) {
                        startVerify(StringResources.txt_action_start_decrypt);
                    }
                }
                break;
            case STATE_GETTING_PSWD1:
                // The first password dialog is recreated as non-dismissable under the "pswd" tag
                // only if no fragment with that tag exists.
                Fragment dialog1 = getFragmentManager().findFragmentByTag("pswd");
                if (dialog1 == null) {
                    buttonContainer.setVisibility(View.GONE);
                    PasswordDialogFragment dialog = new PasswordDialogFragment(this, activity);
                    dialog.setDismissable(false);
                    dialog.show(getActivity().getFragmentManager(), "pswd");
                }
                break;
            case STATE_GETTING_PSWD2:
                // The confirmation dialog is recreated with its header under the "pswd2" tag only
                // when no fragment with that tag exists. The stored passwordHash is kept for the
                // comparison.
                Fragment dialog2 = getFragmentManager().findFragmentByTag("pswd2");
                if (dialog2 == null) {
                    buttonContainer.setVisibility(View.GONE);
                    PasswordDialogFragment confirmDialog = new PasswordDialogFragment(this, activity);
                    Bundle bundle = new Bundle();
                    bundle.putString("header", "Please confirm your password");
                    confirmDialog.setArguments(bundle);
                    confirmDialog.show(getActivity().getFragmentManager(), "pswd2");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lists the storage root through PathMatcher.listAll with the current filter.
     */
    protected ArrayList listRootDirectory() {
        return fileBrowser.listAll(EXTERNAL_STORAGE_ROOT, fileFilter);
    }

    /**
     * Setting the field to null after dismissing makes repeated calls do nothing.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Replaces the selection lists with new objects instead of clearing them, so lists returned
     * earlier by getSelectedFiles or getSelectedItems keep their contents. It does not touch
     * passwordHash, mode or state.
     */
    public void reset() {
        selectedFiles = new ArrayList();
        selectedItems = new ArrayList();
        selectedFileCount = 0;
        selectedSize = 0;
        selectedDirCount = 0;
        selectionLocked = false;
    }
}
