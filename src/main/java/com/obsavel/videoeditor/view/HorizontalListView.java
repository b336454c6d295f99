package com.obsavel.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;

import org.xvideo.videoeditor.database.MediaDatabase;

@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

	public interface OnDeleteListener {
		void onDelete(int position);
	}

	private MediaDatabase mediaDb;
	private boolean delete;
	private OnDeleteListener deleteListener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The clips that a ClipAdapter on this list shows. */
	public void setMediaDB(MediaDatabase mediaDb) {
		this.mediaDb = mediaDb;
	}

	public MediaDatabase getMediaDB() {
		return mediaDb;
	}

	/** With delete on, each item shows a delete mark and a tap on it goes to the delete listener. */
	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (delete) {
			deleteListener.onDelete(position);
			return true;
		}
		return super.performItemClick(view, position, id);
	}
}
