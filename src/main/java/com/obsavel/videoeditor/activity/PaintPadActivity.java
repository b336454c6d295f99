/*
 * Runs a square drawing pad whose width and height both equal the screen width, with a top bar of
 * radio buttons for color, pen size, eraser size, undo, redo, background, new draft, works list,
 * close and save. onCreate measures the screen and then builds every view through initAll, whose
 * order matters because later steps push sizes into the paint view. Each toggle shows one popup
 * panel and hides the rest, and the tool and draft radio groups are cleared so only one button
 * stays checked. Pen color, pen size and eraser size seek bar progress are kept in the
 * "paintpad_info" preferences, read during init and written on save. Backgrounds come from the
 * camera (request 5) or the image picker (6), and both go through a crop (4) whose output file
 * becomes the background. A result with request code 3 loads a saved draft, and saving either
 * starts a background draft save or hands the MediaDatabase to EditorActivity.
 */
package com.obsavel.videoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.adapter.ClipAdapter;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.EmptyCheckUtils;
import com.obsavel.videoeditor.storage.MediaDirUtils;
import com.obsavel.videoeditor.paintviews.ColorPickerPanelView;
import com.obsavel.videoeditor.paintviews.ColorPickerSeekBar;
import com.obsavel.videoeditor.paintviews.EraserSizePanel;
import com.obsavel.videoeditor.paintviews.PaintView;
import com.obsavel.videoeditor.paintviews.PenSizePanel;
import com.obsavel.videoeditor.view.HorizontalListView;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.FileExtensionUtils;
import com.obsavel.videoeditor.util.PaintPadConstants;
import com.obsavel.videoeditor.util.StringUtils;
import com.obsavel.videoeditor.util.UriPathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.PaintDraftEntity;
import org.xvideo.videoeditor.database.PaintDraftHandler;

/**
 * 
 * @info:画笔画
 */
