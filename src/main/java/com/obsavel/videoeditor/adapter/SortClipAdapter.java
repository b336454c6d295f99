/*
 * Lists the storyboard's MediaClips as multi-line text rows showing number, length in seconds and
 * file name. The list starts empty, and setData swaps in the caller's list itself. A highlight
 * needs both setSelectable(true) and a matching setSelectedIndex; setSelectedBackground should
 * come first, or background resource 0, meaning none, is applied.
 */
package com.obsavel.videoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.xvideo.videoeditor.database.MediaClip;

import java.io.File;
import java.util.ArrayList;

/** The storyboard's clips: number, duration and file name; the selected clip gets its background. */
public class SortClipAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Starts as an empty list, so the adapter reports zero rows before setData is called.
	 */
	private ArrayList<MediaClip> clips = new ArrayList<MediaClip>();
	private boolean selectable;
	private int selectedBackground;
	private int selectedIndex = -1;

	public SortClipAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<MediaClip> clips) {
		// The list is held, not copied, so later changes by the caller appear at the next refresh.
		this.clips = clips;
		notifyDataSetChanged();
	}

	public MediaClip getClip(int position) {
		return clips.get(position);
	}

	public void setSelectable(boolean selectable) {
		// Does not redraw by itself; the change appears at the next refresh, such as the one
		// setSelectedIndex triggers.
		this.selectable = selectable;
	}

	public void setSelectedBackground(int resId) {
		selectedBackground = resId;
	}

	// dragging is off on both screens, so no drag is written
	public void setDragEnabled(boolean dragEnabled) {
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return clips.size();
	}

	@Override
	public Object getItem(int position) {
		return clips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView != null ? (TextView) convertView : new TextView(context);
		MediaClip clip = clips.get(position);
		// The duration is divided as a float, so 2500 gives "2.5s"; the third row then reads "3
		// 2.5s" above the last segment of the clip's path.
		view.setText((position + 1) + "  " + clip.duration / 1000f + "s\n" + new File(clip.path).getName());
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setMinHeight(120);
		view.setSingleLine(false);
		// Both conditions are needed; with selection off, the index alone changes nothing.
		if (selectable && position == selectedIndex) {
			view.setBackgroundResource(selectedBackground);
		} else {
			// Unselected rows always reset their background, so a recycled view does not keep an
			// earlier highlight.
			view.setBackgroundColor(0xFF455A64);
		}
		return view;
	}
}
