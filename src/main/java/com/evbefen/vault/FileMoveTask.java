/*
 * Runs on a background thread over the static selectedImages list of
 * ShowVaultFolderImagesActivity. In "moveToStorage" mode it copies each vault image back to its
 * bucket path and then deletes the vault copy; in "remove" mode it only deletes the vault file.
 * Each processed item is published as one progress value, and the UI-thread handler marks the grid
 * cell at the shared scrollPosition counter and then advances it, so items must be published in
 * list order, one per item. The loop stops early once moveInProgress is cleared. When done, the
 * task reopens the folder overview unless VerifyActivity is running, resets the shared flags and
 * finishes the hosting activity.
 */
package com.evbefen.vault;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

// moves the selected vault images back to their storage location or deletes them, in the background
public class FileMoveTask extends AsyncTask {
	/**
	 * Supplies the application context and file deletion during the work, and is finished at the
	 * end.
	 */
	final ShowVaultFolderImagesActivity activity;

	public FileMoveTask(ShowVaultFolderImagesActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads folderPath + "/readme.txt" in 100-char chunks and appends them, using the platform
	 * default charset; an empty file gives "".
	 */
	public String readReadmeFile(String folderPath) throws IOException {
		FileInputStream stream = new FileInputStream(folderPath + "/readme.txt");
		InputStreamReader streamReader = new InputStreamReader(stream);
		String readText = "";
		char[] charBuffer = new char[100];
		int charsRead = 0;

		while ((charsRead = streamReader.read(charBuffer)) > 0) {
			String readString = String.copyValueOf(charBuffer, 0, charsRead);
			readText += readString;
		}

		streamReader.close();

		return readText;
	}

	/**
	 * params[0] selects the mode, and any other value touches no item. The returned list is never
	 * filled here, so it is always empty.
	 */
	protected List doInBackground(String... params) {
		String mode = params[0];

		try {
			// Waits one second before starting; an interruption is only logged and the work still
			// runs.
			Thread.sleep(1000);
		} catch (InterruptedException e) {			
			e.printStackTrace();
		}

		List resultList = new ArrayList();

		// need to move the remaining items back to their respective buckets 
		if (mode.equals("moveToStorage")) {
			// Size is re-read and moveInProgress checked before every item, so clearing the flag
			// stops the loop before the next item.
			for (int i = 0; i < ShowVaultFolderImagesActivity.selectedImages.size(); i++) {
				if (!ShowVaultFolderImagesActivity.moveInProgress) {
					break;
				}
				else {
					// skip images that were already processed
					if (ShowVaultFolderImagesActivity.selectedImages.get(i).marked) {
						// Items already marked by an earlier run are still published so the
						// progress counter stays aligned with list positions. An explicit
						// VaultImage[] is built because the raw varargs call would otherwise wrap
						// a plain Object[].
						publishProgress(new VaultImage[]{ShowVaultFolderImagesActivity.selectedImages.get(i)});
						continue;
					}
			        VaultImage vaultImage = ShowVaultFolderImagesActivity.selectedImages.get(i);
			        String pathOfImage = vaultImage.getImagePath();
			        File sourceFile = new File(pathOfImage);
			        String picturesPath = "";

					try {
						// The bucket path is used as the full target file path, and
						// FileOutputStream overwrites any existing file there.
						picturesPath = ShowVaultFolderImagesActivity.selectedImages.get(i).getBucketPath();
						
				        File targetFile = new File(picturesPath);
				        copyFile(sourceFile, targetFile);

				        // let the media scanner pick up the new picture in that folder
				        new MediaScanClient(activity.getApplicationContext(), targetFile);
				        
				        // keep the picture path around (it's the bucket location we use) 
				        ShowVaultFolderImagesActivity.selectedImages.get(i).setImagePath(picturesPath);
				        
				        // The database row is removed by folder name right after a successful
				        // copy, before the vault file is deleted.
				        VaultDatabase.deleteImage(activity.getApplicationContext(), ShowVaultFolderImagesActivity.selectedImages.get(i).getFolderName());
					} catch (IOException e) {
						// On a failed copy the item stays unmarked, so a later run retries it, and
						// hidden=false makes the progress handler show the fail icon.
						ShowVaultFolderImagesActivity.selectedImages.get(i).setHidden(false);
						
						e.printStackTrace();
						// the vault file is kept when the copy failed
						publishProgress(new VaultImage[]{ShowVaultFolderImagesActivity.selectedImages.get(i)});
						continue;
					}
					
			        // The delete result only changes flags: hidden=true shows the success icon and
			        // hidden=false the fail icon, and both outcomes mark the item as processed.
			        boolean deleteSuccessful = activity.deleteImageFile(sourceFile.getAbsolutePath());
			        if (deleteSuccessful) {
			        	ShowVaultFolderImagesActivity.selectedImages.get(i).setImagePath(picturesPath);
			        	ShowVaultFolderImagesActivity.selectedImages.get(i).setMarked(true);
			        	ShowVaultFolderImagesActivity.selectedImages.get(i).setHidden(true);
			        }
			        else {
			        	ShowVaultFolderImagesActivity.selectedImages.get(i).setHidden(false);
			        	ShowVaultFolderImagesActivity.selectedImages.get(i).setMarked(true);
			        }

					publishProgress(new VaultImage[]{ShowVaultFolderImagesActivity.selectedImages.get(i)});						
				}
			}
		}
		// here, the images are deleted from the vault
		else if (mode.equals("remove")) {
			for (int i = 0; i < ShowVaultFolderImagesActivity.selectedImages.size(); i++) {
				if (!ShowVaultFolderImagesActivity.moveInProgress) {
					break;
				}
				else {
					// Remove mode deletes the file at the item's current path and drops the
					// database row only when that deletion succeeded.
					boolean deleteSuccessful = activity.deleteImageFile(ShowVaultFolderImagesActivity.selectedImages.get(i).getImagePath());
					if (deleteSuccessful) {
						ShowVaultFolderImagesActivity.selectedImages.get(i).setMarked(true);						
						ShowVaultFolderImagesActivity.selectedImages.get(i).setHidden(true);
						
						VaultDatabase.deleteImage(activity.getApplicationContext(), ShowVaultFolderImagesActivity.selectedImages.get(i).getFolderName());												
					}
					else {
			        	ShowVaultFolderImagesActivity.selectedImages.get(i).setHidden(false);
			        	ShowVaultFolderImagesActivity.selectedImages.get(i).setMarked(true);						
					}

					publishProgress(new VaultImage[]{ShowVaultFolderImagesActivity.selectedImages.get(i)});
				}
			}
		}

		return resultList;
	}

	/**
	 * If the target cannot be opened, the input stream is closed before rethrowing. The whole
	 * source is transferred in one transferTo call, and closing the streams also closes their
	 * channels.
	 */
	public void copyFile(File sourceFile, File targetFile) throws IOException {
	    FileInputStream inputStream = new FileInputStream(sourceFile);
	    FileOutputStream outputStream;
	    try {
	        outputStream = new FileOutputStream(targetFile);
	    } catch (IOException e) {
	        inputStream.close();
	        throw e;
	    }
	    FileChannel inChannel = inputStream.getChannel();
	    FileChannel outChannel = outputStream.getChannel();
	    
	    try {	        
	        inChannel.transferTo(0, inChannel.size(), outChannel);
	    } finally {	    	
	        if (inputStream != null) {
	            inputStream.close();
	        }

	        if (outputStream != null) {
	            outputStream.close();
	        }

	        if (inChannel != null) {
	            inChannel.close();
	        }
	        
	        if (outChannel != null) {
	            outChannel.close();
	        }
	    }	    
	}

	/**
	 * Runs on the UI thread after doInBackground and ignores the empty result.
	 */
	protected void finishAfterMove(List result) {
        super.onPostExecute(result);
        // reopen the folder overview so that it reloads its content
        
        if (!VerifyActivity.running) {
        	if (ShowVaultFolderImagesActivity.paused) {
        		// If the images screen is paused, the folder screen is flagged to rebuild itself.
        		VaultFolderActivity.reinitialized = true;
        	}        	

	        Intent intent = new Intent(activity.getApplicationContext(), VaultFolderActivity.class);
	        
	        // started from the application context, so a new task is needed; an existing instance is brought to the front
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);						
	        intent.putExtra("reinitialize", true);
	        activity.getApplicationContext().startActivity(intent);
        }
        	        
        // These flags are reset whether or not the folder screen was started.
        ShowVaultFolderImagesActivity.moveInProgress = false;
        ShowVaultFolderImagesActivity.shouldLockOnPause = false;
        ShowVaultFolderImagesActivity.restoringState = false;
        
        activity.finish();
	}

