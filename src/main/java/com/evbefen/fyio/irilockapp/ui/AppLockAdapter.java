/*
 * Backs a list of app entries, each row with a toggle button, and keeps a boolean array `checked`
 * that mirrors each entry's selected flag by position. setItems fills the adapter and the array
 * together and, unless headers are hidden, works out where the second header row goes. getView
 * then inflates a header layout at position 0 and at headerIndex. Toggle taps, lockAll and
 * unlockAll update both the array and the entries, then rewrite the private file
 * "locked_apps.lock" from the host's selected list, one name per line; resetLockedAppsFile empties
 * that same file.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evbefen.fyio.IntegerIds;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;

/**
 * Array adapter to hold app information and items.
 *
 */
public class AppLockAdapter extends ArrayAdapter<AppEntry>{

    /**
     * Fetched once in the constructor and reused for every row that getView inflates.
     */
    private final LayoutInflater inflater;
    /**
     * Indexed by adapter position and read by getView as checked[position], so its length must
     * match the item count. lockAll and unlockAll walk its length and call getItem(i) for each
     * index. It is package-private so AppToggleClickListener can write the tapped row's value.
     */
    boolean[] checked;
    /**
     * Position of the row that gets the "General" header; 0 until computeHeaderIndex runs. When it
     * stays 0, the position-0 branch in getView wins, so only one header row is drawn and the
     * "General" text is never set.
     */
    private int headerIndex = 0;
    /**
     * When true, every row uses the plain layout and setItems skips computeHeaderIndex.
     */
    protected boolean headersHidden;
    /**
     * Host that supplies the current selection to persist. lockAll and the toggle listener check
     * it for null, but unlockAll calls it directly, so it must be set before unlockAll runs.
     */
    AppSelectionHost listener;

