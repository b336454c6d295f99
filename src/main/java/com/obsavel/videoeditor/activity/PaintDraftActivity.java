/*
 * Loads the drafts once in onCreate and shows each draft's foreground picture path in a grid
 * through a SimpleAdapter bound to the key picture. The list and the grid share positions, so
 * onItemClick returns the draft at the tapped position and closes the screen.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.wen.ling.videoeditor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.xvideo.videoeditor.database.PaintDraftEntity;
import org.xvideo.videoeditor.database.PaintDraftHandler;

/**
 * Lists the stored paint pad drafts; a tapped draft goes back as the extra "paintDraft" with
 * RESULT_OK.
 */
public class PaintDraftActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Same order as the grid's items, so a grid position indexes this list directly.
	 */
	private ArrayList<PaintDraftEntity> drafts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paintdraft);
		drafts = PaintDraftHandler.getPaintDrafts();
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (PaintDraftEntity draft : drafts) {
			items.add(Collections.singletonMap("picture", draft.getForegroundPicturePath()));
		}
		GridView grid = (GridView) findViewById(R.id.gv_paintdraft);
		grid.setAdapter(new SimpleAdapter(this, items, R.layout.item_clip_paintpad,
				new String[] { "picture" }, new int[] { R.id.iv_clip_paintpad }));
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The whole draft goes into the intent as an extra, so the caller reads it back with the
		// same key.
		setResult(RESULT_OK, new Intent().putExtra("paintDraft", drafts.get(position)));
		finish();
	}
}
