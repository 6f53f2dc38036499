/*
 * Runs the encryption on an AsyncTask background thread. Input paths are first sorted into groups.
 * Each group is written to one archive through a temporary file in the group's parent directory,
 * which is then renamed to the group path plus .iri. The archive starts with a plain header
 * written through bufferWrite (payload or plain mark, then the cipher's salt and IV). Each entry's
 * header and contents then pass through writeChunked, which encrypts 1 MiB chunks, each preceded
 * by its encrypted size and followed by encrypted markers. All byte state lives on the owning
 * EncryptJob, and progress reaches its handlers as Message codes.
 */
package com.evbefen.fyio.iriprotectit.decrypt;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.evbefen.fyio.crypto.PbeAesCipher;
import com.evbefen.fyio.iriprotectit.filter.PathMatcher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * status uses 0 for idle, 1 for running, 3 for waiting for an overwrite answer and 2 for done;
 * EncryptJob.onDialogReady switches on these numbers.
 */
public class EncryptTask extends AsyncTask {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_RUNNING = 1;
    private static final int STATUS_WAITING = 3;
    private static final int STATUS_DONE = 2;
    /**
     * Opened by the first flushOutput of a group and set back to null after the group, so each
     * group gets a fresh temporary file.
     */
    private BufferedOutputStream output;
    final EncryptJob owner;
    private BufferedInputStream input;
    private String targetPath = "";
    /**
     * Set when an entry of the group has been closed; the next entry that writes a chunk first
     * writes noMarkerTail, and the end of the group writes yesMarkerTail instead.
     */
    private boolean tailPending;
    int status;
    /**
     * Copies of the last values sent to the dialog, kept so a reattached dialog can be brought up
     * to date.
     */
    String currentFileName;
    int currentFileProgress;
    int overallProgress;
    String statusMessage;

    public EncryptTask(EncryptJob job) {
        status = STATUS_IDLE;
        currentFileName = "";
        currentFileProgress = 0;
        overallProgress = 0;
        statusMessage = "";
        this.owner = job;
    }