	// this provides visual feedback as to which items have been processed
	protected void updateProgressIcons(VaultImage... items) {		
		super.onProgressUpdate(items);

		// Only items[0] is used, since each publishProgress call sends exactly one image.
		VaultImage vaultImage = items[0];

		int firstVisibleItem = ShowVaultFolderImagesActivity.imageGridView.getFirstVisiblePosition();
		// getChildAt takes an index among visible children, so the list position is offset by the
		// first visible one. An off-screen item yields null and gets no icon, but the counter
		// still advances.
		View v = ShowVaultFolderImagesActivity.imageGridView.getChildAt(ShowVaultFolderImagesActivity.scrollPosition - firstVisibleItem);

		if (v != null) {
			if (vaultImage.hidden) {
				ImageView successIcon = (ImageView)v.findViewById(ViewIds.success_icon);
				successIcon.setVisibility(View.VISIBLE);
			}
			else {
				ImageView failIcon = (ImageView)v.findViewById(ViewIds.fail_icon);
				failIcon.setVisibility(View.VISIBLE);				
			}
		}

		ShowVaultFolderImagesActivity.scrollPosition++;
	}
	
	/**
	 * The cast requires execute to be given a String[] array; a plain Object[] would fail the
	 * cast.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return this.doInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.finishAfterMove((List)result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Progress values arrive as the VaultImage[] built in doInBackground, so this cast holds.
		this.updateProgressIcons((VaultImage[])values);
	}	
}
