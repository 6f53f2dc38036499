/*
 * Decrypts a list of encrypted files in the background and writes each file's entries into the
 * folder that holds it. For each file, decryptFiles reads a plain header, builds the cipher, then
 * reads encrypted chunks; the first chunk of each entry carries its type, name and relative path.
 * Payloads gather in FileDecryptor's static sharedBuffer, are flushed to a temporary file, and are
 * renamed into place when the entry's end flag arrives. Progress goes out as Handler messages, and
 * an existing target can park the worker in wait() until the task is notified. onPostExecute or
 * onCancelled then report counts and clear the shared buffer.
 */
package com.evbefen.fyio.iriprotectit.decrypt;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evbefen.fyio.crypto.PbeAesCipher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class DecryptTask extends AsyncTask {
    /**
     * Holds the state shared with the rest of the run: mode, pin, key, iv, salt, cipher, handlers,
     * listener, flags and counters are read or written through it.
     */
    final FileDecryptor context;
    
    /**
     * One of the STATE_ values: RUNNING while decrypting, ERROR while waiting for the overwrite
     * answer, DONE after finish or cancel.
     */
    int status;
    String currentName;
    int stageProgress;
    int percent;
    String message;
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_ERROR = 3;
    
    /**
     * Stream over the current encrypted file; it is reopened for each file and closed in the
     * finally block of decryptFiles.
     */
    private BufferedInputStream inputStream;
    /**
     * Temporary-file writer for the current 'F' entry; it is null between entries, so writeEntry
     * knows to open a new one.
     */
    private BufferedOutputStream fileOutput;
    private String relativePath;
    /**
     * Parent directory of the current input file; each entry path is built as basePath +
     * relativePath + "/" + fileName.
     */
    private String basePath;
    private String fileName;
    /**
     * Type byte of the current entry: 'F' is written as a file, and any other value is created as
     * a directory.
     */
    private char entryType;

    public DecryptTask(FileDecryptor context) {
        currentName = "";
        status = STATE_IDLE;
        stageProgress = 0;
        percent = 0;
        message = "";
        
        this.context = context;
    }
    
    // Reads the unencrypted file header: mode character, optional key and the two cipher parameters.
    private int readHeader() throws IOException {
    	// Layout: one mode byte, then for mode 'I' a 4-byte length and the key, then two
    	// length-prefixed arrays. Each length must lie in 0..10000, or a RuntimeException ends
    	// this file.
    	byte[] pin = new byte[1];
    	int byteRead = 0;
    	
    	byteRead += inputStream.read(pin);
    	context.pinChar = (char)pin[0];
    	
    	// The file's mode byte must match the mode chosen for this run; a mismatch throws, and
    	// decryptFiles reports it with ERROR_MESSAGES[6].
    	if (context.pinChar != context.mode)
    	    throw new RuntimeException();
    	
    	if (context.pinChar == 'I') {
    		byte[] lenbyte = new byte[4];
            
            byteRead += inputStream.read(lenbyte);
            // ByteBuffer reads big-endian, so the bytes 00 00 01 00 give a key of 256 bytes.
            int len = ByteBuffer.wrap(lenbyte).getInt();
            if (len < 0 || len > 10000) {
                throw new RuntimeException("Key size exceeds maximum allowed size.");
            }
            
            context.key = new byte[len];
            byteRead += inputStream.read(context.key);
    	}

        byte[] lenbyte = new byte[4];
        byteRead += inputStream.read(lenbyte);
        int saltSize = ByteBuffer.wrap(lenbyte).getInt();
        if (saltSize < 0 || saltSize > 10000) {
            throw new RuntimeException("Salt size exceeds maximum allowed size.");
        }

        // The first array becomes context.iv and the second becomes context.salt; initCipher needs
        // both to be non-null.
        context.iv = new byte[saltSize];
        byteRead += inputStream.read(context.iv);

        lenbyte = new byte[4];
        byteRead += inputStream.read(lenbyte);
        saltSize = ByteBuffer.wrap(lenbyte).getInt();
        if (saltSize < 0 || saltSize > 10000) {
            throw new RuntimeException("IV size exceeds maximum allowed size.");
        }

        context.salt = new byte[saltSize];
        byteRead += inputStream.read(context.salt);

        // Sum of the read() results, e.g. 1+4+16+4+16 = 41 for a non-'I' file with two 16-byte
        // arrays.
        return byteRead;
    }
    
    /**
     * Parses the header at the start of an entry's first decrypted chunk: type byte, 4-byte name
     * length, UTF-8 name, 4-byte path length, UTF-8 relative path. It returns the header size so
     * the caller knows where the payload starts; name "a.txt" and path "/d" give 1+4+5+4+2 = 16.
     * Too little data makes ByteBuffer throw BufferUnderflowException, which is a
     * RuntimeException.
     */
    private int parseEntryHeader(byte[] rawData) {
    	int byteCount = 0;
    	int listSize;

        ByteBuffer bb = ByteBuffer.wrap(rawData);
        
        char type = (char)bb.get();
        entryType = type;
        
        byteCount++;
        if (type != 'F') {
            listSize = bb.getInt();
            if (listSize < 0 || listSize > 10000) {
                throw new RuntimeException("File name size exceeds maximum allowed size.");
            }
        }
        else {
            listSize = bb.getInt();
            if (listSize < 0 || listSize > 10000) {
                throw new RuntimeException("File name size exceeds maximum allowed size.");
            }
        }
        byteCount += 4;
        
        byte[] strbyte = new byte[listSize];
        bb.get(strbyte);
        
        byteCount += listSize;
        String name;
        try {
            name = new String(strbyte, "UTF-8");
        } 
        catch (UnsupportedEncodingException ueex) {
        	ueex.printStackTrace();
        	throw new RuntimeException(ueex.getMessage());
        }
        
        listSize = bb.getInt();
        if (listSize < 0 || listSize > 10000) {
            throw new RuntimeException("RPath name size exceeds maximum allowed size.");
        }
        byteCount += 4;
        
        strbyte = new byte[listSize];
        bb.get(strbyte);
        
        byteCount += listSize;
        String rpath = new String(strbyte, Charset.forName("UTF-8"));
        
        // rpath is appended with no separator added, so base "/sdcard/x" and rpath "/d" give
        // "/sdcard/x/d". Paths whose canonical form leaves basePath, for example through "..", are
        // rejected before anything is written.
        if (!isInsideBase(basePath + rpath) || !isInsideBase(basePath + rpath + "/" + name)) {
            throw new RuntimeException("Entry path lies outside of the output folder.");
        }
        
        fileName = name;
        relativePath = rpath;
        
        return byteCount;
    }
    
    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first; if either path
     * cannot be resolved, the check returns false and the entry is rejected.
     */
    private boolean isInsideBase(String path) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator stops a sibling such as "/sdcard/xy" from matching the base
            // "/sdcard/x".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        }
        catch (IOException ioex) {
            return false;
        }
    }
    
    /**
     * Flushes sharedBuffer[0, bufferOffset) into the entry's temporary file, or creates the
     * directory for a non-'F' entry. The caller resets bufferOffset afterwards; without that, the
     * same bytes would be written again.
     */
    private synchronized void writeEntry() throws IOException {
    	if (entryType == 'F') {
    		if (fileOutput == null) {
        		String fpath = basePath + relativePath;
            	File d = new File(fpath);

            	if (!d.exists())
            		d.mkdirs();
            	
                // Data goes to ".iritmp" in the target folder rather than the final name, so an
                // existing file with that name stays until finalizeFile replaces it.
                File file = new File(basePath + relativePath + "/" + ".iritmp");
                Log.d("DecryptAsync", "Before create files success: " + basePath + relativePath + "/" + ".iritmp");
                fileOutput = new BufferedOutputStream(new FileOutputStream(file));
                Log.d("DecryptAsync", "Create files success");
            }
            
            fileOutput.write(FileDecryptor.sharedBuffer, 0, FileDecryptor.bufferOffset);
        	fileOutput.flush();
    	}
    	else {
    		String fpath = basePath + relativePath + "/" + fileName;
            File f = new File(fpath);
            if (!f.exists()) {
            	// mkdirs returns false when it created nothing, so exists() is checked again
            	// before failing.
            	boolean created = f.mkdirs();
            	if (created || f.exists()) {
            		Log.d("DecryptAsync", "Create dirs success: " + fpath);
            	}
            	else {
            		throw new IOException("Unable to create directory " + fpath);
            	}
            }
            else {
            	Log.d("DecryptAsync", "Dirs exists:" + fpath);
            }
    	}
    }
    
    /**
     * Runs after fileOutput is closed: it removes any existing file at the final path, then
     * renames the temporary file onto it. Directory entries need nothing here.
     */
    private void finalizeFile() throws IOException {
    	if (entryType == 'F') {	
	    	String oldPath = basePath + relativePath + "/" + fileName;
	    	File f = new File(oldPath);
	        if (f.exists() && f.isFile()) {
	          	f.delete();
	        }
	        File file = new File(basePath + relativePath + "/" + ".iritmp");
	        // A failed rename throws, and decryptFiles turns that into an IO error message for the
	        // whole input file.
	        if (!file.renameTo(new File(basePath + relativePath + "/" + fileName))) {
	        	throw new IOException("finalize failed!");
	        }
    	}
    }
    
    /**
     * Undoes an unfinished entry: it closes and deletes the temporary file, or for a directory
     * entry tries to delete the directory, which File.delete only does when the directory is
     * empty.
     */
    private void cleanupPartial() throws IOException {
    	if (entryType == 'F') {
    		if (fileOutput != null) {
    			fileOutput.close();
    			fileOutput = null;
    			String fpath = basePath + relativePath + "/" + ".iritmp";
    			File f = new File(fpath);
    			if (f.exists() && f.isFile()) 
    				f.delete();
    		}
    	}
    	else {
    		File f = new File(basePath + relativePath + "/" + fileName);
    		f.delete();
    	}
    }
    
    /**
     * Reads one encrypted 4-byte length, whose ciphertext size comes from getOutputSize(4); the
     * result is the ciphertext length of the chunk that follows.
     */
    private int readLength() throws IOException {
    	byte[] lenbyte = new byte[context.cryptoStream.getOutputSize(4)];
        
        if (inputStream.read(lenbyte) != lenbyte.length)
            throw new IOException("Unexpected end of file");
        
        int len = ByteBuffer.wrap(context.cryptoStream.decrypt(lenbyte)).getInt();
        
        return len;
    }
    
    /**
     * Reads one encrypted flag byte and returns true when it decrypts to 'Y'. In decryptFiles,
     * this first flag after a chunk marks the end of the current entry.
     */
    private boolean readOverwriteFlag() throws IOException {
    	byte[] b = new byte[context.cryptoStream.getOutputSize(1)];
    	inputStream.read(b);
    	char ch = (char)context.cryptoStream.decrypt(b)[0];
    	return ((ch == 'Y') ? true : false);
    }
    
    /**
     * Uses the same encoding as readOverwriteFlag; in decryptFiles this second flag marks the end
     * of the whole stream.
     */
    private boolean readApplyAllFlag() throws IOException {
    	byte[] b = new byte[context.cryptoStream.getOutputSize(1)];
    	inputStream.read(b);
    	char ch = (char)context.cryptoStream.decrypt(b)[0];
    	return ((ch == 'Y') ? true : false);
    }
    
    /**
     * Returns false when no pin was set or the header left iv or salt null; otherwise it replaces
     * context.cryptoStream with a cipher built from them.
     */
    private boolean initCipher() {
        if (context.pin == null || context.iv == null || context.salt == null)
            return false;

        context.cryptoStream = new PbeAesCipher(context.pin, context.iv, context.salt, 2);
       
        return true;
    }
    
    /**
     * Deletes a file, or deletes a directory only when it is empty.
     */
    private boolean deleteEntry(File entry) {
		if (entry.isDirectory()) {
			File [] files = entry.listFiles();
			
			if (files.length > 0)
				return false;
			else
				return entry.delete();
		}
		else
			return entry.delete();
    }
    
    private void resetBuffer() {
    	FileDecryptor.bufferOffset = 0;
    }
    
    private void closeInput() {
    	try {
    		inputStream.close();
    	}
    	catch (Exception ex) {
    	}
    }
    
    // Flushes the shared buffer to the output when the data would not fit into it.
    private void appendToBuffer(byte[] data, int offset, int length) throws IOException {
    	// 5242880 bytes is 5 × 1024 × 1024. With 5,000,000 bytes held and 300,000 arriving, the
    	// held bytes are written, bufferOffset drops to 0, and the retry copies the 300,000 bytes
    	// to the start.
    	if ((FileDecryptor.bufferOffset + length) > 5242880) {
    		writeEntry();
    		resetBuffer();
    		appendToBuffer(data, offset, length);
    	}
    	else {
    		System.arraycopy(data, offset, FileDecryptor.sharedBuffer, FileDecryptor.bufferOffset, length);
    		FileDecryptor.bufferOffset += length;
    	}
    }
    
    /**
     * Codes sent to callbackHandler: 1 for start, 2 for end, 3 for the per-file stage percent in
     * arg1, 4 for the overall percent in arg1, and 5 for a Bundle with the current "filename".
     */
    void postMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		context.callbackHandler.sendMessage(msg);
    }
    
    void postMessage(int what, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		context.callbackHandler.sendMessage(msg);
    }
    
    void postMessage(int what, Bundle dat) {
		Message msg = new Message();
		msg.what = what;
		msg.setData(dat);
		context.callbackHandler.sendMessage(msg);
    }
    
    /**
     * Sends a status line as what 1 under the key "strmsg"; it does nothing when no
     * progressHandler is set.
     */
    private void postTextMessage(String text) {
    	if (context.progressHandler != null){
    		Message msg = new Message();
    		msg.what = 1;
    		Bundle data = new Bundle();
    		data.putString("strmsg", text);
    		msg.setData(data);
    		context.progressHandler.sendMessage(msg);
    	}
    }
    
    /**
     * Sends text as what 2; decryptFiles uses this for the overwrite question before it waits.
     */
    final void postResultText(String text) {
    	if (context.progressHandler != null){
    		Message msg = new Message();
    		msg.what = 2;
    		Bundle data = new Bundle();
    		data.putString("strmsg", text);
    		msg.setData(data);
    		context.progressHandler.sendMessage(msg);
    	}
    }

    /**
     * Processes the files in order and returns 0 when the list is done, 1 when cancelled, and -1
     * when a file ends with an unfinished entry. A file that fails to open, has a bad header or
     * lacks cipher inputs is reported and skipped, and the loop moves on.
     */
    protected Integer decryptFiles(ArrayList... dlist) {
    	// Only the first list is used; iterating a shallow copy keeps the loop independent of
    	// later changes to the caller's list.
    	ArrayList l = (ArrayList)dlist[0].clone();
    	double i = 0;
    	double size = l.size();
    	int per = 0;
    	
    	postMessage(1);
    	status = STATE_RUNNING;
    	postMessage(3, 0);
    	postMessage(4, 0);
    	
    	if (fileOutput == null)
    		Log.d("DecryptAsync", "Outputwriter firsly is null");
    	
    	// Reset before any file, so in this run a conflict skips the question only after
    	// overwriteFlag has been set again.
    	context.overwriteFlag = false;
    	
    	for (Object os: l) {
        	String f = (String)os;
        	
        	if (isCancelled())
        		return 1;
        	
        	File file = new File(f);
        	// Directories in the list only raise processedCount; they are never opened.
        	if (file.isDirectory()) {
        		context.processedCount++;
        		continue;
        	}
        	
        	context.retryCount++;
        	
        	// overall percentage reached before this file
        	int basePercent = (int)((i/size) * 100);
        	// 0/size is 0, so per equals basePercent here; with 4 files and i = 1, basePercent is
        	// 25.
        	per = (int)(0/size) + basePercent;
        	
        	Bundle data = new Bundle();
        	data.putString("filename", file.getName());
        	postMessage(5, data);
        	
        	currentName = file.getName();
        	
        	// Entries land beside the input: "/sdcard/x/a.enc" gives "/sdcard/x", and "/a.enc"
        	// gives "", which becomes "/".
        	basePath = f.substring(0, f.lastIndexOf("/"));
        	if (basePath.equals(""))
        		basePath = "/";
        	
        	try {
        		inputStream = new BufferedInputStream(new FileInputStream(file));
        	}
        	catch (FileNotFoundException fnfex) {
        		fnfex.printStackTrace();
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[5] + file.getName() + ": " + FileDecryptor.ERROR_MESSAGES[3]);
            	continue;
        	}
        	
        	if (isCancelled()) {
        		closeInput();
        		return 1;
        	}
        	
        	// Header failures skip the file without advancing i: IOException posts
        	// ERROR_MESSAGES[3], RuntimeException (mode mismatch or bad length) posts [6], and any
        	// other exception posts [4].
        	try {
        		readHeader();
        	}
        	catch (IOException ioex) {
        		ioex.printStackTrace();
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[5] + file.getName() + ": " + FileDecryptor.ERROR_MESSAGES[3]);
        		try {
        			inputStream.close();
        		}
        		catch (Exception ex) {
        			
        		}
        		continue;
        	}
        	catch (RuntimeException rex) {
        		rex.printStackTrace();
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[5] + file.getName() + ": " + FileDecryptor.ERROR_MESSAGES[6]);
        		try {
        			inputStream.close();
        		}
        		catch (Exception ex) {
        			
        		}
        		
        		continue;
        	}
        	catch (Exception ex) {
        		ex.printStackTrace();
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[5] + file.getName() + ": " + FileDecryptor.ERROR_MESSAGES[4]);
        		try {
        			inputStream.close();
        		}
        		catch (Exception cex) {
        			
        		}
        		
        		continue;
        	}
        	
    		if (isCancelled()) {
    			closeInput();
    			return 1;
    		}
        	postMessage(3, 5);
        	stageProgress = 5;
        	// The stage percent is scaled by the list size: with 4 files, 5/4 = 1.25 truncates to
        	// 1, so per is basePercent + 1.
        	per = (int)(5/size) + basePercent;
        	postMessage(4, per);
        	percent = per;
        	
        	if (isCancelled()) {
        		closeInput();
        		return 1;
        	}
        	
        	// A missing pin, iv or salt, or a RuntimeException while building the cipher, posts
        	// ERROR_MESSAGES[7] and skips the file.
        	try {if (!initCipher()) {
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[7]);
        		try {
        			inputStream.close();
        		}
        		catch (Exception ex) {
        			
        		}
        		continue;
        	}
        	}
        	catch (RuntimeException rex) {
        		rex.printStackTrace();
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[7]);
        		try {
        			inputStream.close();
        		}
        		catch (Exception ex) {
        			
        		}
        		continue;
        	}
        	catch (Exception ex) {
        		ex.printStackTrace();
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[5] + file.getName() + ": " + FileDecryptor.ERROR_MESSAGES[4]);
        		try {
        			inputStream.close();
        		}
        		catch (Exception cex) {
        			
        		}
        		
        		continue;
        	}
        	
        	if (isCancelled()) {
        		closeInput();
        		return 1;
        	}
        	postMessage(3, 10);
        	stageProgress = 10;
        	per = (int)(10/size) + basePercent;
        	postMessage(4, per);
        	percent = per;
        	
        	// Each file starts with an empty shared buffer, so bytes left over from an earlier
        	// failed file are not written into this one.
        	resetBuffer();
        	
        	try {
        		boolean finished = false;
        		int byteread = 0;
        		double totalr = 0;
        		double fsize = file.length();
        		double pesenp = 0;
        		byte[] buff = null;
        		boolean overwriten = false;
        		int buffsize = 0;
        		// 0 while the next chunk starts a new entry
        		int entryNum = 0;
        		while (!finished) {
        			if (isCancelled()) {
        				cleanupPartial();
        				return 1;
        			}
        			
        			// Each chunk consists of an encrypted length, len bytes of ciphertext, and
        			// then two encrypted flag bytes read further down.
        			int len = readLength();
        			// buff only grows, so it is reused while later chunks are no larger.
        			if (len > buffsize) {
        				buff = new byte[len];
        				buffsize = len;
        			}
        			
        			byteread = inputStream.read(buff, 0, len);
        			byte[] tmpb = context.cryptoStream.decrypt(buff, 0, len);
        			int hsize = 0;
        			
        			// entryNum 0 means this chunk begins a new entry and starts with a header;
        			// later chunks of the same entry are pure payload, so hsize stays 0.
        			if (entryNum == 0) {
        				hsize = parseEntryHeader(tmpb);
        				
        				String fpath = basePath + relativePath + "/" + fileName;
        				File df = new File(fpath);
        				
        				// Conflicts apply only to files, and an existing directory is reused.
        				// progressIndex 0 asks the user, 2 picks a new name, and any other value
        				// lets finalizeFile replace the existing file.
        				if (entryType == 'F' && df.exists()) {
        					if (context.progressIndex == 0) {
        						if (!context.overwriteFlag) {
        							try {
        								// wait for the answer to the overwrite question
        								synchronized(this) {
        									message = "File " + fpath + " already exists. Do you want to overwrite it ?";
        									postResultText(message);
        									status = STATE_ERROR;
        									// Blocks the worker until some thread calls notify on
        									// this task; context.autoDelete is read afterwards to
        									// decide the outcome. An interrupt is only logged, and
        									// the loop carries on.
        									this.wait();
        								}
        							}
        							catch (InterruptedException tex) {
        								tex.printStackTrace();
        							}
        						}
        						status = STATE_RUNNING;
        						
        						// With autoDelete false, the current chunk's flags are read, and
        						// then, while the entry-end flag is not 'Y', each following chunk
        						// is passed over by its length without being decrypted.
        						if (!context.autoDelete) {
        							postTextMessage("File " + fpath + ": Overwritting denied");
        							// skip the remaining chunks of the refused entry
        							overwriten = readOverwriteFlag();
        							finished = readApplyAllFlag();
        							while (!overwriten) {
        								long sklen = readLength();
        								while (sklen > 0) {
        									long skipped = inputStream.skip(sklen);
        									if (skipped <= 0)
        										throw new IOException("Unexpected end of file");
        									sklen -= skipped;
        								}
        								overwriten = readOverwriteFlag();
        								finished = readApplyAllFlag();
        							}
        							// entryNum is still 0 and nothing was buffered, so the next
        							// chunk is parsed as a new entry; if the stream-end flag was
        							// 'Y', the loop ends instead.
        							continue;
        						}
        					}
        					else if (context.progressIndex == 2) {
        						StringBuilder fn = new StringBuilder(fileName);
        						int cindx = fn.lastIndexOf(".");
        						
        						if (cindx == -1)
        							cindx = fn.length();
        						int count = 1;
        						int trans = 3;
        						// For "a.txt" the first try is "a(1).txt"; next, the 3-character
        						// "(1)" is replaced by "(2)". At "(10)", trans grows to 4, so
        						// later replacements cover the longer suffix. A name without a dot
        						// gets the suffix at the end, e.g. "a(1)".
        						String aname = fn.insert(cindx, "(" + String.valueOf(count) + ")").toString();
        						File tf = new File(basePath + relativePath + "/" + aname);
        						while (tf.exists()) {
        							count++;
        							String str = "(" + String.valueOf(count) + ")";
        							aname = fn.replace(cindx, cindx + trans, str).toString();
        							trans = str.length();
        							tf = new File(basePath + relativePath + "/" + aname);
        						}
        						fileName = aname;
        					}
        				}
        			}
        			// Only the bytes after the header are payload; appendToBuffer may flush
        			// earlier bytes to disk first.
        			appendToBuffer(tmpb, hsize, tmpb.length - hsize);
        			
        			boolean writeFinished = false;
        			writeFinished = readOverwriteFlag();
        			finished = readApplyAllFlag();
        			
        			// At the end of an entry, the remaining buffer is written and the writer is
        			// closed so the temporary file can be renamed. entryNum is then reset so the
        			// next chunk is read as a header.
        			if (writeFinished) {
        				if (isCancelled()) {
        					cleanupPartial();
        					return 1;
        				}
        				
        				writeEntry();
        				if (entryType == 'F') {
        					fileOutput.close();
        					fileOutput = null;
        				}
        				finalizeFile();
        				
        				resetBuffer();
        				entryNum = 0;
        			}
        			else {
        				entryNum++;
        			}
        			// Reading maps onto stage 10..90: fsize 1000 and totalr 500 give 40, so the
        			// stage is 50; with 4 files, the overall figure is 50/4 = 12 plus basePercent.
        			// totalr is added afterwards, so the figure trails by one chunk.
        			pesenp = (double)(totalr / fsize) * (double)80;
        			per = (int)pesenp + 10;
        			
        			postMessage(3, per);
        			stageProgress = per;
        			per = (int)(per/size) + basePercent;
        			
        			postMessage(4, per);
        			percent = per;
        			
        			totalr += byteread;
        		}
        		
        		if (isCancelled()) {
        			cleanupPartial();
        			return 1;
        		}
        		
        		// data left in the buffer means the last entry was never completed
        		if (FileDecryptor.bufferOffset != 0) {
        			// Returning here ends the whole run, not just this file, and later files in
        			// the list are not processed.
        			cleanupPartial();
        			return -1;
        		}
        		
        		if (isCancelled()) {
        			cleanupPartial();
        			return 1;
        		}
        		
        		postMessage(3, 90);
        		stageProgress = 90;
        		per = (int)(90/size) + basePercent;
        		postMessage(4, per);
        		percent = per;
        		
        		// When retainOutput is set, the encrypted input is deleted after its entries are
        		// written.
        		if (context.retainOutput) {
        			deleteEntry(file);
        		}
        		
        		per = (int)(100/size) + basePercent;
        		postMessage(3, 100);
        		stageProgress = 100;
        		postMessage(4, per);
        		percent = per;
        		
        		// Incremented once for each input file whose chunks all completed, while
        		// retryCount was raised when the file was picked up; finishTask passes both to the
        		// listener.
        		context.errorCount++;
        	}
        	catch (IOException ioex) {
        		ioex.printStackTrace();
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[5] + file.getName() + ": " + FileDecryptor.ERROR_MESSAGES[3] + ". ");
        		Log.d("DecryptAsync", "IO Exception: " + ioex.getMessage());
        		try {
        			cleanupPartial();
        		}
        		catch (Exception ex) {
        		}
        	}
        	catch (RuntimeException rex) {
        		rex.printStackTrace();
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[5] + file.getName() + ": " + FileDecryptor.ERROR_MESSAGES[2]);
        		context.errorMessage = FileDecryptor.ERROR_MESSAGES[2];
        		try {
        			cleanupPartial();
        		}
        		catch (Exception ex) {
        		}
        	}
        	catch (Exception ex) {
        		ex.printStackTrace();
        		postTextMessage(FileDecryptor.ERROR_MESSAGES[5] + file.getName() + ": " + FileDecryptor.ERROR_MESSAGES[4]);
        		try {
        			cleanupPartial();
        		}
        		catch (Exception cex) {
        		}
        	}
        	finally {
        		// i advances only for files that reached this try block, and the input stream is
        		// closed whichever way the block ended.
        		i++;
        		
        		try {
        			inputStream.close();
        		}
        		catch (Exception ex) {
        			
        		}
        	}
    	}
    	
    	return 0;
    }

    @Override
    protected void onPostExecute(Object result) {
    	// AsyncTask calls this only when the task was not cancelled; onCancelled covers the other
    	// case.
    	finishTask((Integer)result);
    }
    
    /**
     * Sends end code 2, marks the task done, reports errorCount and retryCount to the listener,
     * and releases the shared buffer.
     */
    protected void finishTask(Integer result) {
    	postMessage(2);
    	status = STATE_DONE;
    	context.listener.updateProgress(context.errorCount, context.retryCount);
        FileDecryptor.clearBuffer();
    }

	@Override
	protected Object doInBackground(Object... params) {
		// The varargs array is treated as an array of lists, and decryptFiles uses only the first
		// one.
		return decryptFiles((ArrayList[])params);
	}
	
	@Override
	protected void onCancelled() {
		// Mirrors finishTask, but tells the listener that the run was cancelled instead of
		// reporting counts.
		postMessage(2);
		status = STATE_DONE;
		context.listener.onDecryptCancelled();
		FileDecryptor.clearBuffer();
	}


	@Override
	protected void onPreExecute() {
	}
}
