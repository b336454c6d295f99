/*
 * Lets the user choose a colour filter for the clips of a MediaDatabase passed in by the editor,
 * previews the result in a GlPlayerView and returns the database to EditorActivity with result
 * code 11. onCreate reads the intent (database, GL size, render time, clip index), measures the
 * screen and builds the views. The first window-focus callback then creates the GL view and an
 * EditorPlayer and posts message 8 to the FxHandler. Filter picks flow through applyFxFilter into
 * each clip's FxFilterEntity, and audio and voice services are bound, synced and paused in step
 * with playback. Several GL size and offset fields are static, so they are shared with other
 * classes and outlive this activity.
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

import com.umeng.analytics.MobclickAgent;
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
import com.obsavel.videoeditor.util.TraceLogger;
import com.obsavel.videoeditor.view.ClipMoveListener;
import com.obsavel.videoeditor.view.ClipSelectListener;
import com.obsavel.videoeditor.view.HorizontalListView;
import com.obsavel.videoeditor.view.StoryBoardView;

import hl.productor.player.GlPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.xvideo.videoeditor.database.MediaClip;
import org.xvideo.videoeditor.database.MediaDatabase;

public class ConfigFilterActivity extends Activity implements AdapterView.OnItemClickListener, ClipMoveListener, ClipSelectListener {

    private final String TAG = "ConfigFilterActivity";
    /**
     * Remembered across instances: refreshGlView stores the GL view's measured size here, and
     * readIntentData uses it as the fallback when the intent lacks "glWidthEditor" or
     * "glHeightEditor".
     */
    private static int savedGlWidth;
    private static int savedGlHeight;
    private RelativeLayout rl_back;
    private RelativeLayout rl_next;
    private RelativeLayout rl_fx_openglview;
    private HorizontalListView hlv_fx;
    private TextView tv_title;
    StoryBoardView storyBoardView;
    @SuppressWarnings("unused")
    private AudioClipService audioService = null;
    AudioClipService audioClipService = null;
    VoiceClipService voiceClipService = null;
    FxListAdapter fxListAdapter;
    MediaDatabase mediaDatabase;
    MediaClip currentClip;
    /**
     * Set in onCreate from the editor's GL size and used by refreshGlView to size the
     * GlPlayerView; being public static, other classes read the same values.
     */
    public static int glViewWidth = 0;
    public static int glViewHeight = 0;
    /**
     * Vertical bounds of the GL view on screen, computed in refreshGlView as the centring offset
     * plus the container's Y position.
     */
    public static float glViewTop = 0;
    public static float glViewBottom = 0;
    /**
     * Half of the difference between the screen GL size and the GL view size, i.e. the margin that
     * centres the view on each axis.
     */
    public static float glViewHeightChange = 0;
    public static float glViewWidthChange = 0;
    FrameLayout previewContainer;
    Button btnPreview;
    Context context;

    int selectedFilterIndex = -1;

    /**
     * Read from an integer resource in onCreate.
     */
    private int popupDelayTime = 0;
    /**
     * Playback position handed over by the editor; it is applied to the GlPlayerView before each
     * EditorPlayer is created.
     */
    float renderTime = 0;
    /**
     * Index of the clip being previewed; refreshGlView limits playback to the range clipIndex to
     * clipIndex + 1, so only this clip plays.
     */
    int clipIndex = 0;

    /**
     * The screen width
     */
    public static int screenWidth;
    /**
     * The screen height
     */
    public static int screenHeight;
    /**
     * Copy of clipIndex that readIntentData uses to pick currentClip from the database.
     */
    private int clipPosition;
    /**
     * fx Player
     */
    EditorPlayer fxPlayer;
    Integer fxMode;
    int SeekPlayIndex;
    /**
     * Created lazily by refreshGlView on the first window-focus callback, so it is null before
     * then; pausePlayback dereferences it without a check.
     */
    GlPlayerView glPlayerView;
    /**
     * An FxHandler created at the end of initViews; messages 6, 8, 9 and 17 from this class are
     * all posted to it.
     */
    Handler handler;
    int spareIndex = 0;
    int spareOffset = 0;
    /**
     * The five tables fxIconIds, fxNameIds, fxClickEvents, fxTypeCodes and fxOutputNames each hold
     * 16 entries and are read in parallel by position, with entry 0 being the "none" filter;
     * adding a filter means adding one entry to each table at the same index.
     */
    public static int[] fxIconIds =
            {R.drawable.icon_effect_none, R.drawable.fx_japanstyle, R.drawable.fx_oldphoto, R.drawable.fx_standardemboss,
                    R.drawable.fx_pink, R.drawable.fx_hdr, R.drawable.fx_monochrome,
                    R.drawable.fx_tonecurve, R.drawable.fx_lookup, R.drawable.fx_vignette,
                    R.drawable.fx_polaroid, R.drawable.fx_georgia, R.drawable.fx_sahara,
                    R.drawable.fx_recho, R.drawable.fx_sepia, R.drawable.fx_sketch1};
    public static int[] fxNameIds = {R.string.editor_fx_type_none, R.string.editor_fx_type_japanstyle, R.string.editor_fx_type_oldphoto, R.string.editor_fx_type_standardemboss,
            R.string.editor_fx_type_pink, R.string.editor_fx_type_hdr, R.string.editor_fx_type_monochrome,
            R.string.editor_fx_type_tonecurve, R.string.editor_fx_type_lookup, R.string.editor_fx_type_vignette,
            R.string.editor_fx_type_polaroid, R.string.editor_fx_type_georgia, R.string.editor_fx_type_sahara,
            R.string.editor_fx_type_recho, R.string.editor_fx_type_sepia, R.string.editor_fx_type_sketch};
    String[] fxClickEvents =
            {"CLICK_EDITOR_SCREEN_FX_NONE", "CLICK_EDITOR_SCREEN_FX_JAPANSTYLE",
                    "CLICK_EDITOR_SCREEN_FX_OLDPHOTO", "CLICK_EDITOR_SCREEN_FX_STANDARDEMBOSS",
                    "CLICK_EDITOR_SCREEN_FX_PINK", "CLICK_EDITOR_SCREEN_FX_HDR", "CLICK_EDITOR_SCREEN_FX_MONOCHROME",
                    "CLICK_EDITOR_SCREEN_FX_TONECURVE", "CLICK_EDITOR_SCREEN_FX_LOOKUP", "CLICK_EDITOR_SCREEN_FX_VIGNETTE",
                    "CLICK_EDITOR_SCREEN_FX_POLAROID", "CLICK_EDITOR_SCREEN_FX_GEORGIA", "CLICK_EDITOR_SCREEN_FX_SAHARA",
                    "CLICK_EDITOR_SCREEN_FX_RECHO", "CLICK_EDITOR_SCREEN_FX_SEPIA", "CLICK_EDITOR_SCREEN_FX_SKETCH_1"
            };

    //default filter mode
    private final int defaultFxMode = 1;
    /**
     * Entry 0 is -1, lined up with the "none" entry of the other tables.
     */
    public static int[] fxTypeCodes = {-1, 24, 25, 26, 23, 28, 14, 17, 15, 16, 10, 8, 9, 11, 6, 7};
    public static String[] fxOutputNames = {"OUTPUT_FX_NONE", "OUTPUT_FX_JAPANSTYLE",
            "OUTPUT_FX_OLDPHOTO", "OUTPUT_FX_STANDARDEMBOSS",
            "OUTPUT_FX_PINK", "OUTPUT_FX_HDR", "OUTPUT_FX_MONOCHROME",
            "OUTPUT_FX_TONECURVE", "OUTPUT_FX_LOOKUP", "OUTPUT_FX_VIGNETTE",
            "OUTPUT_FX_POLAROID", "OUTPUT_FX_GEORGIA", "OUTPUT_FX_SAHARA",
            "OUTPUT_FX_RECHO", "OUTPUT_FX_SEPIA", "OUTPUT_FX_SKETCH_1"};

    // Clip list restored when the changes are discarded
    ArrayList<MediaClip> clipArrayBackup = new ArrayList<MediaClip>();
    float renderOffsetX = 0;
    float renderOffsetY = 0;

    float fxOffsetX = 0;
    float fxOffsetY = 0;
    float fxScale = 0;

    boolean isUseEffect = false;
    ImageView autoFxButton;

    private final int applyTypeNone = -1;
    private final int applyTypeAll = 0;
    private final int applyTypeCurrent = 1;

    /**
     * Only filter type 1 maps to the icon and name tables, and initViews is the caller, passing 1.
     * The loop pairs icon and name by position and resolves the name string, giving one FxItem per
     * table entry, 16 in all.
     */
    private List<FxItem> buildFxItems(int filterType) {
        int[] iconIds;
        int[] nameIds = null;
        switch (filterType) {
            case 1:
                iconIds = fxIconIds;
                nameIds = fxNameIds;
                break;
            default:
                iconIds = null;
                break;
        }
        List<FxItem> fxItems = new ArrayList<>();
        for (int index = 0; index < iconIds.length; index++) {
            FxItem fxItem = new FxItem();
            fxItem.iconResId = iconIds[index];
            fxItem.name = getResources().getString(nameIds[index]);
            fxItems.add(fxItem);
        }
        return fxItems;
    }

    /**
     * Runs only when the intent has extras; with none, mediaDatabase and currentClip are left
     * unset. A PreloadThread is started as soon as the database is read. The GL size falls back to
     * the static saved size from an earlier instance, and the clip index defaults to 0.
     */
    private void readIntentData() {
        Bundle bundle = getIntent().getExtras();
        Logger.verbose(TAG, "getIntentData....bundle:" + bundle);
        if (bundle != null) {
            Intent intent = getIntent();
            mediaDatabase = (MediaDatabase) intent.getSerializableExtra("serializableData");
            new PreloadThread(this).start();
            editorGlWidth = intent.getIntExtra("glWidthEditor", savedGlWidth);
            editorGlHeight = intent.getIntExtra("glHeightEditor", savedGlHeight);
            renderTime = intent.getFloatExtra("editorRenderTime", 0);
            clipIndex = intent.getIntExtra("editorClipIndex", 0);
            clipPosition = clipIndex;
            Logger.verbose(TAG, "getIntentData....clipPosition:" + clipPosition);
            currentClip = mediaDatabase.getClip(clipPosition);
        }
    }

    /**
     * Builds a dialog with three choices: current values, auto values and clear all. Each choice's
     * listener receives the caller's listener l and the dialog. For FX_AUTO and TR_AUTO the
     * current-values choice is hidden when defaultNameID is that mode's "none" string. Otherwise
     * the name is quoted and prepended to the layout text, so a name "Sepia" gives "\"Sepia\":"
     * followed by the original label. Any other AutoMode keeps the layout's texts.
     */
    final void showAutoSelectDialog(AutoMode autoMode, View.OnClickListener l, int defaultNameID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.popup_auto_select, null);
        Dialog dialog = new FadeDialog(this, R.style.fade_dialog_style);
        dialog.setContentView(popupView);

        TextView opera_current_values = (TextView) dialog.findViewById(R.id.opera_current_values);
        TextView opera_auto_values = (TextView) dialog.findViewById(R.id.opera_auto_values);
        TextView opera_all_clear = (TextView) dialog.findViewById(R.id.opera_all_clear);

        if (autoMode == AutoMode.FX_AUTO) {
            opera_auto_values.setText(R.string.use_auto_fx_values);
            if (defaultNameID == R.string.editor_fx_type_none) {
                opera_current_values.setVisibility(View.GONE);
            } else {
                opera_current_values.setText(new StringBuffer("\"").append(context.getResources().getString(defaultNameID)).append("\":").append(opera_current_values.getText()).toString());
            }
        } else if (autoMode == AutoMode.TR_AUTO) {
            opera_auto_values.setText(R.string.use_auto_tr_values);
            if (defaultNameID == R.string.editor_trans_type_none) {
                opera_current_values.setVisibility(View.GONE);
            } else {
                opera_current_values.setText(new StringBuffer("\"").append(context.getResources().getString(defaultNameID)).append("\":").append(opera_current_values.getText()).toString());
            }
        }

        opera_current_values.setOnClickListener(new CurrentValuesClickListener(this, l, dialog));
        opera_auto_values.setOnClickListener(new AutoValuesClickListener(this, l, dialog));
        opera_all_clear.setOnClickListener(new AllClearClickListener(this, l, dialog));

        dialog.show();
    }

    /**
     * Called with false from the back key, and the changes are then dropped by swapping in the
     * backup clip list. In both cases the GL view is released before it is detached from its
     * container. The database is then returned to EditorActivity with result code 11.
     */
    void finishWithResult(boolean saveChanges) {
        if (!saveChanges) {
            mediaDatabase.setClipArray(clipArrayBackup);
        }

        if (glPlayerView != null) {
            glPlayerView.release();
        }
        rl_fx_openglview.removeAllViews();

        Intent intent = new Intent(ConfigFilterActivity.this, EditorActivity.class);
        intent.putExtra("serializableData", mediaDatabase);
        setResult(11, intent);
        finish();
    }

    /**
     * Sum of the durations of all clips before the given clip
     */
    private int sumClipDurationBefore(int clipIndex) {
        int duration = 0;
        if (clipIndex != 0) {
            for (int i = 0; i < clipIndex; i++) {
                duration += mediaDatabase.getClip(i).duration;
            }
        }
        return duration;
    }

    /**
     * Needs mediaDatabase, clipIndex and screenWidth to be set first, which onCreate ensures by
     * calling readIntentData and reading the display metrics beforehand.
     */
    private void initViews() {
        previewContainer = (FrameLayout) findViewById(R.id.conf_preview_container);
        btnPreview = (Button) findViewById(R.id.conf_btn_preview);

        rl_fx_openglview = (RelativeLayout) findViewById(R.id.conf_rl_fx_openglview);
        // The preview area is a square whose side is the screen width; the storyboard height below
        // relies on this.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        rl_fx_openglview.setLayoutParams(layoutParams);

        // One shared listener handles back, next, the preview container and the preview button, so
        // it tells them apart by the clicked view.
        final PreviewClickListener previewListener = new PreviewClickListener(this);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(previewListener);
        findViewById(R.id.iv_back_cross).setVisibility(View.VISIBLE);

        rl_next = (RelativeLayout) findViewById(R.id.rl_next);
        rl_next.setOnClickListener(previewListener);
        findViewById(R.id.iv_next_tick).setVisibility(View.VISIBLE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.editor_fx));

        previewContainer.setOnClickListener(previewListener);
        btnPreview.setOnClickListener(previewListener);

        storyBoardView = (StoryBoardView) findViewById(R.id.choose_storyboard_view_fx);
        storyBoardView.setTxtCountTipsVisible(View.GONE);
        storyBoardView.setBtnExpandVisible(View.VISIBLE);
        storyBoardView.setData(mediaDatabase.getClipArray());
        // Clip taps reach onItemClick, whose switch only acts on the R.id.clipgridview id.
        storyBoardView.getSortClipGridView().setOnItemClickListener(ConfigFilterActivity.this);
        storyBoardView.setMoveListener(ConfigFilterActivity.this);
        storyBoardView.getSortClipAdapter().setSelectable(true);
        storyBoardView.getSortClipAdapter().setSelectedBackground(R.drawable.edit_clip_select_bg);
        // With dragging off, clips can be selected but not reordered from here.
        storyBoardView.getSortClipAdapter().setDragEnabled(false);
        // Highlights the clip the editor was showing when it opened this screen.
        storyBoardView.getSortClipAdapter().setSelectedIndex(clipIndex);

        hlv_fx = (HorizontalListView) findViewById(R.id.hlv_fx);
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_title_height);
        int actionBarFxlistHeight = getResources().getDimensionPixelSize(R.dimen.fxlist_height);
        // The storyboard takes whatever height is left below the square preview, the bar and the fx
        // list. For example, 1920 - 1080 - 144 - 300 = 396.
        int storyboardHeight = VideoEditorApplication.screenHeight - VideoEditorApplication.screenWidth - actionBarHeight - actionBarFxlistHeight;
        RelativeLayout.LayoutParams rl_layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, storyboardHeight);
        rl_layoutparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        storyBoardView.setAllowLayout(true);
        storyBoardView.setLayoutParams(rl_layoutparam);
        storyBoardView.setVisibility(View.VISIBLE);

        // The list items come from buildFxItems(1), so list position matches the index of the
        // filter tables.
        fxListAdapter = new FxListAdapter(context, buildFxItems(1), true);
        hlv_fx.setAdapter(fxListAdapter);
        hlv_fx.setOnItemClickListener(new FxItemClickListener(this));

        autoFxButton = (ImageView) findViewById(R.id.iv_autofx_editor_activity);
        autoFxButton.setOnClickListener(new AutoFxClickListener(this));

        // The handler must exist before refreshGlView, which passes it to both GlPlayerView and
        // EditorPlayer.
        handler = new FxHandler(ConfigFilterActivity.this);

        // Arms the one-shot setup in onWindowFocusChanged.
        viewsInitialized = true;
    }

    /**
     * Stops rendering as well as playback, pauses but keeps the audio services, and shows the
     * preview button again so the user can restart playback.
     */
    final void pausePlayback() {
        glPlayerView.pause();
        glPlayerView.stopRender();
        pauseServices();
        btnPreview.setVisibility(View.VISIBLE);
    }

    /**
     * First pushes the player position to both services, with the render time multiplied by 1000
     * and truncated (2.5 becomes 2500), together with the playing flag. Then what 0 binds or
     * resumes the services, what 1 pauses them, and any other value only syncs. It is synchronized
     * with the bind and unbind methods on the activity instance.
     */
    final synchronized void updatePlaybackState(int what) {
        if (audioClipService != null) {
            audioClipService.syncProgress((int) (glPlayerView.getRenderTime() * 1000), glPlayerView.isPlaying());
        }
        if (voiceClipService != null) {
            voiceClipService.syncProgress((int) (glPlayerView.getRenderTime() * 1000), glPlayerView.isPlaying());
        }
        switch (what) {
            case 0:
                bindServices();
                break;
            case 1:
                pauseServices();
                break;
            default:
                break;
        }
    }

    /**
     * Bind audio service
     */
    private synchronized void bindAudioService() {
        // If the service is already connected it resumes playback; otherwise it starts a bind with
        // BIND_AUTO_CREATE. This path never assigns audioClipService itself.
        if (audioClipService != null) {
            audioClipService.play();
        } else {
            Intent audioIntent = new Intent(context, AudioClipService.class);
            bindService(audioIntent, audioConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Bind voice service
     */
    private synchronized void bindVoiceService() {
        // Mirrors bindAudioService for the voice track, using voiceConnection.
        if (voiceClipService != null) {
            voiceClipService.play();
        } else {
            Intent voiceIntent = new Intent(context, VoiceClipService.class);
            bindService(voiceIntent, voiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbind audio service
     */
    private synchronized void unbindAudioService() {
        // The field is cleared before unbindService, so later calls treat the service as gone even
        // if unbinding throws. Any exception is printed and swallowed.
        if (audioClipService != null) {
            try {
                audioClipService.stop();
                audioClipService = null;
                unbindService(audioConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unbind voice service
     */
    private synchronized void unbindVoiceService() {
        // Same sequence as unbindAudioService for the voice service.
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

    /**
     * Binding service audio and voice
     */
    final synchronized void bindServices() {
        bindAudioService();
        bindVoiceService();
    }

    /**
     * Called from onStop, so both services are stopped and released whenever the activity leaves
     * the screen.
     */
    private synchronized void unbindServices() {
        unbindAudioService();
        unbindVoiceService();
    }

    /**
     * Pausing keeps the bindings, so a later bindServices call resumes through play() instead of
     * binding again.
     */
    final synchronized void pauseServices() {
        if (audioClipService != null) {
            audioClipService.pause();
        }
        if (voiceClipService != null) {
            voiceClipService.pause();
        }
    }

    /**
     * Refresh the selected item of the fx list from the current clip's filter
     */
    final void refreshFxSelection(int position) {
        if (currentClip == null) {
            currentClip = mediaDatabase.getCurrentClip();
            if (currentClip == null) {
                return;
            }
        }

        if (hlv_fx != null && hlv_fx.getVisibility() == View.VISIBLE) {
            fxListAdapter.setSelectedPosition(FxFilterUtils.getFilterIndexById(currentClip.fxFilterEntity.filterId));
        }
    }

    /**
     * Audio service connection
     */
    private ServiceConnection audioConnection = new AudioServiceConnection(this);
    /**
     * Voice service connection
     */
    private ServiceConnection voiceConnection = new VoiceServiceConnection(this);

    /**
     * Copied from the static GL view size on the first focus callback; refreshGlView subtracts the
     * current GL size from these to centre the view.
     */
    int screenGlHeight = 0;
    int screenGlWidth = 0;

    private int editorGlWidth;
    private int editorGlHeight;

    private float timeLineBetween = 0;
    float fxRenderTop = 0;
    /**
     * The container's Y position, captured on focus once layout has run and added to the centring
     * offset to get glViewTop.
     */
    float glOriginY = 0;

    int fxSelectedIndex = -1;

    /**
     * True only between initViews and the first onWindowFocusChanged, which clears it so the GL
     * setup runs once.
     */
    private boolean viewsInitialized = false;

    @Override
    public void onMove(int fromPosition, int toPosition) {
        Logger.debug("11111", "1111111111fromPosition  " + fromPosition + " toPosition  " + toPosition);
        Message swapClipMsg = new Message();
        Bundle bundleSwap = new Bundle();
        swapClipMsg.what = 17;
        bundleSwap.putInt("fromPosition", fromPosition);
        bundleSwap.putInt("toPosition", toPosition);
        swapClipMsg.setData(bundleSwap);
        handler.sendMessage(swapClipMsg);
    }

    /**
     * Writes filters into clips according to applyMode. One selected value goes only to the
     * current clip. Auto values give each clip its own index, timed to its place in the timeline.
     * One selected value can also be applied to all clips, or all clips can be reset to "none".
     * With autoApplyAll set and overwriteAllValues clear, clips that already have a filter index
     * above -1 keep it. afterwards it always stores effect as the filter mode, and it posts
     * message 9 unless autoApplyAll is set.
     */
    public void applyFxFilter(int effect, ApplyMode applyMode,
                               boolean autoApplyAll, boolean overwriteAllValues) {

        if (applyMode == ApplyMode.SET_ONE_SELECT_VALUES) {

            final FxFilterEntity fxFilterEntity = new FxFilterEntity();
            fxFilterEntity.index = effect;
            fxFilterEntity.startTime = 0;
            // The filter spans time 0 to 1e10 instead of being bounded to the clip's place in the
            // timeline as in the auto branch.
            fxFilterEntity.endTime = 10000000000f;
            fxFilterEntity.filterId = FxFilterUtils.getFilterIdByIndex(effect);

            if (currentClip == null) {
                currentClip = mediaDatabase.getCurrentClip();
                if (currentClip == null) {
                    return;
                }
            }
            currentClip.setFxFilter(fxFilterEntity);
            // Remembers the chosen filter id so a later SET_ALL_SELECT_VALUES call without
            // autoApplyAll can copy it to every clip.
            mediaDatabase.setFX_CURRENT_VALUES(fxFilterEntity.filterId);
        } else if (applyMode == ApplyMode.SET_ALL_AUTO_VALUES) {
            // The returned array is sized from the clip count, and entry i is read for clip i
            // below.
            int[] index = FxFilterUtils.getAutoValues(mediaDatabase.getClipArray().size(),
                    AutoMode.FX_AUTO, autoApplyAll);
            for (int i = 0; i < mediaDatabase.getClipArray().size(); i++) {
                final MediaClip clipTemp = mediaDatabase.getClipArray().get(i);

                // The empty branch is the skip case: a clip that already has a filter is left
                // untouched.
                if (autoApplyAll && !overwriteAllValues && clipTemp.fxFilterEntity != null && clipTemp.fxFilterEntity.index > -1) {
                } else {
                    Logger.debug("autoValues by FX", index[i] + "");
                    final FxFilterEntity fxFilterEntity = new FxFilterEntity();
                    fxFilterEntity.index = index[i];
                    fxFilterEntity.startTime = sumClipDurationBefore(i) / 1000;
                    // The start and end times are whole seconds because of integer division. For
                    // example, preceding clips of 3000 ms and 5500 ms give 8500 / 1000 = 8. The
                    // end time adds clipTemp's own duration.
                    fxFilterEntity.endTime = fxFilterEntity.startTime + clipTemp.duration / 1000;
                    fxFilterEntity.filterId = FxFilterUtils.getFilterIdByIndex(index[i]);
                    clipTemp.setFxFilter(fxFilterEntity);

                    // Runs once per rewritten clip; it reflects currentClip's filter, not
                    // clipTemp's.
                    refreshFxSelection(-1);
                }
            }
        } else if (applyMode == ApplyMode.SET_ALL_SELECT_VALUES) {
            // Despite its name, tempIndex holds a filter id: either effect (a filter id in this
            // mode) or the stored current value. It is mapped back to a list index on the next
            // line.
            int tempIndex = autoApplyAll ? effect : mediaDatabase.getFX_CURRENT_VALUES();
            final FxFilterEntity fxFilterEntity = new FxFilterEntity();
            fxFilterEntity.index = FxFilterUtils.getFilterIndexById(tempIndex);
            fxFilterEntity.startTime = 0;
            fxFilterEntity.endTime = 10000000000f;
            if (autoApplyAll) {
                fxFilterEntity.filterId = effect;
            } else {
                fxFilterEntity.filterId = mediaDatabase.getFX_CURRENT_VALUES();
            }

            // The same FxFilterEntity object is passed to every clip that is not skipped.
            final ArrayList<MediaClip> clips = mediaDatabase.getClipArray();
            if (clips != null) {
                for (int i = 0; i < clips.size(); i++) {
                    final MediaClip clip = mediaDatabase.getClipArray().get(i);

                    if (autoApplyAll && !overwriteAllValues && clip.fxFilterEntity != null && clip.fxFilterEntity.index > -1) {
                    } else {
                        clip.setFxFilter(fxFilterEntity);
                    }
                }
            }
        } else if (applyMode == ApplyMode.SET_ALL_NULL) {
            final FxFilterEntity fxFilterEntity = new FxFilterEntity();
            // Index 0 is the "none" entry of the filter tables; the current value becomes -1 and
            // list position 0 is selected to match.
            fxFilterEntity.index = 0;
            fxFilterEntity.filterId = FxFilterUtils.getFilterIdByIndex(0);
            fxFilterEntity.startTime = 0;
            fxFilterEntity.endTime = 10000000000f;

            for (int i = 0; i < mediaDatabase.getClipArray().size(); i++) {
                mediaDatabase.getClipArray().get(i).setFxFilter(fxFilterEntity);
            }
            mediaDatabase.setFX_CURRENT_VALUES(-1);
            fxListAdapter.setSelectedPosition(0);

        }

        mediaDatabase.setmFilterMode(effect);
        // Message 9 carries the current clip's transition id in arg1, so currentClip must be
        // non-null at this point.
        if (!autoApplyAll) {
            Message msg = new Message();
            msg.arg1 = currentClip.fxTransEntityNew.transId;
            msg.what = 9;
            handler.sendMessage(msg);
        }

    }

    /**
     * When the index yields no clip, it falls back to clip 0. Without forceRefresh the services
     * are only synced (what -1), with no bind or pause.
     */
    public void setCurrentClipIndex(int clipIndex, boolean forceRefresh) {
        mediaDatabase.setCurrentClip(clipIndex);
        currentClip = mediaDatabase.getCurrentClip();
        if (currentClip == null) {
            mediaDatabase.setCurrentClip(0);
            currentClip = mediaDatabase.getCurrentClip();
        }

        if (!forceRefresh) {
            updatePlaybackState(-1);
        }
        mediaDatabase.isExecution = true;
    }

    /**
     * Left empty; clip selection is handled in onItemClick instead.
     */
    @Override
    public void onClipSelected(MediaClip clip) {

    }

    /**
     * The order matters: the intent data and screen metrics must be ready before initViews sizes
     * and fills the views. The GL size is copied into the static fields before the first focus
     * callback reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_conf_filter);
        readIntentData();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        initViews();

        glViewWidth = editorGlWidth;
        glViewHeight = editorGlHeight;

        popupDelayTime = getResources().getInteger(R.integer.popup_delay_time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Clip changes are refused with a toast while playing. Otherwise the tapped clip becomes
     * current and is highlighted, and message 6 is posted with the position in obj and arg1 0. If
     * the renderer is already ready, clipChangedPending is raised.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.clipgridview:
                if (glPlayerView != null && glPlayerView.isPlaying()) {
                    ToastUtil.show(R.string.voice_info1, Toast.LENGTH_SHORT);
                    return;
                }
                currentClip = storyBoardView.getSortClipAdapter().getClip(position);
                if (currentClip != null) {
                    clipIndex = position;
                    storyBoardView.getSortClipAdapter().setSelectedIndex(position);
                    Message loadVideoDropframeMsg = new Message();
                    loadVideoDropframeMsg.what = 6;
                    loadVideoDropframeMsg.obj = position;
                    loadVideoDropframeMsg.arg1 = 0;
                    handler.sendMessage(loadVideoDropframeMsg);
                    if (glPlayerView.isRenderReady()) {
                        clipChangedPending = true;
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Back behaves like cancel: changes are dropped through finishWithResult(false) and the key is
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult(false);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On the first call it resets FxFilterUtils, creates the GlPlayerView with the handler and
     * puts it in place of anything in the container. On later calls it only drops the player. The
     * saved size uses the view's measured size, or the requested size while it still reads 0
     * because layout has not run.
     */
    final void refreshGlView() {
        if (glPlayerView == null) {
            if (glPlayerView != null) {
                pausePlayback();
                rl_fx_openglview.removeView(glPlayerView);
                glPlayerView = null;
            }
            FxFilterUtils.resetState();
            fxPlayer = null;

            glPlayerView = new GlPlayerView(this, handler);
            RelativeLayout.LayoutParams playerParam = new RelativeLayout.LayoutParams(
                    glViewWidth, glViewHeight);
            glPlayerView.setLayoutParams(playerParam);
            FxFilterUtils.setGlViewSize(glViewWidth, glViewHeight);
            glPlayerView.setVisibility(View.VISIBLE);
            rl_fx_openglview.removeAllViews();
            rl_fx_openglview.addView(glPlayerView);
        } else {
            fxPlayer = null;
        }
        Logger.info("OpenGL", "changeGlViewSizeDynamic width:" + glViewWidth + " height:" + glViewHeight);

        float oldGlViewHeightChange = ConfigFilterActivity.glViewHeightChange;
        float oldGlViewWidthChange = ConfigFilterActivity.glViewWidthChange;

        savedGlWidth = glPlayerView.getWidth() == 0 ? ConfigFilterActivity.glViewWidth : glPlayerView.getWidth();
        savedGlHeight = glPlayerView.getHeight() == 0 ? ConfigFilterActivity.glViewHeight : glPlayerView.getHeight();

        // Centring offsets: a screen GL height of 1080 with a view height of 608 gives (1080 -
        // 608) / 2 = 236, so the top is 236 plus glOriginY and the bottom adds 608. On the first
        // call the two sizes are equal, so both offsets are 0.
        ConfigFilterActivity.glViewWidthChange = (float) (screenGlWidth - ConfigFilterActivity.glViewWidth) / 2;
        ConfigFilterActivity.glViewHeightChange = (float) (screenGlHeight - ConfigFilterActivity.glViewHeight) / 2;

        ConfigFilterActivity.glViewTop = ConfigFilterActivity.glViewHeightChange + ConfigFilterActivity.this.glOriginY;
        ConfigFilterActivity.glViewBottom = ConfigFilterActivity.glViewTop + ConfigFilterActivity.glViewHeight;

        Logger.info("EditorActivity", "changeGlViewSizeDynamic" + " oldGlViewWidthChange:" + oldGlViewWidthChange + " glViewWidthChange:" + ConfigFilterActivity.glViewWidthChange
                + " oldGlViewHeightChange:" + oldGlViewHeightChange + " glViewHeightChange:" + ConfigFilterActivity.glViewHeightChange + " glOriginY:" + ConfigFilterActivity.this.glOriginY + " glViewTop:" + ConfigFilterActivity.glViewTop
                + " glViewTop:" + ConfigFilterActivity.glViewBottom);
        // Both branches above leave fxPlayer null, so this block runs on every call. It restores
        // the render time, limits playback to the current clip, builds a new EditorPlayer and
        // posts message 8.
        if (fxPlayer == null) {
            glPlayerView.setRenderTime(renderTime);
            glPlayerView.setPlayRange(clipIndex, clipIndex + 1);
            fxPlayer = new EditorPlayer(this, glPlayerView, handler);
            Logger.info("FX_STATE_PLAY_RESET_MEDIABASE", "changeGlViewSizeDynamic");
            Message fxMsg = new Message();
            fxMsg.what = 8;
            handler.sendMessage(fxMsg);
        }
    }

    /**
     * Does what pausePlayback does without showing the preview button, and records whether
     * playback was running so onResume can restart it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        if (glPlayerView != null && glPlayerView.isPlaying()) {
            resumeRenderPending = true;
            glPlayerView.pause();
            glPlayerView.stopRender();
            pauseServices();
        } else {
            resumeRenderPending = false;
        }
    }

    boolean resumeRenderPending = false;
    /**
     * Set by onItemClick when a clip is picked while the renderer is ready.
     */
    boolean clipChangedPending = false;

    /**
     * Restarts only if playback was running at pause; the flag is cleared first so one pause leads
     * to one restart, 800 ms later through ResumeRunnable.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (resumeRenderPending) {
            resumeRenderPending = false;
            handler.postDelayed(new ResumeRunnable(this), 800);
        }
    }


    /**
     * Unbinding here stops both services, so the next playback has to bind them again.
     */
    @Override
    public void onStop() {
        super.onStop();
        TraceLogger.trace("EditorActivity onStop before:");
        Logger.info("VIDEOEDIT", "EditorActivity onStop");
        unbindServices();
        Logger.info("ClearVideoPath", "EditorActivity.onStop");
        TraceLogger.trace("EditorActivity onStop after:");
    }

    /**
     * GL setup waits for focus so the container has a laid-out Y position; the viewsInitialized
     * flag limits it to the first callback after initViews, after which PostFocusRunnable is
     * posted.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (viewsInitialized) {
            viewsInitialized = false;
            screenGlHeight = ConfigFilterActivity.glViewHeight;
            screenGlWidth = ConfigFilterActivity.glViewWidth;
            glOriginY = rl_fx_openglview.getY();
            refreshGlView();
            handler.post(new PostFocusRunnable(this));
        }
    }

}
