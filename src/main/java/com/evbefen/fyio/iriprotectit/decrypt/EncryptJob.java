/*
 * Holds the settings and shared state of one encryption run and connects it to a progress dialog.
 * The constructor copies the source paths and group keys in reverse order and makes sure the
 * static 5 MiB output buffer and 1 MiB chunk buffer exist. The dialog calls onDialogReady with its
 * Handler. On the first call this starts an EncryptTask; on later calls it replays the task's
 * state to the new handler. The task reads and writes the package-private fields here (cipher,
 * markers, buffers, positions and counters). The setters feed it the user's overwrite answer and
 * the choice of deleting the originals.
 */
package com.evbefen.fyio.iriprotectit.decrypt;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;

import com.evbefen.fyio.crypto.PbeAesCipher;
import com.evbefen.fyio.iriprotectit.ProgressCallback;
import com.evbefen.fyio.iriprotectit.ProgressDialogFragment;

import java.util.ArrayList;

public class EncryptJob implements ProgressCallback {

    /**
     * Source paths in reverse of the order given. EncryptTask walks them backwards again, so each
     * group's files come out in the caller's original order.
     */
    private ArrayList sourcePaths = new ArrayList();
    private ArrayList groupKeys;
    private int option;

    public static final char MARK_INFO = 'I';
    public static final char MARK_PLAIN = 'P';
    public static final char MARK_DIRECTORY = 'D';
    public static final char MARK_FILE = 'F';

    private static final char MARK_YES_1 = 'Y';
    private static final char MARK_NO_1 = 'N';
    private static final char MARK_YES_2 = 'Y';
    private static final char MARK_NO_2 = 'N';

    public static final String EXTENSION = ".iri";
    private static final String TEMP_EXTENSION = ".iritmp";
    /**
     * Chunk size (1 MiB) and output buffer size (5 MiB). EncryptTask uses the same values as
     * literals, so they must change together.
     */
    private static final int BUFFER_SIZE = 1048576;
    private static final int LARGE_BUFFER_SIZE = 5242880;
    /**
     * In EncryptTask, overwriteMode 0 asks the user and 2 picks a free name with a counter. 1
     * takes neither branch, so finalizeFile replaces the existing archive.
     */
    public static final int MODE_OVERWRITE = 1;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 4;

    private EncryptTask task;
    Handler progressHandler;
    char[] password;
    EncryptListener listener;
    int overwriteMode = 0;
    boolean deleteOriginal = true;
    boolean overwriteAllowed = false;
    boolean applyToAll = false;
    Handler statusHandler;
    int groupCount;
    int groupsDone;
    int filesDone;

    /**
     * Filled by EncryptTask.initCipher at the start of each run: key holds the cipher's getSalt()
     * result and salt holds its getIv() result.
     */
    byte[] key;
    byte[] salt;
    PbeAesCipher cipher;
    int blockLength;
    byte[] payload;
    /**
     * Static, so every job instance shares the same output and chunk arrays, while the positions
     * beside them belong to each instance.
     */
    static byte[] outBuffer;
    int outPos;
    byte[] yesMarker;
    byte[] yesMarkerTail;
    byte[] noMarker;
    byte[] noMarkerTail;
    static byte[] chunkBuffer;
    int chunkPos;

    /**
     * myPayload may be null, which makes the archive header carry the P mark instead of a payload.
     * The shared buffers are allocated only on first use or after releaseBuffers has cleared them.
     */
    public EncryptJob(ArrayList filePaths, ArrayList groups,
                        byte[] myPayload, char[] pwd, int opt, EncryptListener listnr) {
        // both lists are stored in reverse order
        for (int i = filePaths.size() -1; i >= 0; i--) {
            this.sourcePaths.add(filePaths.get(i));
        }
        this.groupKeys = new ArrayList();
        for (int i = groups.size() -1; i >= 0; i--) {
            this.groupKeys.add(groups.get(i));
        }
        this.option = opt;
        this.payload = myPayload;
        this.listener = listnr;
        this.password = pwd;
        if (this.outBuffer == null) {
            this.outBuffer = new byte[LARGE_BUFFER_SIZE];
        }
        this.outPos = 0;
        if (this.chunkBuffer == null) {
            this.chunkBuffer = new byte[BUFFER_SIZE];
        }
        this.chunkPos = 0;
    }

