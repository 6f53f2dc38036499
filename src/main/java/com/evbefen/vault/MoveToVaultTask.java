/*
 * Moves each selected image into the vault: copies it into a random folder under external storage,
 * records it in VaultDatabase, then deletes the original and reports the per-item outcome to the
 * grid. doInBackground runs moveFilesToVault off the main thread, and each publishProgress call
 * reaches updateProgressItem on the UI thread, which marks one grid cell and advances a shared
 * cursor. The loop reads and writes static state on ShowStorageFolderImagesActivity
 * (selectedImages, moving) and stops early once moving turns false. finishMove then clears the
 * static flags, opens VaultFolderActivity unless VerifyActivity is running, and finishes the
 * activity.
 */
package com.evbefen.vault;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.support.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class MoveToVaultTask extends AsyncTask
{
	final ShowStorageFolderImagesActivity activity;
	
	public MoveToVaultTask(ShowStorageFolderImagesActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Ignores its arguments and returns an empty list, because nothing is ever added to arr; the
	 * result only serves to trigger finishMove.
	 */
	protected List moveFilesToVault(String... strings)
	{

		ArrayList arr = new ArrayList();
		VaultItem wi;

		// Checking moving on every pass lets code that clears the static flag stop the move after
		// the current item.
		for (int i = 0; i < ShowStorageFolderImagesActivity.selectedImages.size() && ShowStorageFolderImagesActivity.moving; i++)
		{
			// Items already marked are not copied again, but they are still published so the
			// progress cursor advances one cell per item.
			if (ShowStorageFolderImagesActivity.selectedImages.get(i).marked)
				publishProgress(new VaultImage[] { ShowStorageFolderImagesActivity.selectedImages.get(i) });
			else
			{
				File f = new File(ShowStorageFolderImagesActivity.selectedImages.get(i).getImagePath());
				try
				{
					wi = new VaultItem();
					wi.setFolderName(activity.bucketName);
					wi.setImageNameReal(f.getName());
					wi.setImagePathReal(f.getAbsolutePath());
					ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
					// Each item gets its own random directory and a random file name, so the
					// original name is kept only in the database record through setImageNameReal.
					String pathCode = VaultUtils.randomHexId();
					
					File dirImage = new File(Environment
							.getExternalStorageDirectory(),
							AppConstants.FILE_SUFFIX + "/" + "abc");
											
					{
						File mc = new File(dirImage,pathCode + "/" + ".image");
						// If the directory cannot be created, copyFile throws IOException when it
						// opens the destination, and the item takes the failure path.
						mc.mkdirs();
						
						String imgFname = VaultUtils.randomHexId();
						File f2 = new File(mc, imgFname);
						
						wi.setImageName(imgFname);
						wi.setImagePath(f2.getAbsolutePath());
						
						copyFile(f, f2);
						// The in-memory item is pointed at the vault copy before the database
						// insert.
						ShowStorageFolderImagesActivity.selectedImages.get(i).setImagePath(f2.getAbsolutePath());
						VaultDatabase.insertItem(wi,
								activity.getApplicationContext());
					}
					
				} catch (IOException e)
				{
					// On a copy failure the item is marked but not hidden, so the grid shows the
					// fail icon; continue skips deleteImage and the original is kept.
					ShowStorageFolderImagesActivity.selectedImages.get(i).setHidden(false);
					e.printStackTrace();
					ShowStorageFolderImagesActivity.selectedImages.get(i).setMarked(true);
					publishProgress(new VaultImage[] { ShowStorageFolderImagesActivity.selectedImages.get(i) });
					continue;
				}

				// The original is deleted only after the copy and the insert succeeded;
				// hidden=true shows the success icon, and false shows the fail icon even though
				// the vault copy exists.
				if (activity.deleteImage(f.getAbsolutePath(), ShowStorageFolderImagesActivity.selectedImages.get(i).getPosition()))
				{
					ShowStorageFolderImagesActivity.selectedImages.get(i).setMarked(true);
					ShowStorageFolderImagesActivity.selectedImages.get(i).setHidden(true);
				}
				else
				{
					ShowStorageFolderImagesActivity.selectedImages.get(i).setHidden(false);
					ShowStorageFolderImagesActivity.selectedImages.get(i).setMarked(true);
				}
				publishProgress(new VaultImage[] { ShowStorageFolderImagesActivity.selectedImages.get(i) });

			}
		}
		return arr;
	}

	/**
	 * Writes fixed text to the app-private file hello_file; MODE_PRIVATE replaces any earlier
	 * content, and errors are printed and swallowed.
	 */
	public void writeHelloFile()
	{

		String fileContent = "hello world!";
		FileOutputStream fos;
		try
		{
			fos = activity.openFileOutput("hello_file", Context.MODE_PRIVATE);
			fos.write(fileContent.getBytes());
			fos.close();

		} catch (IOException e)
		{

			e.printStackTrace();
		}

	}

	/**
	 * Copies the whole file with a single FileChannel.transferTo call. If the destination cannot
	 * be opened, the source stream is closed before the exception is rethrown. Closing each stream
	 * also closes its channel.
	 */
	public void copyFile(File sourceFile, File destFile) throws IOException
	{

		FileInputStream fi = new FileInputStream(sourceFile);
		FileOutputStream fo;
		try
		{
			fo = new FileOutputStream(destFile);
		} catch (IOException e)
		{
			fi.close();
			throw e;
		}

		FileChannel src = fi.getChannel();
		FileChannel dest = fo.getChannel();
		try
		{
			src.transferTo(0, src.size(), dest);

		} finally
		{
			if (fi != null)
				fi.close();
			if (fo != null)
				fo.close();
			if (src != null)
				src.close();
			if (dest != null)
				dest.close();
		}

	}

	/**
	 * Creates readme.txt holding the folder name, encoded in the platform default charset, only
	 * when it is absent; an existing file is left unchanged.
	 */
	public void writeReadmeFile(String folderPath, String folderName)
			throws IOException
	{
		File readme = new File(folderPath, "readme.txt");
		if (!readme.exists())
		{
			FileOutputStream fos = new FileOutputStream(readme);
			fos.write(folderName.getBytes());
			fos.flush();
			fos.close();
		}
	}

	/**
	 * Finds the grid cell as scrollPosition minus the first visible position, for example 15 - 12
	 * = child 3. getChildAt returns null for cells off screen, and then no icon is set but the
	 * cursor still advances.
	 */
	protected void updateProgressItem(VaultImage... values)
	{
		super.onProgressUpdate(values);
		VaultImage z = values[0];

		int first = ShowStorageFolderImagesActivity.gridView.getFirstVisiblePosition();
		View view = ShowStorageFolderImagesActivity.gridView.getChildAt(ShowStorageFolderImagesActivity.scrollPosition - first);

		if (view != null)
		{
			if (z.hidden)
			{
				ImageView iv = (ImageView) view
						.findViewById(ViewIds.success_icon);
				if (iv != null)
				{
					iv.setVisibility(View.VISIBLE);
				}
			} else
			{
				ImageView iv = (ImageView) view.findViewById(ViewIds.fail_icon);
				if (iv != null)
				{
					iv.setVisibility(View.VISIBLE);
				}
			}

		}

		// Incremented once for every published item, so the cursor follows the loop order.
		ShowStorageFolderImagesActivity.scrollPosition++;
	}

	/**
	 * The task is a raw AsyncTask, so these three overrides cast and forward to the typed helpers.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return this.moveFilesToVault();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.finishMove((List) result);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		// The cast holds because publishProgress receives a VaultImage[] that varargs passes
		// through unchanged.
		this.updateProgressItem((VaultImage[]) values);
	}

	protected void finishMove(List result)
	{
		// Moving and reloadData are cleared before VaultFolderActivity is relaunched.
		super.onPostExecute(result);
        com.evbefen.fyio.service.LockStateManager.setMainTabLockable(activity.getApplicationContext(), false);
		ShowStorageFolderImagesActivity.moving = false;

		ShowStorageFolderImagesActivity.reloadData = false;
		if (!VerifyActivity.running)
		{
			// If the storage screen is paused, VaultFolderActivity is flagged to reinitialize.
			if (ShowStorageFolderImagesActivity.paused)
				VaultFolderActivity.reinitialized = true;
			Intent intent = new Intent(activity.getApplicationContext(),
					VaultFolderActivity.class);
			// The activity is started from the application context, which is not an Activity, so
			// it needs FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("reinitialize", true);
			activity.getApplicationContext().startActivity(intent);
		}
        ShowStorageFolderImagesActivity.lockActive = false;
		activity.finish();
	}
}
