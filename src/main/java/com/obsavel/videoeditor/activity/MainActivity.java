/*
 * Hosts the editor's home screen: a radio-button nav bar kept in step with a view pager, plus the
 * startup checks run around it. The checks cover the CPU and native library, storage space, SD
 * card, distribution channel, updates, watermark purchase, ads and leftover export state. Work
 * leaves the UI thread through handlers and worker-thread runnables that receive this activity.
 * Shared state lives in static fields (handler, activity, the dialog texts) and in several
 * SharedPreferences files; admobFlag survives recreation through the saved-instance bundle.
 * onCreate must set context before initViews, because the tab layout reads the locale through it.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wen.ling.videoeditor.R;
import com.obsavel.billing.core.BillingHelper;
import com.obsavel.export.ExportManager;
import com.obsavel.videoeditor.AppPrefs;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdManager;
import com.obsavel.videoeditor.cache.CacheManager;
import com.obsavel.videoeditor.provider.AdMobProvider;
import com.obsavel.videoeditor.provider.AiAdProvider;
import com.obsavel.videoeditor.tool.Logger;
import com.obsavel.videoeditor.tool.MyViewPager;
import com.obsavel.videoeditor.tool.NumberProgressBar;
import com.obsavel.videoeditor.tool.SettingsPrefs;
import com.obsavel.videoeditor.tool.ConfigPrefs;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.tool.ToolItem;
import com.obsavel.videoeditor.util.DialogUtil;
import com.obsavel.videoeditor.util.EmptyCheckUtils;
import com.obsavel.videoeditor.util.FileUtils;
import com.obsavel.videoeditor.util.LocaleUtil;
import com.obsavel.videoeditor.util.SdCardUtils;
import com.obsavel.videoeditor.util.TraceLogger;
import com.obsavel.videoeditor.util.UuidUtil;
import com.obsavel.videoeditor.storage.MediaDirUtils;

import hl.productor.fxlib.FxConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xvideo.videoeditor.database.MediaDatabase;

import zl.kk.ss.maatat;

/**
 * Implements both listeners so that swiping the pager checks a nav button, and checking a button
 * moves the pager and slides the indicator.
 */