    public static void releaseBuffers() {
        outBuffer = null;
        chunkBuffer = null;
    }

    @Override
    public void onCancel() {
        cancelEncryption();
    }
    public void setOverwriteMode(int m) {
        this.overwriteMode = m;
    }
    public void showProgress(FragmentManager fragManager) {
        if (task == null || task.status == STATE_DONE) {
            return;
        }
        ProgressDialogFragment progDialog = new ProgressDialogFragment(this);
        Bundle myArgs = new Bundle();
        if (task.isCancelled()) {
            myArgs.putString("title", "Encrypting (Cancelling...)");
        }
        else {
            myArgs.putString("title", "Encrypting");
        }
        myArgs.putBoolean("silentCreate", true);
        progDialog.setArguments(myArgs);
        progDialog.show(fragManager, "prog");
    }
    public void showProgressWithHandler(FragmentManager fragManager, Handler myStatusHandler) {
        this.statusHandler = myStatusHandler;
        ProgressDialogFragment progDialog = new ProgressDialogFragment(this);
        Bundle myArgs = new Bundle();
        myArgs.putString("title", "Encrypting");
        progDialog.setArguments(myArgs);
        progDialog.show(fragManager, "prog");
    }

    /**
     * resume false means a fresh dialog for a new run: the task is created if needed and executed
     * with the two lists, which AsyncTask allows only once per task. resume true replays the
     * task's current state to pHandler, matching EncryptTask's status numbers.
     */
    @Override
    public void onDialogReady(Handler pHandler, boolean resume) {
        this.progressHandler = pHandler;
        if (!resume) {
            if (task == null) {
                task = new EncryptTask(this);
            }
            task.execute(new ArrayList[]{this.sourcePaths, this.groupKeys});
        }
        else {
            Bundle myData;
            switch(task.status) {

                // running
                case 1:
                    task.sendWhat(STATE_RUNNING);
                    myData = new Bundle();
                    myData.putString("filename", task.currentFileName);
                    task.sendWhatData(5, myData);
                    task.sendWhatArg(3, task.currentFileProgress);
                    task.sendWhatArg(4, task.overallProgress);
                    break;
                // finished
                case 2:
                    task.sendWhat(STATE_DONE);
                    break;
                // waiting for the overwrite answer
                case 3:
                    task.sendWhat(STATE_RUNNING);
                    myData = new Bundle();
                    myData.putString("filename", task.currentFileName);
                    task.sendWhatData(5, myData);
                    task.sendWhatArg(3, task.currentFileProgress);
                    task.sendWhatArg(4, task.overallProgress);
                    // Resends the overwrite question so the new dialog can ask it again, while the
                    // task stays blocked in wait().
                    task.notifyStatus(task.statusMessage);
                    break;
                default:
                    break;

            }

        }
    }
    public void setListenerOf(EncryptListener listnr) {
        this.listener = listnr;
    }
    public void setDeleteOriginal(boolean delOrig) {
        this.deleteOriginal = delOrig;
    }
    public void setOverwriteOptions(boolean overwr, boolean applyToAll) {
        this.overwriteAllowed = overwr;
        this.applyToAll = applyToAll;
    }

    public void showEncryptingDialog(FragmentManager fragManager) {
        ProgressDialogFragment progDialog = new ProgressDialogFragment(this);
        Bundle myArgs = new Bundle();
        myArgs.putString("title", "Encrypting");
        progDialog.setArguments(myArgs);
        progDialog.show(fragManager, "prog");

    }

    /**
     * Message 6 retitles the dialog. cancel(true) interrupts the worker, which stops at its next
     * isCancelled() check and removes its temporary file through abortOutput.
     */
    public void cancelEncryption() {
        if (task == null) {
            return;
        }
        if (!task.isCancelled()) {
            Bundle myData = new Bundle();
            myData.putString("title", "Encrypting (Cancelling...)");
            task.sendWhatData(6, myData);
            task.cancel(true);
        }
    }

    public EncryptTask getTask() {
        return this.task;
    }

}
