/*
 * Decrypts a list of files through a background task and drives a progress dialog for it. Calling
 * showProgressDialogWithHandler shows a dialog whose ready callback, onDialogReady, creates the
 * task and runs it on the file list. A later call to showProgressDialog re-shows the dialog for a
 * task that is already running, and onDialogReady then replays that task's saved title, file name
 * and progress instead of starting it again. Cancelling from the dialog or through cancelTask
 * first posts a "cancelling" title and then cancels the task. A large static byte buffer is shared
 * by every instance.
 */
package com.evbefen.fyio.iriprotectit.decrypt;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;

import com.evbefen.fyio.crypto.PbeAesCipher;
import com.evbefen.fyio.iriprotectit.ProgressCallback;
import com.evbefen.fyio.iriprotectit.ProgressDialogFragment;

import java.util.ArrayList;

public class FileDecryptor implements ProgressCallback {

    private ArrayList files;
    char[] pin;
    DecryptListener listener;
    char mode;
    Handler callbackHandler;
    Handler progressHandler;
    boolean autoDelete;

    public static final char FORMAT_FLAG_I = 'I';
    public static final char FORMAT_FLAG_P = 'P';
    public static final char FORMAT_FLAG_D = 'D';
    public static final char FORMAT_FLAG_F = 'F';
    public static final int VERSION_1 = 1;
    public static final int VERSION_4 = 4;
    private static final char PIN_FLAG_YES = 'Y';
    private static final char PIN_FLAG_NO = 'N';
    private static final char MODE_FLAG_YES = 'Y';
    private static final char MODE_FLAG_NO = 'N';
    /**
     * Size of the shared buffer: 8 * 640 * 1024 = 5,242,880 bytes.
     */
    private static final int MAX_BUFFER_SIZE = 8 * 640 * 1024;

    byte[] salt;
    char pinChar;
    PbeAesCipher cryptoStream;

    private static final String TEMP_FILE_SUFFIX = ".iritmp";
    boolean retainOutput = true;

    private DecryptTask task;
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_CANCELLED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_WAITING = 6;
    private static final int STATE_RESUMING = 7;

    int progressIndex;
    boolean overwriteFlag;
    String errorMessage;

    int errorCount = 0;
    int retryCount = 0;
    int processedCount = 0;

    byte[] key;
    byte[] iv;

    /**
     * Static, so it is allocated by the first constructor and reused by later instances until
     * clearBuffer drops it.
     */
    static byte[] sharedBuffer;
    static int bufferOffset;

    /**
     * After this, the next constructor allocates a fresh buffer.
     */
    public static void clearBuffer() {
        sharedBuffer = null;
    }

    @Override
    public void onCancel() {
        // Cancelling from the dialog goes through the same path as cancelTask, so the dialog also
        // gets the "cancelling" title update.
        cancelTask();
    }

    static final String[] ERROR_MESSAGES = {
        "Template does not match",
        "File was encrypted with different mode",
        "PIN does not match",
        "IO exception",
        "Exception",
        "Unable to decrypt file ",
        "File corrupted or in different format",
        "Unable to generate key for decryption"
    };

    public void setProgressIndex(int i) {
        progressIndex = i;
    }

    public void showProgressDialog(FragmentManager manager) {
        // With no task there is nothing to show, and a finished task needs no dialog. The early
        // return also keeps onDialogReady from reading a null task in its silent branch.
        if (task == null || task.status == STATE_DONE) {
            return;
        }
        ProgressDialogFragment progressDialog = new ProgressDialogFragment(this);
        Bundle args = new Bundle();
        // The title reflects a cancel already in progress, so a re-shown dialog does not look like
        // it is still decrypting normally.
        if (task.isCancelled()) {
            args.putString("title", "Decrypting (Cancelling...)");
        } else {
            args.putString("title", "Decrypting");
        }
        // Tells onDialogReady to replay state rather than execute the task a second time.
        args.putBoolean("silentCreate", true);
        progressDialog.setArguments(args);
        progressDialog.show(manager, "prog");
    }

    public void showProgressDialogWithHandler(FragmentManager manager, Handler handler) {
        // This dialog gets no silentCreate argument, so its ready callback takes the branch that
        // starts decryption.
        this.progressHandler = handler;
        ProgressDialogFragment progressDialog = new ProgressDialogFragment(this);
        Bundle args = new Bundle();
        args.putString("title", "Decrypting");
        progressDialog.setArguments(args);
        progressDialog.show(manager, "prog");
    }

    // called when progress dialog is ready to display
    @Override
    public void onDialogReady(Handler dialogHandler, boolean silentCreate) {
        callbackHandler = dialogHandler;
        if (!silentCreate) {
            // Reuses an existing task. The file list is passed to execute wrapped in a one-element
            // array.
            if (task == null) {
                task = new DecryptTask(this);
            }
            task.execute(new ArrayList[]{files});
        } else {
            // even though silent create, there is a need to refresh dialog
            // message codes: 1 title, 2 dismiss, 3 stage progress, 4 percent, 5 file name
            switch (task.status) {
                // Replays the title, current file name, stage progress and percent so a newly
                // created dialog catches up with the running task.
                case STATE_RUNNING:
                    task.postMessage(1);
                    Bundle b = new Bundle();
                    b.putString("filename", task.currentName);
                    task.postMessage(5, b);
                    task.postMessage(3, task.stageProgress);
                    task.postMessage(4, task.percent);
                    break;
                case STATE_FAILED:
                    task.postMessage(1);
                    b = new Bundle();
                    b.putString("filename", task.currentName);
                    task.postMessage(5, b);
                    task.postMessage(3, task.stageProgress);
                    task.postMessage(4, task.percent);
                    // A failed task shows the same state as a running one, plus its result text.
                    task.postResultText(task.message);
                    break;
                // A finished task only needs the dialog dismissed. The other states post nothing.
                case STATE_DONE:
                    task.postMessage(2);
                    break;
            }
        }
    }

    // constructor
    public FileDecryptor(ArrayList fileList, char[] userPin, DecryptListener cb,
            char mode) {
        this.files = fileList;
        this.pin = userPin;
        this.listener = cb;
        this.mode = mode;
        progressIndex = 0;
        // The buffer is allocated only when missing, but the offset is reset to zero for every new
        // instance.
        if (sharedBuffer == null) {
            sharedBuffer = new byte[MAX_BUFFER_SIZE];
        }
        bufferOffset = 0;
    }

    public void setListener (DecryptListener listener) {
        this.listener = listener;
    }

    public void setRetainOutput(boolean retainOutput) {
        this.retainOutput = retainOutput;
    }

    public void setOptions(boolean autoDelete, boolean overwriteFlag) {
        this.autoDelete = autoDelete;
        this.overwriteFlag = overwriteFlag;
    }

    public void cancelTask() {
        // Does nothing if there is no task or the task already reports being cancelled.
        if (task != null && !task.isCancelled()) {
            Bundle b = new Bundle();
            b.putString("title", "Decrypting (Cancelling...)");
            // message code 6: cancelling
            task.postMessage(6, b);
            task.cancel(true);
        }
    }

    public DecryptTask getTask() {
        return task;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
