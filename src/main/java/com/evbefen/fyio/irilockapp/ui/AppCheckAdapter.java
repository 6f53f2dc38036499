/*
 * Backs the picker dialog's app list with one checkbox per row, keeping check state in a boolean
 * array that runs parallel to the adapter's items. setApps clears earlier checks, getView binds
 * each row's icon, label and stored state, and the row and checkbox listeners write changes back
 * into the array and report the new count to a CheckCountListener.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class AppCheckAdapter extends ArrayAdapter {

	/**
	 * Indexed by item position; it is null until setApps runs with a non-null list, so
	 * getCheckedApps and getView depend on that call having happened.
	 */
	boolean[]              checked;
	CheckCountListener     listener;
	private final LayoutInflater inflater;
	
	public AppCheckAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Scans every position and keeps list order; for example, checks at positions 0 and 2 give
	 * [item0, item2].
	 */
	public List getCheckedApps() {

		List list = new ArrayList();

		for (int i = 0; i < getCount(); i++) {
			if (checked[i]) {
                list.add((AppEntry)getItem(i));
			}
		}

		return list;
	}

	public void setListener(CheckCountListener listener) {
		this.listener = listener;
	}

	public void setApps(List list) {

		clear();

		if (list != null) {

			// A fresh array on each load starts every app unchecked, dropping checks from the
			// previous list.
			checked = new boolean[list.size()];
			int i = 0;

			for(Object entry:list) {

				add(entry);
				checked[i] = false;
				i++;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			view = inflater.inflate(LayoutIds.irilockapp_list_item_icon_text_checkbox, parent, false);
		}

		AppEntry info = (AppEntry) getItem(position);
		((ImageView) view.findViewById(ViewIds.icon2)).setImageDrawable(info.getIcon());

		((TextView) view.findViewById(ViewIds.text2)).setText(info.getLabel());

		CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.checkBox2);
		// The position tag tells the shared CheckChangeListener which array slot to update, since
		// a recycled view may now show a different row.
		checkBox.setTag(position);
		// Restores this row's stored state so that a recycled view does not keep another row's
		// check.
		checkBox.setChecked(checked[position]);
		checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
		view.setOnClickListener(new RowClickListener(this));

		return view;
	}
}
