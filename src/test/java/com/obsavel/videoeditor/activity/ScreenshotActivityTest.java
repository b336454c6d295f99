/*
 * Robolectric tests of ScreenshotActivity. Shadow media classes supply a 5 s video at one path,
 * with a frame at 3 s in one test and an open failure in another. start() opens the activity on a
 * one-item playlist and reports its primary surface as created, since Robolectric makes no real
 * surface. The tests check the time labels while playing, pausing and reaching the end, that a
 * shot saves a PNG frame and toasts its path, that nothing is saved without a frame, and that a
 * failed open falls back to the second player.
 */
package com.obsavel.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.obsavel.videoeditor.storage.MediaDirUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotActivityTest {

	// The shadows stand in for the decoder: a 5 s video at this path.
	static final String VIDEO = "/sdcard/test_clip0.mp4";
	/**
	 * The key under which each test registers shadow media info, frames or exceptions for VIDEO.
	 */
	static final DataSource SOURCE = DataSource.toDataSource(VIDEO);

	private ScreenshotActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotActivity.class)
				.putExtra("selected", 0)
				.putExtra("playlist", new ArrayList<String>(Arrays.asList(VIDEO)));
		ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class, intent).setup().get();
		// Robolectric makes no surface; report the primary one as created, as Android does.
		SurfaceHolder holder = activity.primarySurface.getHolder();
		// Each callback the surface view registered receives surfaceCreated with the real holder;
		// idle(0) then runs the tasks that this queued.
		for (SurfaceHolder.Callback callback : shadowOf(activity.primarySurface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		idle(0);
		return activity;
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void shoot(ScreenshotActivity activity) throws InterruptedException {
		activity.findViewById(com.wen.ling.videoeditor.R.id.bt_shot).performClick();
		// Waits up to 500 × 10 ms, about 5 s, for the save thread to queue message 0 on
		// saveHandler, then idles so it runs. When nothing is queued, as in
		// withoutAFrameNothingIsSaved, the loop runs for the full 5 s.
		for (int i = 0; i < 500 && !activity.saveHandler.hasMessages(0); i++) {
			Thread.sleep(10);
		}
		idle(0);
	}

	@Test
	public void playsPausesShowsTheTimesAndClosesAtTheEnd() {
		// MediaInfo(5000, 0) gives a 5000 ms duration with no preparation delay. Times show as
		// mm:ss, so the total reads 00:05 and 2100 ms of playback reads 00:02.
		ShadowMediaPlayer.addMediaInfo(SOURCE, new ShadowMediaPlayer.MediaInfo(5000, 0));
		ScreenshotActivity activity = start();
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals("00:05", activity.totalTimeText.getText().toString());
		idle(2100);
		assertEquals("00:02", activity.currentTimeText.getText().toString());

		activity.playButton.performClick();
		// While paused, 2000 ms more looper time leaves the label at 00:02.
		assertFalse(activity.mediaPlayer.isPlaying());
		idle(2000);
		assertEquals("00:02", activity.currentTimeText.getText().toString());

		activity.playButton.performClick();
		// After resuming at about 2 s, 3100 ms more passes the 5 s end. The completion toast then
		// shows and the activity finishes.
		idle(3100);
		assertEquals("\u64ad\u653e\u5b8c\u6210", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aShotAtTheSeekedTimeWritesAPngAndToastsItsPath() throws Exception {
		ShadowMediaPlayer.addMediaInfo(SOURCE, new ShadowMediaPlayer.MediaInfo(5000, 0));
		// Frame times are given in microseconds, so 3000000 is the 3 s point that the seek below
		// moves to.
		ShadowMediaMetadataRetriever.addFrame(SOURCE, 3000000L, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
		ScreenshotActivity activity = start();
		activity.playButton.performClick();
		// Calls the seek listener as a user change to 3000 ms while paused, so the shot is taken
		// at the seeked time.
		shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 3000, true);
		idle(0);
		assertEquals("00:03", activity.currentTimeText.getText().toString());

		shoot(activity);
		File png = new File(activity.savedPath);
		assertEquals(new File(MediaDirUtils.getScreenshotDir()), png.getParentFile());
		byte[] magic = new byte[4];
		try (FileInputStream in = new FileInputStream(png)) {
			in.read(magic);
		}
		// The first four bytes of the PNG signature. ISO-8859-1 maps byte 0x89 to a single
		// character, so the comparison works byte for byte.
		assertEquals("\u0089PNG", new String(magic, "ISO-8859-1"));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(": " + activity.savedPath));
	}

	@Test
	public void withoutAFrameNothingIsSaved() throws Exception {
		// No frame is registered, so the shot produces no file: savedPath stays null, the
		// screenshot directory is empty or absent, and no toast appears.
		ShadowMediaPlayer.addMediaInfo(SOURCE, new ShadowMediaPlayer.MediaInfo(5000, 0));
		ScreenshotActivity activity = start();
		shoot(activity);
		assertNull(activity.savedPath);
		String[] saved = new File(MediaDirUtils.getScreenshotDir()).list();
		assertTrue(saved == null || saved.length == 0);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aVideoThatCannotBeOpenedTriesTheSecondPlayerThenStops() {
		// The registered IOException is thrown when the data source is set. The activity then
		// switches to its second player, keeps that surface hidden, does not play and stays open.
		ShadowMediaPlayer.addException(SOURCE, new IOException("unreadable"));
		ScreenshotActivity activity = start();
		assertTrue(activity.mediaPlayer.isSecondary());
		assertEquals(View.GONE, activity.secondarySurface.getVisibility());
		assertFalse(activity.mediaPlayer.isPlaying());
		assertFalse(activity.isFinishing());
	}
}
