package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.obsavel.videoeditor.storage.MediaDirUtils;
import com.obsavel.videoeditor.tool.SettingsPrefs;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.LocaleUtil;
import com.wen.ling.videoeditor.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.xvideo.videoeditor.database.MediaClip;
import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.VideoEditData;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

	private final VideoEditorApplication app = (VideoEditorApplication) RuntimeEnvironment.getApplication();

	@Test
	public void storageFollowsTheSavePathSetting() {
		String sd = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditor/";
		assertFalse(VideoEditorApplication.isInternalStorage());
		assertEquals(sd, VideoEditorApplication.getAppDir());
		assertEquals(sd + "workspace/", MediaDirUtils.getWorkDir(3));

		SettingsPrefs.setSavePathIndex(app, 2);
		app.refreshPaths();
		String internal = app.getFilesDir().getAbsolutePath() + "/VideoEditor/";
		assertTrue(VideoEditorApplication.isInternalStorage());
		assertEquals(internal + "temp/", VideoEditorApplication.getTempDir());
		assertEquals(internal + "temp/test_audio", MediaDirUtils.getTestAudioPath());

		// MainActivity switches the storage when a card is missing, without touching the setting
		VideoEditorApplication.setInternalStorage(false);
		assertEquals(sd + "temp/", VideoEditorApplication.getTempDir());
		SettingsPrefs.setSavePathIndex(app, 1);
		app.refreshPaths();
		assertFalse(VideoEditorApplication.isInternalStorage());
	}

	@Test
	public void preferencesReadBackWhatWasStored() {
		assertTrue(SettingsPrefs.getFirstRunFlag(app));
		SettingsPrefs.setFirstRunFlag(app, false);
		SettingsPrefs.setVideoBackground(app, 3);
		SettingsPrefs.setReceiveNotifications(app, "false");
		assertFalse(SettingsPrefs.getFirstRunFlag(app));
		assertEquals(3, SettingsPrefs.getVideoBackground(app));
		assertEquals("false", SettingsPrefs.getReceiveNotifications(app));

		// MainActivity compares the md5 without a null check
		assertEquals("", AppPrefs.getSoMd5(app));
		AppPrefs.setSoMd5(app, "abc");
		assertEquals("abc", AppPrefs.getSoMd5(app));
		AppPrefs.setSoMd5(app, null);
		assertEquals("", AppPrefs.getSoMd5(app));
	}

	@Test
	public void clipsTakeTheirTypeAndDurationAndSurviveAnIntent() throws Exception {
		ShadowMediaMetadataRetriever.addMetadata("/sd/a.MP4", MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
		MediaDatabase db = new MediaDatabase("/sd/workspace/", "/sd/temp/");
		db.addClip("/sd/a.MP4");
		db.addClip("/sd/b.jpg");
		assertEquals(VideoEditData.VIDEO_TYPE, db.getClip(0).mediaType);
		assertEquals(2500, db.getClip(0).duration);
		assertEquals(VideoEditData.IMAGE_TYPE, db.getClip(1).mediaType);
		assertEquals(2500 + db.getClip(1).duration, db.getTotalDuration());
		assertTrue(db.getClip(1).duration > 0);

		assertEquals("/sd/a.MP4", db.getCurrentClip().path);
		db.setCurrentClip(1);
		assertEquals("/sd/b.jpg", db.getCurrentClip().path);
		// the config screens fall back to clip 0 on null
		db.setCurrentClip(2);
		assertNull(db.getCurrentClip());
		assertEquals(-1, db.getFX_CURRENT_VALUES());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(db);
		MediaDatabase copy = (MediaDatabase) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		ArrayList<MediaClip> clips = copy.getClipArray();
		assertEquals(2, clips.size());
		assertEquals(-1, clips.get(1).fxFilterEntity.index);
		assertEquals(-1, clips.get(1).fxTransEntityNew.index);
		assertEquals(db.getTotalDuration(), copy.getTotalDuration());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseLocaleAnswersZhCn() {
		assertEquals("zh-CN", LocaleUtil.getLangCountry(app));
		assertEquals("zh-CN", LocaleUtil.getLanguage(app));
		assertEquals("zh-CN", LocaleUtil.getSystemLanguage());
	}

	@Test
	public void offlineNetworkCheckToastsTheMessage() {
		assertTrue(LocaleUtil.checkNetwork(app, true, R.string.error_sd, null));
		assertNull(ShadowToast.getLatestToast());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(LocaleUtil.checkNetwork(app, true, R.string.error_sd, null));
		assertEquals(app.getString(R.string.error_sd), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dialogButtonsDismissThenCallTheirListener() {
		final boolean[] called = {false};
		Dialog confirm = DialogUtil.showConfirmDialog(app, "t", "m", true, false, null, v -> called[0] = true);
		confirm.findViewById(R.id.bt_dialog_cancel).performClick();
		assertFalse(confirm.isShowing());
		assertTrue(called[0]);

		Dialog tip = DialogUtil.showTipDialog(app, "t", "m", true, null);
		assertEquals(View.GONE, tip.findViewById(R.id.bt_dialog_cancel).getVisibility());
		tip.findViewById(R.id.bt_dialog_ok).performClick();
		assertFalse(tip.isShowing());
	}
}
