/*
 * Background task that removes the given paths from the file browser's selection. doInBackground
 * works on copies of the fragment's selectedItems and selectedFiles lists. It drops matching
 * entries, lowers the size and count totals on the fragment directly, then writes the copies back.
 * On the UI thread, onPostExecute or onCancelled closes the progress display and clears
 * selectionLocked. Only a completed run also refreshes the adapter and the summary.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.AsyncTask;

import com.evbefen.fyio.iriprotectit.filter.PathMatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RemoveFilesTask2 extends AsyncTask<Void, Void, Void> {
    final FileBrowserFragment fragment;
	private final List paths;
	RemoveFilesTask2(FileBrowserFragment fragment, List paths) {
		super();
		this.fragment = fragment;
        this.paths = paths;
    }
    
    protected Void removeFiles(Void...argv) {
        /*
            Removes the given paths and the files they contain from the
            selection lists and updates the selection counters.
        */
    	ArrayList<String> selItems; 
    	// Edits go to clones, and the fragment's lists are reassigned only after they are trimmed.
    	// A null list stays null and its step is skipped.
    	if (fragment.selectedItems != null) {
    		selItems = (ArrayList<String>)fragment.selectedItems.clone();
    	}else {
    		selItems = null;
    	}
    	ArrayList<String> selContent;
    	if (fragment.selectedFiles != null) {
    		selContent = (ArrayList<String>)fragment.selectedFiles.clone();
    	}
    	else {
    		selContent = null;
    	}
    	
        for (Iterator iter = paths.iterator(); iter.hasNext();)
        {
        	String path = (String)iter.next();
        	if (selItems != null) {
        		// Walks backwards so that removing index i does not shift the entries still to be
        		// checked.
        		for (int i = selItems.size() - 1; i >= 0; i--) {        		
                	if (PathMatcher.matches(selItems.get(i), path)) {
                		selItems.remove(i);
                	}
          	  }
        	}
        	
          ArrayList<String> filtered = fragment.listFiltered(path);
          // With no selected-files list there are no totals to lower, so only the trimmed item
          // list is stored and the next path is handled.
          if (selContent == null) {
          	fragment.selectedItems = selItems;
          	continue;
          }
          
          for (Iterator i = filtered.iterator(); i.hasNext();) {
        	  String s = (String)i.next();
        	  // remove returns true only if s was still selected, so the totals change only for
        	  // files that were actually in the selection.
        	  if(selContent.remove(s) == true) {
        		  File f = new File(s);
        		  if (f.isFile()) {
        			  fragment.selectedSize -= f.length();
                   	  // Clamped at zero. For example, selectedSize 100 minus a 150-byte file gives
                   	  // 0 rather than -50.
                   	  if (fragment.selectedSize < 0) { 
                        	fragment.selectedSize = 0;
                   	  }  
                   	  fragment.selectedFileCount--;
                   	  // lastIndexOf greater than 0 skips paths with no dot or a dot only at index
                   	  // 0. For example, "/a/b.IRI" yields ".IRI", which matches case-insensitively
                   	  // and also lowers selectedDirCount.
                   	  if (s.lastIndexOf(".") > 0) {
                   		  String sx = s.substring(s.lastIndexOf("."), s.length());
                   		  if (sx.equalsIgnoreCase(".iri")) {
                   			  fragment.selectedDirCount--;
                   		  }
                   	  }
        		  } 
        	  }
          }
        }
        
        fragment.selectedItems = selItems;
   		fragment.selectedFiles = selContent;
   		return null;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        return removeFiles(params);
    }
    
    /**
     * UI-thread path after cancellation. It unlocks the selection and closes the progress display
     * but leaves the list and summary unrefreshed.
     */
    protected void onCancelledUi(Void result)
    {
   		fragment.selectionLocked = false;
   		fragment.dismissProgress();
        super.onCancelled(result);
    }
    
    /**
     * Closes progress and unlocks the selection before redrawing, so the adapter and summary show
     * the trimmed lists.
     */
    protected void onPostExecuteUi(Void result) {
   		fragment.dismissProgress();
   		fragment.selectionLocked = false;
   		fragment.adapter.notifyDataSetChanged();
   		fragment.updateSummary();
        super.onPostExecute(result);
    }
    
    @Override
    protected void onCancelled(Void result)
    {
        onCancelledUi(result);
    }
    
    @Override
    protected void onPostExecute(Void result)
    {
        onPostExecuteUi(result);
    }
}
