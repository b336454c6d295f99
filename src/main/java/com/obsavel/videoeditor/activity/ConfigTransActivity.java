/*
 * Lets the user pick transitions between the clips of a MediaDatabase that arrives in the
 * launching intent, with a square OpenGL preview. onCreate reads the intent extras and builds the
 * views; the first window focus then creates the GlPlayerView and EditorPlayer through
 * setupGlView. Taps on the transition list and the auto button go through listener classes that
 * are given this activity. applyTransMode writes FxTransEntityNew objects onto clips and posts
 * numbered messages to playbackHandler. Audio and voice clip services are bound on first start,
 * paused with the preview and unbound in onStop, and exitWithResult hands the database back with
 * result code 11.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.EditorPlayer;
import com.obsavel.videoeditor.adapter.FxListAdapter;
import com.obsavel.videoeditor.entity.FxFilterEntity;
import com.obsavel.videoeditor.entity.FxItem;
import com.obsavel.videoeditor.fx.ApplyMode;
import com.obsavel.videoeditor.fx.AutoMode;
import com.obsavel.videoeditor.fx.FxFilterUtils;
import com.obsavel.videoeditor.service.AudioClipService;
import com.obsavel.videoeditor.service.VoiceClipService;
import com.obsavel.videoeditor.tool.FadeDialog;
import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.PopupManager;
import com.obsavel.videoeditor.util.TraceLogger;
import com.obsavel.videoeditor.view.ClipMoveListener;
import com.obsavel.videoeditor.view.ClipSelectListener;
import com.obsavel.videoeditor.view.HorizontalListView;
import com.obsavel.videoeditor.view.StoryBoardView;

import hl.productor.player.GlPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.xvideo.videoeditor.database.FxTransEntityNew;
import org.xvideo.videoeditor.database.MediaClip;
import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.VideoEditData;

/**
 * Storyboard grid taps arrive through onItemClick, drags through onMove, and onClipSelected is
 * empty.
 */
