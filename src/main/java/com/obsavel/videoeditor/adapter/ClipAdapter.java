/*
 * An adapter over the MediaDatabase held by a HorizontalListView, read anew on every call, so the
 * count and rows follow whatever database the list currently holds. Each row decodes its clip's
 * file at reduced size into the thumbnail and shows the delete marker only while the list reports
 * delete mode.
 */
package com.obsavel.videoeditor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obsavel.videoeditor.view.HorizontalListView;
import com.wen.ling.videoeditor.R;

/** Shows the clips of a HorizontalListView's MediaDatabase as thumbnails. */
public class ClipAdapter extends BaseAdapter {

	private final Context context;
	private final HorizontalListView list;

	public ClipAdapter(Context context, int type, HorizontalListView list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list gets its MediaDatabase after this adapter.
		return list.getMediaDB() == null ? 0 : list.getMediaDB().getClipArray().size();
	}

	@Override
	public Object getItem(int position) {
		return list.getMediaDB().getClip(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_clip_paintpad, parent, false);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 keeps one pixel in four along each side, so a 1920x1080 image decodes as
		// 480x270.
		options.inSampleSize = 4;
		((ImageView) view.findViewById(R.id.iv_clip_paintpad)).setImageBitmap(
				BitmapFactory.decodeFile(list.getMediaDB().getClip(position).path, options));
		view.findViewById(R.id.tv_clip_delete_paintpad).setVisibility(list.isDelete() ? View.VISIBLE : View.GONE);
		return view;
	}
}
