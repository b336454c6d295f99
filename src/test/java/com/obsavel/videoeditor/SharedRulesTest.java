/*
 * Checks under Robolectric how the storage paths follow the save path setting, and how
 * MediaDatabase sets clip types, sums durations and survives Java serialization.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.obsavel.videoeditor.storage.MediaDirUtils;
import com.obsavel.videoeditor.tool.SettingsPrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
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
		// Before any save path is chosen, the app dir is expected on external storage, with
		// getWorkDir(3) in its workspace folder.
		assertEquals(sd + "workspace/", MediaDirUtils.getWorkDir(3));

		// Index 2 has to select internal storage once refreshPaths rereads the setting, which
		// moves the temp dir and the test audio path under the files dir.
		SettingsPrefs.setSavePathIndex(app, 2);
		app.refreshPaths();
		String internal = app.getFilesDir().getAbsolutePath() + "/VideoEditor/";
		assertTrue(VideoEditorApplication.isInternalStorage());
		assertEquals(internal + "temp/", VideoEditorApplication.getTempDir());
		assertEquals(internal + "temp/test_audio", MediaDirUtils.getTestAudioPath());

		// MainActivity switches the storage when a card is missing, without touching the setting
		VideoEditorApplication.setInternalStorage(false);
		// setInternalStorage changes the paths at once, without a refreshPaths call.
		assertEquals(sd + "temp/", VideoEditorApplication.getTempDir());
		// Index 1 selects external storage again after refreshPaths.
		SettingsPrefs.setSavePathIndex(app, 1);
		app.refreshPaths();
		assertFalse(VideoEditorApplication.isInternalStorage());
	}

	@Test
	public void clipsTakeTheirTypeAndDurationAndSurviveAnIntent() throws Exception {
		// The shadow retriever answers 2500 ms for this path only; the upper-case .MP4 checks that
		// the extension match ignores case.
		ShadowMediaMetadataRetriever.addMetadata("/sd/a.MP4", MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
		MediaDatabase db = new MediaDatabase("/sd/workspace/", "/sd/temp/");
		db.addClip("/sd/a.MP4");
		db.addClip("/sd/b.jpg");
		assertEquals(VideoEditData.VIDEO_TYPE, db.getClip(0).mediaType);
		assertEquals(2500, db.getClip(0).duration);
		assertEquals(VideoEditData.IMAGE_TYPE, db.getClip(1).mediaType);
		// Clip 1 is an image, so the total is 2500 plus the fixed image duration, which must also
		// be positive.
		assertEquals(2500 + db.getClip(1).duration, db.getTotalDuration());
		assertTrue(db.getClip(1).duration > 0);

		// the config screens fall back to clip 0 on null
		db.setCurrentClip(2);
		// Index 2 is past the last of the two clips, so getCurrentClip gives null instead of
		// throwing.
		assertNull(db.getCurrentClip());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The round trip through Java serialization mirrors passing the project as a Serializable
		// intent extra.
		new ObjectOutputStream(bytes).writeObject(db);
		MediaDatabase copy = (MediaDatabase) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		ArrayList<MediaClip> clips = copy.getClipArray();
		assertEquals(2, clips.size());
		// Each clip's filter and transition entities must keep their -1 defaults through the copy.
		assertEquals(-1, clips.get(1).fxFilterEntity.index);
		assertEquals(-1, clips.get(1).fxTransEntityNew.index);
		assertEquals(db.getTotalDuration(), copy.getTotalDuration());
	}
}
