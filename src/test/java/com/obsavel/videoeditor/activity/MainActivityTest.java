/*
 * Robolectric tests that drive MainActivity through start-up and its screens: the CPU check, the
 * first-run guide, the tab bar and pager, the back-key watermark dialog, the storage dialog, the
 * language broadcast, and the update check, log upload and codec download that talk to
 * LocalServer. setUp records the live threads and the CPU ABI, and resets static state so that
 * each test starts from the same values. tearDown restores the ABI and joins the threads the test
 * started. start() builds the activity and idles its looper. await polls a condition while pumping
 * the main looper, dialogWith picks out a showing dialog of one activity by a view's text, and
 * kept searches the bodies written under target/server.
 */
package com.obsavel.videoeditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsavel.billing.core.BillingHelper;
import com.obsavel.server.LocalServer;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.storage.MediaDirUtils;
import com.obsavel.videoeditor.tool.MyViewPager;
import com.obsavel.videoeditor.tool.NumberProgressBar;
import com.obsavel.videoeditor.tool.SettingsPrefs;
import com.obsavel.videoeditor.util.UuidUtil;
import com.wen.ling.videoeditor.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Purchase id that resumeTakesWatermarkBoughtElsewhere marks as bought on the billing helper.
     */
    private static final String WATERMARK = "android.xvideostdio.billing.wipeoffwatermark";

    /**
     * Filled in by setUp: the real ABI, restored after tests overwrite Build.CPU_ABI, and the
     * threads alive before the test, so tearDown waits only on threads the test created.
     */
    private String abi;
    private Set<Thread> threads;

    @Before
    public void setUp() {
        threads = Thread.getAllStackTraces().keySet();
        abi = Build.CPU_ABI;
        // Static fields keep their values between tests in one JVM, so the unlock flag, the
        // activity's handler and the billing singleton field are put back to a known value before
        // each test.
        VideoEditorApplication.watermarkUnlocked = false;
        MainActivity.handler = null;
        ReflectionHelpers.setStaticField(BillingHelper.class, "instance", null);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Some tests overwrite the static ABI by reflection, so it is put back here and later
        // tests see the real value.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        // The start-up's threads answer in this test, not into the next one's looper.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only threads that are new since setUp and carry the default "Thread-" name are
            // joined, each for at most 5000 ms, so a stuck thread slows teardown but cannot hang
            // it.
            if (!threads.contains(t) && t.getName().startsWith("Thread-")) t.join(5000);
        }
        // Runs whatever the joined threads posted to the main looper before they ended.
        idle(10);
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500); // StartHandler's message
        return activity;
    }

    private void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due in
        // that span, so delayed posts fire without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Waits for a background thread's result, then runs what it posted to the main thread.
    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a real 100 ms sleep, about 10 s in all. Each round idles the looper,
        // so results posted back to the main thread run and can make the condition true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(10);
        }
        // Fails the test if the condition never held; the final idle runs anything that arrived
        // along with the last result.
        assertTrue(done.getAsBoolean());
        idle(10);
    }

    // The showing dialog of this activity whose view holds the text (earlier tests' threads may answer late).
    private Dialog dialogWith(MainActivity activity, int viewId, String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView v = d.findViewById(viewId);
            Context c = d.getContext();
            while (c != activity && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == activity && v != null && text.equals(v.getText().toString())) {
                return d;
            }
        }
        // Null means no matching dialog is showing; back(start()) relies on this to show that the
        // tip was not offered.
        return null;
    }

    // Whether the server replacement kept a body of that kind holding the text.
    private boolean kept(String prefix, String text) {
        File[] files = new File("target/server").listFiles((dir, name) -> name.startsWith(prefix));
        // listFiles gives null when the directory does not exist, which is treated the same as no
        // bodies kept.
        for (File f : files == null ? new File[0] : files) {
            try {
                if (new String(Files.readAllBytes(f.toPath())).contains(text)) return true;
            } catch (java.io.IOException e) {
                // still being written
            }
        }
        return false;
    }

    @Test
    public void startUpRunsChecksAndOpensGuideOnce() {
        // The first start clears the first-run flag and launches FuncGuideActivity. Its OK button
        // finishes the guide, and a second start() launches nothing, so the guide appears only
        // once.
        MainActivity activity = start();
        assertFalse(activity.isFinishing());
        assertNotNull(MainActivity.handler);
        assertTrue(new File(MediaDirUtils.getTestAudioPath()).length() > 0);
        assertFalse(SettingsPrefs.getFirstRunFlag(activity));
        assertEquals(FuncGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        FuncGuideActivity guide = Robolectric.buildActivity(FuncGuideActivity.class).setup().get();
        guide.findViewById(R.id.bt_func_guide_ok).performClick();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void unknownCpuEndsStartUp() {
        // With the ABI set to mips, start-up is expected to show the cpunotcompatible toast and
        // finish the activity.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "mips");
        MainActivity activity = start();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.cpunotcompatible), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeTakesWatermarkBoughtElsewhere() {
        // The controller is used directly so the purchase can land between pause and resume.
        // Resuming must then read the billing state and set the static unlock flag.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause();
        BillingHelper.getInstance().markPurchasedForTest(WATERMARK);
        controller.resume();
        idle(10);
        assertTrue(VideoEditorApplication.watermarkUnlocked);
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        MainActivity activity = start();
        MyViewPager pager = activity.findViewById(R.id.viewPager);
        RadioGroup nav = activity.findViewById(R.id.main_nav_bar);
        // The pager has 3 pages. Checking the featured button moves it to index 1, and setting
        // page 2 checks the app-store button, which proves the link works in both directions.
        assertEquals(3, pager.getAdapter().getCount());
        nav.check(R.id.main_nav_featured);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(R.id.main_nav_appstore, nav.getCheckedRadioButtonId());
        idle(10);
        boolean appsPage = false;
        // After the idle, this looks through the page views the pager holds. A page's first child
        // is read as its title, and the test passes if any title matches the apps tab title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            appsPage |= app.getString(R.string.home_tab_title_apps).equals(title.getText().toString());
        }
        assertTrue(appsPage);
    }

    @Test
    public void settingAndHelpOpenTheirScreens() {
        MainActivity activity = start();
        // Takes the first-run guide launch off the queue, so the next two reads return only the
        // intents from the clicks.
        shadowOf(activity).getNextStartedActivity(); // the guide
        activity.findViewById(R.id.action_item_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.action_item_help).performClick();
        assertEquals(SettingHelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private Dialog back(MainActivity activity) {
        // Sends only the key-down event. The result is the watermark-tip dialog of this activity,
        // or null if it did not appear.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return dialogWith(activity, R.id.textView2, app.getString(R.string.wipe_off_watermark_tip));
    }

    @Test
    public void backAsksToRemoveWatermarkThenToastsExit() {
        MainActivity activity = start();
        Dialog dialog = back(activity);
        // Cancel closes the tip, and the exit toast then follows.
        dialog.findViewById(R.id.bt_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.app_exit_toast_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void neverAskAgainIsRecordedAndBackThenOnlyToasts() {
        MainActivity activity = start();
        // The second cancel button stores true under removeWaterMark_tipnologer in the credit
        // preferences. A fresh activity's back key then shows no tip, so back returns null.
        back(activity).findViewById(R.id.bt_dialog_cancel2).performClick();
        assertTrue(VideoEditorApplication.getCreditPreferences().getBoolean("removeWaterMark_tipnologer", false));
        assertEquals(app.getString(R.string.app_exit_toast_tips), ShadowToast.getTextOfLatestToast());
        assertNull(back(start()));
    }

    @Test
    public void fullCardOffersPhoneStorageAndOkKeepsIt() {
        VideoEditorApplication.hasTwoSdCards = true; // a phone with a card
        // The card reports 1000 blocks with 1 free and 1 available, while the internal files
        // directory reports 100000 for all three, so only the phone's own storage has room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1, 1);
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        MainActivity activity = start();
        dialogWith(activity, R.id.tv_dialog_message,
                app.getString(R.string.export_not_enough_space_change_config_tip_sd_udisk))
                .findViewById(R.id.bt_dialog_ok).performClick();
        // OK switches saving to internal storage with save-path index 2, and the choice survives a
        // refreshPaths call.
        assertTrue(VideoEditorApplication.isInternalStorage());
        assertEquals(2, SettingsPrefs.getSavePathIndex(activity));
        VideoEditorApplication.getInstance().refreshPaths();
        assertTrue(VideoEditorApplication.isInternalStorage());
    }

    @Test
    public void debugTipAndProDialog() {
        MainActivity activity = start();
        activity.showDebugModeTip();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.bt_dialog_ok).performClick();
        assertFalse(tip.isShowing());

        // The pro dialog's OK button reads as a purchase button. Clicking it closes the dialog,
        // but no purchase completes here, so the watermark stays locked.
        activity.showProVersionDialog();
        Dialog pro = dialogWith(activity, R.id.tv_dialog_title, app.getString(R.string.app_pro_version));
        TextView buy = pro.findViewById(R.id.bt_dialog_ok);
        assertEquals(app.getString(R.string.setting_purchase), buy.getText().toString());
        buy.performClick();
        idle(10);
        assertFalse(pro.isShowing());
        assertFalse(VideoEditorApplication.watermarkUnlocked);
    }

    @Test
    public void languageBroadcastRecreatesScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        // After the pause and resume, exactly one receiver for the language action must be
        // registered, so resuming does not register it again.
        controller.pause().resume();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("SETTING_LANGUAGE_BROADER")).count());
        app.sendBroadcast(new Intent("SETTING_LANGUAGE_BROADER"));
        idle(10);
        // Passes if the broadcast destroyed the first instance or the controller now holds a new
        // one.
        assertTrue(first.isDestroyed() || controller.get() != first);
    }

    @Test
    public void serverChecksUpdateMaterialsAndSync() throws Exception {
        // The server starts before the activity, so the start-up requests reach it.
        LocalServer.start();
        MainActivity activity = start();
        String uuid = UuidUtil.getUuid(activity);
        // Waits for both the update dialog and the stored material version, since the two can
        // arrive at different times. The server's answer is expected to set the version to 2.
        await(() -> dialogWith(activity, R.id.tv_dialog_title, app.getString(R.string.sure_update)) != null
                && activity.getSharedPreferences("material_update_info", Context.MODE_PRIVATE).contains("material_version"));
        assertEquals(2, activity.getSharedPreferences("material_update_info", Context.MODE_PRIVATE)
                .getInt("material_version", 0));
        Dialog update = dialogWith(activity, R.id.tv_dialog_title, app.getString(R.string.sure_update));
        update.findViewById(R.id.bt_dialog_ok).performClick();
        // OK on the update dialog opens a view intent for a Play Store page.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertTrue(view.getDataString().startsWith("https://play.google.com/"));
        // Lastly, a body with the "sync-" prefix must contain this device's UUID.
        await(() -> kept("sync-", uuid));
    }

    @Test
    public void failedExportLogIsPostedAndKeysCleared() throws Exception {
        LocalServer.start();
        File log = new File(app.getFilesDir(), "export.log");
        // A unique mark per run, so bodies kept from earlier runs cannot satisfy the check.
        String mark = "export log " + System.nanoTime();
        Files.write(log.toPath(), mark.getBytes());
        // These preferences say an export was in progress and point to its log. Start-up is
        // expected to upload the log and then remove debug_log_path.
        app.getSharedPreferences("export", Context.MODE_PRIVATE).edit().putString("export_flag", "exporting")
                .putString("debug_log_path", log.getPath()).commit();
        start();
        await(() -> !app.getSharedPreferences("export", Context.MODE_PRIVATE).contains("debug_log_path"));
        assertTrue(kept("log-", mark));
    }

    @Test
    public void x86DownloadsCodecLibrary() throws Exception {
        LocalServer.start();
        // On x86 the start-up offers a download of a codec library. Its OK button replaces the
        // offer with a progress dialog, which closes when the download finishes.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        MainActivity activity = start();
        dialogWith(activity, R.id.tv_dialog_message, app.getString(R.string.download_so_tips))
                .findViewById(R.id.bt_dialog_ok).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        NumberProgressBar bar = download.findViewById(R.id.npb_download_so);
        await(() -> !download.isShowing());
        // The progress bar's private field is read by reflection and must reach 100. The library
        // file at getSoPath(2) must be non-empty and the is_download flag set.
        assertEquals(100, (int) ReflectionHelpers.getField(bar, "progress"));
        assertTrue(new File(MediaDirUtils.getSoPath(2)).length() > 0);
        assertTrue(activity.getSharedPreferences("so_info", Context.MODE_PRIVATE).getBoolean("is_download", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusingCodecDownloadLeaves() {
        // No server is needed here: refusing the download finishes the activity straight away.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        MainActivity activity = start();
        dialogWith(activity, R.id.tv_dialog_message, app.getString(R.string.download_so_tips))
                .findViewById(R.id.bt_dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