    /**
     * Appends an entry header to the chunk buffer, so it is encrypted together with the entry's
     * first data. The header is a D or F byte, a 4-byte big-endian name length, the UTF-8 name,
     * then a 4-byte length of the relative directory and its bytes. The method returns that byte
     * count.
     */
    private int writeFileHeader(File entry, String basePath, String groupPath) throws IOException {
        if (entry.isDirectory()) {
            writeChunked(new byte[]{EncryptJob.MARK_DIRECTORY}, 0, 1, groupPath);
        }
        else {
            writeChunked(new byte[]{EncryptJob.MARK_FILE}, 0, 1, groupPath);
        }
        int filesize = 1;
        byte[] filenameBytes = entry.getName().getBytes("UTF-8");
        int nameLength = filenameBytes.length;
        ByteBuffer bufferSize = ByteBuffer.allocate(4);
        bufferSize.putInt(nameLength);
        writeChunked(bufferSize.array(), 0, 4, groupPath);
        writeChunked(filenameBytes, 0, nameLength, groupPath);
        filesize += 4;
        filesize += nameLength;
        // path of the entry relative to the directory of the group
        int baseLen = basePath.lastIndexOf("/");
        int entryLen = entry.getPath().lastIndexOf("/");
        // Example: group /sd/docs (last slash at 3) and entry /sd/docs/a/b.txt (last slash at 10)
        // give /docs/a. The group directory itself gives an empty string, so only its zero length
        // is written. The entry's last slash must not come before the group path's last slash.
        String relative = entry.getPath().substring(baseLen, entryLen);
        byte[] relativeBytes = relative.getBytes("UTF-8");
        bufferSize = ByteBuffer.allocate(4);
        bufferSize.putInt(relativeBytes.length);
        writeChunked(bufferSize.array(), 0, 4, groupPath);
        filesize += 4;
        if (relativeBytes.length > 0) {
            writeChunked(relativeBytes, 0, relativeBytes.length, groupPath);
        }
        filesize += relativeBytes.length;
        return filesize;
    }
    /**
     * Names the temporary file .iritmp in the group path's parent directory; for example, /sd/docs
     * gives /sd/.iritmp. Every group in that directory reuses the same name in turn.
     */
    private String buildTempPath(String basePath) {
        String tempPath = basePath.substring(0, basePath.lastIndexOf("/"));
        tempPath += "/" + ".iritmp";
        return tempPath;
    }
    /**
     * One cipher per run, built from the password with null for the other two arguments. Its salt,
     * IV and four encrypted marker bytes are shared by all groups of the run. blockLength is the
     * cipher's output size for a full 1048576-byte chunk.
     */
    private void initCipher() {
        owner.cipher = new PbeAesCipher(owner.password, null, null, 1);
        owner.key = owner.cipher.getSalt();
        owner.salt = owner.cipher.getIv();
        owner.blockLength = owner.cipher.getOutputSize(1048576);
        owner.yesMarker = owner.cipher.encrypt(new byte[]{'Y'});
        owner.noMarker = owner.cipher.encrypt(new byte[]{'N'});
        owner.yesMarkerTail = owner.cipher.encrypt(new byte[]{'Y'});
        owner.noMarkerTail = owner.cipher.encrypt(new byte[]{'N'});
    }
    /**
     * Posts a bare code to the dialog handler. owner.progressHandler must already be set, which
     * onDialogReady does before executing the task.
     */
    void sendWhat(int what) {
        Message msg = new Message();
        msg.what = what;
        owner.progressHandler.sendMessage(msg);
    }
    void sendWhatArg(int what, int arg) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg;
        owner.progressHandler.sendMessage(msg);
    }
    void sendWhatData(int what, Bundle data) {
        Message msg = new Message();
        msg.what = what;
        msg.setData(data);
        owner.progressHandler.sendMessage(msg);
    }
    /**
     * Appends to the shared 5 MiB output buffer. When the bytes would not fit, the buffer is
     * flushed to the file at path, emptied and the write retried, so one call must carry at most
     * 5242880 bytes.
     */
    private void bufferWrite(byte[] buffer, int start, int length, String path) throws IOException {
        int myPos = owner.outPos + length;
        if (myPos > 5242880) {
            flushOutput(path);
            resetOutBuffer();
            bufferWrite(buffer, start, length, path);
            return;
        }
        System.arraycopy(buffer, start, EncryptJob.outBuffer, owner.outPos, length);
        owner.outPos = myPos;
    }
    /**
     * Files are always deleted; a directory is deleted only when it has no entries left.
     */
    private boolean deleteIfEmpty(File file) {
        if (!file.isDirectory()) {
            return file.delete();
        }
        if (file.listFiles().length > 0) {
            return false;
        }
        return file.delete();
    }
    private void resetOutBuffer() {
        owner.outPos = 0;
    }
    /**
     * Info lines go to the status handler as what 1 and questions from notifyStatus as what 2,
     * both under key strmsg. Without a status handler both are dropped.
     */
    private void notifyInfo(String text) {
        if (owner.statusHandler != null) {
            Message myMessage = new Message();
            myMessage.what = 1;
            Bundle myData = new Bundle();
            myData.putString("strmsg", text);
            myMessage.setData(myData);
            owner.statusHandler.sendMessage(myMessage);
        }
    }
    /**
     * Collects entry bytes in the 1 MiB chunk buffer. When they would overflow it, the buffer is
     * topped up and encrypted whole. It is then written as encrypted size, encrypted chunk,
     * noMarker and noMarkerTail, and the rest recurses into the emptied buffer. A write that
     * exactly fills the buffer stays buffered until more bytes arrive or the entry ends.
     */
    private void writeChunked(byte[] buffer, int start, int length, String path) throws IOException {
        if (owner.chunkPos + length > 1048576) {
            // fill the chunk, encrypt it and write it out with its size and markers
            int diff = 1048576 - owner.chunkPos;
            System.arraycopy(buffer, start, EncryptJob.chunkBuffer, owner.chunkPos, diff);
            byte[] dataBlock = owner.cipher.encrypt(EncryptJob.chunkBuffer);

            ByteBuffer blockSize = ByteBuffer.allocate(4);
            blockSize.putInt(dataBlock.length);
            byte[] encBlockSize = owner.cipher.encrypt(blockSize.array());
            writePendingTail(path);
            bufferWrite(encBlockSize, 0, encBlockSize.length, path);
            // Writes blockLength bytes, the size initCipher got for encrypting 1048576 bytes,
            // which is this full chunk.
            bufferWrite(dataBlock, 0, owner.blockLength, path);
            bufferWrite(owner.noMarker, 0, owner.noMarker.length, path);
            bufferWrite(owner.noMarkerTail, 0, owner.noMarkerTail.length, path);
            resetChunk();
            // Example: with 100 header bytes buffered and a 1048576-byte read, diff is 1048476,
            // and the last 100 bytes start the next chunk.
            writeChunked(buffer, start + diff, length - diff, path);
        }
        else {
            System.arraycopy(buffer, start, EncryptJob.chunkBuffer, owner.chunkPos, length);
            owner.chunkPos += length;
        }
    }
    private void resetChunk() {
        owner.chunkPos = 0;
    }
    /**
     * Emits the previous entry's deferred noMarkerTail just before the next entry's first
     * encrypted bytes.
     */
    private void writePendingTail(String path) throws IOException {
        if (tailPending) {
            bufferWrite(owner.noMarkerTail, 0, owner.noMarkerTail.length, path);
            tailPending = false;
        }
    }
    final void notifyStatus(String text) {
        if (owner.statusHandler != null) {
            Message myMessage = new Message();
            myMessage.what = 2;
            Bundle myData = new Bundle();
            myData.putString("strmsg", text);
            myMessage.setData(myData);
            owner.statusHandler.sendMessage(myMessage);
        }
    }
    private int writeContent(String path) throws IOException {
        int length = 0;
        if (owner.payload != null) {
            int remain = owner.payload.length;
            bufferWrite(new byte[]{EncryptJob.MARK_INFO}, 0, 1, path);
            length++;
            int offset = 0;
            // Pieces are blockLength long except the last. With blockLength B, a 2.5B payload
            // gives B, B and 0.5B. A 2B payload gives B then B, since the loop needs more than B
            // left, and an empty payload gives one zero length.
            while (remain > owner.blockLength) {
                length += 4;
                ByteBuffer bufferSize = ByteBuffer.allocate(4);
                bufferSize.putInt(owner.blockLength);
                byte[] bytes = bufferSize.array();
                bufferWrite(bytes, 0, bytes.length, path);
                bufferWrite(owner.payload, offset, owner.blockLength, path);
                offset += owner.blockLength;
                length += owner.blockLength;
                remain -= owner.blockLength;
            }
            length += 4;
            ByteBuffer bufferSize = ByteBuffer.allocate(4);
            bufferSize.putInt(remain);
            byte[] bytes = bufferSize.array();
            bufferWrite(bytes, 0, bytes.length, path);
            bufferWrite(owner.payload, offset, remain, path);
            length += remain;
        }
        else {
            bufferWrite(new byte[]{EncryptJob.MARK_PLAIN}, 0, 1, path);
        }
        ByteBuffer buffSize = ByteBuffer.allocate(4);
        buffSize.putInt(owner.key.length);
        byte[] sizeBytes = buffSize.array();
        bufferWrite(sizeBytes, 0, sizeBytes.length, path);
        bufferWrite(owner.key, 0, owner.key.length, path);
        length += 4;
        length += owner.key.length;
        buffSize = ByteBuffer.allocate(4);
        buffSize.putInt(owner.salt.length);
        sizeBytes = buffSize.array();
        bufferWrite(sizeBytes, 0, sizeBytes.length, path);
        bufferWrite(owner.salt, 0, owner.salt.length, path);
        length += 4;
        length += owner.salt.length;
        return length;
    }
    /**
     * Creates the file at path on first use, so nothing is on disk until the output buffer first
     * overflows or the group ends. Only the filled part of the buffer is written.
     */
    private synchronized void flushOutput(String path) throws IOException {
        if (output == null) {
            File f = new File(path);
            output = new BufferedOutputStream(new FileOutputStream(f));
        }
        output.write(EncryptJob.outBuffer, 0, owner.outPos);
        output.flush();
    }
    /**
     * An existing regular file at targetPath is deleted before the rename. A failed rename becomes
     * an IOException, so the caller aborts the group.
     */
    private void finalizeFile(String tempFilePath) throws IOException {
        File targetFile = new File(targetPath);
        if (targetFile.exists() && targetFile.isFile()) {
            targetFile.delete();
        }
        boolean success = new File(tempFilePath).renameTo(targetFile);
        if (!success) {
            throw new IOException("finalize failed");
        }
    }
    /**
     * Deletes the temporary file only when a stream was opened; before the first flush nothing has
     * been written to disk.
     */
    private void abortOutput(String tempPath) throws IOException {
        if (output != null) {
            output.close();
            output = null;
            new File(tempPath).delete();
        }
    }

    /**
     * Returns 1 when cancelled and 0 otherwise, even when some groups failed, since failures are
     * only reported through notifyInfo. Phase one assigns each existing path to the first key in
     * groupKeys order that matches it. Paths not found stay in the list and can be reported again
     * by a later key. Phase two writes one archive per nonempty group.
     */
    protected Integer encryptAll(ArrayList... arrayLists) {
        if (isCancelled()) {
            return 1;
        }
        // Shallow copies, so removing matched paths leaves the job's own lists untouched.
        ArrayList inputPaths = (ArrayList) arrayLists[0].clone();
        ArrayList groupKeys = (ArrayList) arrayLists[1].clone();
        initCipher();
        if (isCancelled()) {
            return 1;
        }
        sendWhat(EncryptJob.STATE_RUNNING);
        this.status = STATUS_RUNNING;
        sendWhatArg(3, 0);
        sendWhatArg(4, 0);
        double progress = 0.0;
        // total counts all input paths, matched or not, and progress counts finished entries, so
        // overall progress is measured against every path.
        double total = inputPaths.size();
        ArrayList matchedFileLists = new ArrayList();
        ArrayList groupPaths = new ArrayList();
        // A previous run's apply-to-all answer is not carried over.
        owner.applyToAll = false;
        Iterator keyIterator = groupKeys.iterator();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            ArrayList matchedFiles = new ArrayList();
            // Walking backwards keeps indices valid while matched paths are removed and restores
            // the caller's order. A removed path cannot join a later group.
            for (int count = inputPaths.size()-1; count >= 0; count--) {
                String path = (String) inputPaths.get(count);
                if (PathMatcher.isInGroup(path, key)) {
                    File f = new File(path);
                    if (f.exists()) {
                        matchedFiles.add(f);
                        inputPaths.remove(count);
                    }
                    else {
                        notifyInfo("Encrypting " + path + " error: File Not Found.");
                    }
                }
            }
            if (matchedFiles.size() == 0) {
                continue;
            }
            matchedFileLists.add(matchedFiles);
            groupPaths.add(key);
        }
        owner.groupsDone = 0;
        owner.groupCount = groupPaths.size();
        owner.filesDone = 0;
        for (int group = 0; group < matchedFileLists.size(); group++) {
            ArrayList groupFiles = (ArrayList) matchedFileLists.get(group);
            String groupPath = (String) groupPaths.get(group);
            String groupTempPath = buildTempPath(groupPath);
            targetPath = groupPath + owner.EXTENSION;
            File f = new File(targetPath);
            if (f.exists()) {
                // ask the user whether to overwrite
                if (owner.overwriteMode == 0) {
                    if (!owner.applyToAll) {
                        try {
                            synchronized (this) {
                                statusMessage = "File " + targetPath + " already exists. Do you want to overwrite it ?";
                                notifyStatus(statusMessage);
                                status = STATUS_WAITING;
                                // Blocks the worker until notify() or notifyAll() is called on
                                // this task; the answer is then read from owner.overwriteAllowed.
                                // An interrupt, as from cancel(true), lands in the catch, and the
                                // code continues with whatever answer is set.
                                wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    status = STATUS_RUNNING;
                    // A denied overwrite skips the whole group and keeps its originals.
                    if (!owner.overwriteAllowed) {
                        notifyInfo("File " + targetPath + ": Overwritting denied");
                        continue;
                    }
                }
                // add a counter "(n)" to the name
                else if (owner.overwriteMode == 2) {
                    // Example: /sd/docs.iri becomes /sd/docs(1).iri. If that name is taken, offset
                    // (the length of the last inserted counter) lets (1) be replaced by (2), and
                    // later (9) by (10), after which offset grows to 4.
                    StringBuilder sb = new StringBuilder(targetPath);
                    int dotPos = sb.lastIndexOf(".");
                    int count = 1;
                    int offset = 3;
                    String postFix = "(" + String.valueOf(count) + ")";
                    sb.insert(dotPos, postFix);
                    while (new File(sb.toString()).exists()) {
                        count++;
                        postFix = "(" + String.valueOf(count) + ")";
                        sb.replace(dotPos, dotPos + offset, postFix);
                        offset = postFix.length();
                    }
                    targetPath = sb.toString();
                }
            }
            try {
                // Each group starts at the beginning of the output buffer with tailPending false,
                // and its plain header comes first.
                resetOutBuffer();
                Stack deletingStack = new Stack();
                writeContent(groupTempPath);
                tailPending = false;
                int groupSize = groupFiles.size();
                Iterator fileIterator = groupFiles.iterator();
                int groupFileCount = 0;
                while (fileIterator.hasNext()) {
                    File myFile = (File) fileIterator.next();
                    groupFileCount++;
                    // baseProgress is the percentage of finished entries; each step adds the file
                    // percentage divided by total. Example: with total 4, one entry done and the
                    // file at 80, the result is 25 + 20 = 45.
                    int baseProgress = (int) (progress / total * 100.0);
                    double q = 0 / total;
                    boolean chunkWritten = false;
                    try {
                        int startProgress = (int) q + baseProgress;
                        if (isCancelled()) {
                            abortOutput(groupTempPath);
                            return 1;
                        }
                        if (!myFile.exists()) {
                            notifyInfo("Encrypting " + myFile.getPath() + " error: File Not Found.");
                            continue;
                        }
                        Bundle myData = new Bundle();
                        myData.putString("filename", myFile.getName());
                        sendWhatData(5, myData);
                        currentFileName = myFile.getName();
                        sendWhatArg(3, 0);
                        currentFileProgress = 0;
                        // Each entry starts a fresh chunk, so its header and data never share a
                        // chunk with the previous entry.
                        resetChunk();
                        writeFileHeader(myFile, groupPath, groupTempPath);
                        sendWhatArg(3, 10);
                        currentFileProgress = 10;
                        int overall = (int) (10 / total) + baseProgress;
                        sendWhatArg(4, overall);
                        overallProgress = overall;
                        if (myFile.isFile()) {
                            if (isCancelled()) {
                                abortOutput(groupTempPath);
                                return 1;
                            }
                            input = new BufferedInputStream(new FileInputStream(myFile));
                            // The loop runs only while a read fills the whole 1048576-byte buffer.
                            // The first shorter read becomes the entry's last piece; at end of
                            // file, -1 becomes 0.
                            byte[] buff0 = new byte[1048576];
                            int n0 = input.read(buff0);
                            if (n0 < 0) {
                                n0 = 0;
                            }
                            double total0 = (double) myFile.length();
                            double total1 = (double) n0;
                            while (n0 == 1048576) {
                                if (isCancelled()) {
                                    abortOutput(groupTempPath);
                                    return 1;
                                }
                                // Set before the first chunk leaves, which decides how an
                                // IOException is handled below.
                                chunkWritten = true;
                                writeChunked(buff0, 0, n0, groupTempPath);
                                // reading the file covers 10% to 80% of the file progress
                                int fileProgress = (int) (total1 / total0 * 70.0) + 10;
                                sendWhatArg(3, fileProgress);
                                currentFileProgress = fileProgress;
                                overall = (int) (fileProgress / total) + baseProgress;
                                sendWhatArg(4, overall);
                                overallProgress = overall;
                                n0 = input.read(buff0);
                                total1 += (double) n0;
                            }
                            if (n0 < 0) {
                                n0 = 0;
                            }
                            writeChunked(buff0, 0, n0, groupTempPath);
                            if (isCancelled()) {
                                abortOutput(groupTempPath);
                                return 1;
                            }
                            // The remaining partial chunk, possibly only the header, is encrypted
                            // at its real length rather than as a full block, and its encrypted
                            // size is written first.
                            byte[] buff1 = owner.cipher.encrypt(EncryptJob.chunkBuffer, 0, owner.chunkPos);
                            int currentOffset = buff1.length;
                            sendWhatArg(3, 80);
                            currentFileProgress = 80;
                            overall = (int) (80 / total) + baseProgress;
                            sendWhatArg(4, overall);
                            overallProgress = overall;
                            ByteBuffer buffSize = ByteBuffer.allocate(4);
                            buffSize.putInt(currentOffset);
                            byte[] sizeBytes = owner.cipher.encrypt(buffSize.array());
                            writePendingTail(groupTempPath);
                            bufferWrite(sizeBytes, 0, sizeBytes.length, groupTempPath);
                            sendWhatArg(3, 90);
                            currentFileProgress = 90;
                            overall = (int) (90 / total) + baseProgress;
                            sendWhatArg(4, overall);
                            overallProgress = overall;
                            bufferWrite(buff1, 0, currentOffset, groupTempPath);
                            // A full chunk ends with noMarker and an entry's last chunk with
                            // yesMarker. Then noMarkerTail, written when the next entry writes its
                            // first chunk, means another entry follows, and yesMarkerTail, written
                            // after the loop, ends the group. An entry skipped before its first
                            // chunk leaves nothing behind.
                            bufferWrite(owner.yesMarker, 0, owner.yesMarker.length, groupTempPath);
                            tailPending = true;
                            sendWhatArg(3, 100);
                            currentFileProgress = 100;
                            overall = (int) (100 / total) + baseProgress;
                            sendWhatArg(4, overall);
                            overallProgress = overall;
                            owner.filesDone++;
                            // Originals are deleted only after the group's archive is finalized.
                            deletingStack.push(myFile);
                            progress += 1.0;
                        }
                        else {
                            // Directories have no contents, so their chunk holds only the header
                            // and is closed with yesMarker at once.
                            if (!isCancelled()) {
                                byte[] buff1 = owner.cipher.encrypt(EncryptJob.chunkBuffer, 0, owner.chunkPos);
                                int size = buff1.length;
                                sendWhatArg(3, 80);
                                currentFileProgress = 80;
                                overall = (int) (80 / total) + baseProgress;
                                sendWhatArg(4, overall);
                                overallProgress = overall;
                                ByteBuffer buffSize = ByteBuffer.allocate(4);
                                buffSize.putInt(size);
                                byte[] sizeBytes = owner.cipher.encrypt(buffSize.array());
                                writePendingTail(groupTempPath);
                                bufferWrite(sizeBytes, 0, sizeBytes.length, groupTempPath);
                                sendWhatArg(3, 90);
                                currentFileProgress = 90;
                                overall = (int) (90 / total) + baseProgress;
                                sendWhatArg(4, overall);
                                overallProgress = overall;
                                bufferWrite(buff1, 0, size, groupTempPath);
                                bufferWrite(owner.yesMarker, 0, owner.yesMarker.length, groupTempPath);
                                tailPending = true;
                                sendWhatArg(3, 100);
                                currentFileProgress = 100;
                                overall = (int) (100 / total) + baseProgress;
                                sendWhatArg(4, overall);
                                overallProgress = overall;
                                owner.filesDone++;
                                deletingStack.push(myFile);
                                progress += 1.0;
                            }
                            else {
                                abortOutput(groupTempPath);
                                return 1;
                            }
                        }
                    } catch (IOException e2) {
                        // A failure on one entry before any of its chunks was written is reported
                        // and the loop moves on to the next entry; a later one fails the group.
                        if (chunkWritten) {
                            throw e2;
                        }
                        notifyInfo("Encrypting file " + myFile.getPath() + " error: " + e2.getMessage());
                    } finally {
                        try {
                            // input is closed after every entry, including skipped ones; any
                            // exception from closing, including an unset stream, is ignored.
                            input.close();
                        } catch (Exception e3) {
                        }
                    }
                }
                // Written once per group after its last entry, in place of the noMarkerTail a
                // following entry would have written.
                bufferWrite(owner.yesMarkerTail, 0, owner.yesMarkerTail.length, groupTempPath);


                if (isCancelled()) {
                    abortOutput(groupTempPath);
                    return 1;
                }
                // The temporary file is flushed and closed before it is renamed, and originals are
                // deleted only after the rename succeeds.
                flushOutput(groupTempPath);
                output.close();
                finalizeFile(groupTempPath);
                output = null;
                if (owner.deleteOriginal) {
                    // Popped in reverse order, so a directory given before its contents is reached
                    // after them and can be empty by then.
                    while (!deletingStack.isEmpty()) {
                        File e = (File) deletingStack.pop();
                        deleteIfEmpty(e);
                    }
                }
                sendWhatArg(4, 100);
                overallProgress = 100;
                owner.groupsDone++;
            } catch (IOException e3) {
                e3.printStackTrace();
                notifyInfo(e3.getMessage());
                try {
                    abortOutput(groupTempPath);
                } catch (Exception e) {
                }
            }

        }

        return 0;
    }

    /**
     * Runs on the UI thread via onPostExecute, reporting groups done out of groups found and
     * releasing the shared static buffers.
     */
    protected void onFinished(Integer result) {
        sendWhat(EncryptJob.STATE_DONE);
        status = STATUS_DONE;
        owner.listener.onProgress(owner.groupsDone, owner.groupCount);
        owner.releaseBuffers();
    }
    /**
     * AsyncTask calls this instead of onPostExecute after cancel; the listener learns of the
     * cancellation and the buffers are released as well.
     */
    @Override
    protected void onCancelled() {
        sendWhat(EncryptJob.STATE_DONE);
        status = STATUS_DONE;
        owner.listener.onCancelled();
        owner.releaseBuffers();
    }
    @Override
    protected void onPreExecute() {
    }

    /**
     * Receives the two lists passed by EncryptJob.onDialogReady: source paths first, group keys
     * second.
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        return encryptAll((ArrayList[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onFinished((Integer) o);
    }
}