    /**
     * checked starts empty, so lockAll and unlockAll touch no rows until setItems has run.
     */
    public AppLockAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checked = new boolean[0];
        headersHidden = false;
    }

    /**
     * Writes an empty string through a fresh private stream, leaving a zero-length file. It
     * returns true only if the write, flush and close all complete; on an exception the trace is
     * printed and false is returned.
     */
    public static boolean resetLockedAppsFile(Context context)
    {
        boolean res = false;
        StringBuilder apps = new StringBuilder();
        try {
            // Opening without MODE_APPEND replaces any earlier content.
            FileOutputStream lockedApps = context.openFileOutput("locked_apps.lock", Context.MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(lockedApps);
            outputStreamWriter.write(apps.toString());
            outputStreamWriter.flush();
            outputStreamWriter.close();
            res = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Builds one line per entry. An entry with ApplicationInfo contributes its packageName. An
     * entry without info contributes a line only if its tag equals the wifi, bluetooth or autosync
     * package string, and all other entries are skipped. For example, an app "com.a" plus a Wi-Fi
     * entry gives "com.a\n" followed by the wifi package string and "\n".
     */
    final boolean saveLockedApps(List<AppEntry> apps) {

        StringBuilder lockedApps = new StringBuilder();

        // Each entry adds at most one line, because the branches are exclusive.
        for (AppEntry app : apps) {
            if (app.getInfo() != null) {
                Log.i("addLockedApps", "App: " + app.getInfo().packageName);
                lockedApps.append(app.getInfo().packageName).append('\n');
            } else if (getContext().getResources().getString(StringResources.wifi_package).equals(app.getTag()))
                lockedApps.append(getContext().getResources().getString(StringResources.wifi_package)).append('\n');
            else if (getContext().getResources().getString(StringResources.bluetooth_package).equals(app.getTag()))
                lockedApps.append(getContext().getResources().getString(StringResources.bluetooth_package)).append('\n');
            else if (getContext().getResources().getString(StringResources.autosync_package).equals(app.getTag()))
                lockedApps.append(getContext().getResources().getString(StringResources.autosync_package)).append('\n');
        }
        try {
            // The whole file is rewritten on each call, so after a successful write it holds
            // exactly the list just passed.
            FileOutputStream fOutputStream = getContext().openFileOutput("locked_apps.lock", Context.MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fOutputStream);
            outputStreamWriter.write(lockedApps.toString());
            outputStreamWriter.flush();
            outputStreamWriter.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The result is true whether or not the write succeeded, because failures are only
        // printed.
        return true;
    }

    /**
     * Marks every row, persists whatever the host's getSelectedApps returns, then calls
     * notifyDataSetChanged so the visible toggles redraw from checked.
     */
    public void lockAll(){
        for(int i = 0; i<checked.length;i++) {
            checked[i] = true;
            // The entry flag is kept in step with the array, because setItems rebuilds checked
            // from isSelected when items are reloaded.
            getItem(i).setSelected(true);
        }
        if (listener != null) {
            saveLockedApps(listener.getSelectedApps());
        }
        notifyDataSetChanged();
    }

    public void setListener(AppSelectionHost listener)
    {
        this.listener = listener;
    }

    /**
     * Clears the adapter and then adds the new items. The header index is computed from the new
     * list before any row is added. With null, the adapter is only cleared.
     */
    public void setItems(List<AppEntry> items) {

        clear();
        if (items != null && !headersHidden)
            computeHeaderIndex(items);
        if (items != null) {
            // The array is sized to the list and seeded from each entry's isSelected, so toggles
            // open showing the saved state.
            checked = new boolean[items.size()];
            int i=0;
            for(AppEntry entry:items){
                add(entry);
                checked[i] = entry.isSelected();
                i++;
            }
        }
    }

    /**
     * Clears every row and persists the host's selection. Unlike lockAll, this reads listener
     * without a null check.
     */
    public void unlockAll() {
        for(int i = 0; i<checked.length;i++) {
            checked[i] = false;
            getItem(i).setSelected(false);
        }
        // listener must be non-null at this point.
        saveLockedApps(listener.getSelectedApps());
        notifyDataSetChanged();
    }

    /**
     * Reads items 0 to 5, or fewer when the list is shorter. If all six labels are special,
     * headerIndex is 6 and "General" sits on the seventh row.
     */
    public void computeHeaderIndex(List<AppEntry> mItems) {
        // Reset first so that repeated setItems calls do not accumulate counts.
        headerIndex = 0;
        String autoSync = getContext().getResources().getString(StringResources.autosync);
        String bluetooth = getContext().getResources().getString(StringResources.bluetooth);
        String wifi = getContext().getResources().getString(StringResources.wifi);
        // Three fixed English labels plus three localized ones. A label matches only if it is
        // exactly equal to one of them.
        String special[] = { "Install/Uninstall", "Settings", "Google Play Store" , autoSync, bluetooth, wifi};
        // Counts matches among the first six items without requiring them to be contiguous. Labels
        // Settings, Wi-Fi, SomeApp, Bluetooth give headerIndex 3, so the "General" header lands on
        // the Bluetooth row.
        for(int i = 0; i<6 && i<mItems.size(); i++)
            if(Arrays.asList(special).contains(mItems.get(i).getLabel())) headerIndex++;
    }

    /**
     * Both outer branches inflate a new row, so a recycled convertView is not reused and each
     * row's layout depends only on position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        if (convertView == null) {
            // Row 0 gets the header layout with whatever header text that layout holds, and only
            // the headerIndex row is relabelled "General".
            if (position ==0 && !headersHidden) {
                view = inflater.inflate(LayoutIds.irilockapp_list_item_icon_text_togglebtn_header, parent, false);

            } else if(position == headerIndex && !headersHidden){
                view = inflater.inflate(LayoutIds.irilockapp_list_item_icon_text_togglebtn_header, parent, false);
                ((TextView)view.findViewById(ViewIds.header_text_view)).setText("General");
            } else {
                view = inflater.inflate(LayoutIds.irilockapp_list_item_icon_text_togglebtn, parent, false);
            }
        } else {
            if (position ==0 && !headersHidden) {
                view = inflater.inflate(LayoutIds.irilockapp_list_item_icon_text_togglebtn_header, parent, false);
            } else if(position == headerIndex && !headersHidden){
                view = inflater.inflate(LayoutIds.irilockapp_list_item_icon_text_togglebtn_header, parent, false);
                ((TextView)view.findViewById(ViewIds.header_text_view)).setText("General");
            } else {
                view = inflater.inflate(LayoutIds.irilockapp_list_item_icon_text_togglebtn, parent, false);
            }
        }

        // The spacer shows only on the last row, and only when that row's position is at least the
        // iriapplock_lv_count resource. If the resource were 8, a 10-item list shows it at
        // position 9, while a 5-item list, whose last row is at position 4, hides it.
        if(position == getCount() - 1 && position>= view.getResources().getInteger(IntegerIds.iriapplock_lv_count)) {
            View view2 = view.findViewById(ViewIds.dummy_container);
            // The null check skips rows whose layout has no dummy_container.
            if(view2 != null)
                view2.setVisibility(View.VISIBLE);
        } else {
            View view2 = view.findViewById(ViewIds.dummy_container);
            if(view2 != null)
                view2.setVisibility(View.GONE);
        }

        AppEntry item = getItem(position);
        ((ImageView)view.findViewById(ViewIds.icon2)).setImageDrawable(item.getIcon());
        ((TextView)view.findViewById(ViewIds.text2)).setText(item.getLabel());
        ToggleButton tb = (ToggleButton)view.findViewById(ViewIds.toggleButton1);
        // The tag carries the row position so the click listener can find the entry; each row gets
        // its own listener bound to this adapter.
        tb.setTag(position);
        // Relies on checked having at least getCount() entries, which setItems ensures.
        tb.setChecked(checked[position]);
        tb.setOnClickListener(new AppToggleClickListener(this));
        return view;
    }

}
