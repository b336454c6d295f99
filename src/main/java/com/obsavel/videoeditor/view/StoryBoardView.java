/*
 * Builds a vertical layout from the storyboard_view resource and backs its grid with a
 * SortClipAdapter created here. Callers feed clips through setData, which also rewrites the count
 * tip. The grid and the adapter are handed out for callers to wire up. Layout of the children is
 * held back until setAllowLayout(true) is called.
 */
package com.obsavel.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavel.videoeditor.adapter.SortClipAdapter;
import com.wen.ling.videoeditor.R;

import org.xvideo.videoeditor.database.MediaClip;

import java.util.ArrayList;

/** The project's clips in a grid, with a clip count tip and an expand handle above it. */
public class StoryBoardView extends LinearLayout {

	private final TextView txtCountTips;
	private final GridView sortClipGridView;
	private final SortClipAdapter sortClipAdapter;
	/**
	 * False at construction, so onLayout skips the children until setAllowLayout(true).
	 */
	private boolean allowLayout;

	public StoryBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Inflating with this view as root attaches the layout's views to it, so the findViewById
		// calls below find them.
		LayoutInflater.from(context).inflate(R.layout.storyboard_view, this);
		txtCountTips = (TextView) findViewById(R.id.txt_count_tips);
		sortClipGridView = (GridView) findViewById(R.id.clipgridview);
		sortClipAdapter = new SortClipAdapter(context);
		sortClipGridView.setAdapter(sortClipAdapter);
	}

	public void setTxtCountTipsVisible(int visibility) {
		txtCountTips.setVisibility(visibility);
	}

	public void setBtnExpandVisible(int visibility) {
		findViewById(R.id.btn_expand).setVisibility(visibility);
	}

	public void setData(ArrayList<MediaClip> clips) {
		sortClipAdapter.setData(clips);
		// clips.size() fills the storyboard_count_tips format, e.g. 3 for three clips.
		txtCountTips.setText(getResources().getString(R.string.storyboard_count_tips, clips.size()));
	}

	public GridView getSortClipGridView() {
		return sortClipGridView;
	}

	public SortClipAdapter getSortClipAdapter() {
		return sortClipAdapter;
	}

	// dragging is off on both screens, so no move is reported
	public void setMoveListener(ClipMoveListener moveListener) {
	}

	/** Until this is allowed, the children are not laid out. */
	public void setAllowLayout(boolean allowLayout) {
		this.allowLayout = allowLayout;
		// requestLayout schedules a new pass, so the changed flag takes effect at once.
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (allowLayout) {
			super.onLayout(changed, l, t, r, b);
		}
	}
}