public class MainActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Set to this in onCreate before initViews; every helper call that takes context depends on
     * it, so it is null until then.
     */
    public Context context;
    /**
     * Static reference to the running instance, assigned in onCreate.
     */
    static Activity activity = null;

    /**
     * Static so that code outside this instance can post to it; initHandler replaces it with a
     * handler bound to the current instance.
     */
    public static Handler handler;
    int soDownloadState;
    /**
     * Assigned in showDownloadSoDialog from the freshly shown dialog, before the download thread
     * starts.
     */
    NumberProgressBar progressBar;
    PushAgent pushAgent;
    /**
     * These three texts are read from resources in onCreate, so they follow the locale that was
     * active when the activity was created.
     */
    static String updateText = null;
    static String sureText = null;
    static String cancelText = null;
    public static List<ToolItem> toolList = new ArrayList<ToolItem>();

    public static boolean ready = true;
    public static String languageTag = "";
    private final String tag = "MainActivity";
    public static Uri uri = null;

    // new home ui
    private RadioGroup navBar;
    private RadioButton homeButton;
    private RadioButton featuredButton;
    private RadioButton appstoreButton;
    private MyViewPager viewPager;
    private ImageView indicator;
    private RelativeLayout settingItem;
    private RelativeLayout helpItem;
    /**
     * Filled in initViews; only entries 0 and 1 are used, for the home and featured buttons in
     * non-Chinese layouts.
     */
    private String[] tabTitles;
    /**
     * Left x offset, in pixels, where the indicator currently rests; each tab switch animates from
     * here and then stores the new target.
     */
    private int indicatorLeft = 0;

    private LinearLayout mainTabLayout;

    MediaScannerConnection scannerConnection = null;
    MediaScannerConnection.MediaScannerConnectionClient scannerClient = new ScannerClient(this);
    /**
     * Created only when a failed export's debug log is about to be uploaded in checkExportState.
     */
    Handler exportHandler = null;
    /**
     * Decides in onCreate whether the function guide opens: the guide is skipped while the native
     * library still needs downloading.
     */
    private boolean needLoadSo = false;

    AdProvider adProvider;

    /**
     * Lazily creates the provider on the first call and returns that same instance on later calls.
     */
    final AdProvider getAiAdProvider() {
        if (aiAdProvider == null) {
            aiAdProvider = new AiAdProvider();
        }
        return aiAdProvider;
    }

    AdProvider aiAdProvider;

    /**
     * Same lazy pattern as getAiAdProvider, for the AdMob provider.
     */
    final AdProvider getAdMobProvider() {
        if (adMobProvider == null) {
            adMobProvider = new AdMobProvider();
        }
        return adMobProvider;
    }

    AdProvider adMobProvider;

    /**
     * Once initAdMode sets this to true, later calls skip the whole ad-loading block;
     * onSaveInstanceState stores it and onCreate restores it.
     */
    private boolean admobFlag;

    /**
     * Receives one delayed message, 500 ms after onCreate.
     */
    Handler startHandler = new StartHandler(this);

    /**
     * Holds the first-run preference as it was read, before checkFirstRun clears it.
     */
    boolean isFirstRun = false;

    /**
     * Messaged on every onResume.
     */
    Handler checkHandler = new CheckHandler(this);

    /**
     * Time of the back press that showed the exit toast; 0 means no press has been recorded yet.
     */
    long lastBackPressTime = 0L;

    private MediaDatabase mediaDatabase = null;
    /**
     * Registered in onCreate for the SETTING_LANGUAGE_BROADER action and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver languageReceiver = new LanguageReceiver(this);

    /**
     * Two back presses within 2000 ms exit. For example, a press at t=10000 shows the toast and
     * records the time; a press at t=11500 (1500 ms later) exits; a press at t=12500 (2500 ms
     * later) shows the toast again and restarts the window.
     */
    void handleBackPress() {
        if (lastBackPressTime <= 0 || (System.currentTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.show(context.getResources().getString(R.string.app_exit_toast_tips), -1, Toast.LENGTH_SHORT);
        } else {
            // The running flag is cleared here because System.exit ends the process without
            // running onDestroy, which would otherwise clear it.
            SettingsPrefs.setRunningFlag(context, "false");
            System.exit(0);
        }
    }

    /**
     * Takes the shorter screen side so orientation does not matter. With 1440x2560 the side is
     * 1440, which is not above 1446, so the FBO size stays unchanged; with 1600x2560 both FBO
     * dimensions become 1600.
     */
    private void initScreenSize() {
        // 获取手机密度和尺寸
        if (LocaleUtil.screenHeight == 0 || LocaleUtil.screenWidth == 0) {
            // The screen size is measured only when a cached dimension is still 0, so the
            // measurement runs at most once while both values stay set.
            LocaleUtil.initScreen(this);
        }
        int screenWidth = Math.min(LocaleUtil.screenWidth, LocaleUtil.screenHeight);
        Logger.debug(tag, "screenWidth = " + screenWidth);
        if (screenWidth > 1446) {
            FxConfig.EFFECT_FBO_WIDTH = screenWidth;
            FxConfig.EFFECT_FBO_HEIGHT = screenWidth;
        }
    }

    /**
     * Changes the dim amount through the dialog window's attribute object and writes the object
     * back; the dialog must already have a window, as every dialog built here does.
     */
    public static void setDimAmount(Dialog dialog, float dimAmount) {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Copies the raw test_audio resource to filePath in 32 KB chunks, overwriting any existing
     * file at that path.
     */
    private void copyTestAudio(String filePath) throws IOException {
        BufferedOutputStream outputStream = new BufferedOutputStream(
                new FileOutputStream(filePath));
        BufferedInputStream inputStream = new BufferedInputStream(
                getResources().openRawResource(R.raw.test_audio));
        byte[] buffer = new byte[32768];
        while (true) {
            int count = inputStream.read(buffer);

            // read returns -1 at the end of the stream, so any count of 0 or less ends the copy;
            // output is flushed before both streams are closed.
            if (count <= 0) {
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return;
            } else {
                outputStream.write(buffer, 0, count);
            }
        }
    }

    /**
     * The return value tells the caller whether it may go on to the exit step. It is true when
     * billing is off, false when finishing, and isBack when not on Google Play or the tip was
     * already dismissed. Otherwise it shows the dialog and returns false, so a back press shows
     * the dialog instead of exiting.
     */
    private boolean showEvaluateDialog(boolean isBack) {
        if (!VideoEditorApplication.billingEnabled) {
            return true;
        }
        if (isFinishing()) {
            return false;
        }
        if (!BillingHelper.isGooglePlay()) {
            return isBack;
        }
        SharedPreferences creditPrefs = VideoEditorApplication.getCreditPreferences();
        // Once this credit preference is true the dialog is never built again, and the caller gets
        // isBack.
        if (creditPrefs.getBoolean(
                "removeWaterMark_tipnologer", false)) {
            return isBack;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_evaluate, null);
        final Dialog dialog = new Dialog(this,
                R.style.Transparent);
        dialog.setContentView(dialogView);
        // Dim amount of 0.7 darkens the screen behind the dialog to 70 percent.
        setDimAmount(dialog, 0.7f);

        TextView watermarkTip = (TextView) dialog
                .findViewById(R.id.textView2);
        watermarkTip.setText(R.string.wipe_off_watermark_tip);

        Button ok_btn = (Button) dialog
                .findViewById(R.id.bt_dialog_ok);
        ok_btn.setOnClickListener(new EvaluateOkListener(this, dialog));
        Button cancel_btn = (Button) dialog
                .findViewById(R.id.bt_dialog_cancel);
        // Both cancel buttons get the credit preferences and isBack along with the dialog.
        cancel_btn.setOnClickListener(new EvaluateCancelListener(this,
                creditPrefs, dialog, isBack));
        Button cancel_btn2 = (Button) dialog
                .findViewById(R.id.bt_dialog_cancel2);
        cancel_btn2.setOnClickListener(new EvaluateCancel2Listener(
                this, creditPrefs, dialog, isBack));
        // Checked again right before showing, since showing a dialog on a finishing activity can
        // throw; the try/catch guards the same call.
        if (isFinishing()) {
            return false;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Logs a SO_NOT_FOUND event with the device model, then shows a two-button dialog; only the OK
     * listener receives soNameFlag.
     */
    final void showSoNotFoundDialog(final int soNameFlag) {
        HashMap<String, String> soNotFoundmap = new HashMap<String, String>();
        // The map is sent as its toString form, for example a single device=<model> pair in
        // braces.
        soNotFoundmap.put("device", LocaleUtil.getModel());
        MobclickAgent.onEvent(context, "SO_NOT_FOUND_CAN_NOT_INTO_APP",
                soNotFoundmap.toString());

        DialogUtil.showDialog(context, getString(R.string.editor_text_dialog_title),
                getString(R.string.download_so_tips), true, true,
                new SoDownloadOkListener(this, soNameFlag),
                new SoDownloadCancelListener(this));
    }

    /**
     * Builds the download-progress dialog, publishes its progress bar through the progressBar
     * field, shows it, then starts the download on a new thread.
     */
    final void showDownloadSoDialog(final int soNameFlag) {
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_download_so, null);
        Dialog dialog = new Dialog(context,
                R.style.Transparent);
        // requestFeature has to run before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(dialogView);
        setDimAmount(dialog, 0.7F);
        progressBar = (NumberProgressBar) dialog
                .findViewById(R.id.npb_download_so);
        dialog.show();
        new Thread(new SoDownloadRunnable(this, soNameFlag, dialog)).start();
    }

    /**
     * Runs its body once per install: the armcheck flag is committed before any check, so later
     * calls find true and return at once.
     */
    final void checkArmCompatibility() {
        SharedPreferences armInfoSharedPreferences = getSharedPreferences(
                "armcheck", Context.MODE_PRIVATE);
        String armFlag = armInfoSharedPreferences.getString("checkflag", "false");
        if (armFlag.equalsIgnoreCase("false")) {
            int osVersion, armArch;
            SharedPreferences.Editor armInfoEditor = armInfoSharedPreferences.edit();
            armInfoEditor.putString("checkflag", "true");
            armInfoEditor.commit();
            osVersion = LocaleUtil.getSdkInt();
            armArch = LocaleUtil.getArmArch();
            boolean isCompatible = true;
            // Compatibility matrix: below SDK 14 only armArch 6 counts as compatible; from SDK 14
            // on armArch 6 counts as incompatible. Example: SDK 16 with armArch 6 logs
            // DEVICE_COMPATIBLE_14_6 and then the detailed not-compatible event.
            if (osVersion < 14) {
                if (armArch == 6) {
                    MobclickAgent.onEvent(this,
                            "DEVICE_COMPATIBLE_13_6");
                } else {
                    MobclickAgent.onEvent(this,
                            "DEVICE_COMPATIBLE_13_7");
                    isCompatible = false;
                }
            } else {
                if (armArch == 6) {
                    MobclickAgent.onEvent(this,
                            "DEVICE_COMPATIBLE_14_6");
                    isCompatible = false;
                } else {
                    MobclickAgent.onEvent(this,
                            "DEVICE_COMPATIBLE_14_7");
                }
            }

            // Only incompatible devices send the detailed event, with OS version, arch, model, CPU
            // name, CPU command and manufacturer.
            if (!isCompatible) {
                MobclickAgent.onEvent(
                        this,
                        "DEVICE_NOT_COMPATIBLE_INFO",
                        "osVersion:" + osVersion + " armArch:" + armArch
                                + " model:" + LocaleUtil.getModel() + " cpuName:"
                                + LocaleUtil.getCpuName() + " cpuCommand:"
                                + LocaleUtil.getCpuCommand() + " phoneProductor:"
                                + LocaleUtil.getManufacturer());
            }
        }
    }

    /**
     * The threshold is 20480 KB (20 MB) of free space on the storage in use. Returns false when
     * space is short and there is no usable alternative, and true otherwise.
     */
    final boolean checkStorageSpace() {
        String exString = "";
        boolean isInternal = VideoEditorApplication.isInternalStorage();
        long sdSpace = Tools.getFreeSpaceKb(isInternal ? 2 : 1);
        if (sdSpace < 20480) {
            if (VideoEditorApplication.hasTwoSdCards) {
                // 有两个
                long otherSdSpace = Tools.getFreeSpaceKb(isInternal ? 1 : 2);
                int messageId, current;
                if (!isInternal) {
                    messageId = R.string.export_not_enough_space_change_config_tip_sd_udisk;
                    // Selects the tip text for the switch dialog, and records which storage is
                    // current as 1 for external and 0 for internal.
                    current = 1;
                } else {
                    messageId = R.string.export_not_enough_space_change_config_tip_udisk_sd;
                    current = 0;
                }
                // Both stores are at or below 20480 KB, so switching cannot help: the event
                // reports the other store's free space and the check fails.
                if (20480 >= otherSdSpace) {// 剩余空间不足无法相互切换
                    exString = "Have two sd card~"
                            + getResources().getString(R.string.noenough_space_ex)
                            + ","
                            + getResources().getString(
                            R.string.noenough_space_ex_need) + " "
                            + 20480 + " KB, "
                            + getResources().getString(R.string.noenough_space_ex_cur)
                            + " " + otherSdSpace + " KB ";
                    MobclickAgent.onEvent(
                            context,
                            "NOT_ENOUGHSPACE_BELOW_20M",
                            " model:" + Build.MODEL + ":" + exString);
                    return false;
                } else {
                    // After offering the switch, execution falls through to return true; the check
                    // does not wait for the user's choice.
                    EditorActivity.showSwitchStorageDialog(MainActivity.this, messageId, current);
                }
            } else {
                // With one card the event reports the current store's free space, and the check
                // fails.
                exString = "Only one sd card~"
                        + getResources().getString(R.string.noenough_space_ex) + ","
                        + getResources().getString(R.string.noenough_space_ex_need)
                        + " " + 20480 + " KB, "
                        + getResources().getString(R.string.noenough_space_ex_cur)
                        + " " + sdSpace + " KB ";
                MobclickAgent.onEvent(context,
                        "NOT_ENOUGHSPACE_BELOW_20M",
                        " model:" + Build.MODEL + ":" + exString);
                return false;
            }
        }
        return true;
    }

    /**
     * Ads are set up only on runs after the first. The flag is then cleared so the next launch
     * counts as a repeat run.
     */
    final void checkFirstRun() {
        isFirstRun = SettingsPrefs.getFirstRunFlag(context);
        if (!isFirstRun) {
            initAdMode();
        }
        SettingsPrefs.setFirstRunFlag(context, false);
    }

    /**
     * Skips everything when the watermark is unlocked or ads are not allowed. Otherwise it may
     * load an ad once: a pending skip flag is consumed first, and zh-CN system language never
     * loads here. Other languages set admobFlag, then load unless ads are supported and already
     * unlocked, or an unlock thread was started instead.
     */
    final void initAdMode() {
        if (VideoEditorApplication.watermarkUnlocked || !VideoEditorApplication.canShowAds()) {
            return;
        }
        boolean skipAdLoad = admobFlag;
        //预处理广告 开始---
        try {
            if (!skipAdLoad) {
                // A set skip flag suppresses ads for this one call only: it is reset, and the next
                // call proceeds normally.
                if (ConfigPrefs.getSkipAdFlag(context)) {
                    ConfigPrefs.setSkipAdFlag(context, false);
                } else if (!LocaleUtil.getSystemLanguage().equals("zh-CN")) {
                    // Set before the loading decision, so even a failed load keeps later calls
                    // from entering this block again.
                    admobFlag = true;
                    skipAdLoad = true;
                    if (VideoEditorApplication.isAdSupported()) {

                        // On ad-supported builds an already unlocked user skips loading.
                        skipAdLoad = SettingsPrefs.isAdUnlocked(context);
                        if (!skipAdLoad) {
                            boolean adCAUser = SettingsPrefs.isAdCaUser(context);
                            // An eligible CA user starts the unlock thread instead of loading an
                            // ad; the event records an update user or a new user.
                            if (adCAUser && VideoEditorApplication.isUnlockAvailable()) {
                                if (VideoEditorApplication.isUpdateUser) {
                                    MobclickAgent.onEvent(this,
                                            "UNLOCK_AD_CA_USER_UPDATE");
                                } else {
                                    MobclickAgent.onEvent(this,
                                            "UNLOCK_AD_CA_USER_NEW");
                                }
                                startUnlockThread();
                                skipAdLoad = true;
                            }
                        }
                    } else {
                        // On builds without ad support skipAdLoad is reset, so the load below
                        // always runs for them.
                        skipAdLoad = false;
                    }
                    if (!skipAdLoad) {
                        AdManager.getInstance(this).loadAd(1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(tag, "MainActivity.initAdMode init failed~");
        }
        //预处理广告 结束---
    }

    /**
     * zh-CN hides the featured tab, leaving 2 tabs; other locales show 3. initViews divides the
     * screen width by this count to size the indicator.
     */
    final int getNavTabCount() {
        return LocaleUtil.getLangCountry(context).equals("zh-CN") ? 2 : 3;
    }

    /**
     * Starts the unlock work on its own thread, outside the UI thread.
     */
    private void startUnlockThread() {
        new Thread(new UnlockRunnable(this)).start();

    }

    /**
     * Starts the sync work on its own thread.
     */
    final void startSyncThread() {
        new Thread(new SyncRunnable(this)).start();
    }

    /**
     * Builds the device and app info payload. On any exception it returns null, so callers must
     * handle null.
     */
    final String buildInfoJson() {
        JSONObject postData = new JSONObject();
        String jsonString = null;
        try {
            postData.put("osVersion", LocaleUtil.getOsVersion());
            postData.put("phoneModel", LocaleUtil.getModel());
            postData.put("appVersion", LocaleUtil.getVersionName(context));
            postData.put("appVerCode", LocaleUtil.getVersionCode(context));
            postData.put("osId", LocaleUtil.getAndroidId(context));
            postData.put("imei", LocaleUtil.getImei(context));
            postData.put("uuId", UuidUtil.getUuid(context));
            postData.put("osLang", LocaleUtil.getLangCountry(context));
            postData.put("osType", 1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            // clientTime is a 17-digit local timestamp from year down to milliseconds, with no
            // separators.
            postData.put("clientTime", sdf.format(new Date()));
            jsonString = postData.toString();
        } catch (Exception e) {
            jsonString = null;
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Checks the storage in use; if that fails it flips the internal/external setting and checks
     * again. The flip stays in effect even when the second check also fails.
     */
    final boolean checkSdCard() {
        ArrayList<String> sdlistInfo = new ArrayList<String>();
        boolean isExistSdcard = SdCardUtils.checkSdCard(sdlistInfo);
        if (!isExistSdcard) {
            // 不存在则切换到另一张卡
            VideoEditorApplication.setInternalStorage(!VideoEditorApplication.isInternalStorage());
            // The info list is cleared so that the message test below reads only the second
            // attempt's output.
            sdlistInfo.clear();
            isExistSdcard = SdCardUtils.checkSdCard(sdlistInfo);
        }
        if (!isExistSdcard) {
            // The permission toast is chosen when the first info line mentions EACCES; any other
            // failure gets the generic SD error. Both toasts are shown for 6000 ms.
            if (sdlistInfo.size() > 0 && sdlistInfo.get(0).contains("EACCES")) {
                ToastUtil.showToastRes(R.string.sd_permission_invalid, -1, 6000);
            } else {
                ToastUtil.showToastRes(R.string.error_sd, -1, 6000);
            }
        }
        return isExistSdcard;
    }

    /**
     * Returns true at once in test mode. Otherwise the CPU name must contain ARM or X86, in any
     * case. ARM loads a bundled ffmpeg build chosen by ARM version. X86 loads the downloaded
     * library only when its recorded MD5 still matches the bundled libffmpeg.so; otherwise it asks
     * for a download and still returns true.
     */
    final boolean initEnvironment() {
        if (!VideoEditorApplication.isTestMode) {
            try {
                String cpuName = LocaleUtil.getCpuInfo();
                Logger.debug("MainActivity",
                        "MainActivity.initEnvironment cpuName:" + cpuName);
                // cpuName is tested for null first, so the later toUpperCase calls in this block
                // are only reached when it is non-null.
                if (cpuName == null
                        || (!cpuName.toUpperCase().contains("ARM") && !cpuName
                        .toUpperCase().contains("X86"))) {
                    ToastUtil.showToastRes(R.string.cpunotcompatible, -1, 6000);
                    HashMap<String, String> cpuNotMatchMap = new HashMap<String, String>();
                    cpuNotMatchMap.put("device", LocaleUtil.getModel());
                    MobclickAgent.onEvent(context, "SO_NOT_MATCH_EXIT_APP",
                            cpuNotMatchMap.toString());
                    return false;
                }
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "so_info",
                        Context.MODE_PRIVATE);
                boolean isDownloaded = sharedPreferences
                        .getBoolean("is_download", false);
                if (cpuName.toUpperCase().contains("ARM")) {
                    // ARM version 6 gets the v6 build; every other ARM version gets the default
                    // ffmpeg library.
                    if (6 == Tools.getArmVersion()) {
                        Logger.debug(tag, "loadLibrary ffmpegv6");
                        System.loadLibrary("ffmpegv6");
                    } else {
                        Logger.debug(tag, "loadLibrary ffmpeg");
                        System.loadLibrary("ffmpeg");
                    }
                } else {
                    File soPath = new File(MediaDirUtils.getSoPath(2));
                    // The download is trusted only if both the preference says it finished and the
                    // file exists at the download path.
                    if (isDownloaded && soPath.exists()) {
                        String libPath = getApplicationInfo().dataDir
                                + "/lib/libffmpeg.so";
                        String md5 = FileUtils.getFileMd5(libPath);
                        String savedMd5 = AppPrefs.getSoMd5(this);
                        // A mismatch means the bundled library changed since the MD5 was saved,
                        // for example after an app update. The new MD5 is stored and a fresh
                        // download is requested.
                        if (savedMd5.equalsIgnoreCase(md5)) {
                            System.load(MediaDirUtils.getSoPath(2));
                            Logger.debug(tag,
                                    "is_download为" + isDownloaded);
                        } else {
                            AppPrefs.setSoMd5(this, md5);
                            showSoNotFoundDialog(2);
                        }
                    } else {
                        // No download yet: the bundled library's MD5 is recorded now, so a later
                        // completed download is compared against it.
                        AppPrefs.setSoMd5(this, FileUtils.getFileMd5(getApplicationInfo().dataDir + "/lib/libffmpeg.so"));
                        showSoNotFoundDialog(2);
                    }
                }
            } catch (Throwable ele) {
                Logger.debug("initEnviroment", "The load problem");
                MobclickAgent
                        .onEvent(this,
                                "DEVICE_NOT_COMPATIBLE");
                if (!VideoEditorApplication.isLabsVersion()) {
                    ToastUtil.showToastRes(R.string.cpunotcompatible2,
                            -1, 6000);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks that the UMENG_CHANNEL meta-data fits the build. Labs builds need VIDEOSHOWLABS and
     * lite builds need VIDEOSHOWLITE, ignoring case. Any other build fails on a null channel or on
     * either of those two names.
     */
    final boolean checkUmengChannel() {
        if (VideoEditorApplication.isLabsVersion()) {
            String channelName = EmptyCheckUtils.getMetaData(context,
                    "UMENG_CHANNEL", "VIDEOSHOWLABS");
            if (channelName == null
                    || !channelName
                    .equalsIgnoreCase("VIDEOSHOWLABS")) {
                ToastUtil.showMessage("Umeng_channel is wrong,please check it!");
                return false;
            }
        } else if (VideoEditorApplication.isLiteVersion()) {
            String channelName = EmptyCheckUtils
                    .getMetaData(context, "UMENG_CHANNEL",
                            "VIDEOSHOWLITE");
            if (channelName == null
                    || !channelName
                    .equalsIgnoreCase("VIDEOSHOWLITE")) {
                ToastUtil.showMessage("Umeng_channel is wrong,please check it!");
                return false;
            }

        } else {
            String channelName = EmptyCheckUtils.getMetaData(context,
                    "UMENG_CHANNEL", "VIDEOSHOWLABS");
            if (channelName == null
                    || channelName
                    .equalsIgnoreCase("VIDEOSHOWLABS")
                    || channelName
                    .equalsIgnoreCase("VIDEOSHOWLITE")) {
                ToastUtil.showMessage("Umeng_channel is wrong,please check it!");
                return false;
            }
        }
        return true;
    }

    /**
     * Makes sure the temp working directory exists and the test audio has been copied out. A copy
     * failure is only printed, so startup continues without the file.
     */
    final void initLocalFiles() {
        // 初始化视频剪辑要用到的临时文件目录
        String pathString = VideoEditorApplication.getTempDir();
        File tempFileDir = new File(pathString);
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs();
        }
        String testaudiopath = MediaDirUtils.getTestAudioPath();
        File testAudioFile = new File(testaudiopath);
        // The copy runs only when the file is absent, so it happens once unless the file is later
        // removed.
        if (!testAudioFile.exists()) {
            try {

                copyTestAudio(testaudiopath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final void checkMaterialUpdate() {
        SharedPreferences materialUpdateSharedPreferences = getSharedPreferences(
                "material_update_info",
                Context.MODE_PRIVATE);
        // Material update state lives in its own preferences file, which the callback receives for
        // its bookkeeping.
        com.obsavel.videoeditor.update.MaterialUpdater.check(this,
                new MaterialUpdateCallback(this,
                        materialUpdateSharedPreferences));
    }

    final void checkUpdate() {
        com.obsavel.videoeditor.update.UpdateChecker.check(this, new UpdateCallback(this));
    }

    /**
     * Sets the global watermarkUnlocked flag. A local unlock record wins first; otherwise, on
     * Google Play, an owned watermark item sets it. When billing is enabled and the item is not
     * owned, purchases are queried asynchronously, with AdCallback receiving the result.
     */
    final void checkWatermarkPurchase() {
        // 判断国内机型是否已经解锁水印
        if (BillingHelper.isWatermarkUnlocked(this)) {
            VideoEditorApplication.watermarkUnlocked = true;
        }
        if (!VideoEditorApplication.watermarkUnlocked) { // 非国内市场版本
            if (BillingHelper.isGooglePlay()) {
                BillingHelper helper = BillingHelper.getInstance();
                String itemId = helper
                        .getPurchasedItem(this, "android.xvideostdio.billing.wipeoffwatermark");
                // getPurchasedItem yields the product id when it is owned, so equality with the id
                // marks the purchase as active.
                if (itemId
                        .equals("android.xvideostdio.billing.wipeoffwatermark")) {
                    VideoEditorApplication.watermarkUnlocked = true;
                } else {
                    if (VideoEditorApplication.billingEnabled) {
                        BillingHelper.getInstance()
                                .queryPurchases(this, new AdCallback(this),
                                        4);
                    }
                }
            }
        }
    }

    /**
     * A non-idle export_flag at startup is treated as a failed export: its type and file paths are
     * reported, and the flag is reset to idle. With export support enabled, a failure may upload
     * its debug log on a worker thread; with no failure, ExportRunnable starts instead.
     */
    final void checkExportState() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "export", Context.MODE_PRIVATE);
        String exportFlag = sharedPreferences.getString("export_flag", "idle");
        // 如果导出失败，上传导出失败日志
        boolean isExportFailed = false;
        Logger.debug("LogcatHelper", "export_flag:" + exportFlag);
        if (!exportFlag.equalsIgnoreCase("idle")) {
            isExportFailed = true;
            HashMap<String, String> mapValue = new HashMap<String, String>();
            String exportType = sharedPreferences.getString("export_type", "0");
            mapValue.put("export_type", exportType);
            // Collects at most 5 paths and stops at the first empty key. For example, with
            // export_file_0 and export_file_1 set and export_file_2 empty, the map holds two
            // paths.
            for (int i = 0; i < 5; i++) {
                String path = sharedPreferences.getString("export_file_" + i,
                        "");
                if (path.length() <= 0) {
                    break;
                }
                mapValue.put("export_file_" + i, path);
            }
            MobclickAgent.onEvent(this, "EXPORT_VIDEO_ERROR",
                    mapValue.toString());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The flag is reset before any upload starts, so the same failure is reported only
            // once.
            editor.putString("export_flag", "idle");
            editor.commit();
        }

        if (ExportManager.isEnabled(this)) {
            if (isExportFailed) {
                if (VideoEditorApplication.canUploadLog(this)) {
                    exportHandler = new ExportHandler(this);
                    // The manager instance is obtained here, before the upload thread starts.
                    ExportManager.getInstance(this);
                    final String logPathString = sharedPreferences.getString("debug_log_path", null);
                    final String preImagePathString = sharedPreferences.getString("export_pre_image_path", null);
                    final String jniImagePathString = sharedPreferences.getString("export_jni_image_path", null);
                    final int exportBgMusicSize = sharedPreferences.getInt("export_bg_music_size", 0);
                    // Without a recorded log path nothing is uploaded; the image paths and the
                    // music count are optional extras.
                    if (logPathString != null) {
                        new Thread(new ExportLogRunnable(this, preImagePathString, logPathString, jniImagePathString, exportBgMusicSize, sharedPreferences)).start();
                    }
                }
            } else {
                try {
                    new Thread(new ExportRunnable(this)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds the home views and their listeners, and sizes the indicator to one tab's width. For
     * example, a width of 1080 with 3 tabs makes the indicator 360 px wide. zh-CN hides the
     * featured button; other locales show the tab layout with three titled buttons and a swipeable
     * pager. The adapter is set last, once the pager is configured.
     */
    private void initViews() {
        tabTitles = getResources().getStringArray(R.array.home_tab_title_new);
        settingItem = (RelativeLayout) findViewById(R.id.action_item_setting);
        helpItem = (RelativeLayout) findViewById(R.id.action_item_help);
        mainTabLayout = (LinearLayout) findViewById(R.id.main_tab_lay);
        navBar = (RadioGroup) findViewById(R.id.main_nav_bar);
        homeButton = (RadioButton) findViewById(R.id.main_nav_home);
        featuredButton = (RadioButton) findViewById(R.id.main_nav_featured);
        appstoreButton = (RadioButton) findViewById(R.id.main_nav_appstore);
        appstoreButton.setOnCheckedChangeListener(new AppstoreCheckedListener(this));
        indicator = (ImageView) findViewById(R.id.main_nav_indicator);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);

        navBar.setOnCheckedChangeListener(this);

        settingItem.setOnClickListener(new SettingClickListener(this));

        if (VideoEditorApplication.shouldHideHelp()) {
            helpItem.setVisibility(View.GONE);
        }
        helpItem.setOnClickListener(new HelpClickListener(this));

        viewPager.setOnPageChangeListener(this);
        // The first value from Tools.getScreenSize is cast to int before dividing, so any
        // remainder is dropped.
        int width = (int) Tools.getScreenSize(this)[0]
                / getNavTabCount();
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        params.width = width;
        indicator.setLayoutParams(params);

        String langCountry = LocaleUtil.getLangCountry(context);
        Logger.debug("langCountry", langCountry);
        VideoEditorApplication.langCountry = langCountry;
        if (langCountry.equals("zh-CN")) {
            // 中文
            featuredButton.setVisibility(View.GONE);
        } else {
            mainTabLayout.setVisibility(View.VISIBLE);
            // 非中文
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCanScroll(true);
            homeButton.setText(tabTitles[0]);
            featuredButton.setText(tabTitles[1]);
            appstoreButton.setText(getResources().getString(
                    R.string.home_tab_title_apps));
            featuredButton.setVisibility(View.VISIBLE);
        }

        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
    }

    /**
     * Maps the pager position back to a nav button. In zh-CN the featured button is hidden, so
     * page 1 belongs to the app store button. The check call fires onCheckedChanged when the
     * selection changes.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                navBar.check(R.id.main_nav_home);
                break;
            case 1:
                if (LocaleUtil.getLangCountry(context).equals("zh-CN")) {
                    // 中文
                    navBar.check(R.id.main_nav_appstore);
                } else {
                    navBar.check(R.id.main_nav_featured);
                }
                break;
            case 2:
                navBar.check(R.id.main_nav_appstore);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Replaces the static handler with one bound to this instance.
     */
    public void initHandler() {
        handler = new HandlerImpl(this);
    }

    /**
     * Overridden only to log after the normal finish.
     */
    @Override
    public void finish() {
        super.finish();
        Log.i(tag, "=====>finish");
    }

    /**
     * 弹出调试模式说明框
     */
    public void showDebugModeTip() {

        LayoutInflater tipLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tipWindow = tipLayoutInflater.inflate(
                R.layout.layout_debug_mode_tip, null);
        final Dialog dialog = new Dialog(context,
                R.style.Transparent);
        dialog.setContentView(tipWindow);

        Button ok_btn = (Button) dialog
                .findViewById(R.id.bt_dialog_ok);
        ok_btn.setOnClickListener(new DebugTipOkListener(this, dialog));

        dialog.show();
    }

    /**
     * Relies on DialogUtil returning a dialog whose layout has bt_dialog_ok and bt_dialog_cancel.
     * It relabels OK as the purchase action and recolours cancel.
     */
    public void showProVersionDialog() {
        String okString = getString(R.string.setting_purchase);
        Dialog dialog = DialogUtil
                .showDialog(this, getString(R.string.app_pro_version),
                        getString(R.string.buy_pro_tip_content), true, false,
                        new ProPurchaseListener(this), null);
        Button ok_btn = (Button) dialog
                .findViewById(R.id.bt_dialog_ok);
        ok_btn.setText(okString);
        Button cancel_btn = (Button) dialog
                .findViewById(R.id.bt_dialog_cancel);
        cancel_btn
                .setTextColor(getResources()
                        .getColor(
                                R.color.bt_dialog_cancel_color));
    }

    /**
     * Passes through to super. The video capture started in onCreate with request code 2 gets no
     * handling of its result here.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the checked button to a page: featured is 1, app store is 2, and home or any other id
     * is 0. It then slides the indicator from indicatorLeft to the left edge of the nav child at
     * that index. For example, with three 360 px buttons, home to app store animates from 0 to
     * 720.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int targetItem = 0;
        switch (checkedId) {
            case R.id.main_nav_featured:
                targetItem = 1;
                break;
            case R.id.main_nav_appstore:
                targetItem = 2;
                break;
        }
        viewPager.setCurrentItem(targetItem, true);
        TranslateAnimation anim = new TranslateAnimation(indicatorLeft,
                navBar.getChildAt(targetItem).getLeft(), 0, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(getResources().getInteger(
                R.integer.slider_anim_duration));
        // fillAfter keeps the indicator at the end position once the animation stops, since a
        // TranslateAnimation does not move the view itself.
        anim.setFillAfter(true);
        indicator.startAnimation(anim);
        // Stored after the animation starts so that the next switch begins from where this one
        // ends.
        indicatorLeft = navBar.getChildAt(targetItem).getLeft();
    }

    /**
     * Order matters: it restores admobFlag, sets the content view and the language receiver, sets
     * context and activity, and only then builds views, screen size and dialog texts. After that
     * it may launch video capture and schedules startHandler. In test mode it opens the editor
     * directly. On the first launch it decides whether to show the function guide.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maatat.g(this);
        TraceLogger.trace("MainActivity onCreate before:");
        if (savedInstanceState != null) {
            // Brings back the ad state from before recreation, so initAdMode does not repeat a
            // load that already happened.
            admobFlag = savedInstanceState.getBoolean("admobFlag");
            Logger.debug(tag, "admobFlag" + "=====>"
                    + admobFlag);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Logger.debug("MainActivity", "density:" + metrics.density
                + " swidth:" + metrics.widthPixels + " sheight:"
                + metrics.heightPixels + " densityDpi:"
                + metrics.densityDpi + " scaledDensity:"
                + metrics.scaledDensity);
        // 判断是否是debug模式
        if (VideoEditorApplication.isDebugMode()) {
            // 设置运行时全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_main);
        final IntentFilter languageFilter = new IntentFilter();
        languageFilter.addAction("SETTING_LANGUAGE_BROADER");
        registerReceiver(languageReceiver, languageFilter);
        Logger.info("onCreate BeginTime", System.currentTimeMillis() + "");
        // Must come before initViews, which reads the locale through context.
        context = this;
        activity = this;
        initViews();
        initScreenSize();
        updateText = this.getResources().getString(R.string.sure_update);
        sureText = this.getResources().getString(R.string.sure);
        cancelText = this.getResources().getString(R.string.cancel);

        Intent intent = getIntent();
        // A launch with an action other than MAIN and nonzero flags opens the camera's video
        // capture, with request code 2.
        if (intent.getAction() != null
                && !intent.getAction().equalsIgnoreCase(Intent.ACTION_MAIN)
                && intent.getFlags() != 0) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE),
                    2);
        }
        if (intent != null) {
            Logger.debug("cxs", intent.toString());
        }
        // Deferred by 500 ms, which gives the first layout time to happen before startHandler
        // runs.
        startHandler.sendEmptyMessageDelayed(0, 500);
        // 如果是测试模式，则运行下面的逻辑
        if (VideoEditorApplication.isTestMode) {
            String path = MediaDirUtils.getWorkDir(3);
            String tempDir = VideoEditorApplication.getTempDir();
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
            if (null == mediaDatabase) {
                mediaDatabase = new MediaDatabase(path, tempDir);
            }
            ArrayList<String> playList = new ArrayList<String>();
            int[][] input = new int[0][0];
            for (int i = 0; i < input.length; i++) {
                String file = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/test_clip" + i;
                Logger.debug("xxw", "TestinDebug File: " + file);
                if (input[i][1] == 1) {
                    file += ".mp4";
                } else {
                    file += ".jpg";
                }
                try {
                    EmptyCheckUtils.copyRawResource(context, file, input[i][0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaDatabase.addClip(file);
                playList.add(file);
            }
            Intent it = new Intent(context, EditorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("serializableImgData", mediaDatabase);
            it.putExtras(bundle);
            playList.add(mediaDatabase.getClipArray().get(0).path);
            it.putExtra("selected", 0);
            it.putExtra("playlist", playList);
            startActivity(it);
        }
        TraceLogger.trace("MainActivity onCreate after:");
        // Runs only until the guide has been marked shown. needLoadSo ends up true only on an X86
        // CPU whose downloaded library is missing, not marked done, or stale by MD5; then the
        // guide is skipped.
        if (!SettingsPrefs.isGuideShown(getApplicationContext())) {

            String cpuName = LocaleUtil.getCpuInfo();
            if (cpuName == null
                    || (!cpuName.toUpperCase().contains("ARM") && !cpuName
                    .toUpperCase().contains("X86"))) {
                needLoadSo = false;
            }
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "so_info", Context.MODE_PRIVATE);
            boolean isDownloaded = sharedPreferences.getBoolean(
                    "is_download", false);
            // A null CPU name or an ARM CPU never needs the downloaded library, so those cases go
            // straight to the guide.
            if (cpuName == null || cpuName.toUpperCase().contains("ARM")) {
                needLoadSo = false;
            } else {
                // 不支持系统的检测下载so功能
                if (cpuName.toUpperCase().contains("X86")) {
                    File soPath = new File(MediaDirUtils.getSoPath(2));
                    if (isDownloaded && soPath.exists()) {
                        String libPath = getApplicationInfo().dataDir
                                + "/lib/libffmpeg.so";
                        String md5 = FileUtils.getFileMd5(libPath);
                        String savedMd5 = AppPrefs.getSoMd5(this);
                        // Same MD5 comparison as in initEnvironment, but here it only decides
                        // whether the guide is shown; nothing is loaded or saved.
                        if (savedMd5.equalsIgnoreCase(md5)) {
                            needLoadSo = false;
                        } else {
                            needLoadSo = true;
                        }
                    } else {
                        needLoadSo = true;
                    }
                }
            }
            // 显示功能导航界面
            if (!needLoadSo) {
                Intent guideIntent = new Intent(this, FuncGuideActivity.class);
                startActivity(guideIntent);
                // Scale-alpha in and alpha out transition for the guide, applied right after
                // startActivity as overridePendingTransition requires.
                overridePendingTransition(R.anim.anim_scale_alpha_in,
                        R.anim.anim_alpha_out);
            }
        }
    }

    /**
     * Drops queued export tasks and unused cache, disposes of the billing helper on Google Play,
     * unregisters the language receiver and clears the running flag. All of this runs before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (ExportManager.isEnabled(this)) {
            ExportManager.getInstance(this).clearTasks(); // clear TaskList
        }
        // 清除未使用缓存
        CacheManager.clearUnused();
        if (BillingHelper.isGooglePlay()) { // only run in google play
            BillingHelper helper = BillingHelper.getInstance();
            helper.dispose();
        }

        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
        SettingsPrefs.setRunningFlag(context, "false");
        Logger.debug(tag, "onDestroy()");
        super.onDestroy();

    }

    /**
     * Handles only the back key and returns false for every key, without calling super. On Google
     * Play without the watermark unlocked, non-zh-CN users who have not bought the item see the
     * evaluate dialog first. The exit step runs only when showEvaluateDialog returns true. Every
     * other case goes straight to the double-press exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String langCountry = LocaleUtil.getLangCountry(context);

            if (!VideoEditorApplication.watermarkUnlocked && BillingHelper.isGooglePlay()) {
                if (langCountry.equals("zh-CN")) {
                    // 国内google play
                    handleBackPress();
                } else {
                    // 海外google play
                    BillingHelper helper = BillingHelper.getInstance();
                    String itemId = helper.getPurchasedItem(this, "android.xvideostdio.billing.wipeoffwatermark");
                    // True when the purchased-item lookup does not return the watermark product
                    // id, meaning it is not owned.
                    boolean unlockWatermarkExpire = !itemId
                            .equals("android.xvideostdio.billing.wipeoffwatermark");
                    if (unlockWatermarkExpire) {
                        if (showEvaluateDialog(true)) {
                            handleBackPress();
                        }
                    } else {
                        handleBackPress();
                    }
                }
            } else {
                handleBackPress();
            }
        }
        return false;
    }

    /**
     * MobclickAgent.onPause pairs with the onResume call in onResume for session tracking.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "=====>onPause");
        MobclickAgent.onPause(this);
        TraceLogger.trace("MainActivity onPause after:");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i(tag, "====>onRestart");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "====>onResume");
        TraceLogger.trace("MainActivity onResume before:");
        MobclickAgent.onResume(this);
        // Sent on every resume, not only the first, so its work repeats each time the screen
        // returns.
        checkHandler.sendEmptyMessage(0);
        if (!VideoEditorApplication.watermarkUnlocked) { // 非国内市场版本
            if (BillingHelper.isGooglePlay()) {
                // The flag is cleared before the check, so one return from ShareActivity shows the
                // dialog at most once. isBack is false here, so nothing exits afterwards.
                if (ShareActivity.backPressed) {
                    ShareActivity.backPressed = false;
                    BillingHelper helper = BillingHelper.getInstance();
                    String itemId = helper
                            .getPurchasedItem(this, "android.xvideostdio.billing.wipeoffwatermark");
                    boolean unlockWatermarkExpire = !itemId
                            .equals("android.xvideostdio.billing.wipeoffwatermark");
                    // 过期
                    if (unlockWatermarkExpire) {
                        showEvaluateDialog(false);
                    }
                }
            }
        }
        TraceLogger.trace("MainActivity onResume after:");
        Logger.info("onresume endTime", System.currentTimeMillis() + "");
    }

    /**
     * Saves admobFlag so onCreate can restore it after the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.debug("MainActivity", "onSaveInstanceState===>");
        super.onSaveInstanceState(outState);
        outState.putBoolean("admobFlag", admobFlag);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "=====>onStart");
        TraceLogger.trace("MainActivity onStart after:");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, "=====>onStop");
        TraceLogger.trace("MainActivity onStop after:");
    }

    /**
     * Logs start and end times back to back; no other work happens between them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasfocus) {
        super.onWindowFocusChanged(hasfocus);
        Logger.info("onWindowFocusChanged startTime",
                System.currentTimeMillis() + "");
        Logger.info("onWindowFocusChanged endTime",
                System.currentTimeMillis() + "");

    }

}
