/*
 * Shows a finished video as a square thumbnail and lets the user send it to other apps through
 * explicit ACTION_SEND intents. onCreate inflates the layout and, unless a share is already in
 * progress, calls initViews, which binds and sizes the widgets and then runs handleIntent to read
 * the path, tag and export type extras. Export type 3 takes the export-success path: analytics, a
 * media scan, draft cleanup, the rate prompt and export statistics. Any other type builds the
 * share layout through the handler and marks the share state. Static fields (instance,
 * backPressed, hasMusic) are shared with other screens, and qqzoneTipShown with windowManager lets
 * a back press close the overlay.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.media.VideoScanner;
import com.obsavel.videoeditor.widget.PopupWindowHelper;
import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.EmptyCheckUtils;
import com.obsavel.videoeditor.util.LocaleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xvideo.videoeditor.database.MediaClip;
import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.SoundEntity;
import org.xvideo.videoeditor.database.VideoEditData;

public class ShareActivity extends Activity {
	/**
	 * Set to the newest instance in onCreate, so other classes can reach the running screen.
	 */
	public static ShareActivity instance = null;
	/**
	 * Reset to false in onResume and set to true after the default back handling runs.
	 */
	public static boolean backPressed = false;
	Context context;
	private View contentView;
	/**
	 * Taken from the "isDraft" extra. When true, leaving by back sets
	 * MyStudioActivity.refreshOnReturn.
	 */
	boolean isDraft = false;
	ImageView videoFrame;
	String language;
	private RelativeLayout videoLayout;
	private LinearLayout rootLayout;
	private FrameLayout instagramLayout;
	private FrameLayout youtubeLayout;
	private FrameLayout facebookLayout;
	private FrameLayout moreLayout;
	private LinearLayout copyClipboardLayout;
	private LinearLayout exportResultLayout;
	/** export result ok **/
	ImageView exportOkImage;
	/** share access information **/
	TextView shareInfoView;
	/** local path information **/
	TextView sharePathView;
	/**
	 * Absolute path of the video from the "path" extra, used for the thumbnail, the share URIs and
	 * the size shown after export.
	 */
	String videoPath;

	String instagramUrl = VideoEditorApplication.marketBaseUrl+ "apps/details?id=com.instagram.android";
	String youtubeUrl = VideoEditorApplication.marketBaseUrl+ "apps/details?id=com.google.android.youtube";
	String facebookUrl = VideoEditorApplication.marketBaseUrl+ "apps/details?id=com.facebook.katana";
	PackageManager packageManager;
	private TextView titleView;
	private RelativeLayout backLayout;
	private Button deleteButton;
	private Button copyClipboardButton;
	private LinearLayout youtubeWeiboLayout;
	private Button preButton;
	private Handler handler;
	/**
	 * Stays -1 when no "exporttype" extra arrives, which setupShareLayout treats as "hide the
	 * share row"; 3 selects the export-success path.
	 */
	int exportType = -1;
	/**
	 * Static result of logExportStats: true only when the exported project had at least one sound
	 * entry.
	 */
	public static boolean hasMusic = false;
	Tools tools;
	boolean shareFlag;
	/**微信朋友圈，微博，youku*/
	String weixinUrl = "http://weixin.qq.com/";
	String youkuUrl = "http://mobile.youku.com/index/wireless";
	String weiboUrl = "http://m.weibo.com/web/cellphone.php?topnav=1&wvr=4#android";
	/**
	 * Sent as EXTRA_TEXT with every share intent built here.
	 */
	String shareText = "#clipstudioapp make by @clipstudioapp";
	String sourceTag;
	/**media scanner  until **/
	private MediaScannerConnection scannerConnection = null;
	private File tempFile = null;
	private String tempPath = null;
	private FrameLayout weixinLayout;
	private FrameLayout qqzoneLayout;
	private FrameLayout weiboLayout;
	private FrameLayout youkuLayout;
	/**qq zone content**/
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	WindowManager windowManager;
	private LayoutInflater inflater;
	View qqzoneView;
	/**
	 * True while the overlay view is attached to the window manager. onBackPressed and
	 * openQzoneApp clear it when they remove the view.
	 */
	boolean qqzoneTipShown = false;

	/**
	 * Looks up the media store row whose DATA column matches absPath and returns the content URI
	 * string with the row id appended, e.g. id 42 gives the external video URI followed by "/42".
	 * Returns null when no row matches. On any exception it shows an error toast, records a
	 * failure event and also returns null.
	 */
	public static String getVideoUriPath(Context context, String absPath) {
		ContentResolver cr = context.getContentResolver();
		String videoUriStr = null;
		try {
			Uri uri = MediaStore.Video.Media.getContentUri("external");
			String[] proj = new String[] { MediaStore.Video.Media._ID };
			String selection = MediaStore.Video.Media.DATA + " LIKE ?";
			String[] selectionArgs = new String[] { absPath };
			Cursor cursor = cr.query(uri, proj, selection, selectionArgs, null);
			int columnIndex;
			// The cursor is moved before its count is checked. With zero rows the method closes
			// the cursor and returns null without reading a column.
			cursor.moveToFirst();
			columnIndex = cursor
					.getColumnIndex(MediaStore.Audio.Media._ID);
			Logger.debug("ShareActivity", "columnIndex=" + columnIndex);
			if (0 == cursor.getCount()) {
				cursor.close();
				return null;
			} else {
				long id = cursor.getLong(columnIndex);
				cursor.close();
				// Only a row id other than -1 produces a URI string; otherwise videoUriStr stays
				// null.
				if (id != -1) {
					videoUriStr = uri.toString() + "/" + id;
				}
				Logger.info("ShareActivity", "videoUriStr=" + videoUriStr);
			}
		} catch (Exception e) {
			ToastUtil.show(
					context.getResources().getString(
							R.string.share_info_error), -1,
					Toast.LENGTH_LONG);
			MobclickAgent.onEvent(context, "SHARE_VIA_YOUTUBE_FAIL");
		}
		return videoUriStr;
	}

	/**
	 * Copies every package the PackageManager reports with flags 0 into a new list that the caller
	 * can change freely.
	 */
	public static List<PackageInfo> getInstalledPackages(Context ctx) {
		List<PackageInfo> apps = new ArrayList<PackageInfo>();
		List<PackageInfo> packages = ctx.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			apps.add(packageInfo);
		}
		return apps;
	}

	/**
	 * Sends one analytics event whose bucket comes from the character length of the given string
	 * (null counts as 0). For example, a 120-character path with appName "Music" gives
	 * "MUSIC_BETWEEN_100_200".
	 */
	private void reportShareSize(String videoPath, String appName) {
		int videoSize = videoPath==null?0:videoPath.length();
		String videoSizeEvent ="";

		if (videoSize < 50) {
			videoSizeEvent = "Below_50";
		} else if (videoSize >= 50 && videoSize < 100) {
			videoSizeEvent = "Between_50_100";
		} else if (videoSize >= 100 && videoSize < 200) {
			videoSizeEvent = "Between_100_200";
		} else if (videoSize >= 200 && videoSize < 256) {
			videoSizeEvent = "Between_200_256";
		} else {
			videoSizeEvent = "Beyond_256";
		}
		// "Video" and "Image" share the prefix "VideoImage" and "Music" gets "Music". Any other
		// appName sends the bare bucket name, upper-cased.
		if(appName.equalsIgnoreCase("Video")||appName.equalsIgnoreCase("Image")){
			appName = "VideoImage";
			videoSizeEvent = appName+"_"+videoSizeEvent;
		}else if(appName.equalsIgnoreCase("Music")){
			appName = "Music";
			videoSizeEvent = appName+"_"+videoSizeEvent;
		}

		videoSizeEvent = videoSizeEvent.toUpperCase();
		MobclickAgent.onEvent(context, videoSizeEvent);
	}

	/** find the video share activity of the target app, or null if none exists */
	final ResolveInfo findShareActivity(Context context, String targetApp) {// targetApp：com.facebook.katana
		// Queries every activity that accepts a video ACTION_SEND and returns the first whose
		// package name or class name contains targetApp as a substring. The context parameter is
		// not used; the activity's own PackageManager is.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/*");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
				intent, 0);
		ResolveInfo ret = null;
		for (ResolveInfo info : resInfo) {
			ActivityInfo activity = info.activityInfo;
			if (activity.packageName.contains(targetApp)
					|| activity.name.contains(targetApp)) {
				ret = info;
				break;
			}
		}
		return ret;
	}

	/**
	 * Only delegates to createQqzoneOverlay; the context argument is ignored.
	 */
	final void showQqzoneOverlay(Context context) {
		createQqzoneOverlay();
	}

	/**
	 * 
	 * @category 导出成功相应操作
	 */
	private void onExportSuccess() {
		// 导出成功
		MobclickAgent.onEvent(this, "EXPORT_VIDEO_SUCCESS");
		// Runs only for export type 3. It shows the success state and path, scans the file into
		// the media library, sets MainActivity.ready and deletes the draft after export.
		exportOkImage.setVisibility(View.VISIBLE);
		shareInfoView.setText(getResources().getString(R.string.share_info1_1));
		sharePathView.setText(getResources().getString(R.string.share_info2)
				+ videoPath);
		new VideoScanner(context, new File(videoPath));
		MainActivity.ready = true;

		VideoEditorApplication
				.getInstance().getDraftBoxHandler()
				.deleteDraftBoxAfterExport();

		if (VideoEditorApplication.isRatePromptEnabled()) {
			SharedPreferences sp = VideoEditorApplication
					.getConfigPreferences();

			// The rate dialog is skipped once "evaluate" is true. Otherwise it shows right away,
			// unless "evaluate_tiplater" is set.
			boolean evaluate = sp
					.getBoolean("evaluate", false);
			if (evaluate == false) {
				boolean evaluate_tiplater = sp.getBoolean(
						"evaluate_tiplater", false);
				if (evaluate_tiplater) {
					int evaluate_tiplater_count = sp.getInt(
							"evaluate_tiplater_count", 0);
					// With "later" chosen, each export raises the stored counter, and the dialog
					// returns once it reaches 5. For example, a stored 4 becomes 5 and the dialog
					// shows, and every later export shows it again while the counter keeps
					// growing.
					evaluate_tiplater_count++;
					sp.edit()
							.putInt("evaluate_tiplater_count",
									evaluate_tiplater_count).commit();
					if (evaluate_tiplater_count >= 5) {
						showRateDialog();
					}
				} else {
					showRateDialog();
				}

			}
		}
	}

	/**
	 * Must run after initViews has found the widgets, because it toggles their visibility and
	 * fills videoFrame.
	 */
	private void handleIntent() {
		videoPath = getIntent().getStringExtra("path");
		Logger.info(null, "视频路径--->"+videoPath);

		isDraft = getIntent().getBooleanExtra("isDraft", false);
		sourceTag = getIntent().getStringExtra("tag");
		// Opened from the saved-videos list, the export-success hint and the delete button are
		// hidden, since the file is not a new export.
		if ("MyVideoItemFragment".equals(sourceTag)) {
			exportResultLayout.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
		String type = getIntent().getStringExtra("exporttype");
		if (type != null) {
			// The extra arrives as a string and is parsed. A non-numeric value would throw here
			// and stop the rest of the setup.
			exportType = Integer.valueOf(type);
		}
		if (exportType != 3)
		{
			setupShareLayout();
			// A non-zero shareState makes any later onCreate finish straight away, so only one
			// share screen runs at a time.
			VideoEditorApplication.shareState = 1;
		} else {
			onExportSuccess();
			showExportInfo();
			// 打印导出视频效果的日志
			try {
				// Statistics failures are caught and printed so they cannot break the success
				// screen.
				logExportStats();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// The "zh-CN" locale keeps only the domestic share targets; every other locale keeps only
		// the international ones and the clipboard row.
		if (language.equals("zh-CN")) {
			instagramLayout.setVisibility(View.GONE);
			facebookLayout.setVisibility(View.GONE);
			youtubeLayout.setVisibility(View.GONE);
			copyClipboardLayout.setVisibility(View.GONE);
		} else {
			qqzoneLayout.setVisibility(View.GONE);
			weixinLayout.setVisibility(View.GONE);
			youkuLayout.setVisibility(View.GONE);
			weiboLayout.setVisibility(View.GONE);
			qqzoneLayout.setVisibility(View.GONE);
		}
		// createVideoThumbnail can return null, for example for an unreadable file, in which case
		// the frame keeps its layout image.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
				MediaStore.Video.Thumbnails.MINI_KIND); //创建视频缩略图
		if(bitmap!=null){
			videoFrame.setImageBitmap(bitmap);
		}
	}

	/**
	 * Shown only when Tools.canExport allows it. Compares the real file size in KB (bytes / 1024,
	 * so 2,560,000 bytes shows 2500KB) with Tools.estimateKb.
	 */
	final void showExportInfo() {
		if (Tools.canExport(VideoEditorApplication.getInstance())) {
			if (videoPath != null) {
				TextView tvResult = (TextView) findViewById(R.id.tv_export_video_info);
				long lenKb = EmptyCheckUtils.fileSize(videoPath) / 1024;
				tvResult.setVisibility(View.VISIBLE);
				String strResult = "ExportVideo" + ":" + lenKb + "KB" + " "
						+ "Estimate" + ":" + Tools.estimateKb + "KB";
				tvResult.setText(strResult);
			}
		}
	}

	/**
	 * 取得可分享到其它app的列表
	 * 
	 * @return
	 */
	final List<ResolveInfo> getShareTargets() {
		// Lists activities that accept a video ACTION_SEND and default matching, for the "more"
		// chooser.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File("")));
		final List<ResolveInfo> lri = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		ArrayList<ResolveInfo> apNoDuplicates = new ArrayList<ResolveInfo>();
		Iterator<ResolveInfo> it = lri.iterator();
		for (int i = 0; i < lri.size() && it.hasNext(); i++) {
			ResolveInfo currentInfo = it.next();
			// Keeps every resolved entry except those from the YouTube package. The second test
			// compares each element's package with itself, since get(i) and the iterator walk the
			// list in step.
			if (!currentInfo.activityInfo.packageName.equals("com.google.android.youtube")
					&& lri.get(i).activityInfo.packageName
							.equals(currentInfo.activityInfo.packageName)) {
				apNoDuplicates.add(currentInfo);
			}
		}
		return apNoDuplicates;
	}

	/**
	 * 显示facebook版权提示
	 */
	final void showCopyrightTip() {
		// Shows a tip dialog whose FacebookCopyrightListener receives the user's choice.
		FacebookCopyrightListener listener=new FacebookCopyrightListener(this);
		DialogUtil.showTipDialog(context,
				getString(R.string.abc_action_bar_home_description),
				getString(R.string.facebook_copyright_tip), true, listener);
	}

	final void shareToFacebook() {
		MobclickAgent.onEvent(this, "SHARE_VIA_FB");
		// With no Facebook share activity installed, a dialog offers the store link. Otherwise the
		// file URI and shareText go straight to the found component.
		ResolveInfo resolveinfo = findShareActivity(this,
				"com.facebook.katana");
		if (resolveinfo == null) {
			showTextDialog(facebookUrl);
		} else {
			File videofile = new File(videoPath);
			Uri uri = Uri.fromFile(videofile);
			ActivityInfo activity = resolveinfo.activityInfo;
			ComponentName name = new ComponentName(
					activity.applicationInfo.packageName, activity.name);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("video/*");
			intent.setComponent(name);
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(intent);
		}
	}

	/**
	 * 
	 * @category 创建qq空间提示悬浮视图
	 */
	private void createQqzoneOverlay() {
		// Inflates the overlay view, shows it through PopupWindowHelper and wires its open button
		// to openQzoneApp.
		MobclickAgent.onEvent(this, "SHARE_VIA_QQZONE_OPEN_TIP");
		qqzoneView = inflater.inflate(R.layout.qqzoneshare_activity_page_view,
				null);
		PopupWindowHelper popupWindowHelper = new PopupWindowHelper(this,new QqzoneOverlayListener(this));
		popupWindowHelper.show(qqzoneView);
		qqzoneView.findViewById(R.id.OpenClient).setOnClickListener(new OpenClientClickListener(this));
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}
		// Full-screen, translucent and not focusable, so key events, including back, still reach
		// this activity while the overlay is up.
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		layoutParams.x = 0;
		layoutParams.y = 0;
		// 宽高设置为全屏
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		// Adds the view only when it has no parent yet, so a view already attached by the popup
		// helper is not added twice.
		if (qqzoneView.getParent() == null) {
			windowManager.addView(qqzoneView, layoutParams);
		}
		qqzoneTipShown = true;
	}

	/**
	 * 
	 * @category 打开QQzone客户端
	 */
	final void openQzoneApp() {
		// Launches the QZone app's splash activity directly in a new task. If it cannot start, a
		// toast asks the user to install it.
		Intent intent = null;
		try {
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName comp = new ComponentName("com.qzone",
					"com.tencent.sc.activity.SplashActivity");
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(ShareActivity.this, "请先安装QQZone客户端",
					Toast.LENGTH_LONG).show();
		} finally {
			// 释放悬浮框
			qqzoneTipShown = false;
			// Runs whether or not the launch worked, so the overlay never stays on screen after
			// the button is pressed.
			windowManager.removeViewImmediate(qqzoneView);
		}
	}

	final void showRateDialog() {
		// 显示评价dialog
		SharedPreferences sp = VideoEditorApplication.getConfigPreferences();
		// Both listeners get the config preferences so they can store the user's answer under the
		// keys that onExportSuccess checks.
		RateYesListener rateYesListener = new RateYesListener(this, sp);
		RateNoListener rateNoListener = new RateNoListener(this, sp);
		// 获取到dialog上面cancel按钮修改颜色
		Button cancelBtn = (Button) DialogUtil.showConfirmDialog(
				context,
				getString(R.string.evaluate_title),
				getString(R.string.rate_please),
				true, false, rateYesListener,
				rateNoListener)
				.findViewById(R.id.bt_dialog_cancel);
		// The dialog's cancel button is looked up after it is shown and given new text and colour.
		cancelBtn.setText(R.string.pro_bt_info1);
		cancelBtn.setTextColor(getResources().getColor(
				R.color.bt_dialog_cancel_color));
	}

	/**
	 * 打印导出视频效果的日志
	 */
	private void logExportStats() {
		// Reads the edited project from the "date" extra. Without it, no export statistics are
		// sent.
		MediaDatabase project = (MediaDatabase) getIntent()
				.getSerializableExtra("date");
		if (project == null) {
			return;
		}
		// 判断是否只导出了一个视频编辑
		if (project.getClipArray().size() == 1) {
			if (project.getCurrentClip().mediaType == VideoEditData.VIDEO_TYPE) {
				MobclickAgent.onEvent(context, "OUTPUT_ONE_VIDEO_EDIT");
			}
		}
		// A negative filter mode is clamped to 0 before it indexes fxOutputNames. An index past
		// the array end sends no filter event.
		if (project.mFilterMode < 0) {
			project.mFilterMode = 0;
		}
		if (project.mFilterMode < ConfigFilterActivity.fxOutputNames.length) {
			MobclickAgent.onEvent(context, ConfigFilterActivity.fxOutputNames[project.mFilterMode]);
		}
		if (project.transPosition < 0) {
			project.transPosition = 0;
		}
		// 打印是否背景音乐信息
		ArrayList<SoundEntity> musicList = project.getSoundList();
		if (musicList != null && musicList.size() > 0) {
			MobclickAgent.onEvent(context, "OUTPUT_MUSIC_USED");
			// Only the first sound entry's local path is bucketed by reportShareSize.
			reportShareSize(musicList.get(0).local_path,"Music");
			hasMusic = true;
		}else{
			hasMusic = false;
		}

		boolean haveVoice = false;
		boolean haveText = false;
		// Starts true and turns false at the first clip that is not an image, so it ends true only
		// when every clip is an image (or there are no clips).
		boolean haveImage = true;
		int fontType = 0;
		for (MediaClip clip : project.getClipArray()) {
			if (!haveVoice) {
				if (clip.getVoiceList() != null
						&& clip.getVoiceList().size() > 0) {
					haveVoice = true;
				}
			}
			if (!haveText) {
				if (!haveText) {
					if (fontType == 0) {
						if (clip.getTextList() != null
								&& clip.getTextList().size() > 0) {
							haveText = true;
							fontType = clip.getTextList().get(0).font_type;
							// The font type is stored plus one, so 0 means "no text found". For
							// example, a first text with font_type 2 reports OUTPUT_FONT_TYPE_3.
							fontType = fontType + 1;
						}
					}
				}
			}
			if (haveImage) {
				if (!(clip.mediaType == VideoEditData.IMAGE_TYPE)) {
					haveImage = false;
				}
			}
			// Stops scanning once voice and text are found and a non-image clip has been seen,
			// because no later clip can change any flag.
			if (haveText && haveVoice && !haveImage && fontType != 0) {
				break;
			}
		}
		if (haveVoice) {
			MobclickAgent.onEvent(context, "OUTPUT_VOICE_USED");
		}
		if (haveText) {
			MobclickAgent.onEvent(context, "OUTPUT_SUBTITLE_USED");
		}
		if (haveImage) {
			MobclickAgent.onEvent(context, "OUTPUT_PHOTO_MOVIE_ONLY");
		}
		MobclickAgent.onEvent(context, "OUTPUT_FONT_TYPE_" + fontType);
		int totalDuration = project.getTotalDuration();
		// Duration buckets have inclusive upper bounds of 10000, 30000, 60000 and 300000. For
		// example, exactly 30000 goes to 10S_30S and 45000 to 30S_60S.
		if (totalDuration <= 10 * 1000) {
			MobclickAgent.onEvent(context, "OUTPUT_DURATION_UNDER_10S");
		} else if (totalDuration > 10 * 1000 && totalDuration <= 30 * 1000) {
			MobclickAgent.onEvent(context, "OUTPUT_DURATION_10S_30S");
		} else if (totalDuration > 30 * 1000 && totalDuration <= 60 * 1000) {
			MobclickAgent.onEvent(context, "OUTPUT_DURATION_30S_60S");
		} else if (totalDuration > 60 * 1000 && totalDuration <= 5 * 60 * 1000) {
			MobclickAgent.onEvent(context, "OUTPUT_DURATION_60S_5MIN");
		} else {
			MobclickAgent.onEvent(context, "OUTPUT_DURATION_5MIN_BEYOND");
		}

		// Each clip's path is bucketed separately, so a project with three clips sends three size
		// events.
		for (MediaClip clip : project.getClipArray()) {
			// Only video clips are reported as Video. Every other type is reported as Image.
			if (clip.mediaType==VideoEditData.VIDEO_TYPE){
				reportShareSize(clip.path,"Video");
			}else{
				reportShareSize(clip.path,"Image");
			}
		}
	}

	protected void setupShareLayout() {
		LinearLayout shareLayout = (LinearLayout) findViewById(R.id.ln_share_ex);
		// The posted runnable runs after the current message finishes, which is after onCreate and
		// initViews have returned.
		if (exportType != -1) {
			handler.post(new SetupShareRunnable(this));
		} else {
			shareLayout.setVisibility(View.GONE);
		}

	}

	public void shareToApp(ResolveInfo ri) {
		File videoFile = new File(videoPath);
		Uri currentUri = Uri.fromFile(videoFile);
		try {
			// This branch registers the file in the media store and shares a content URI instead
			// of a file URI.
			if (ri.activityInfo.packageName.equals("com.google.android.youtube")) {
				MobclickAgent.onEvent(this, "SHARE_VIA_MORE_YOUTOBE");
				ContentValues content = new ContentValues(4);
				content.put(MediaStore.Video.Media.DATE_ADDED,
						System.currentTimeMillis() / 1000);
				content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
				Logger.info("ShareActivity", "share path = " + videoPath);
				content.put(MediaStore.Video.Media.DATA, videoPath);
				ContentResolver resolver = context.getContentResolver();
				Uri contentUri = resolver.insert(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
				// Insert returns null when no row can be created. The existing row is then looked
				// up by path, and the share stops with an error toast if none is found.
				if (contentUri == null) {
					String path = getVideoUriPath(this, videoPath);
					if (path == null) {
						ToastUtil.show(
								getResources().getString(
										R.string.share_info_error),
								-1, Toast.LENGTH_LONG);
						MobclickAgent.onEvent(this, "SHARE_VIA_YOUTUBE_FAIL");
						return;
					}
					contentUri = Uri.parse(path);
				}
				ActivityInfo activity = ri.activityInfo;
				ComponentName name = new ComponentName(
						activity.applicationInfo.packageName, activity.name);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("video/*");
				intent.setComponent(name);
				intent.putExtra(Intent.EXTRA_TITLE, "Title");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
				intent.putExtra(Intent.EXTRA_TEXT, shareText);
				intent.putExtra(Intent.EXTRA_STREAM, contentUri);
				startActivity(intent);
			} else {
				// These checks only choose the analytics event; every app in this branch gets the
				// same file-URI intent.
				if (ri.activityInfo.packageName.equals("com.instagram.android")) {
					MobclickAgent.onEvent(this, "SHARE_VIA_MORE_INSTAGRAM");
				} else if (ri.activityInfo.packageName
						.equals("com.facebook.katana")) {
					MobclickAgent.onEvent(this, "SHARE_VIA_MORE_FACEBOOK");
				} else if (ri.activityInfo.packageName.equals("com.snapchat.android")) {
					MobclickAgent.onEvent(this, "SHARE_VIA_MORE_SNAPCHAT");
				} else if (ri.activityInfo.packageName
						.equals("com.whatsapp")) {
					MobclickAgent.onEvent(this, "SHARE_VIA_MORE_WHATSAPP");
				} else if (ri.activityInfo.packageName
						.equals("jp.naver.line.android")) {
					MobclickAgent.onEvent(this, "SHARE_VIA_MORE_LINE");
				} else if (ri.activityInfo.packageName
						.equals("com.tencent.mm")) {
					MobclickAgent.onEvent(this, "SHARE_VIA_MORE_WEIXIN");
				} else if (ri.activityInfo.packageName
						.equals("com.tencent.mobileqq")) {
					MobclickAgent.onEvent(this, "SHARE_VIA_MORE_QQ");
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("video/*");
				intent.putExtra(Intent.EXTRA_STREAM, currentUri);
				intent.putExtra(Intent.EXTRA_TEXT, shareText);
				intent.setComponent(new ComponentName(
						ri.activityInfo.packageName, ri.activityInfo.name));
				startActivity(intent);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ToastUtil.show(getString(R.string.share_info_error), -1, Toast.LENGTH_LONG);
		}

	}

	/**
	 * 显示dialog
	 */
	public void showTextDialog(final String url) {
		// TextDialogListener receives the URL so the dialog's action can use it.
		TextDialogListener listener=new TextDialogListener(this, url);
		DialogUtil.showTipDialog(context,
				getString(R.string.editor_text_dialog_title), getString(
						R.string.share_info6), true, listener);
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(new BackClickListener(this));
		findViewById(R.id.iv_back_arrow).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_next).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getText(R.string.share));
		exportResultLayout = (LinearLayout) findViewById(R.id.export_result_hint);
		exportOkImage = (ImageView) findViewById(R.id.export_ok_image);
		shareInfoView = (TextView) findViewById(R.id.tx_share_info);
		youtubeWeiboLayout = (LinearLayout) findViewById(R.id.ll_youtube_weibo_share);
		sharePathView = (TextView) findViewById(R.id.sharepath);
		deleteButton = (Button) findViewById(R.id.bt_share_dele);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		copyClipboardLayout = (LinearLayout) findViewById(R.id.ln_copyclipboard);
		copyClipboardButton = (Button) findViewById(R.id.bt_copyclipboard);
		copyClipboardButton.setOnClickListener(new CopyClickListener(this));
		weixinLayout = (FrameLayout) findViewById(R.id.to_weixin);
		weixinLayout.setOnClickListener(new WeixinClickListener(this));
		youkuLayout = (FrameLayout) findViewById(R.id.to_youku);
		youkuLayout.setOnClickListener(new YoukuClickListener(this));
		qqzoneLayout = (FrameLayout) findViewById(R.id.to_qqzone);
		qqzoneLayout.setOnClickListener(new QqzoneClickListener(this));
		weiboLayout = (FrameLayout) findViewById(R.id.to_weibo);
		weiboLayout.setOnClickListener(new WeiboClickListener(this));
		instagramLayout = (FrameLayout) findViewById(R.id.to_instagram);
		instagramLayout.setOnClickListener(new InstagramClickListener(this));
		youtubeLayout = (FrameLayout) findViewById(R.id.to_youtube);
		youtubeLayout.setOnClickListener(new YoutubeClickListener(this));
		facebookLayout = (FrameLayout) findViewById(R.id.to_facebook);
		facebookLayout.setOnClickListener(new FacebookClickListener(this));
		moreLayout = (FrameLayout) findViewById(R.id.to_more);
		moreLayout.setOnClickListener(new MoreClickListener(this));
		preButton = (Button) findViewById(R.id.bt_share_pre);
		preButton.setOnClickListener(new PreClickListener(this));
		rootLayout = (LinearLayout) findViewById(R.id.share_video_root_lay);
		videoLayout = (RelativeLayout) findViewById(R.id.share_video_lay);
		videoFrame = (ImageView) findViewById(R.id.share_video_frame);

		// 分享视频布局宽度为屏幕宽度的5/7, 视频帧区域为同样边长的正方形
		int width = (int) Tools.getScreenSize(this)[0];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 5 / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		int margintop = getResources().getDimensionPixelSize(
				R.dimen.share_act_margintop);
		params.topMargin = margintop;
		rootLayout.setLayoutParams(params);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width * 5 / 7, width * 5 / 7);
		params1.gravity = Gravity.CENTER;
		videoLayout.setLayoutParams(params1);
		// Called last so that every view field read by handleIntent is already bound.
		handleIntent();
	}

	@Override
	public void onBackPressed() {
		// While the overlay is showing, back only removes it. A second back press leaves the
		// screen.
		if (qqzoneTipShown) {
			if (windowManager != null && qqzoneView != null) {
				windowManager.removeViewImmediate(qqzoneView);
			}
			qqzoneTipShown = false;
		} else {
			if (isDraft) {
				MyStudioActivity.refreshOnReturn = true;
			}
			super.onBackPressed();
			backPressed = true;
			Logger.info("ShareActivity", "onBackPressed2");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.share_activity, null);
		setContentView(contentView);
		// Created before initViews, because setupShareLayout posts to it during that call.
		handler = new Handler();
		context = this;
		instance = this;
		packageManager = getPackageManager();
		// A share already in progress (shareState set by handleIntent) closes this new instance at
		// once. language is read first because handleIntent compares it.
		if (VideoEditorApplication.shareState != 0) {
			finish();
		} else {
			language = LocaleUtil.getLanguage(context);
			initViews();

		}
	}

	@Override
	protected void onDestroy() {
		// tools is never assigned here, so this cleanup runs only if some other code sets it.
		if (tools != null) {
			tools.releaseResources();
			tools.cancelExport();
			tools.clearTemp();
			if (tools.exportDialog != null) {
				if (tools.exportDialog.isShowing()) {
					tools.exportDialog.dismiss();
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Marks the studio list for refresh whenever back is pressed on a draft, before the normal
		// key handling.
		if (isDraft && keyCode == KeyEvent.KEYCODE_BACK) {
			MyStudioActivity.refreshOnReturn = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		/** Umeng statistics **/
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		/** Umeng statistics **/
		super.onResume();
		// Cleared on every resume so the flag reflects only a back press after this screen was
		// last shown.
		backPressed = false;
		MobclickAgent.onResume(this);
	}
}
