/*
 * Robolectric tests of PaintPadActivity that draw with real touch events and read the resulting
 * pixels back. They cover undo and redo, colour and size changes, clearing the pad, saving to a
 * draft and a PNG, loading a draft, setting a background colour or picked picture, the works
 * strip, and the description dialog. setUp opens the pad as if from the main screen and keeps the
 * controller for the window-focus test. stroke draws a horizontal line at a given height, and
 * pixel reads the paint view's bitmap, which includes the background. await polls for results from
 * the save thread.
 */
package com.obsavel.videoeditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;

import com.obsavel.videoeditor.paintviews.ColorPickerSeekBar;
import com.obsavel.videoeditor.view.HorizontalListView;
import com.wen.ling.videoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.PaintDraftEntity;
import org.xvideo.videoeditor.database.PaintDraftHandler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintPadActivityTest {

	private ActivityController<PaintPadActivity> controller;
	private PaintPadActivity pad;

	@Before
	public void setUp() {
		// Set before the activity is built, so the activity sees mounted storage from its first
		// lifecycle call.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent().putExtra("type", "isFromMainActivity");
		controller = Robolectric.buildActivity(PaintPadActivity.class, intent).setup();
		pad = controller.get();
	}

	// A stroke across the pad at height y, from x 50 to 250.
	private void stroke(float y) {
		// Down, move and up events at 0, 10 and 20 ms with no meta state. The line passes x 150,
		// where the tests sample it.
		pad.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
		pad.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, y, 0));
		pad.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 250, y, 0));
	}

	private int pixel(int x, int y) {
		return pad.paintView.getBitmap(true).getPixel(x, y);
	}

	private void click(int id) {
		pad.findViewById(id).performClick();
	}

	// Waits for the save thread, running what it posts to the main thread.
	private void await(BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about 5 s. Each round runs everything due on the main looper,
		// so posts from the save thread take effect.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void aStrokeEnablesUndoAndUndoAndRedoStepThroughIt() {
		assertFalse(pad.findViewById(R.id.rb_undo_paintpad).isEnabled());
		stroke(100);
		assertEquals(Color.RED, pixel(150, 100)); // the colour bar's default
		// 30 px below the line the pad stays white, well outside the default pen width.
		assertEquals(Color.WHITE, pixel(150, 130));
		assertTrue(pad.findViewById(R.id.rb_undo_paintpad).isEnabled());
		assertFalse(pad.findViewById(R.id.rb_redo_paintpad).isEnabled());
		click(R.id.rb_undo_paintpad);
		assertEquals(Color.WHITE, pixel(150, 100));
		assertFalse(pad.findViewById(R.id.rb_undo_paintpad).isEnabled());
		assertTrue(pad.findViewById(R.id.rb_redo_paintpad).isEnabled());
		click(R.id.rb_redo_paintpad);
		assertEquals(Color.RED, pixel(150, 100));
		assertTrue(pad.findViewById(R.id.rb_undo_paintpad).isEnabled());
		assertFalse(pad.findViewById(R.id.rb_redo_paintpad).isEnabled());
	}

	@Test
	public void colourAndSizesChangeWhatIsDrawn() {
		pad.colorSeekBar.setProgress(924); // blue
		pad.penSizeSeekBar.setProgress(40);
		stroke(100);
		assertEquals(Color.BLUE, pixel(150, 100));
		// y 115 is 15 px from the line at y 100. A 40 px pen reaches 20 px on each side, so the
		// point is covered.
		assertEquals(Color.BLUE, pixel(150, 115)); // inside the wider pen, outside the default 12
		// The eraser clears the drawing down to the background.
		click(R.id.rb_eraser_size_paintpad);
		pad.eraserSeekBar.setProgress(60);
		pad.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 50, 0));
		// A vertical erase at x 150 from y 50 to 150 crosses the blue line at (150, 100).
		pad.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 150, 0));
		assertEquals(Color.WHITE, pixel(150, 100));
		// x 100 and x 200 are 50 px from the eraser's path, so the line stays blue there.
		assertEquals(Color.BLUE, pixel(100, 100));
		assertEquals(Color.BLUE, pixel(200, 100)); // beyond the eraser's 30 px radius
	}

	@Test
	public void newPadAsksThenClearsWithoutKeeping() {
		// After the stroke, the new-pad button asks about keeping it. Cancel clears the pad and
		// its undo history, and stores no draft.
		stroke(100);
		click(R.id.rl_new_paintpad);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.bt_dialog_cancel).performClick();
		assertEquals(Color.WHITE, pixel(150, 100));
		assertFalse(pad.paintView.canUndo());
		assertFalse(pad.findViewById(R.id.rb_undo_paintpad).isEnabled());
		assertTrue(PaintDraftHandler.getPaintDrafts().isEmpty());
	}

	@Test
	public void savingStoresADraftAndAPngAndHandsTheClipOn() throws Exception {
		stroke(100);
		// Saving runs off the main thread, so the test waits for the activity to finish before
		// reading the editor intent.
		click(R.id.ib_save_paintpad);
		await(pad::isFinishing);
		Intent editor = shadowOf(pad).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
		MediaDatabase mediaDb = (MediaDatabase) editor.getSerializableExtra("serializableImgData");
		// The one clip handed to EditorActivity must be a PNG under the pad's directory that still
		// shows the red stroke.
		String png = mediaDb.getClip(0).path;
		assertTrue(png.startsWith(pad.getPaintPadDir()));
		assertEquals(Color.RED, BitmapFactory.decodeFile(png).getPixel(150, 100));
		PaintDraftEntity draft = PaintDraftHandler.getPaintDrafts().get(0);
		// With no picture behind the drawing, the draft records an empty background path and a
		// white background colour, and its foreground PNG holds the stroke.
		assertEquals("", draft.getBackgroundPicturePath());
		assertEquals(Color.WHITE, draft.getBackgroundColor());
		assertEquals(Color.RED, BitmapFactory.decodeFile(draft.getForegroundPicturePath()).getPixel(150, 100));
	}

	@Test
	public void aKeptDraftChosenInTheDraftListLoadsBack() throws Exception {
		stroke(100);
		click(R.id.rl_new_paintpad);
		// OK keeps the drawing as a work and then clears the pad. The works button is enabled only
		// once that saving is done.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
		await(() -> pad.worksButton.isEnabled()); // kept as a work, and the pad is new
		assertEquals(1, pad.adapter.getCount());
		assertEquals(Color.WHITE, pixel(150, 100));
		assertFalse(pad.paintView.canUndo());

		click(R.id.rl_draft_paintpad);
		ShadowActivity.IntentForResult request = shadowOf(pad).getNextStartedActivityForResult();
		// The draft list is opened for a result with request code 3. Building PaintDraftActivity
		// from the same intent and tapping the first grid item returns RESULT_OK, which is then
		// fed back to the pad.
		assertEquals(3, request.requestCode);
		PaintDraftActivity drafts = Robolectric.buildActivity(PaintDraftActivity.class, request.intent)
				.setup().get();
		GridView grid = drafts.findViewById(R.id.gv_paintdraft);
		grid.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(drafts).getResultCode());
		shadowOf(pad).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(drafts).getResultIntent());
		assertEquals(Color.RED, pixel(150, 100));
		assertTrue(pad.draftSaved);
	}

	// A picture of one colour, a pad-sized square, written as a PNG.
	private void png(File file, int color) throws Exception {
		// The square's side is the pad's screen width. PNG compression is lossless, so the quality
		// value of 100 has no effect.
		Bitmap bitmap = Bitmap.createBitmap(pad.screenWidth, pad.screenWidth, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void aColourThenAPickedAndCroppedPictureBecomeTheBackground() throws Exception {
		click(R.id.rl_bg_color_paintpad);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ColorPickerSeekBar) dialog.findViewById(R.id.cpsb_color_picker_seekbar_dialog)).setProgress(924);
		dialog.findViewById(R.id.btn_ok_dialog).performClick();
		assertEquals(Color.BLUE, pixel(150, 100));

		click(R.id.rl_bg_select_picture_paintpad);
		ShadowActivity.IntentForResult pick = shadowOf(pad).getNextStartedActivityForResult();
		// Picking a picture uses request code 6. Its result does not change the background
		// directly: it starts a crop with request code 4 on the picked URI.
		assertEquals(6, pick.requestCode);
		File picture = new File(pad.getCacheDir(), "picked.png");
		png(picture, Color.GREEN);
		shadowOf(pad).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadowOf(pad).getNextStartedActivityForResult();
		assertEquals(4, crop.requestCode);
		assertEquals(Uri.fromFile(picture), crop.intent.getData());
		// The crop writes its square to the output it was given, and answers with an empty intent.
		png(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()), Color.GREEN);
		shadowOf(pad).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertEquals(Color.GREEN, pixel(150, 100));
	}

	@Test
	public void aLongPressPutsAWorkBackOnThePadAndATapDeletesIt() throws Exception {
		stroke(100);
		click(R.id.rl_new_paintpad);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
		await(() -> pad.worksButton.isEnabled());
		HorizontalListView works = pad.findViewById(R.id.horizontalListView_paintpad);
		works.getOnItemLongClickListener().onItemLongClick(works, null, 0, 0);
		assertEquals(Color.RED, pixel(150, 100));
		assertFalse(pad.paintView.canUndo());

		works.performItemClick(null, 0, 0);
		assertEquals(0, pad.adapter.getCount());
		assertFalse(pad.worksButton.isEnabled());
	}

	@Test
	public void theDescriptionShowsOnceAndItsButtonClosesIt() {
		// The first window-focus gain shows the description dialog. A second gain after closing it
		// shows no new dialog, so the latest dialog is still the same object.
		controller.windowFocusChanged(true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_paintpad_dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		controller.windowFocusChanged(true);
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}
}
