/*
 * Backs the launcher list with AppEntry items. setItems replaces the contents. getView binds the
 * icon and label, stores the row position as its tag, and attaches new click and touch listeners.
 * The click listener reads that tag to find the entry and reports it to the AppSelectionListener
 * set here.
 */
package com.evbefen.fyio.devicelock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.AppEntry;

import java.util.List;

public class LauncherAppAdapter extends ArrayAdapter {

	private final LayoutInflater inflater;
	
	/**
	 * Package-visible so AppItemClickListener can read it; while it is null, a tap only highlights
	 * the row.
	 */
	AppSelectionListener listener;

	public LauncherAppAdapter(Context context) {
		// simple_list_item_2 is only the base resource; getView always inflates its own row
		// layout.
		super(context, android.R.layout.simple_list_item_2);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setSelectionListener(AppSelectionListener selectionListener) {
		this.listener = selectionListener;
	}
	
	public void setItems(List<AppEntry> entries) {
		// A null list just leaves the adapter empty.
		clear();
		if (entries != null) {
			for (AppEntry entry : entries) {
				this.add(entry);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.irilockapp_list_item_icon_text, parent, false);
		}
		
		final AppEntry entry = (AppEntry) getItem(position);

		((ImageView) convertView.findViewById(ViewIds.icon))
				.setImageDrawable(entry.getIcon());
		((TextView) convertView.findViewById(ViewIds.text)).setText(entry
				.getLabel());
		
		// Reset on every bind because recycled rows move to new positions; AppItemClickListener
		// casts it back to Integer.
		convertView.setTag(position);
						
		convertView.setOnClickListener(new AppItemClickListener(this));	
		convertView.setOnTouchListener(new AppItemTouchListener(this));
		
		return convertView;
	}

}
