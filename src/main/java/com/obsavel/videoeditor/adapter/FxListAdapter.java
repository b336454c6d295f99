/*
 * Supplies a list of FxItem effects as text views, each with its icon above its name in white, and
 * highlights the row at selectedPosition in orange. setSelectedPosition redraws the list, so the
 * highlight follows the last selection; the starting value -1 highlights no row.
 */
package com.obsavel.videoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsavel.videoeditor.entity.FxItem;

import java.util.List;

/** The effect list: each item shows its icon above its name; the selected one is marked. */
public class FxListAdapter extends BaseAdapter {

	private final Context context;
	private final List<FxItem> items;
	private int selectedPosition = -1;

	public FxListAdapter(Context context, List<FxItem> items, boolean showSelection) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast back to TextView, so convertView must come from this adapter.
		TextView view = convertView != null ? (TextView) convertView : new TextView(context);
		FxItem item = items.get(position);
		// iconResId is a drawable resource id; 0 leaves the top drawable empty.
		view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
		view.setText(item.name);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setPadding(8, 4, 8, 4);
		// Every call sets a background, so a recycled view that was highlighted loses the
		// highlight when it is reused at another position.
		view.setBackgroundColor(position == selectedPosition ? 0xFFE65100 : Color.TRANSPARENT);
		return view;
	}
}
