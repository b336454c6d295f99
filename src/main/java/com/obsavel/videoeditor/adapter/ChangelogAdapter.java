/*
 * Binds each changelog entry to the platform's built-in two-line list row, with the version in
 * text1 and the notes in text2.
 */
package com.obsavel.videoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Changelog entries from Tools.parseChangelog, {version, notes}, one two-line row each.
 */
public class ChangelogAdapter extends ArrayAdapter<String[]> {

	public ChangelogAdapter(Context context, ArrayList<String[]> items) {
		// text1 is passed as the field id so the base class can inflate and recycle rows; the
		// array's default toString text it writes there is overwritten in getView.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Calls the base class for inflation and recycling, then replaces both texts; every item
		// needs at least two elements.
		View view = super.getView(position, convertView, parent);
		String[] item = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(item[0]);
		((TextView) view.findViewById(android.R.id.text2)).setText(item[1]);
		return view;
	}
}