public class PaintPadActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/** PaintView组件 */
	PaintView paintView = null;

	/** PaintView的容器 */
	private LinearLayout paintViewLayout = null;

	/**
	 * 画笔画菜单按钮
	 */
	private TextView closeText;
	private ImageButton saveButton;
	private RadioGroup worksDraftGroup;
	/**
	 * Package visible so helper classes built with this activity can reach it;
	 * setTopClickListeners starts it disabled.
	 */
	RadioButton worksButton;
	private RadioButton newDraftButton;
	private RadioGroup btnListGroup;
	private RadioButton colorSelectButton;
	private RadioButton penSizeButton;
	private RadioButton eraserSizeButton;
	private RadioButton undoButton;
	private RadioButton redoButton;
	private RadioButton bgSelectButton;

	/**
	 * 新建按钮布局 我的作品按钮布局
	 */
	private LinearLayout newDraftLayout;
	private RelativeLayout newPaintLayout;
	private RelativeLayout draftPaintLayout;
	/**
	 * 颜色弹出窗口布局
	 */
	private RelativeLayout colorPickerLayout;
	/**
	 * Its progress is stored under "penColorProgress" on save and restored in initColorPicker.
	 */
	ColorPickerSeekBar colorSeekBar;
	private ColorPickerPanelView oldColorPanel;
	ColorPickerPanelView newColorPanel;
	/**
	 * 画笔大小弹出布局及其控件
	 */
	private LinearLayout penSizeLayout;
	private LinearLayout eraserSizeLayout;
	private RelativeLayout penSizeShowLayout;
	private RelativeLayout eraserShowLayout;
	/**
	 * Its progress is used directly as the pen size and stored under "penSizeProgress".
	 */
	SeekBar penSizeSeekBar;
	/**
	 * Its progress is used directly as the eraser size and stored under "eraserSizeProgress".
	 */
	SeekBar eraserSeekBar;
	private PenSizePanel penPanel;
	private EraserSizePanel eraserPanel;

	/**
	 * 背景菜单布局
	 */
	private LinearLayout bgMenuLayout;
	private RelativeLayout bgColorLayout;
	private RelativeLayout takePhotoLayout;
	private RelativeLayout bgSelectPictureLayout;

	/** 画笔默认类型 */
	private int currentPainterType = PaintPadConstants.PEN_TYPE;

	/** 背景图路径 */
	String bgPath = "transparent";
	/** 背景图类型 */
	int bgType = 1;

	/** 画笔大小 */
	int penSize = 12;
	/** 橡皮大小 */
	int eraserSize = 40;
	/** 画笔颜色 */
	int penColor = PaintPadConstants.DEFAULT_COLOR;

	/** 屏幕宽度 */
	int screenWidth;

	/** 背景图存放的文件夹 */
	private String bgDir;
	/** 背景图片 */
	private File bgFile;
	/** 临时文件夹 */
	private String tempDir;
	/** 临时图片路径 */
	private String tempPhotoPath;
	/** 临时图片文件 */
	private File tempPhotoFile;
	/** 临时图片的Uri */
	private Uri tempPhotoUri;
	/** 当前输出图片的Uri */
	private Uri cameraUri;

	/** 默认颜色 */
	int defaultColor = PaintPadConstants.DEFAULT_COLOR;

	/** 绘图草稿相关 */
	HorizontalListView draftList;
	/**
	 * Adapter for draftList, built in initDraftList with this activity and the list itself.
	 */
	ClipAdapter adapter;
	/**
	 * Created in initDraftList; an empty clip array makes saveToEditor refuse to open the editor
	 * when nothing was drawn.
	 */
	MediaDatabase mediaDb = null;
	// 传入的片段数量
	int clipsNumber = 0;

	/**
	 * Set to true after a draft is loaded through request code 3, so saveToEditor saves a draft
	 * even while undo and redo are both unavailable.
	 */
	boolean draftSaved = false;

	/** 是否来自主页，否则来自编辑器 */
	boolean fromMainActivity;

	/**
	 * PaintPadHandler receives this activity, so messages posted to the handler can act on its
	 * views.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new PaintPadHandler(this);

	/**
	 * The launching intent must carry a "type" string, because it is compared with equals; only
	 * "isFromMainActivity" counts as a launch from the main screen, and any other value is treated
	 * as a launch from the editor.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paintpad);
		// The screen width is measured before initAll, because the canvas, its container, the
		// background menu and the crop size are all derived from it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		bgDir = PaintDraftHandler.getPaintDraftConstructDirPath();
		// Camera captures go to a Temp/ subfolder of the draft folder, while cropped backgrounds
		// go to bgDir itself.
		tempDir = PaintDraftHandler.getPaintDraftConstructDirPath() + "Temp/";
		initAll();
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		if (type.equals("isFromMainActivity")) {
			fromMainActivity = true;
		} else {
			fromMainActivity = false;
		}
		clipsNumber = intent.getIntExtra("clips_number", 0);
	}

	/**
	 * 初始化所有控件
	 */
	private void initAll() {
		// The container must exist before createPaintView adds to it, and the paint view must
		// exist before its callback is set and before the size panels call setPenSize and
		// setEraserSize on it.
		initPaintViewLayout();
		initTopButtons(); // 初始化上端的菜单按钮
		createPaintView(); // 创建PaintView
		initPaintViewCallback(); // 刷新Undo/Redo的回调
		initColorPicker(); // 初始化颜色选择控件
		initPenSizePanel(); // 初始化画笔大小弹出布局
		initEraserSizePanel(); // 初始化橡皮大小弹出布局
		initBgViews(); // 初始化背景选择菜单
		initDraftViews(); // 初始化新建和我的作品的布局
		// draftList is created last; the toggle methods use it only after the user clicks, which
		// happens after onCreate has finished.
		initDraftList(); // 初始化草稿列表Bar
	}

	/**
	 * 拍照作为背景
	 */
	final void launchCamera() {
		// 拍照保存资源链接
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// When storage is not mounted, createCameraOutputUri shows a toast and returns null, so
		// the capture intent gets a null output.
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, createCameraOutputUri());
		// Request code 5 sends the result to onActivityResult, which crops tempPhotoUri.
		startActivityForResult(takePhotoIntent, 5);
	}

	/**
	 * 创建调用相机输出的Uri图片路径
	 * 
	 * @return Uri
	 */
	private Uri createCameraOutputUri() {
		// Every call reuses the same temp.png path, so a new capture overwrites the previous one.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File tempDirFile = new File(tempDir);
			if (!tempDirFile.exists()) {
				tempDirFile.mkdirs();
			}
			tempPhotoPath = tempDir + "temp.png";
			tempPhotoFile = new File(tempPhotoPath);
			cameraUri = Uri.fromFile(tempPhotoFile);
			// tempPhotoUri keeps the capture file, while cameraUri is replaced later by
			// createCropOutputUri when the crop starts.
			tempPhotoUri = cameraUri;
			return cameraUri;
		} else {
			ToastUtil.show(getResources().getString(R.string.unvailable_sd), -1, Toast.LENGTH_LONG);
			return null;
		}
	}

	/**
	 * 从本地选图片为背景
	 */
	final void pickImage() {
		Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT);
		pickPhotoIntent.addCategory(Intent.CATEGORY_OPENABLE);
		pickPhotoIntent.setType("image/*");
		// Request code 6 sends the chosen image to cropImage from onActivityResult.
		startActivityForResult(Intent.createChooser(pickPhotoIntent, "选择图片"), 6);
	}

	/**
	 * 初始化背景选择框
	 */
	private void initBgViews() {
		bgMenuLayout = (LinearLayout) findViewById(R.id.ll_bg_menu_list_paintpad);
		// The menu is one sixth of the screen wide, for example 180 px on a 1080 px screen, and is
		// anchored to the bottom right.
		FrameLayout.LayoutParams bgMenuLayoutParams = new FrameLayout.LayoutParams(screenWidth / 6,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		bgMenuLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		bgMenuLayout.setLayoutParams(bgMenuLayoutParams);
		bgColorLayout = (RelativeLayout) findViewById(R.id.rl_bg_color_paintpad);
		takePhotoLayout = (RelativeLayout) findViewById(R.id.rl_take_photo_paintpad);
		bgSelectPictureLayout = (RelativeLayout) findViewById(R.id.rl_bg_select_picture_paintpad);

		// Each background option gets its own listener object holding a reference to this
		// activity.
		bgColorLayout.setOnClickListener(new PaintPadColorBackgroundListener(this));
		takePhotoLayout.setOnClickListener(new PaintPadCameraBackgroundListener(this));
		bgSelectPictureLayout.setOnClickListener(new PaintPadPictureBackgroundListener(this));
	}

	/**
	 * 初始化新建，我的作品布局
	 */
	private void initDraftViews() {
		newDraftLayout = (LinearLayout) findViewById(R.id.ll_new_draft_paintpad);
		newPaintLayout = (RelativeLayout) findViewById(R.id.rl_new_paintpad);
		draftPaintLayout = (RelativeLayout) findViewById(R.id.rl_draft_paintpad);
		newPaintLayout.setOnClickListener(new PaintPadNewListener(this));
		draftPaintLayout.setOnClickListener(new PaintPadDraftListener(this));
	}

	/**
	 * 创建PaintView，完成画笔View的初始化
	 */
	private void createPaintView() {
		// The canvas is square, screenWidth by screenWidth, matching its container and the crop
		// output size.
		paintView = new PaintView(this, screenWidth, screenWidth);
		paintViewLayout.addView(paintView);
		paintView.setBackGroundColor(getResources().getColor(
				R.color.paintpad_view_bg));
	}

	/**
	 * 初始化画笔View的容器
	 */
	private void initPaintViewLayout() {
		paintViewLayout = (LinearLayout) findViewById(R.id.paintViewLayout);
		LinearLayout.LayoutParams paintViewLayoutParams = new LinearLayout.LayoutParams(
				screenWidth, screenWidth);
		paintViewLayout.setLayoutParams(paintViewLayoutParams);
	}

	/**
	 * 设置PaintView的回调
	 */
	private void initPaintViewCallback() {
		paintView.setCallBack(new PaintViewCallBack(this));
	}

	/**
	 * 
	 * @info:初始化上端的按钮
	 */
	private void initTopButtons() {
		findTopViews();
		setTopClickListeners();
	}

	/**
	 * 查找展示控件
	 */
	private void findTopViews() {
		closeText = (TextView) findViewById(R.id.tv_close_paintpad);
		saveButton = (ImageButton) findViewById(R.id.ib_save_paintpad);
		worksDraftGroup = (RadioGroup) findViewById(R.id.rg_works_draft_paintpad);
		worksButton = (RadioButton) findViewById(R.id.rb_works_paintpad);
		newDraftButton = (RadioButton) findViewById(R.id.rb_new_draft_paintpad);
		btnListGroup = (RadioGroup) findViewById(R.id.rg_btnlist_paintpad);
		colorSelectButton = (RadioButton) findViewById(R.id.rb_color_select_paintpad);
		penSizeButton = (RadioButton) findViewById(R.id.rb_pen_size_paintpad);
		eraserSizeButton = (RadioButton) findViewById(R.id.rb_eraser_size_paintpad);
		undoButton = (RadioButton) findViewById(R.id.rb_undo_paintpad);
		redoButton = (RadioButton) findViewById(R.id.rb_redo_paintpad);
		bgSelectButton = (RadioButton) findViewById(R.id.rb_bg_select_paintpad);
	}

	/**
	 * 设置点击监听器
	 */
	private void setTopClickListeners() {
		// Undo and redo start disabled because the history is empty; refreshUndoRedo turns them on
		// once the paint view reports a step.
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		worksButton.setEnabled(false);
		colorSelectButton.setOnClickListener(this);
		penSizeButton.setOnClickListener(this);
		eraserSizeButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		bgSelectButton.setOnClickListener(this);

		worksButton.setOnClickListener(this);
		newDraftButton.setOnClickListener(this);
		closeText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	/** 画笔按钮事件 */
	@Override
	public void onClick(View v) {
		// Dispatches on view id; ids that do not match a case are ignored.
		switch (v.getId()) {
		case R.id.rb_works_paintpad:
			toggleWorksPanel();
			break;
		case R.id.rb_new_draft_paintpad:
			toggleNewDraftPanel();
			break;
		case R.id.rb_color_select_paintpad:
			togglePenColorPanel();
			break;
		case R.id.rb_pen_size_paintpad:
			togglePenSizePanel();
			break;
		case R.id.rb_eraser_size_paintpad:
			toggleEraserSizePanel();
			break;
		case R.id.rb_undo_paintpad:
			undo();
			break;
		case R.id.rb_redo_paintpad:
			redo();
			break;
		case R.id.rb_bg_select_paintpad:
			toggleBgPanel();
			break;
		case R.id.tv_close_paintpad:
			showExitDialog();
			break;
		case R.id.ib_save_paintpad:
			saveToEditor();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示/隐藏背景面板
	 */
	private void toggleBgPanel() {
		Log.e("aaa", "" + paintView.getBackGroundColor());
		// Every toggle follows the same pattern: if its own panel is visible, hideAllPanels closes
		// everything and clears both radio groups; otherwise it shows its own panel, hides the
		// other five and clears the other group's check.
		if (bgMenuLayout.isShown()) {
			hideAllPanels();
		} else {
			// The analytics event is recorded only when the panel opens, not when it closes.
			com.umeng.analytics.MobclickAgent.onEvent(this, "CLICK_PAINTPAD_BACKGROUND_PICKER");
			bgMenuLayout.setVisibility(View.VISIBLE);
			colorPickerLayout.setVisibility(View.INVISIBLE);
			penSizeLayout.setVisibility(View.INVISIBLE);
			eraserSizeLayout.setVisibility(View.INVISIBLE);
			newDraftLayout.setVisibility(View.INVISIBLE);
			draftList.setVisibility(View.INVISIBLE);
			worksDraftGroup.clearCheck();
		}
	}

	/**
	 * 显示/隐藏新建面板
	 */
	private void toggleNewDraftPanel() {
		if (newDraftLayout.isShown()) {
			hideAllPanels();
		} else {
			newDraftLayout.setVisibility(View.VISIBLE);
			bgMenuLayout.setVisibility(View.INVISIBLE);
			colorPickerLayout.setVisibility(View.INVISIBLE);
			penSizeLayout.setVisibility(View.INVISIBLE);
			eraserSizeLayout.setVisibility(View.INVISIBLE);
			draftList.setVisibility(View.INVISIBLE);
			// The new draft button belongs to worksDraftGroup, so the tool group is the one
			// cleared here.
			btnListGroup.clearCheck();

			com.umeng.analytics.MobclickAgent.onEvent(this, "CLICK_NEW_DRAFT_PAINTPAD");
		}
	}

	/**
	 * 显示/隐藏我的作品列表
	 */
	private void toggleWorksPanel() {
		// The tool group is cleared before the branch, so any checked tool button is unchecked
		// both when this panel opens and when it closes.
		btnListGroup.clearCheck();
		if (draftList.isShown()) {
			hideAllPanels();
		} else {
			draftList.setVisibility(View.VISIBLE);
			bgMenuLayout.setVisibility(View.INVISIBLE);
			colorPickerLayout.setVisibility(View.INVISIBLE);
			penSizeLayout.setVisibility(View.INVISIBLE);
			eraserSizeLayout.setVisibility(View.INVISIBLE);
			newDraftLayout.setVisibility(View.INVISIBLE);
			btnListGroup.clearCheck();
		}
	}

	/**
	 * 显示/隐藏橡皮大小滑动条
	 */
	private void toggleEraserSizePanel() {
		// Opening the eraser panel clears the draft group, so the works and new draft buttons lose
		// their check.
		if (eraserSizeLayout.isShown()) {
			hideAllPanels();
		} else {
			bgMenuLayout.setVisibility(View.INVISIBLE);
			colorPickerLayout.setVisibility(View.INVISIBLE);
			penSizeLayout.setVisibility(View.INVISIBLE);
			eraserSizeLayout.setVisibility(View.VISIBLE);
			newDraftLayout.setVisibility(View.INVISIBLE);
			draftList.setVisibility(View.INVISIBLE);
			worksDraftGroup.clearCheck();
		}
		// Eraser mode is set on every press, including the press that hides the panel.
		paintView.setCurrentPainterType(PaintPadConstants.ERASER_TYPE);
	}

	/**
	 * 显示隐藏画笔粗细滑动条
	 */
	private void togglePenSizePanel() {
		// Runs before the branch, so pressing the pen size button switches out of eraser mode back
		// to currentPainterType even when the press closes the panel.
		paintView.setCurrentPainterType(currentPainterType);
		if (penSizeLayout.isShown()) {
			hideAllPanels();
		} else {
			// The preview is refreshed from the paint view's current pen size each time the panel
			// opens.
			penPanel.setSize(paintView.getPenSize(), PaintPadConstants.PEN_TYPE,
					currentPainterType);
			colorPickerLayout.setVisibility(View.INVISIBLE);
			penSizeLayout.setVisibility(View.VISIBLE);
			bgMenuLayout.setVisibility(View.INVISIBLE);
			eraserSizeLayout.setVisibility(View.INVISIBLE);
			newDraftLayout.setVisibility(View.INVISIBLE);
			draftList.setVisibility(View.INVISIBLE);
			worksDraftGroup.clearCheck();
		}
	}

	/**
	 * 显示/隐藏画笔颜色面板
	 */
	private void togglePenColorPanel() {
		if (colorPickerLayout.isShown()) {
			hideAllPanels();
		} else {
			com.umeng.analytics.MobclickAgent.onEvent(this, "CLICK_PAINTPAD_PEN_COLOR_PICKER");
			// Picking a color leaves eraser mode first, so the next stroke uses the pen.
			resetPainterType();
			bgMenuLayout.setVisibility(View.INVISIBLE);
			colorPickerLayout.setVisibility(View.VISIBLE);
			// The old color panel shows the pen color that is in use when the picker opens.
			oldColorPanel.setColor(paintView.getPenColor());
			penSizeLayout.setVisibility(View.INVISIBLE);
			eraserSizeLayout.setVisibility(View.INVISIBLE);
			newDraftLayout.setVisibility(View.INVISIBLE);
			draftList.setVisibility(View.INVISIBLE);
			worksDraftGroup.clearCheck();
		}
	}

	/***
	 * 当前为橡皮时，把现在的类型切换回画笔
	 */
	private void resetPainterType() {
		// The eraser is the type toggleEraserSizePanel sets. Any other type is left as it is.
		if (paintView.getCurrentPainter() == PaintPadConstants.ERASER_TYPE) {
			// Restores currentPainterType, which defaults to PaintPadConstants.PEN_TYPE.
			paintView.setCurrentPainterType(currentPainterType);
		}
	}

	/**
	 * 保存画笔画
	 */
	private void saveToEditor() {
		// Popups are closed first so no panel stays open during saving or when leaving.
		hideAllPanels();
		if (!Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {// 如果没有SD卡
			ToastUtil.show(this.getResources()
					.getString(R.string.error_sd), -1, Toast.LENGTH_LONG);
			return;
		}
		// There are three outcomes: if there are edits that can be undone or redone, or a draft
		// was loaded, the settings are stored and a draft save starts in the background;
		// otherwise, with no clips in mediaDb, a toast is shown and the pad stays open; otherwise
		// mediaDb is passed to EditorActivity.
		if (paintView.canUndo() || paintView.canRedo() || draftSaved) {// 如果画笔画有修改或已载入草稿
			SharedPreferences pref = getSharedPreferences(
					"paintpad_info", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("penColorProgress", colorSeekBar.getProgress());
			editor.putInt("penSizeProgress", penSizeSeekBar.getProgress());
			editor.putInt("eraserSizeProgress", eraserSeekBar.getProgress());
			// commit writes synchronously, so the settings are stored before the save thread
			// starts.
			editor.commit();
			ToastUtil.show(
					this.getResources().getString(R.string.paintdraft_saving), -1, Toast.LENGTH_SHORT);
			saveInBackground(1);// 后台保存为草稿
		} else {
			// With nothing drawn and no clips, there is nothing to hand over to the editor.
			if (mediaDb.getClipArray().size() == 0) {
				ToastUtil.show(this.getResources().getString(
						R.string.paintpad_no_operation), -1, Toast.LENGTH_LONG);
				return;
			}
			Intent intent = new Intent(this, EditorActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("serializableImgData", mediaDb);
			intent.putExtras(bundle);
			// When the editor opened this pad, the intent is returned through setResult with code
			// 5; when the main screen opened it, a new editor activity is started instead.
			if (!fromMainActivity) {
				setResult(5, intent);
			} else {
				startActivity(intent);
			}
			// 保存画笔设置
			SharedPreferences pref = getSharedPreferences(
					"paintpad_info", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("penColorProgress", colorSeekBar.getProgress());
			editor.putInt("penSizeProgress", penSizeSeekBar.getProgress());
			editor.putInt("eraserSizeProgress", eraserSeekBar.getProgress());
			editor.commit();
			// 友盟统计：成功保存画笔画到剪辑界面
			com.umeng.analytics.MobclickAgent.onEvent(this,
					"SUCCESS_SAVE_DRAW_INTO_EDITOR");
			// Both hand-over paths close the pad after the settings are stored.
			finish();
		}
	}

	/**
	 * 在后台线程中保存草稿
	 */
	void saveInBackground(int type) {
		// PaintDraftSaveTask runs off the UI thread and receives this activity and the type
		// argument; saveToEditor passes 1.
		new Thread(new PaintDraftSaveTask(this, type)).start();
	}

	/**
	 * 获取画笔画所在文件夹路径
	 */
	final String getPaintPadDir() {
		// The folder is DCIM/1Videoshow/PaintPad/ under external storage. If mkdirs fails, a toast
		// is shown but the path is still returned.
		String fileDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM/1Videoshow/PaintPad/";
		File videoFolder = new File(fileDir);
		if (!videoFolder.exists()) {
			if (!videoFolder.mkdirs()) {
				ToastUtil.show(this.getResources()
						.getString(R.string.error_sd), -1, Toast.LENGTH_LONG);
			}
		}
		return fileDir;
	}

	/** 显示退出确认对话框 */
	private void showExitDialog() {
		// Both the close text and the back key come here; PaintPadSaveListener handles the user's
		// choice in the dialog.
		DialogUtil.showDialog(this, getString(R.string.editor_exit_title),
				getString(R.string.confirm_exit_editor), true,
				new PaintPadSaveListener(this));
	}

	/**
	 * 启用undo按钮 使菜单按钮处于enable状态
	 */
	final void enableUndoButton() {
		undoButton.setEnabled(true);
	}

	/**
	 * 禁用undo按钮 使菜单按钮处于disable状态
	 */
	private void disableUndoButton() {
		undoButton.setEnabled(false);
	}

	/**
	 * 启用redo按钮 使菜单按钮处于enable状态
	 */
	private void enableRedoButton() {
		redoButton.setEnabled(true);
	}

	/**
	 * 禁用redo按钮 使菜单按钮处于disable状态
	 */
	final void disableRedoButton() {
		redoButton.setEnabled(false);
	}

	/**
	 * 刷新undo和redo按钮 判断按钮是否应该被启用或者停用
	 */
	final void refreshUndoRedo() {
		// Called after undo, redo and every history reset, so the enabled state of both buttons
		// follows paintView.canUndo and canRedo.
		if (paintView.canUndo()) {
			enableUndoButton();
		} else {
			disableUndoButton();
		}
		if (paintView.canRedo()) {
			enableRedoButton();
		} else {
			disableRedoButton();
		}
	}

	/**
	 * 重做事件
	 */
	private void redo() {
		hideAllPanels();
		paintView.redo();
		refreshUndoRedo();
	}

	/**
	 * 撤销事件
	 */
	private void undo() {
		hideAllPanels();
		paintView.undo();
		refreshUndoRedo();
	}

	/**
	 * 隐藏所有弹出菜单
	 */
	final void hideAllPanels() {
		// Clearing both radio groups together with hiding all six panels leaves no button checked
		// and no popup visible.
		btnListGroup.clearCheck();
		worksDraftGroup.clearCheck();
		bgMenuLayout.setVisibility(View.INVISIBLE);
		penSizeLayout.setVisibility(View.INVISIBLE);
		eraserSizeLayout.setVisibility(View.INVISIBLE);
		colorPickerLayout.setVisibility(View.INVISIBLE);
		newDraftLayout.setVisibility(View.INVISIBLE);
		draftList.setVisibility(View.INVISIBLE);
	}

	/**
	 * 颜色选择控件
	 */
	public void initColorPicker() {
		// 获取页面颜色面板层
		colorPickerLayout = (RelativeLayout) findViewById(R.id.rl_color_picker);
		// 设置颜色信息
		oldColorPanel = (ColorPickerPanelView) findViewById(R.id.old_color_panel);
		newColorPanel = (ColorPickerPanelView) findViewById(R.id.new_color_panel);
		// The listener is attached before the stored progress is applied.
		colorSeekBar = (ColorPickerSeekBar) findViewById(R.id.cpsb_color_picker_seekbar);
		colorSeekBar.setOnColorSeekbarChangeListener(new PaintPadColorSeekBarListener(
				this));
		SharedPreferences pref = getSharedPreferences("paintpad_info",
				MODE_PRIVATE);
		// When nothing has been stored yet, the fixed default progress is used.
		int progress = pref.getInt("penColorProgress",
				1386);
		colorSeekBar.setProgress(progress);
	}

	/**
	 * 设置草稿列表
	 */
	public void initDraftList() {
		// mediaDb is built from the work directory and the application directory name, and the
		// list reads clips from it through setMediaDB.
		String rootPath = MediaDirUtils.getWorkDir(3);
		String name = VideoEditorApplication.getAppDir();
		mediaDb = new MediaDatabase(rootPath, name);
		draftList = (HorizontalListView) findViewById(R.id.horizontalListView_paintpad);
		adapter = new ClipAdapter(this, 0, draftList);
		draftList.setAdapter(adapter);
		draftList.setMediaDB(mediaDb);
		// Deleting items is enabled in the list, and removals are reported to DraftDeleteListener.
		draftList.setDelete(true);
		draftList.setDeleteListener(new DraftDeleteListener(this));
		draftList.setOnItemLongClickListener(new DraftItemLongClickListener(this));
	}

	/**
	 * 按当前画笔大小刷新画笔预览和PaintView
	 */
	final void updatePenSize() {
		// The caller must set penSize first; this method also stores the paint view's current pen
		// color into penColor.
		penColor = paintView.getPenColor();
		penPanel.setSize(penSize, PaintPadConstants.PEN_TYPE, currentPainterType);
		paintView.setPenSize(penSize);
	}

	/**
	 * 按当前橡皮大小刷新橡皮预览和PaintView
	 */
	final void updateEraserSize() {
		// The caller must set eraserSize first; the preview and the paint view both receive the
		// same value.
		eraserPanel.setSize(eraserSize, PaintPadConstants.ERASER_TYPE, currentPainterType);
		paintView.setEraserSize(eraserSize);
	}

	/**
	 * 画笔粗细滑动条
	 */
	public void initPenSizePanel() {
		penSizeLayout = (LinearLayout) findViewById(R.id.ll_setpenlayout);
		penSizeShowLayout = (RelativeLayout) findViewById(R.id.ll_pensizeshowLayout);
		penSizeSeekBar = (SeekBar) findViewById(R.id.sb_penSizeSeekBar);

		SharedPreferences pref = getSharedPreferences("paintpad_info",
				MODE_PRIVATE);
		// The stored seek bar progress is the pen size itself; 12 is used when nothing is stored,
		// matching the field's initial value.
		penSize = pref.getInt("penSizeProgress",
				12);
		penSizeSeekBar.setProgress(penSize);
		penSizeSeekBar.setOnSeekBarChangeListener(new PenSizeSeekBarListener(
				this));
		// Needs paintView, which is why createPaintView runs before this method in initAll.
		paintView.setPenSize(penSize);

		// 画笔粗细滚轮设置
		penPanel = new PenSizePanel(this);
		penPanel.setSize(paintView.getPenSize(), PaintPadConstants.PEN_TYPE,
				currentPainterType);
		RelativeLayout.LayoutParams penParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		penParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		penPanel.setLayoutParams(penParams);

		// The preview box is a fixed 530 by 196 pixels, whatever the screen width.
		LinearLayout.LayoutParams penSizeShowLayoutParams = new LinearLayout.LayoutParams(
				530, 196);
		penSizeShowLayoutParams.gravity = Gravity.CENTER;
		penSizeShowLayout.setLayoutParams(penSizeShowLayoutParams);

		penSizeShowLayout.addView(penPanel);
	}

	/**
	 * 橡皮粗细滑动条
	 */
	public void initEraserSizePanel() {
		eraserSizeLayout = (LinearLayout) findViewById(R.id.ll_seteraserlayout);
		eraserShowLayout = (RelativeLayout) findViewById(R.id.ll_erasersizeshowLayout);
		eraserSeekBar = (SeekBar) findViewById(R.id.sb_eraserSizeSeekBar);

		// 橡皮粗细滑动条设置
		SharedPreferences pref = getSharedPreferences("paintpad_info",
				MODE_PRIVATE);
		// The stored progress is the eraser size itself; 40 is used when nothing is stored,
		// matching the field's initial value.
		eraserSize = pref.getInt("eraserSizeProgress",
				40);
		eraserSeekBar.setProgress(eraserSize);
		eraserSeekBar.setOnSeekBarChangeListener(new EraserSizeSeekBarListener(
				this));
		// Needs paintView, so this must also run after createPaintView.
		paintView.setEraserSize(eraserSize);

		// 橡皮粗细滚轮设置
		eraserPanel = new EraserSizePanel(this);
		eraserPanel.setSize(eraserSize, PaintPadConstants.ERASER_TYPE,
				currentPainterType);
		RelativeLayout.LayoutParams eraserParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		eraserParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		eraserPanel.setLayoutParams(eraserParams);

		LinearLayout.LayoutParams eraserShowLayoutParams = new LinearLayout.LayoutParams(
				530, 196);
		eraserShowLayoutParams.gravity = Gravity.CENTER;
		eraserShowLayout.setLayoutParams(eraserShowLayoutParams);

		eraserShowLayout.addView(eraserPanel);
	}

	/**
	 * 画笔画使用说明
	 * 
	 */
	public void showDescriptionDialog() {

		// The layout is inflated without a parent and then set as the dialog's content.
		LayoutInflater inflaterDl = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflaterDl.inflate(R.layout.paintpad_description_dialog,
				null);
		final Dialog descriptionDialog = new Dialog(this,
				R.style.Transparent);

		descriptionDialog.setContentView(layout);

		Button okBtn = (Button) descriptionDialog
				.findViewById(R.id.btn_paintpad_dialog_ok);

		// The listener receives both the activity and this dialog instance.
		okBtn.setOnClickListener(new DescriptionDialogOkListener(this,
				descriptionDialog));

		descriptionDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result code falls through to super unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: // 编辑前景
				if (data != null) {
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					try {
						// Decoding is done in two passes: the first reads only the bounds to
						// choose a sample size, and the second decodes the scaled bitmap.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true; // 如果设置为true，则不会返回真实的Bitmap对象，否则返回真实的Bitmap对象。
						InputStream in = cr.openInputStream(uri);
						Bitmap originalBitmap = BitmapFactory.decodeStream(
								in, null, options); // 读取图像尺寸
						in.close();
						int reqWidth = paintView.getWidth();
						int reqHeight = paintView.getHeight();
						int outWidth = options.outWidth; // 原始图像的宽度
						int outHeight = options.outHeight; // 原始图像的高度
						int inSampleSize = 1;
						// Worked example: a 4000 by 3000 image on a 1080 by 1080 canvas gives
						// widthRatio ceil(3.70) = 4 and heightRatio ceil(2.78) = 3; both are above
						// 1, so inSampleSize becomes 4 and the result is about 1000 by 750. For a
						// 2000 by 800 image the ratios are 2 and 1, so the sample size stays 1.
						int widthRatio = (int) Math.ceil((float) outWidth
								/ reqWidth);
						int heightRatio = (int) Math.ceil((float) outHeight
								/ reqHeight);
						if (widthRatio > 1 && heightRatio > 1) {
							if (widthRatio > heightRatio) {
								inSampleSize = widthRatio;
							} else {
								inSampleSize = heightRatio;
							}
						}
						options.inSampleSize = inSampleSize;
						options.inJustDecodeBounds = false;
						in = cr.openInputStream(uri);
						originalBitmap = BitmapFactory.decodeStream(
								in, null, options);
						in.close();
						paintView.setForeBitMap(originalBitmap);
						// The history is reset after the foreground is set, so undo cannot go back
						// past the loaded image, and the buttons are refreshed to match.
						paintView.resetHistory();
						refreshUndoRedo();
						if (originalBitmap != null
								&& !originalBitmap.isRecycled()) {
							originalBitmap.recycle();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 4: // 裁剪完成
				// At this point cameraUri holds the crop output file set by createCropOutputUri,
				// not the camera capture.
				if (cameraUri != null && data != null) {
					Bitmap bit = loadBitmapFromUri(cameraUri);
					if (bit != null) {
						bgType = 1;
						paintView.setBackgroundBitmap(bit);
					}
				}
				break;
			case 6: // 编辑背景
				// The picked image is never used directly; it always passes through the square
				// crop first.
				if (data != null && data.getData() != null) {
					cropImage(data.getData());
				}
				break;
			case 5: // 编辑相机背景
				// tempPhotoUri was set by createCameraOutputUri before the capture started.
				if (tempPhotoUri != null) {
					cropImage(tempPhotoUri);
				}
				break;
			case 3:
				// The canvas and its history are cleared before the draft is applied, so the
				// loaded draft starts with undo and redo disabled.
				paintView.clear(true);
				paintView.resetHistory();
				refreshUndoRedo();
				// Expects data to carry a "paintDraft" PaintDraftEntity.
				PaintDraftEntity paintDraftEntity = (PaintDraftEntity) data
						.getSerializableExtra("paintDraft");
				// With no background picture path, the draft's background color is used, shown
				// over the transparent pattern scaled to the square canvas, and bgPath goes back
				// to "transparent". Otherwise the picture is decoded from its path over the
				// default view color, bgType becomes 2 and bgPath points at that picture.
				if (!EmptyCheckUtils.isNotEmpty(paintDraftEntity
						.getBackgroundPicturePath())) { // 如果没背景图，则取背景颜色
					paintView.setBackGroundColor(paintDraftEntity
							.getBackgroundColor());
					Bitmap bp = ((BitmapDrawable) getResources().getDrawable(
							R.drawable.paintpad_bg_transparent)).getBitmap();
					bp = Bitmap.createScaledBitmap(bp, screenWidth,
							screenWidth, false);
					paintView.setBackgroundBitmap(bp);
					bgPath = "transparent";
				} else {
					paintView.setBackGroundColor(getResources().getColor(
							R.color.paintpad_view_bg));
					Bitmap bp = BitmapFactory.decodeFile(paintDraftEntity
							.getBackgroundPicturePath());
					paintView.setBackgroundBitmap(bp);
					bgType = 2;
					bgPath = paintDraftEntity.getBackgroundPicturePath();
				}
				// A foreground is loaded only when the draft has a foreground path; the decoded
				// bitmap is recycled right after it is handed to the paint view.
				if (EmptyCheckUtils.isNotEmpty(paintDraftEntity
						.getForegroundPicturePath())) { // 如果绘图草稿前景图片路径不为空
					Bitmap bp = BitmapFactory.decodeFile(paintDraftEntity
							.getForegroundPicturePath());
					paintView.setForeBitMap(bp);
					if (bp != null && !bp.isRecycled()) {
						bp.recycle();
					}
				}
				// Marks the pad as holding a draft, so the next save stores a draft.
				draftSaved = true;
				break;
			default:
				break;
			}
		}
		// Reached for every request and result code, whether or not it was handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 从Uri中加载图片
	 * 
	 * @param uri
	 * @return 加载失败时为null
	 */
	private Bitmap loadBitmapFromUri(Uri uri) {
		Bitmap bit = null;
		try {
			// openInputStream throws FileNotFoundException, which is an IOException, for a missing
			// file, and the method then returns null; decodeStream returns null for data it cannot
			// decode.
			InputStream in = getContentResolver().openInputStream(uri);
			bit = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			bit = null;
		}
		return bit;
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		// Uses the crop intent action with a 1:1 aspect ratio and a screenWidth square output, so
		// the background matches the canvas size.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", createCropOutputUri(uri));
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", screenWidth);
		intent.putExtra("outputY", screenWidth);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// With return-data false, the cropped image is written to the output uri instead of being
		// returned in the intent, and request code 4 then reads it from cameraUri.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 4);
	}

	/**
	 * 创建裁剪输出的Uri
	 * 
	 * @param uri
	 * @return 没有SD卡时为null
	 */
	private Uri createCropOutputUri(Uri uri) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File bgdirFile = new File(bgDir);
			if (!bgdirFile.exists()) {
				bgdirFile.mkdirs();
			}
			// The file name is "bg", then a 14-digit timestamp down to the second, then the source
			// extension, so two crops in the same second share one name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String timeName = sdf.format(new Date());
			// The path is first read from the uri alone, and when that is empty it is resolved
			// again with this activity as context.
			String path = UriPathUtils.getPath(uri);
			if (StringUtils.isEmpty(path)) {
				path = UriPathUtils.getPath(this, uri);
			}
			String temFileExtension = FileExtensionUtils.getExtension(path);
			// When no extension can be read, png is used.
			if (StringUtils.isEmpty(temFileExtension)) {
				temFileExtension = "png";
			}
			String bgFileName = "bg" + timeName + "." + temFileExtension;
			// bgPath is updated here, before the crop finishes, and cameraUri is pointed at the
			// output so request code 4 loads from it.
			bgPath = bgDir + bgFileName;
			bgFile = new File(bgPath);
			cameraUri = Uri.fromFile(bgFile);
			return cameraUri;
		} else {
			// Without mounted storage the crop gets a null output uri.
			return null;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up and consumed, so it opens the exit dialog instead of closing
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Part of the listener interface, but it does nothing here.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The description dialog is shown only while the stored flag is true; the flag is set to
		// false before the dialog opens, so later focus changes skip it.
		SharedPreferences pref = getSharedPreferences("paintpad_info",
				MODE_PRIVATE);
		boolean showDescription = pref
				.getBoolean("showPaintPadDescription", true);
		if (showDescription) {
			// No dialog is started while the activity is finishing.
			if (!isFinishing()) {
				pref.edit().putBoolean("showPaintPadDescription", false)
						.commit();
				showDescriptionDialog();
			}
		}
	}

}
