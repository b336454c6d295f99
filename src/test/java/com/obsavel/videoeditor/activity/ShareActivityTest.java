package com.obsavel.videoeditor.activity;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.wen.ling.videoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private File video;

	@Before
	public void setUp() throws Exception {
		// shareState is a static field, so it is reset before every test.
		VideoEditorApplication.shareState = 0;
		video = new File(app.getFilesDir(), "clip.mp4");
		FileOutputStream out = new FileOutputStream(video);
		// The bytes are zeros; the shadow retriever answers from the values registered under the
		// path below, not from the content.
		out.write(new byte[3000]);
		out.close();
		// The shadow retriever decodes it as a 16x16 video of one second.
		String path = video.getAbsolutePath();
		ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "16");
		ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "16");
		ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "1000");
		// The frame is registered at 500000 microseconds, half of the 1000 ms duration; the
		// thumbnail check below needs the screen's frame request to be answered.
		ShadowMediaMetadataRetriever.addFrame(path, 500000, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Starts the screen through its full lifecycle with the extras it reads: the video path, the
	 * export type as a string ("1" or "3" here) and whether the video came from a draft.
	 */
	private ShareActivity start(String exportType, boolean draft) {
		Intent intent = new Intent(app, ShareActivity.class).putExtra("path", video.getAbsolutePath())
				.putExtra("exporttype", exportType).putExtra("isDraft", draft);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	private void install(String pkg) throws Exception {
		ComponentName name = new ComponentName(pkg, pkg + ".Share");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("video/*");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
	}

	/**
	 * Returns the activity the click started, or null if it started none; reading it consumes the
	 * intent, so the next call sees only newer starts.
	 */
	private Intent click(ShareActivity a, View v) {
		v.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private Intent clickDialog(ShareActivity a, int buttonId) {
		return click(a, ShadowDialog.getLatestDialog().findViewById(buttonId));
	}

	/**
	 * A share is explicit, its component naming the target package, and carries the video as
	 * EXTRA_STREAM.
	 */
	private void assertSentTo(String pkg, Intent intent) {
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals(pkg, intent.getComponent().getPackageName());
		assertNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void finishedExportShowsPathThumbnailAndScansVideo() {
		ShareActivity a = start("3", false);
		// The path line is the share_info2 text followed by the absolute path.
		assertEquals(a.getString(R.string.share_info2) + video.getAbsolutePath(),
				((TextView) a.findViewById(R.id.sharepath)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.export_ok_image).getVisibility());
		// The thumbnail holds a BitmapDrawable only once the frame registered above was returned.
		assertTrue(a.videoFrame.getDrawable() instanceof BitmapDrawable);
		// The media scanner was asked to scan the exported file.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
	}

	@Test
	public void rateYesOpensStorePageAndNoStartsCountAgain() {
		SharedPreferences sp = VideoEditorApplication.getConfigPreferences();
		ShareActivity a = start("3", false);
		// With export type "3" and no rating stored, the rate dialog is the latest one; OK opens
		// the store page.
		Intent store = clickDialog(a, R.id.bt_dialog_ok);
		assertTrue(sp.getBoolean("evaluate", false));
		assertEquals(VideoEditorApplication.marketBaseUrl + "apps/details?id=" + a.getPackageName(),
				store.getDataString());

		// "Later" chosen four exports ago: the fifth shows the dialog again, and later restarts the count.
		sp.edit().putBoolean("evaluate", false).putBoolean("evaluate_tiplater", true)
				.putInt("evaluate_tiplater_count", 4).commit();
		// A new screen reads the preferences changed above.
		a = start("3", false);
		// Cancel starts no activity.
		assertNull(clickDialog(a, R.id.bt_dialog_cancel));
		// Cancel restarts the count at 0 and leaves evaluate false, so the dialog can come back
		// after more exports.
		assertEquals(0, sp.getInt("evaluate_tiplater_count", -1));
		assertFalse(sp.getBoolean("evaluate", false));
	}

	/** The media store of the API levels this app targets (23), which takes _data; Robolectric's refuses it. */
	public static class LegacyMediaStore extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		/**
		 * Every insert succeeds and yields the given URI with id 1 appended; query returns null
		 * and the other calls report zero rows.
		 */
		public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, 1); }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void shareButtonsSendVideoToInstalledApps() throws Exception {
		// Only this test puts the provider in place of the media store, so the screen can register
		// the video there before sharing it.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
		for (String pkg : new String[] { "com.instagram.android", "com.google.android.youtube", "com.facebook.katana" }) {
			install(pkg);
		}
		ShareActivity a = start("1", false);
		assertSentTo("com.instagram.android", click(a, a.findViewById(R.id.to_instagram)));
		assertSentTo("com.google.android.youtube", click(a, a.findViewById(R.id.to_youtube)));
		// Facebook shares only after its copyright tip.
		assertNull(click(a, a.findViewById(R.id.to_facebook)));
		assertSentTo("com.facebook.katana", clickDialog(a, R.id.bt_dialog_ok));
	}

	@Test
	public void missingAppOffersItsStorePage() {
		ShareActivity a = start("1", false);
		int[] buttons = { R.id.to_instagram, R.id.to_youtube };
		// The addresses come from the screen's own fields, so the test does not repeat them.
		String[] urls = { a.instagramUrl, a.youtubeUrl };
		for (int i = 0; i < buttons.length; i++) {
			// No app is registered here, so the click starts nothing and shows a dialog whose OK
			// opens the store page.
			assertNull(click(a, a.findViewById(buttons[i])));
			assertEquals(urls[i], clickDialog(a, R.id.bt_dialog_ok).getDataString());
		}
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseTargetsShareOrOfferDownloadAndQzoneOverlayOpensClient() throws Exception {
		// Under the zh-rCN locale only WeChat is registered: Weixin shares at once, Weibo offers
		// its download page.
		install("com.tencent.mm");
		ShareActivity a = start("1", false);
		assertEquals(View.GONE, a.findViewById(R.id.to_instagram).getVisibility());
		assertSentTo("com.tencent.mm", click(a, a.findViewById(R.id.to_weixin)));
		assertNull(click(a, a.findViewById(R.id.to_weibo)));
		assertEquals(a.weiboUrl, clickDialog(a, R.id.bt_dialog_ok).getDataString());

		// QQ zone shows a tip overlay rather than a dialog; its OpenClient button starts
		// com.qzone, clears the flag and detaches the overlay.
		a.findViewById(R.id.to_qqzone).performClick();
		assertTrue(a.qqzoneTipShown);
		Intent qzone = click(a, a.qqzoneView.findViewById(R.id.OpenClient));
		assertEquals("com.qzone", qzone.getComponent().getPackageName());
		assertFalse(a.qqzoneTipShown);
		assertFalse(a.qqzoneView.isAttachedToWindow());
	}

	@Test
	public void moreListAndShareRowSendToChosenApp() throws Exception {
		install("com.whatsapp");
		ShareActivity a = start("1", false);
		ViewGroup row = (ViewGroup) a.findViewById(R.id.ln_share_ex);
		// Only WhatsApp is registered, so the extra row holds one button.
		assertEquals(1, row.getChildCount());
		assertSentTo("com.whatsapp", click(a, row.getChildAt(0)));

		a.findViewById(R.id.to_more).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list);
		assertEquals(1, list.getCount());
		// A null view, position 0 and id 0 choose the first and only app in the list.
		list.performItemClick(null, 0, 0);
		assertSentTo("com.whatsapp", shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void copyPutsShareTextOnClipboard() {
		ShareActivity a = start("1", false);
		a.findViewById(R.id.bt_copyclipboard).performClick();
		ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(a.shareText, cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(a.getString(R.string.share_copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteAsksThenRemovesVideo() {
		ShareActivity a = start("1", false);
		a.findViewById(R.id.bt_share_dele).performClick();
		// Before confirming, the file is still there.
		assertTrue(video.exists());
		clickDialog(a, R.id.bt_dialog_ok);
		assertFalse(video.exists());
		assertTrue(a.isFinishing());
	}

	@Test
	public void previewPlaysVideo() {
		ShareActivity a = start("1", false);
		Intent play = click(a, a.findViewById(R.id.bt_share_pre));
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(video), play.getData());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void backOfDraftRefreshesStudio() {
		// refreshOnReturn is static, so it is cleared first; back on a draft sets it and closes
		// the screen.
		MyStudioActivity.refreshOnReturn = false;
		ShareActivity a = start("1", true);
		a.findViewById(R.id.rl_back).performClick();
		assertTrue(MyStudioActivity.refreshOnReturn);
		assertTrue(a.isFinishing());
	}
}
