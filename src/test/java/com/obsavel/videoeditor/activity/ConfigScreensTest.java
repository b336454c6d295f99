/*
 * Runs the same tests against ConfigFilterActivity and ConfigTransActivity through a parameterized
 * Robolectric runner. Each row gives the screen's class, its effect list, auto button and
 * storyboard ids, and the table that maps a list index to an effect id. setUp binds both audio
 * services, starts the screen with three image clips and clip 1 current, and waits for the
 * screen's backup of the clips. The helpers tap effects, pick options in the auto dialog and press
 * back or tick, and the tests read the screen's fields directly to compare each clip's list index
 * and effect id.
 */
package com.obsavel.videoeditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obsavel.videoeditor.service.AudioClipService;
import com.obsavel.videoeditor.service.VoiceClipService;
import com.obsavel.videoeditor.view.StoryBoardView;
import com.wen.ling.videoeditor.R;

import hl.productor.player.GlPlayerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.xvideo.videoeditor.database.MediaClip;
import org.xvideo.videoeditor.database.MediaDatabase;

/** The filter and the transition screens, each started with a project of three clips at clip 1. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ConfigScreensTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		// The first value of each row names the test run and decides which screen's fields the
		// helpers read.
		return Arrays.asList(new Object[][] {
				{ "filter", ConfigFilterActivity.class, R.id.hlv_fx, R.id.iv_autofx_editor_activity,
						R.id.choose_storyboard_view_fx, ConfigFilterActivity.fxTypeCodes },
				{ "trans", ConfigTransActivity.class, R.id.hlv_trans, R.id.iv_autotr_editor_activity,
						R.id.choose_storyboard_view_trans, ConfigTransActivity.transIndexMap } });
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final boolean filter;
	private final Class<? extends Activity> screen;
	private final int listId, autoId, storyBoardId;
	private final int[] ids;
	private Activity activity;

	public ConfigScreensTest(String name, Class<? extends Activity> screen, int listId, int autoId,
			int storyBoardId, int[] ids) {
		// Only "filter" selects the filter screen's fields; any other name uses the transition
		// screen's.
		this.filter = name.equals("filter");
		this.screen = screen;
		this.listId = listId;
		this.autoId = autoId;
		this.storyBoardId = storyBoardId;
		this.ids = ids;
	}

	@Before
	public void setUp() throws Exception {
		// Registering a binder for each service intent lets the screen's bindService calls connect
		// under Robolectric; the preview test checks that audioClipService is set.
		bindable(AudioClipService.class);
		bindable(VoiceClipService.class);
		MediaDatabase project = new MediaDatabase("/sdcard/VideoEditor", "/sdcard/VideoEditor/app");
		for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg" }) {
			// Image clips get the fixed 4000 ms image duration, so clip 1 spans 4 s to 8 s of the
			// project, which the preview test relies on.
			project.addClip("/sdcard/DCIM/" + name);
		}
		// editorRenderTime 4.0 is the start of clip 1 in seconds, matching editorClipIndex 1.
		Intent intent = new Intent(app, screen).putExtra("serializableData", project)
				.putExtra("glWidthEditor", 360).putExtra("glHeightEditor", 360)
				.putExtra("editorRenderTime", 4.0f).putExtra("editorClipIndex", 1);
		// windowFocusChanged(true) delivers the focus callback, which setup alone does not send.
		activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
		idle(0);
		// The copy for a discard is made on a thread of its own.
		for (int i = 0; i < 200 && backup().size() < 3; i++) {
			// Waits at most about 2 s, 200 rounds of 10 ms, before the assertion below fails.
			Thread.sleep(10);
		}
		assertEquals(3, backup().size());
	}

	private void bindable(Class<? extends AudioClipService> service) {
		// The binder comes from onBind(null) on a service instance that Robolectric creates and
		// starts.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
				new ComponentName(app, service), Robolectric.setupService(service).onBind(null));
	}

	private void idle(long ms) {
		// idleFor moves the looper clock on and runs the messages due within ms; idle(0) runs only
		// those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private ArrayList<MediaClip> backup() {
		// The two screens keep the same data in fields of different names, so each accessor picks
		// one by the filter flag.
		return filter ? ((ConfigFilterActivity) activity).clipArrayBackup : ((ConfigTransActivity) activity).clipList;
	}

	private MediaDatabase project() {
		return filter ? ((ConfigFilterActivity) activity).mediaDatabase : ((ConfigTransActivity) activity).mediaDatabase;
	}

	private GlPlayerView glView() {
		return filter ? ((ConfigFilterActivity) activity).glPlayerView : ((ConfigTransActivity) activity).glView;
	}

	/** The list index of a clip's filter or transition, and its id. */
	private int[] effect(MediaClip clip) {
		return filter ? new int[] { clip.fxFilterEntity.index, clip.fxFilterEntity.filterId }
				: new int[] { clip.fxTransEntityNew.index, clip.fxTransEntityNew.transId };
	}

	private void tapEffect(int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// Passing the position as the id drives the list's item click as a tap would, without a
		// view.
		list.performItemClick(null, position, position);
		idle(0);
	}

	private void chooseInDialog(int optionId) {
		activity.findViewById(autoId).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(optionId).performClick();
		idle(0);
		// Each option must close the dialog it was chosen from.
		assertFalse(dialog.isShowing());
	}

	private MediaDatabase result(int buttonId) {
		activity.findViewById(buttonId).performClick();
		assertTrue(activity.isFinishing());
		// Both back and tick have to finish the screen with result code 11 and the project under
		// serializableData.
		assertEquals(11, shadowOf(activity).getResultCode());
		return (MediaDatabase) shadowOf(activity).getResultIntent().getSerializableExtra("serializableData");
	}

	@Test
	public void showsTheClipsWithTheCurrentOneSelected() {
		GridView grid = ((StoryBoardView) activity.findViewById(storyBoardId)).getSortClipGridView();
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < 3; i++) {
			TextView clip = (TextView) grid.getChildAt(i);
			// Each cell's text must contain its clip's file name, a.jpg to c.jpg in order.
			assertTrue(clip.getText().toString().contains("abc".charAt(i) + ".jpg"));
			// Only the editor's clip has the selected background, an image.
			assertEquals(i == 1, clip.getBackground() instanceof BitmapDrawable);
		}
		// The effects' names stand apart, not over each other.
		ViewGroup list = activity.findViewById(listId);
		assertTrue(list.getChildAt(2).getLeft() > list.getChildAt(1).getRight());
	}

	@Test
	public void aTappedEffectAppliesToTheCurrentClipOnly() {
		tapEffect(3);
		ArrayList<MediaClip> clips = project().getClipArray();
		// Index 3 maps to ids[3], so the current clip 1 gets both, while clips 0 and 2 keep the -1
		// index.
		assertArrayEquals(new int[] { 3, ids[3] }, effect(clips.get(1)));
		assertEquals(-1, effect(clips.get(0))[0]);
		assertEquals(-1, effect(clips.get(2))[0]);
	}

	@Test
	public void theDialogsOptionsApplyToAllClips() {
		tapEffect(3);
		// opera_current_values copies the current clip's choice to every clip.
		chooseInDialog(R.id.opera_current_values);
		for (MediaClip clip : project().getClipArray()) {
			assertArrayEquals(new int[] { 3, ids[3] }, effect(clip));
		}
		// Lengthening clip 2 to 6 s checks that the auto option uses each clip's own duration.
		project().getClipArray().get(2).duration = 6000;
		chooseInDialog(R.id.opera_auto_values);
		if (filter) {
			// A filter spans its own clip: clip 2 runs from 8 s for its own 6 s.
			MediaClip last = project().getClipArray().get(2);
			assertEquals(14, last.fxFilterEntity.endTime, 0);
		}
		int count = filter ? ConfigFilterActivity.fxNameIds.length : ConfigTransActivity.transNameIds.length;
		for (MediaClip clip : project().getClipArray()) {
			int index = effect(clip)[0];
			// The auto option gives each clip an effect above index 0 and below the list size,
			// together with the matching id.
			assertTrue(index > 0 && index < count);
			assertEquals(ids[index], effect(clip)[1]);
		}
		chooseInDialog(R.id.opera_all_clear);
		for (MediaClip clip : project().getClipArray()) {
			// opera_all_clear leaves index 0 and id -1 on every clip, unlike the -1 index of a
			// clip never touched.
			assertArrayEquals(new int[] { 0, -1 }, effect(clip));
		}
	}

	@Test
	public void thePreviewPlaysPausesAndStopsAtTheClipsEnd() {
		View button = activity.findViewById(R.id.conf_btn_preview);
		button.performClick();
		idle(1000);
		// Play starts from the intent's render time of 4.0, so after 1 s of looper time it is near
		// 5.0, and the button is hidden while playing.
		assertTrue(glView().isPlaying());
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(5.0f, glView().getRenderTime(), 0.1f);
		assertNotNull(filter ? ((ConfigFilterActivity) activity).audioClipService : ((ConfigTransActivity) activity).audioClipService);

		// A tap on the preview area pauses, which keeps the render time near 5.0 and shows the
		// button again.
		activity.findViewById(R.id.conf_preview_container).performClick();
		idle(1000);
		assertFalse(glView().isPlaying());
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(5.0f, glView().getRenderTime(), 0.1f);

		// Clip 1 runs from 4 s to 8 s; the preview stops at its end.
		button.performClick();
		// Resuming at 5 s, 4 s of looper time would run past 8 s, but the preview has to stop at
		// exactly 8.0.
		idle(4000);
		assertFalse(glView().isPlaying());
		assertEquals(8.0f, glView().getRenderTime(), 0.001f);
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@Test
	public void backDiscardsTheChanges() {
		tapEffect(3);
		chooseInDialog(R.id.opera_auto_values);
		// Back returns the project as it was at start-up, so the tap and the auto option leave
		// nothing behind: the paths are in order and no clip has an effect index.
		ArrayList<MediaClip> clips = result(R.id.rl_back).getClipArray();
		assertEquals(3, clips.size());
		for (int i = 0; i < 3; i++) {
			assertEquals("/sdcard/DCIM/" + "abc".charAt(i) + ".jpg", clips.get(i).path);
			assertEquals(-1, effect(clips.get(i))[0]);
		}
	}

	@Test
	public void theTickReturnsTheChangedProject() {
		tapEffect(3);
		// The tick returns the edited project, with clip 1's effect set and clip 0 untouched.
		ArrayList<MediaClip> clips = result(R.id.rl_next).getClipArray();
		assertArrayEquals(new int[] { 3, ids[3] }, effect(clips.get(1)));
		assertEquals(-1, effect(clips.get(0))[0]);
	}
}
