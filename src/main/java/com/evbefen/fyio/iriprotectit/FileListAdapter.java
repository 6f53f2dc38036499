/*
 * Binds the names of one directory listing to rows that show an icon, the name, a size or item
 * count, permissions and a checkbox. Each path is the matcher's current directory joined with an
 * entry name. The FileSelectionListener callback holds the selection state: the adapter queries it
 * while drawing rows and changes it from the click listeners through handleCheckClick. A "..."
 * entry at position 0 is a special row whose checkbox stands for all other entries. Image rows may
 * show thumbnails from BitmapLoaderThread's static cache; a handler callback calls
 * notifyDataSetChanged when loading ends, so rows are redrawn with the cached bitmaps. In lite
 * mode, selections are capped at 2 MB in total.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbefen.fyio.Colors;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.IntegerIds;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.iriprotectit.filter.ExtensionFilter;
import com.evbefen.fyio.iriprotectit.filter.PathMatcher;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends ArrayAdapter {
    /**
     * Package-visible so the click listeners can call onSelectionChanged after handleCheckClick.
     */
    FileSelectionListener callback;
    private Context context;
    private ArrayList entries;
    /**
     * Supplies the current directory for every path and the size totals used by the lite limit.
     */
    private PathMatcher selectionListener;
    private String sizeText;
    /**
     * The adapter keeps at most one loader; a Thread can be started only once, so a terminated
     * loader is replaced with a new one.
     */
    private BitmapLoaderThread thumbnailLoader;
    /**
     * May be null; it is passed both to File.list for item counts and to totalSize.
     */
    private ExtensionFilter filter;
    private final int kiloBytes = 1024;
    private final int megaBytes = 1024 * kiloBytes;
    /**
     * 1024^3 = 1073741824, which still fits in an int.
     */
    private final int gigaBytes = 1024 * megaBytes;
    private boolean showThumbnails = true;


    public FileListAdapter(Context context, ArrayList entries, PathMatcher selectionListener, FileSelectionListener callback) {
        super(context, LayoutIds.iriprotectit_table_row, entries);
        this.entries = entries;
        this.context = context;
        this.selectionListener = selectionListener;
        this.callback = callback;
        this.filter = null;
    }


    public FileListAdapter(Context context, ArrayList entries, PathMatcher selectionListener, FileSelectionListener callback, ExtensionFilter filter) {
        super(context, LayoutIds.iriprotectit_table_row, entries);
        this.entries = entries;
        this.context = context;
        this.selectionListener = selectionListener;
        this.callback = callback;
        this.filter = filter;
    }

    /**
     * Avoids a double slash at the root: "/" with "a" gives "/a", while "/sdcard" with "a" gives
     * "/sdcard/a".
     */
    private String getFilePath(int position) {
        String filePath = selectionListener.getCurrentPath();
        if (filePath.equals("/")) {
            return filePath + ((String) entries.get(position));
        } else {
            return filePath + "/" + ((String) entries.get(position));
        }
    }

    /**
     * Always starts with "-": a readable but not writable file gives "-r", and a file that is
     * neither gives just "-".
     */
    private String getPermissions(File file) {
        String per = "-";
        if (file.canRead()) {
            per = per + "r";
        }
        if (file.canWrite()) {
            per = per + "w";
        }
        return per;
    }

    /**
     * Callers have already toggled the box, so isChecked is the state the user wants; the position
     * comes from the tag that getView sets on each bind.
     */
    void handleCheckClick(CheckBox checkBox) {
        int position = (Integer) checkBox.getTag();
        if (position == 0 && ((String) entries.get(position)).equals("...")) {
            // Unchecked "..." row: passes the paths of every other entry to selectFiles in one
            // call and returns without redrawing.
            if (!checkBox.isChecked()) {
                ArrayList files = new ArrayList();
                for (int i = 1; i < entries.size(); i++) {
                    files.add(getFilePath(i));
                }
                callback.selectFiles(files);
                return;
            } else {
                if (FYIOApplication.isLite()) {
                    boolean overLiteFileSize = false;
                    int i = 1;
                    double totalSize = 0;
                    // 2 * 1024 * 1024 = 2097152 bytes. The loop adds each entry's size and stops
                    // at the first entry that pushes the sum over the limit. For example, entries
                    // of 1.5 MB and 0.8 MB reach 2.3 MB at the second entry, so the message is
                    // shown, the box is unchecked again and no navigation happens.
                    double liteFileSize = 1024 * kiloBytes * 2;
                    while (i < entries.size()) {
                        String filePath = getFilePath(i);
                        totalSize += selectionListener.totalSize(filePath, filter, 2 * megaBytes);
                        if (totalSize > liteFileSize) {
                            callback.showMessage("ForYourIrisOnly Lite version only allows user to encrypt file(s) with total size less than 2 MB. Please purchase ForYourIrisOnly Pro version to encrypt unlimited file size.");
                            overLiteFileSize = true;
                            break;
                        }
                        i++;
                    }
                    if (!overLiteFileSize) {
                        // Within the limit, the checked "..." row navigates to the current
                        // directory again.
                        callback.navigateTo(selectionListener.getCurrentPath());
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    callback.navigateTo(selectionListener.getCurrentPath());
                }
                return;
            }
        }
        if (checkBox.isChecked()) {
            String filePath = getFilePath(position);
            if (FYIOApplication.isLite()) {
                double liteFileSize = 2 * kiloBytes * kiloBytes;
                // In lite mode the callback must be a FileBrowserFragment, or this cast throws
                // ClassCastException. With 1.5 MB already selected, a 0.6 MB file makes 2.1 MB, so
                // it is refused.
                double selectedSize = ((FileBrowserFragment) callback).getSelectedSize();
                double fileSize = selectionListener.totalSize(filePath, filter, 2 * megaBytes);
                if (selectedSize + fileSize > liteFileSize) {
                    callback.showMessage("ForYourIrisOnly Lite version only allows user to encrypt file(s) with total size less than 2 MB. Please purchase ForYourIrisOnly Pro version to encrypt unlimited file size.");
                } else {
                    callback.selectFile(filePath);
                }
            } else {
                callback.selectFile(filePath);
            }
        } else {
            callback.deselectFile(getFilePath(position));
        }
        // The redraw resets every box from the callback's state, so a box for a refused file turns
        // unchecked again.
        notifyDataSetChanged();
    }

    /**
     * Only sets the loader's flag and drops the reference; the thread stops at its next per-file
     * check.
     */
    public void cancelThumbnailLoading() {
        if (thumbnailLoader != null) {
            thumbnailLoader.setCancelled(true);
            thumbnailLoader = null;
        }
    }


    public void setFilter(ExtensionFilter filter) {
        this.filter = filter;
    }

    public void setShowThumbnails(boolean set) {
        showThumbnails = set;
    }


    public void loadThumbnails() {
        // Cancelling nulls the field, so the checks below always create, configure and start a
        // fresh loader over the whole listing.
        cancelThumbnailLoading();
        if (thumbnailLoader == null ||
                thumbnailLoader.getState() == Thread.State.TERMINATED) {
            thumbnailLoader = new BitmapLoaderThread(52, 52, context);
        }
        Handler h = new Handler(new NotifyDataCallback(this));
        if (thumbnailLoader.getState() == Thread.State.NEW) {
            thumbnailLoader.configure(entries, selectionListener.getCurrentPath(), h, null);
            thumbnailLoader.start();
        }
    }


    /**
     * Uses the row-holder pattern: views are looked up and listeners attached only when a row is
     * inflated, and recycled rows reuse them.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        FileRowHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(LayoutIds.iriprotectit_table_row, parent, false);
            holder = new FileRowHolder();
            holder.nameView = (TextView) row.findViewById(ViewIds.top_view);
            holder.infoView = (TextView) row.findViewById(ViewIds.bottom_view);
            holder.iconView = (ImageView) row.findViewById(ViewIds.row_image);
            holder.checkBox = (CheckBox) row.findViewById(ViewIds.checkBox);
            holder.checkContainer = (View) row.findViewById(ViewIds.checkbox_container);
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
            holder.checkContainer.setOnClickListener(new RowClickListener(this));
            row.setTag(holder);
        } else {
            holder = (FileRowHolder) row.getTag();
        }
        // Must be refreshed on every bind, because a recycled row can now show a different
        // position.
        holder.checkBox.setTag(position);
        // Shows the spacer only on the last row, and only when the list is at least as long as the
        // resource count. If that count were 8, a 10-entry list shows it at position 9, and a
        // 5-entry list never shows it.
        if (position == this.getCount() - 1 && position >= context.getResources().getInteger(IntegerIds.iriprotectit_lv_count)) {
            View dummyContainer = (View) row.findViewById(ViewIds.dummy_container);
            if (dummyContainer != null) {
                dummyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            View dummyContainer = (View) row.findViewById(ViewIds.dummy_container);
            if (dummyContainer != null) {
                dummyContainer.setVisibility(View.GONE);
            }
        }

        if (((String) entries.get(position)).equals("...") && position == 0) {
            holder.iconView.setImageResource(Drawables.up);
            holder.nameView.setText("...");
            holder.infoView.setText("");
            // The "..." box is checked only when at least one other entry exists and all of them
            // are selected; a list holding only "..." shows it unchecked.
            boolean allSelected = false;
            if (entries.size() > 1) {
                allSelected = true;
                for (int i = 1; i < entries.size(); i++) {
                    if (!callback.isSelected(getFilePath(i))) {
                        allSelected = false;
                        break;
                    }
                }
            }
            holder.checkBox.setChecked(allSelected);
        } else {
            if (callback.isSelected(getFilePath(position))) {
                holder.checkBox.setChecked(true);
                holder.nameView.setTextColor(row.getResources().getColor(
                        Colors.darkBlue));
                holder.infoView.setTextColor(row.getResources().getColor(
                        Colors.darkBlue));
            } else {
                holder.checkBox.setChecked(false);
                holder.nameView.setTextColor(row.getResources().getColor(
                        Colors.black));
                holder.infoView.setTextColor(row.getResources().getColor(
                        Colors.black));
            }
            int fileCount = 0;
            String filePath = getFilePath(position);
            File file = new File(filePath);
            // File.list returns null for plain files and for directories it cannot read, so both
            // show 0 items.
            String[] list = file.list(filter);
            if (list != null) {
                fileCount = list.length;
            }
            if (file != null && file.isFile()) {
                // Takes the text after the last dot of the whole path; with no dot, the whole path
                // is used, which matches no type and gets the text icon.
                String ext = file.toString().substring(
                        file.toString().lastIndexOf(".") + 1);
                if (ext.equalsIgnoreCase("pdf")) {
                    holder.iconView.setImageResource(Drawables.pdf);
                } else if (ext.equalsIgnoreCase("iri")) {
                    holder.iconView.setImageResource(Drawables.irifile);
                } else if (ext.equalsIgnoreCase("mp3")
                        || ext.equalsIgnoreCase("wma")
                        || ext.equalsIgnoreCase("m4a")
                        || ext.equalsIgnoreCase("m4p")) {
                    holder.iconView.setImageResource(Drawables.music);
                } else if (ext.equalsIgnoreCase("png")
                        || ext.equalsIgnoreCase("jpg")
                        || ext.equalsIgnoreCase("jpeg")
                        || ext.equalsIgnoreCase("gif")
                        || ext.equalsIgnoreCase("tiff")) {

                    if (showThumbnails) {
                        // An empty file gets the placeholder without starting a loader.
                        if (file.length() == 0) {
                            holder.iconView.setImageResource(Drawables.image);
                        } else {
                            if (!BitmapLoaderThread.isCached(file.getPath())) {
                                // Starts a loader for just this file, reported through
                                // ThumbnailReadyCallback. If a loader is still running, nothing
                                // new starts, and a later redraw tries again once it has ended.
                                if (thumbnailLoader == null ||
                                        thumbnailLoader.getState() == Thread.State.TERMINATED) {
                                    thumbnailLoader = new BitmapLoaderThread(52, 52, context);
                                }
                                Handler handler = new Handler(new ThumbnailReadyCallback(this));
                                if (thumbnailLoader.getState() == Thread.State.NEW) {
                                    thumbnailLoader.configure(entries, selectionListener.getCurrentPath(), handler, file.getName());
                                    thumbnailLoader.start();
                                }
                                holder.iconView.setImageResource(Drawables.image);
                            } else {
                                // The soft reference can be cleared after isCached returns, so
                                // null falls back to the placeholder.
                                Bitmap bitmap = BitmapLoaderThread.getCachedBitmap(file.getPath());
                                if (bitmap != null) {
                                    holder.iconView.setImageBitmap(bitmap);
                                } else {
                                    holder.iconView.setImageResource(Drawables.image);
                                }
                            }
                        }
                    } else {
                        holder.iconView.setImageResource(Drawables.image);
                    }

                } else if (ext.equalsIgnoreCase("zip")
                        || ext.equalsIgnoreCase("gzip")
                        || ext.equalsIgnoreCase("gz")) {
                    holder.iconView.setImageResource(Drawables.zip);
                } else if (ext.equalsIgnoreCase("m4v")
                        || ext.equalsIgnoreCase("wmv")
                        || ext.equalsIgnoreCase("3gp")
                        || ext.equalsIgnoreCase("mp4")) {
                    holder.iconView.setImageResource(Drawables.movies);
                } else if (ext.equalsIgnoreCase("doc")
                        || ext.equalsIgnoreCase("docx")) {
                    holder.iconView.setImageResource(Drawables.word);
                } else if (ext.equalsIgnoreCase("xls")
                        || ext.equalsIgnoreCase("xlsx")) {
                    holder.iconView.setImageResource(Drawables.excel);
                } else if (ext.equalsIgnoreCase("ppt")
                        || ext.equalsIgnoreCase("pptx")) {
                    holder.iconView.setImageResource(Drawables.ppt);
                } else if (ext.equalsIgnoreCase("html")) {
                    holder.iconView.setImageResource(Drawables.html32);
                } else if (ext.equalsIgnoreCase("xml")) {
                    holder.iconView.setImageResource(Drawables.xml32);
                } else if (ext.equalsIgnoreCase("conf")) {
                    holder.iconView.setImageResource(Drawables.config32);
                } else if (ext.equalsIgnoreCase("apk")) {
                    holder.iconView.setImageResource(Drawables.appicon);
                } else if (ext.equalsIgnoreCase("jar")) {
                    holder.iconView.setImageResource(Drawables.jar32);
                } else {
                    holder.iconView.setImageResource(Drawables.text);
                }
            } else if (file != null && file.isDirectory()) {
                if (file.canRead() && file.list().length > 0) {
                    holder.iconView.setImageResource(Drawables.folder_full);
                } else {
                    holder.iconView.setImageResource(Drawables.folder);
                }
            }
            String per = getPermissions(file);
            if (file.isFile()) {
                double length = file.length();
                // For example, 1536 bytes gives "1.50 Kb " and 3145728 gives "3.00 Mb ".
                // String.format uses the default locale, so the decimal separator can be a comma.
                if (length >= gigaBytes) {
                    sizeText = String.format("%.2f Gb ", (double) length
                            / gigaBytes);
                } else if (length < gigaBytes && length >= megaBytes) {
                    sizeText = String.format("%.2f Mb ", (double) length
                            / megaBytes);
                } else if (length < megaBytes && length >= kiloBytes) {
                    sizeText = String.format("%.2f Kb ", (double) length
                            / kiloBytes);
                } else {
                    sizeText = String.format("%.2f bytes ", (double) length);
                }
                if (file.isHidden()) {
                    // The size text ends with a space, so a line reads like "1.50 Kb  | -rw".
                    holder.infoView.setText("(hidden) | " + sizeText + " | " + per);
                } else {
                    holder.infoView.setText(sizeText + " | " + per);
                }
            } else if (file.isHidden()) {
                holder.infoView.setText("(hidden) | " + fileCount + " items | " + per);
            } else {
                holder.infoView.setText(fileCount + " items | " + per);
            }
            holder.nameView.setText(file.getName());
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        return row;
    }

}