public class ConfigTransActivity extends Activity implements
		AdapterView.OnItemClickListener, ClipMoveListener, ClipSelectListener {
	/**
	 * Static, so its value outlives one instance. Only the SET_ONE_SELECT_VALUES branch of
	 * applyTransMode sets it true; the other branches and pausePlayback clear it.
	 */
	static boolean singleClipMode = false;
	/**
	 * Fallbacks for the glWidthEditor and glHeightEditor extras. setupGlView overwrites them with
	 * the measured view size, so a later launch in the same process falls back to the last
	 * measured size.
	 */
	private static int defaultGlWidth = 0;
	private static int defaultGlHeight = 0;
	/**
	 * Filled from the display metrics in onCreate before initViews, which uses screenWidth for
	 * both sides of the square preview container.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * transIconIds, transNameIds, transOutputNames and clickEventNames are parallel arrays of ten
	 * entries, with the "none" entry at 0, so a position in the transition list indexes all four
	 * alike.
	 */
	public static int[] transIconIds = { R.drawable.icon_effect_none,
			R.drawable.trans_clock, R.drawable.trans_iris_inout,
			R.drawable.trans_dissolution, R.drawable.trans_shutters,
			R.drawable.trans_dissolve, R.drawable.trans_reduce,
			R.drawable.trans_right, R.drawable.trans_white,
			R.drawable.trans_black };
	public static int[] transNameIds = { R.string.editor_trans_type_none,
			R.string.editor_trans_type_clock,
			R.string.editor_trans_type_iris_inout,
			R.string.editor_trans_type_dissolution,
			R.string.editor_trans_type_shutters,
			R.string.editor_trans_type_dissolve,
			R.string.editor_trans_type_reduce,
			R.string.editor_trans_type_right,
			R.string.editor_trans_type_white,
			R.string.editor_trans_type_black };
	public static String[] transOutputNames = new String[] {
			"OUTPUT_TRANS_NONE", "OUTPUT_TRANS_CLOCK",
			"OUTPUT_TRANS_IRIS_INOUT", "OUTPUT_TRANS_DISSOLUTION",
			"OUTPUT_TRANS_SHUTTERS", "OUTPUT_TRANS_DISSOLVE",
			"OUTPUT_TRANS_REDUCE", "OUTPUT_TRANS_RIGHT", "OUTPUT_TRANS_WHITE",
			"OUTPUT_TRANS_BLACK" };
	public static int[] transIndexMap = { -1, 24, 25, 26, 23, 28, 14, 17, 15,
			16, 10, 8, 9, 11, 6, 7 };

	/**
	 * Preview geometry shared through statics. Width and height are copied from the intent sizes
	 * in onCreate, and top, bottom and the two change values are recomputed in setupGlView.
	 */
	public static int glViewWidth = 0;
	public static int glViewHeight = 0;
	public static float glViewTop = 0.0f;
	public static float glViewBottom = 0.0f;
	public static float glViewHeightChange = 0.0f;
	public static float glViewWidthChange = 0.0f;

	MediaDatabase mediaDatabase;
	Context context;
	GlPlayerView glView;
	EditorPlayer editorPlayer;
	int selectedIndex;
	int pendingIndex;

	private RelativeLayout glViewContainer;

	// 转场效果列表
	private HorizontalListView transList;

	// 暂停时是否正在播放
	boolean wasPlayingOnPause;

	/**
	 * The two connection objects are built once in the constructor and reused for every bind and
	 * unbind. The null state of the service fields decides whether a start call binds or plays.
	 */
	private AudioClipService audioService = null;
	private ServiceConnection audioConnection;
	AudioClipService audioClipService = null;
	private ServiceConnection voiceConnection;
	VoiceClipService voiceClipService = null;
	private RelativeLayout backLayout, nextLayout;
	private TextView titleView;
	FrameLayout previewContainer;
	Button previewButton;
	StoryBoardView storyBoard;
	private int clipPosition;
	FxListAdapter transAdapter;
	/**
	 * Set only in applyTransMode when autoApplyAll is false, from the preview position at that
	 * moment.
	 */
	float renderTime;
	MediaClip currentClip;
	ArrayList<MediaClip> clipList = new ArrayList<MediaClip>();

	private float renderRemainder = 0.00f;
	float renderOffset = 0.0f;
	float trimStartTime = 0.0f;
	boolean needsRefresh = false;
	float tempOffset = 0.0f;
	float tempStart = 0.0f;
	float tempEnd = 0.0f;

	// 自动
	ImageView autoTrButton;
	boolean autoFlag = false;
	Handler playbackHandler;
	/**
	 * Index of the selected clip. It comes from the editorClipIndex extra, tap selection updates
	 * it, and setupGlView uses it as the start of the play range.
	 */
	int currentClipIndex;
	/**
	 * Set true only by a single-clip transition choice; every other applyTransMode call that gets
	 * past the clip-count check resets it.
	 */
	boolean singleSelectFlag = false;

	String[] clickEventNames = { "CLICK_EDITOR_SCREEN_TRANS_NONE",
			"CLICK_EDITOR_SCREEN_TRANS_CLOCK",
			"CLICK_EDITOR_SCREEN_TRANS_IRIS_INOUT",
			"CLICK_EDITOR_SCREEN_TRANS_DISSOLUTION",
			"CLICK_EDITOR_SCREEN_TRANS_SHUTTERS",
			"CLICK_EDITOR_SCREEN_TRANS_DISSOLVE",
			"CLICK_EDITOR_SCREEN_TRANS_REDUCE",
			"CLICK_EDITOR_SCREEN_TRANS_RIGHT",
			"CLICK_EDITOR_SCREEN_TRANS_WHITE",
			"CLICK_EDITOR_SCREEN_TRANS_BLACK"

	};

	Integer pendingPosition;
	/** 转场菜单栏列表 */
	private final int defaultMode = 1;
	/**
	 * Zeroed in the constructor and loaded from the popup_delay_time integer resource at the end
	 * of onCreate.
	 */
	private int popupDelay = 0;
	// 无效索引
	private final int noSelection = -1;
	private final int firstIndex = 0;
	private final int stepSize = 1;
	/**
	 * Starts at -1, below any valid clip position.
	 */
	int lastClipIndex = -1;
	/**
	 * Set true at the end of initViews and consumed by the first onWindowFocusChanged, so the GL
	 * setup runs only once per creation.
	 */
	boolean layoutReady = false;
	int offsetS = 0, offsetT = 0;
	/**
	 * Y of the preview container, captured on first focus; glViewTop is computed from it.
	 */
	float glOriginY = 0.0f;

	private final String TAG = "ConfigTransActivity";
	/**
	 * Preview size from the intent, falling back to defaultGlWidth and defaultGlHeight.
	 */
	private int glWidthEditor = 0, glHeightEditor = 0;
	/**
	 * Taken from the editorRenderTime extra; setupGlView seeks the new view to it before building
	 * the EditorPlayer.
	 */
	float renderStartTime = 0f;
	/**
	 * Copied from glViewHeight and glViewWidth on first focus, so the change values computed in
	 * setupGlView work out to zero.
	 */
	int glViewHeightPx = 0;
	int glViewWidthPx = 0;
	float scrollOffset = 0f;
	private float lastRenderTime = 0f;

	// 主菜单转场列表
	private List<FxItem> buildTransItems(int type) {
		// Creates one FxItem per entry, with its icon from transIconIds and its label resolved
		// from transNameIds. Type 1, passed in through defaultMode, selects these arrays, giving
		// ten items whose positions match the array indexes.
		List<FxItem> fxlist = new ArrayList<FxItem>();
		int[] iconsId = null, textsId = null;
		switch (type) {
		case 1:// "转场";
			iconsId = transIconIds;
			textsId = transNameIds;
			break;
		}
		for (int i = 0; i < iconsId.length; i++) {
			FxItem fxitem = new FxItem();
			fxitem.iconResId = iconsId[i];
			fxitem.name = getResources().getString(textsId[i]);
			fxlist.add(fxitem);
		}
		return fxlist;
	}

	// 自动化弹窗
	final void showAutoSelectDialog(AutoMode autoMode,
			View.OnClickListener autoButtonClickListener, int selectValueIndex) {
		// selectValueIndex is a string resource id, not a list position; it is compared with the
		// "none" string ids. The view is inflated into a FadeDialog and the three option labels
		// are looked up inside the dialog.
		View view = LayoutInflater.from(ConfigTransActivity.this).inflate(
				R.layout.popup_auto_select, null);
		Dialog dialog = new FadeDialog(this, R.style.fade_dialog_style);
		dialog.setContentView(view);
		TextView tvCurrentValues = (TextView) dialog
				.findViewById(R.id.opera_current_values);
		TextView tvAutoValues = (TextView) dialog
				.findViewById(R.id.opera_auto_values);
		TextView tvDiscardAll = (TextView) dialog
				.findViewById(R.id.opera_all_clear);

		// For an AutoMode other than FX_AUTO or TR_AUTO, both labels keep their layout text.
		if (autoMode == AutoMode.FX_AUTO) {
			// 设置自动特效
			tvAutoValues.setText(R.string.use_auto_fx_values);
			if (selectValueIndex == R.string.editor_fx_type_none) {
				// 无特效时隐藏使用选定特效选项
				tvCurrentValues.setVisibility(View.GONE);
			} else {
				// The option label becomes the quoted name, then a colon, then the label's
				// existing text. For example, a name Clock and a label Apply gives "Clock":Apply.
				StringBuffer sb = new StringBuffer();
				sb.append("\"").append(context.getResources().getString(selectValueIndex)).append("\":")
						.append(tvCurrentValues.getText());
				tvCurrentValues.setText(sb.toString());
			}
		} else if (autoMode == AutoMode.TR_AUTO) {
			// 设置自动转场
			tvAutoValues.setText(R.string.use_auto_tr_values);
			if (selectValueIndex == R.string.editor_trans_type_none) {
				// 无转场时隐藏使用选定转场选项
				tvCurrentValues.setVisibility(View.GONE);
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append("\"").append(context.getResources().getString(selectValueIndex)).append("\":")
						.append(tvCurrentValues.getText());
				tvCurrentValues.setText(sb.toString());
			}
		}

		// Each of the three options gets its own listener class, built from this activity, the
		// caller's listener and the dialog.
		tvCurrentValues
				.setOnClickListener(new CurrentValueClickListener(this, autoButtonClickListener, dialog));
		tvAutoValues
				.setOnClickListener(new AutoValueClickListener(this, autoButtonClickListener, dialog));
		tvDiscardAll
				.setOnClickListener(new ClearValueClickListener(this, autoButtonClickListener, dialog));

		dialog.show();

	}

	/**
	 * Field defaults are set here, before onCreate. The two ServiceConnection instances are
	 * created once, so unbinding uses the same object that was bound.
	 */
	public ConfigTransActivity() {
		selectedIndex = -1;
		renderStartTime = 0.0f;
		currentClipIndex = 0;
		popupDelay = 0;
		audioClipService = null;
		voiceClipService = null;
		currentClipIndex = 0;
		clipPosition = 0;

		this.audioConnection = new AudioConnection(this);
		this.voiceConnection = new VoiceConnection(this);
	}

	/**
	 * Writes an FxFilterEntity per ApplyMode. A single choice goes to the current clip, falling
	 * back to the database's current clip and returning early if there is none.
	 * SET_ALL_AUTO_VALUES gives each clip its own auto value. SET_ALL_SELECT_VALUES uses one
	 * entity for every clip, and SET_ALL_NULL resets every clip to index 0. An end time of
	 * 10000000000 spans the whole clip. When autoApplyAll is false, message 9 carries the current
	 * clip's transId.
	 */
	public void applyFxMode(
			final int fxId,
			final ApplyMode applyMode,
			final boolean autoApplyAll,
			final boolean overwriteAllValues) {
		// Initialize a blank FxMediaFilter

		if (applyMode == ApplyMode.SET_ONE_SELECT_VALUES) {

			FxFilterEntity filterEntity = new FxFilterEntity();

			// 赋值滤镜ID
			filterEntity.index = fxId;
			// 赋值滤镜开始时间
			filterEntity.startTime = 0;
			// 赋值滤镜结束时间
			filterEntity.endTime = 10000000000f;
			filterEntity.filterId = FxFilterUtils.getFilterIdByIndex(fxId);

			// 在选择一个特效下组视频数据

			if (currentClip == null) {
				currentClip = mediaDatabase.getCurrentClip();
				if (currentClip == null)
					return;
			}
			currentClip.setFxFilter(filterEntity);

			mediaDatabase.setFX_CURRENT_VALUES(filterEntity.filterId);

		}
		// 设置所有自动化特效
		else if (applyMode == ApplyMode.SET_ALL_AUTO_VALUES) {
			// One auto value per clip. Start time is the integer sum of earlier durations divided
			// by 1000 with integer division. For clip durations 3000 and 5000, the second clip
			// starts at 3.
			int[] fxAutoValues = FxFilterUtils.getAutoValues(
					mediaDatabase.getClipArray().size(), AutoMode.FX_AUTO,
					autoApplyAll);

			for (int clipIndex = 0; clipIndex < mediaDatabase.getClipArray()
					.size(); clipIndex++) {
				// 获取每个片段
				MediaClip tempClip = mediaDatabase.getClipArray().get(
						clipIndex);
				// With autoApplyAll true and overwriteAllValues false, clips whose fx index is above
				// -1 keep their fx. Otherwise every clip is overwritten.
				if (autoApplyAll && !overwriteAllValues) {
					// Do not overwrite previously selected fx for this clip
					if (tempClip.fxFilterEntity != null
							&& tempClip.fxFilterEntity.index > -1) {
						// this clip has already been assigned a fx, leave it alone!
						continue;
					}
				}
				Logger.debug("autoValues by FX",
						fxAutoValues[clipIndex] + "");
				FxFilterEntity filterEntity = new FxFilterEntity();
				filterEntity.index = fxAutoValues[clipIndex];
				filterEntity.startTime = sumDurationBefore(clipIndex) / 1000;
				filterEntity.endTime = filterEntity.startTime
						+ tempClip.duration / 1000;
				filterEntity.filterId = FxFilterUtils
						.getFilterIdByIndex(fxAutoValues[clipIndex]);
				// The highlight refresh runs once per clip written, inside the loop.
				tempClip.setFxFilter(filterEntity);
				// 更新选中标记
				updateTransHighlight(-1);
			}
		}
		// 设置所有可选择特效
		else if (applyMode == ApplyMode.SET_ALL_SELECT_VALUES) {

			FxFilterEntity filterEntity = new FxFilterEntity();

			// With autoApplyAll, fxId is used directly as the filter id; otherwise the database's
			// stored current fx value is used for both id and index.
			filterEntity.index = FxFilterUtils
					.getFilterIndexById(autoApplyAll ? fxId
							: mediaDatabase.getFX_CURRENT_VALUES());
			filterEntity.startTime = 0;
			filterEntity.endTime = 10000000000f;
			if (autoApplyAll) {
				filterEntity.filterId = fxId;
			} else {
				filterEntity.filterId = mediaDatabase.getFX_CURRENT_VALUES();
			}

			ArrayList<MediaClip> clipArray = mediaDatabase.getClipArray();
			if (clipArray != null) {
				for (int clipIndex = 0; clipIndex < clipArray.size(); clipIndex++) {
					// 获取每个片段
					MediaClip tempClip = mediaDatabase.getClipArray().get(
							clipIndex);
					if (autoApplyAll && !overwriteAllValues) {
						// Do not overwrite previously selected fx for this
						// clip
						if (tempClip.fxFilterEntity != null
								&& tempClip.fxFilterEntity.index > -1) {
							// this clip has already been assigned a fx,
							// leave it alone!
							continue;
						}
					}
					tempClip.setFxFilter(filterEntity);

				}
			}
		}
		// 设置空特效
		else if (applyMode == ApplyMode.SET_ALL_NULL) {

			FxFilterEntity filterEntity = new FxFilterEntity();
			filterEntity.index = 0;
			// 初始化滤镜设置为： ‘无’
			filterEntity.filterId = FxFilterUtils.getFilterIdByIndex(0);
			filterEntity.startTime = 0;
			filterEntity.endTime = 10000000000f;

			// 清空全部视频片段的特效
			for (int clipIndex = 0; clipIndex < mediaDatabase.getClipArray()
					.size(); clipIndex++) {

				// 获取每个片段
				MediaClip tempClip = mediaDatabase.getClipArray().get(clipIndex);
				tempClip.setFxFilter(filterEntity);
			}

			// -1 marks no current fx, and list position 0, the "none" item, is highlighted.
			mediaDatabase.setFX_CURRENT_VALUES(-1);
			transAdapter.setSelectedPosition(0);

		}

		// 保存选取下标
		mediaDatabase.setmFilterMode(fxId);

		if (!autoApplyAll) {
			Message msg = new Message();
			msg.arg1 = currentClip.fxTransEntityNew.transId;
			msg.what = 9;
			playbackHandler.sendMessage(msg);
		}
	}

	@Override
	public void onMove(int fromPosition, int toPosition) {
		// Performs no move itself. It defers the drag to playbackHandler as message 17, with the
		// two positions under the keys fromPosition and toPosition.
		Logger.debug("11111", "1111111111fromPosition " + " "
				+ fromPosition + " toPosition " + " "
				+ toPosition);

		Message msg = new Message();
		Bundle bundle = new Bundle();

		msg.what = 17;
		bundle.putInt("fromPosition", fromPosition);
		bundle.putInt("toPosition", toPosition);
		msg.setData(bundle);
		playbackHandler.sendMessage(msg);

	}

	public void selectClip(int position, boolean fromBottomList) {
		// If position gives no clip, falls back to clip 0. Unless the call comes from the bottom
		// list, updatePlaybackState(-1) only syncs the services' progress, since -1 neither starts
		// nor pauses them.
		mediaDatabase.setCurrentClip(position);
		currentClip = mediaDatabase.getCurrentClip();
		if (currentClip == null) {
			mediaDatabase.setCurrentClip(0);
			currentClip = mediaDatabase.getCurrentClip();
		}
		if (!fromBottomList) {
			updatePlaybackState(-1);
		}
		mediaDatabase.isExecution = true;
	}

	final void applyTransMode(
			final int transValue,
			final ApplyMode applyMode,
			final boolean autoApplyAll,
			final boolean overwriteAllValues) {
		// Transitions sit between clips, so with fewer than two clips nothing changes and no
		// message is sent.
		if (mediaDatabase.getClipArray().size() < 2) {
			return;
		}
		singleSelectFlag = false;
		// Each clip gets its own entity with an auto index from getAutoValues and the transition
		// id mapped from that index.
		if (applyMode == ApplyMode.SET_ALL_AUTO_VALUES) {
			singleClipMode = false;
			ArrayList<MediaClip> clipArray = mediaDatabase.getClipArray();
			int[] trWins = FxFilterUtils.getAutoValues(mediaDatabase.getClipArray().size(),
					AutoMode.TR_AUTO, autoApplyAll);
			for (int clipIndex = 0; clipIndex < clipArray.size(); clipIndex++) {
				MediaClip tempClip = clipArray.get(clipIndex);
				// With autoApplyAll true and overwriteAllValues false, clips that already hold a
				// transition (index above -1) are skipped. In every other combination all clips
				// are overwritten.
				if (autoApplyAll && !overwriteAllValues) {
					// 保留已有的转场特效
					if (tempClip.fxTransEntityNew != null
							&& tempClip.fxTransEntityNew.index > -1) {
						// 存在保留下的转场特效
						continue;
					}
				}
				FxTransEntityNew transEntityNew = new FxTransEntityNew();
				transEntityNew.index = trWins[clipIndex];
				transEntityNew.transId = FxFilterUtils
						.getTransIdByIndex(trWins[clipIndex]);
				tempClip.fxTransEntityNew = transEntityNew;

			}
		} else if (applyMode == ApplyMode.SET_ALL_SELECT_VALUES) {
			singleClipMode = false;
			ArrayList<MediaClip> clipArray = mediaDatabase.getClipArray();
			// A single entity is built here and assigned by field to every clip that is not
			// skipped, so all those clips hold the same instance.
			int defTrWin = FxFilterUtils
					.getTransIndexById(autoApplyAll ? transValue : mediaDatabase
							.getTR_CURRENT_VALUES());
			FxTransEntityNew transEntityNew = new FxTransEntityNew();
			transEntityNew.index = defTrWin;
			if (autoApplyAll) {
				transEntityNew.transId = transValue;
			} else {
				transEntityNew.transId = mediaDatabase.getTR_CURRENT_VALUES();
			}
			for (int i = 0; i < clipArray.size(); i++) {
				MediaClip tempClip = clipArray.get(i);
				if (autoApplyAll && !overwriteAllValues) {
					// 保留已有的转场特效
					if (tempClip.fxTransEntityNew != null
							&& tempClip.fxTransEntityNew.index > -1) {
						continue;
					}
				}
				tempClip.fxTransEntityNew = transEntityNew;
			}
		} else if (applyMode == ApplyMode.SET_ONE_SELECT_VALUES) {
			// Here transValue is a list position. The transition id is mapped from it, index ends
			// up as the position itself, and the id is stored as the database's current
			// transition.
			singleClipMode = true;
			singleSelectFlag = true;
			FxTransEntityNew transEntityNew = new FxTransEntityNew();
			int defTrWin = FxFilterUtils
					.getTransIdByIndex(transValue);
			transEntityNew.index = defTrWin;
			transEntityNew.transId = defTrWin;
			transEntityNew.index = transValue;
			if (currentClip == null) {
				currentClip = mediaDatabase.getCurrentClip();
				if (currentClip == null)
					return;
			}
			mediaDatabase.setTR_CURRENT_VALUES(defTrWin);
			currentClip.fxTransEntityNew = transEntityNew;
		} else if (applyMode == ApplyMode.SET_ALL_NULL) {
			// Every clip receives the same entity, holding the transition id for index 0, and that
			// id becomes the database's current transition.
			FxTransEntityNew transEntityNew = new FxTransEntityNew();
			int defTrWin = FxFilterUtils.getTransIdByIndex(0);
			transEntityNew.index = 0;
			transEntityNew.transId = defTrWin;
			transEntityNew.index = transValue;
			ArrayList<MediaClip> clipArray = mediaDatabase.getClipArray();
			for (int i = 0; i < clipArray.size(); i++) {
				MediaClip tempClip = clipArray.get(i);
				tempClip.fxTransEntityNew = transEntityNew;
			}
			mediaDatabase.setTR_CURRENT_VALUES(defTrWin);
			singleClipMode = false;
		}

		// Stored for every mode that gets past the clip-count check.
		mediaDatabase.transPosition = transValue;

		if (!autoApplyAll) {
			// Position inside the current clip, from render time minus the clip's start time,
			// rounded. At render time 7.4 with the clip starting at 5, the remainder is 2. Only
			// video clips have a trim start; other media use 0.
			renderTime = glView.getRenderTime();
			renderOffset = editorPlayer.getClipStartTime(editorPlayer
					.getClipIndexByTime(renderTime));
			renderRemainder = glView.getRenderTime() - renderOffset;
			renderRemainder = Math.round(renderRemainder);
			if (currentClip.mediaType == VideoEditData.VIDEO_TYPE) {
				trimStartTime = currentClip.getTrimStartTime() / 1000f;
			} else {
				trimStartTime = 0.0f;
			}
			// 单选时定位到当前片段的开始位置
			if (applyMode == ApplyMode.SET_ONE_SELECT_VALUES) {
				// Only for a single choice: rewinds the preview to the clip start and seeks to the
				// trim start. The trim start is held in seconds here and multiplied back by 1000
				// for seekTo.
				glView.setRenderTime(renderOffset);
				glView.refresh();
				glView.seekTo(
						(int) (trimStartTime * 1000));
			}
			// Message 10 is posted for every non-auto change, after any seek above.
			Message msg = new Message();
			msg.what = 10;
			playbackHandler.sendMessage(msg);
		}
	}

	// 计算该片段之前所有片段的总时长
	private int sumDurationBefore(int endClipIndex) {
		// Sums clips 0 to endClipIndex - 1 in an int. For durations 3000, 5000 and 2000, index 2
		// gives 8000, and index 0 gives 0.
		int sum = 0;
		if (0 != endClipIndex) {
			for (int index = 0; index < endClipIndex; index++) {
				sum += (mediaDatabase.getClip(index)).duration;
			}
		}
		return sum;
	}

	private void readIntentData() {
		// 获取传递过来的数据
		Bundle bundle = this.getIntent().getExtras();
		// Reads nothing when the intent has no extras, leaving mediaDatabase and currentClip as
		// they were.
		Logger.verbose(TAG, "getIntentData....bundle:" + bundle);
		if (bundle != null) {
			Intent intent = getIntent();
			mediaDatabase = (MediaDatabase) intent
					.getSerializableExtra("serializableData");

			// Started after mediaDatabase is assigned, so the loader is created with the database
			// already in place.
			new IntentDataLoader(this).start();

			glWidthEditor = intent.getIntExtra("glWidthEditor", defaultGlWidth);
			glHeightEditor = intent.getIntExtra("glHeightEditor",
					defaultGlHeight);
			renderStartTime = intent.getFloatExtra("editorRenderTime", 0);
			currentClipIndex = intent.getIntExtra("editorClipIndex", 0);
			clipPosition = currentClipIndex;
			Logger.verbose(TAG, "getIntentData....clipPosition:" + clipPosition);
			// currentClipIndex and clipPosition both take the editorClipIndex extra, and the clip
			// at that position becomes current.
			currentClip = mediaDatabase.getClip(clipPosition);
		}
	}

	@Override
	public boolean onKeyDown(
			int keyCode,
			KeyEvent event) {
		// Back is always consumed. It first closes an open popup, and only when none is showing
		// does it leave without keeping changes. Other keys go to the superclass.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (PopupManager.isShowing()) {
				PopupManager.dismiss();
			} else {
				exitWithResult(false);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		// Remembers whether the preview was playing so onResume can restart it, and stops
		// rendering and the clip services together.
		if (glView != null && glView.isPlaying()) {
			wasPlayingOnPause = true;
			glView.pause();
			glView.stopRender();
			pauseClipServices();
		} else {
			wasPlayingOnPause = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// onresume方法也在主线程执行
		if (wasPlayingOnPause) {
			// The flag is cleared before posting, so a second resume without a pause posts
			// nothing. Playback restarts through ResumePlayRunnable after an 800 ms delay.
			wasPlayingOnPause = false;
			playbackHandler.postDelayed(new ResumePlayRunnable(this), 800);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		TraceLogger.trace("EditorActivity onStop before:");
		Logger.info("VIDEOEDIT", "EditorActivity onStop");
		// Unbinds both services and nulls their fields, so the next start binds again instead of
		// calling play.
		stopClipServices();
		Logger.info("ClearVideoPath", "EditorActivity.onStop");

		TraceLogger.trace("EditorActivity onStop after:");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(
			Bundle savedInstanceState) { // UI thread
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_conf_trans);
		// Must come before initViews, which reads mediaDatabase's clips and currentClipIndex. The
		// screen size must also be known before initViews, which sizes the container from
		// screenWidth.
		readIntentData();

		// 宽高
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		initViews();

		// Set after the views exist but before first focus, which is when setupGlView reads them.
		glViewWidth = glWidthEditor;
		glViewHeight = glHeightEditor;
		popupDelay = getResources().getInteger(R.integer.popup_delay_time);

	}

	// 界面初始化
	private void initViews() {
		previewContainer = (FrameLayout) findViewById(R.id.conf_preview_container);
		previewButton = (Button) findViewById(R.id.conf_btn_preview);

		glViewContainer = (RelativeLayout) findViewById(R.id.conf_rl_trans_openglview);
		// A square of screenWidth by screenWidth pixels.
		FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(
				screenWidth, screenWidth);
		glViewContainer.setLayoutParams(ll);

		// One listener instance serves back, next, the preview container and the preview button.
		ViewClickListener viewClickListener = new ViewClickListener(this);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(viewClickListener);
		View iv_back_view = findViewById(R.id.iv_back_cross);
		iv_back_view.setVisibility(View.VISIBLE);

		nextLayout = (RelativeLayout) findViewById(R.id.rl_next);
		nextLayout.setOnClickListener(viewClickListener);
		View nextView = findViewById(R.id.iv_next_tick);
		nextView.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(this.getResources().getText(R.string.editor_trans));

		previewContainer.setOnClickListener(viewClickListener);
		previewButton.setOnClickListener(viewClickListener);
		// 剪辑片段选择栏和操作栏，底部菜单
		storyBoard = (StoryBoardView) findViewById(R.id.choose_storyboard_view_trans);
		storyBoard.setTxtCountTipsVisible(View.GONE);
		storyBoard.setBtnExpandVisible(View.VISIBLE);
		storyBoard.setData(mediaDatabase.getClipArray());
		storyBoard.getSortClipGridView().setOnItemClickListener(this);
		storyBoard.setMoveListener(this);
		storyBoard.getSortClipAdapter().setSelectable(true);
		storyBoard.getSortClipAdapter().setSelectedBackground(R.drawable.edit_clip_select_bg);
		storyBoard.getSortClipAdapter().setDragEnabled(false);
		storyBoard.getSortClipAdapter().setSelectedIndex(
				currentClipIndex);
		//转场选择栏视图
		transList = (HorizontalListView) findViewById(R.id.hlv_trans);
		// actionbar高度
		int actionBarHeight = getResources().getDimensionPixelSize(
				R.dimen.actionbar_title_height);
		int fxtrListHeight = getResources().getDimensionPixelSize(
				R.dimen.fxlist_height);
		// 剪辑栏高度 = 屏幕高 - 正方形预览区 - 标题栏 - 转场列表
		int storyboardHeight = VideoEditorApplication.screenHeight - VideoEditorApplication.screenWidth
				- actionBarHeight - fxtrListHeight;

		// The storyboard fills what remains below the square preview, the title bar and the
		// transition list. With a screen of 1080 by 1920, a 144 title bar and a 200 list, it gets
		// 1920 - 1080 - 144 - 200 = 496 px, pinned to the parent bottom.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, storyboardHeight);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		storyBoard.setAllowLayout(true);
		storyBoard.setLayoutParams(params1);
		storyBoard.setVisibility(View.VISIBLE);
		//初始化转场列表适配器
		transAdapter = new FxListAdapter(context, buildTransItems(defaultMode),
				true);
		transList.setAdapter(transAdapter);
		transList.setOnItemClickListener(new TransItemClickListener(this));

		autoTrButton = (ImageView) findViewById(R.id.iv_autotr_editor_activity);
		//自动转场
		autoTrButton.setOnClickListener(new AutoTrClickListener(this));
		// The handler is created last, and onMove, onItemClick, setupGlView and onResume post to
		// it. Setting layoutReady arms the one-time GL setup on first focus.
		playbackHandler = new PlaybackHandler(this);
		layoutReady = true;
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent,
			View view,
			int position,
			long id) {

		switch (parent.getId()) {
		case R.id.clipgridview: {
			// While the preview plays, taps only show a toast, and the selection stays unchanged.
			if (glView != null && glView.isPlaying()) {
				ToastUtil.show(R.string.voice_info1, Toast.LENGTH_SHORT);
				break;

			}
			currentClip = storyBoard.getSortClipAdapter().getClip(
					position);
			if (currentClip == null)
				break;

			// 单击视频片断，更新特效选中状态
			currentClipIndex = position;
			storyBoard.getSortClipAdapter().setSelectedIndex(position);
			Message msg;
			msg = new Message();
			// Message 6 carries the tapped position in obj and 0 in arg1. needsRefresh is raised
			// only once the GL view reports it can render.
			msg.what = 6;
			msg.obj = position;
			msg.arg1 = 0;
			playbackHandler.sendMessage(msg);
			// 标记需要刷新
			if (glView.isRenderReady()) {
				needsRefresh = true;
			}
		}

			break;

		default:
			break;
		}
	}

	@Override
	public void onClipSelected(
			MediaClip clip) {

	}

	@Override
	public void onWindowFocusChanged(
			boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once after initViews. The pixel sizes equal the requested sizes at this point, so
		// setupGlView's change values come out as zero. Layout work then continues in
		// LayoutRunnable on the handler.
		if (layoutReady) {
			layoutReady = false;
			glViewHeightPx = glViewHeight;
			glViewWidthPx = glViewWidth;
			glOriginY = glViewContainer.getY();
			setupGlView();

			playbackHandler.post(new LayoutRunnable(this));
		}
	}

	// 暂停预览播放
	final void pausePlayback() {
		// Stops the GL render along with playback, shows the preview button again and leaves
		// single-clip mode.
		glView.pause();
		glView.stopRender();
		pauseClipServices();
		previewButton.setVisibility(View.VISIBLE);
		if (singleClipMode) {
			singleClipMode = false;
		}

	}

	// 更新转场的选中状态
	final void updateTransHighlight(
			final int clipIndex) {
		// Falls back to the database's current clip and returns if there is none. The list
		// highlight is the position whose transition id matches the clip's, and it is set only
		// while the list is visible.
		if (currentClip == null) {
			currentClip = mediaDatabase.getCurrentClip();
			if (currentClip == null)
				return;
		}
		if (transList != null && transList.getVisibility() == View.VISIBLE) {
			transAdapter.setSelectedPosition(FxFilterUtils
					.getTransIndexById(currentClip.fxTransEntityNew.transId));
		}
	}

	/** Syncs the clip services with the render time, then starts (0) or pauses (1) them. */
	final synchronized void updatePlaybackState(int state) {
		// Render time in seconds is passed as integer milliseconds, so 2.5 becomes 2500. Any state
		// other than 0 or 1, such as -1, only syncs.
		if (audioClipService != null) {
			audioClipService.syncProgress((int) (glView.getRenderTime() * 1000.0f), glView.isPlaying());
		}
		if (voiceClipService != null) {
			voiceClipService.syncProgress((int) (glView.getRenderTime() * 1000.0f), glView.isPlaying());
		}
		switch (state) {
		case 0:
			startClipServices();
			break;
		case 1:
			pauseClipServices();
			break;
		default:
			break;
		}
	}

	/** Starts the AudioClipService if not started. */
	private synchronized void startAudioService() {
		// Once bound, a start only calls play. The first start only binds, with BIND_AUTO_CREATE,
		// and calls no play here.
		if (audioClipService != null) {
			audioClipService.play();
		} else {
			final Intent audioIntent = new Intent(context,
					AudioClipService.class);
			bindService(audioIntent, audioConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/** Starts the VoiceClipService if not started. */
	private synchronized void startVoiceService() {
		if (voiceClipService != null) {
			voiceClipService.play();
		} else {
			final Intent audioIntent = new Intent(context,
					VoiceClipService.class);
			bindService(audioIntent, voiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/** Stops the AudioClipService if started. */
	private synchronized void stopAudioService() {
		if (audioClipService != null) {
			try {
				// The field is cleared before unbinding, so the next start binds again. Exceptions
				// are printed and not rethrown.
				audioClipService.stop();
				audioClipService = null;
				unbindService(audioConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Stops the VoiceClipService if started. */
	private synchronized void stopVoiceService() {
		if (voiceClipService != null) {
			try {
				voiceClipService.stop();
				voiceClipService = null;
				unbindService(voiceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* For services */

	final synchronized void startClipServices() {
		startAudioService();
		startVoiceService();
	}

	private synchronized void stopClipServices() {
		stopAudioService();
		stopVoiceService();
	}

	final synchronized void pauseClipServices() {
		// Only bound services are paused; an unbound one is skipped.
		if (audioClipService != null) {
			audioClipService.pause();
		}
		if (voiceClipService != null)
			voiceClipService.pause();
	}

	/**
	 * 初始化 OpenGL 预览视图并计算其位置参数。
	 */
	final void setupGlView() {
		if (glView == null) {
			if (glView != null) {
				pausePlayback();
				glViewContainer.removeView(glView);
				glView = null;
			}
			// A new view is created only when none exists. FxFilterUtils state is reset, its size
			// is recorded, and the view replaces every child of the container.
			FxFilterUtils.resetState();
			editorPlayer = null;
			glView = new GlPlayerView(this, playbackHandler);
			RelativeLayout.LayoutParams glParams = new RelativeLayout.LayoutParams(glViewWidth, glViewHeight);
			glView.setLayoutParams(glParams);
			FxFilterUtils.setGlViewSize(glViewWidth, glViewHeight);
			glView.setVisibility(View.VISIBLE);
			glViewContainer.removeAllViews();
			glViewContainer.addView(glView);
		} else {
			// Both branches clear editorPlayer, so the player block below runs on every call.
			editorPlayer = null;
		}

		Logger.info("OpenGL", "changeGlViewSizeDynamic width:" + glViewWidth + " height:" + glViewHeight);
		float oldGlViewHeightChange = ConfigTransActivity.glViewHeightChange;
		float oldGlViewWidthChange = ConfigTransActivity.glViewWidthChange;
		// Before layout the view reports 0, so the requested size is kept as the default. The top
		// is the origin plus the height change: with glOriginY 120, a change of 0 and a height of
		// 1080, top is 120 and bottom is 1200.
		defaultGlWidth = (glView.getWidth() == 0) ? glViewWidth : glView.getWidth();
		defaultGlHeight = (glView.getHeight() == 0) ? glViewHeight : glView.getHeight();
		ConfigTransActivity.glViewWidthChange = (glViewWidthPx - glViewWidth) / 2.0f;
		ConfigTransActivity.glViewHeightChange = (glViewHeightPx - glViewHeight) / 2.0f;
		ConfigTransActivity.glViewTop = ConfigTransActivity.glViewHeightChange + glOriginY;
		ConfigTransActivity.glViewBottom = ConfigTransActivity.glViewTop + glViewHeight;
		Logger.info("EditorActivity", "changeGlViewSizeDynamic oldGlViewWidthChange:" + oldGlViewWidthChange
				+ " glViewWidthChange:"
				+ ConfigTransActivity.glViewWidthChange
				+ " oldGlViewHeightChange:" + oldGlViewHeightChange + " glViewHeightChange:" + ConfigTransActivity.glViewHeightChange
				+ " glOriginY:" + glOriginY + " glViewTop:" + ConfigTransActivity.glViewTop + " glViewTop:" + ConfigTransActivity.glViewBottom);
		if (editorPlayer == null) {

			// Preview starts at the editor's render time, and playback is limited to the current
			// clip, [currentClipIndex, currentClipIndex + 1). Message 8 follows the new
			// EditorPlayer.
			glView.setRenderTime(renderStartTime);
			glView.setPlayRange(currentClipIndex, currentClipIndex + 1);

			editorPlayer = new EditorPlayer(this, glView, playbackHandler);
			Logger.info("FX_STATE_PLAY_RESET_MEDIABASE", "changeGlViewSizeDynamic");
			Message msg = new Message();
			msg.what = 8;
			playbackHandler.sendMessage(msg);
		}
	}

	void exitWithResult(
			boolean saveChanges) {
		// When changes are not kept, the clip array is replaced by clipList, so edits made here
		// are dropped from the returned database.
		if (!saveChanges) {
			mediaDatabase.setClipArray(clipList);
		}

		// The GL view is released and the container emptied before finishing. The database goes
		// back to EditorActivity under serializableData with result code 11.
		if (glView != null) {
			glView.release();
		}
		glViewContainer.removeAllViews();

		Intent intent = new Intent(this, EditorActivity.class);
		intent.putExtra("serializableData", mediaDatabase);
		ConfigTransActivity.this.setResult(11, intent);
		this.finish();
	}
}
