/*
 * Robolectric tests of the settings screen: before every test the local server is started and a
 * SettingActivity is built through its full lifecycle, then a test clicks one row and checks the
 * result through shadows (the latest dialog, broadcasts, started activities or toasts). Option
 * rows open a dialog whose RadioGroup rg_option holds the choice, and openOption reads that group
 * from the most recent dialog. The version test builds its screen with create() only, so the
 * server's answer arrives later on the main looper and can be waited for.
 */
package com.obsavel.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.obsavel.server.LocalServer;
import com.wen.ling.videoeditor.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	SettingActivity activity;

	@Before
	public void startServerAndScreen() throws Exception {
		// Started before the screen is built, so the screen's requests reach the local server;
		// start() returns at once after the first call that got the port.
		LocalServer.start();
		// setup() runs create, start and resume and makes the window visible, so the rows can be
		// clicked.
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/**
	 * The row's click must show its dialog before returning, or the group would be read from an
	 * earlier dialog.
	 */
	private RadioGroup openOption(SettingActivity screen, int row) {
		screen.findViewById(row).performClick();
		return (RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rg_option);
	}

	@Test
	public void eachCategoryStoresItsChoiceAndShowsItCheckedNextTime() {
		int[] rows = {R.id.ln_setting_editor, R.id.ln_setting_path, R.id.ln_setting_language,
				R.id.ln_setting_push_z, R.id.ln_square_mode, R.id.ln_setting_watermark,
				R.id.ln_setting_video_background};
		for (int row : rows) {
			RadioGroup group = openOption(activity, row);
			// Picks the button not checked now: if rb_1 is checked it takes rb_0, otherwise rb_1,
			// so the click always changes the stored value and the check below cannot pass on the
			// old value.
			int other = group.getCheckedRadioButtonId() == R.id.rb_1 ? R.id.rb_0 : R.id.rb_1;
			group.findViewById(other).performClick();
			// Choosing an option closes the dialog.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			// A new screen reads the choice back from storage, so the check proves it was saved
			// and not only kept in the first screen's views.
			SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
			assertEquals(other, openOption(next, row).getCheckedRadioButtonId());
		}
	}

	@Test
	public void theLanguageChoiceBroadcasts() {
		openOption(activity, R.id.ln_setting_language).findViewById(R.id.rb_1).performClick();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast is checked, since setup may have sent others before it.
		assertEquals("SETTING_LANGUAGE_BROADER", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void theChangelogListsItsEntries() {
		activity.findViewById(R.id.ln_setting_changelog).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListAdapter entries = ((ListView) dialog.findViewById(R.id.lv_dialog_list)).getAdapter();
		// no English changelog asset: the default one is read
		assertEquals(2, entries.getCount());
		// Each adapter item is a String array whose first element is the version label.
		assertEquals("1.0", ((String[]) entries.getItem(0))[0]);
		assertEquals("0.9", ((String[]) entries.getItem(1))[0]);
	}

	@Test
	public void faqOpensTheHelpScreen() {
		activity.findViewById(R.id.ln_setting_faq).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingHelpActivity.class.getName(), intent.getComponent().getClassName());
		// Building the help screen from the started intent checks that it starts with the extras
		// the settings screen gives it.
		assertNotNull(Robolectric.buildActivity(SettingHelpActivity.class, intent).setup().get());
	}

	@Test
	public void tellAFriendOpensTheChooserWithTheShareText() {
		activity.findViewById(R.id.ln_setting_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.settingg_share_friend_text),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theVersionRowToastsTheLatestVersionUntilTheServerOffersTheDownload() throws Exception {
		// create() runs no queued message, so the server's answer cannot have come in yet
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).create().get();
		View row = screen.findViewById(R.id.ln_setting_version);
		// The first listener is kept so the loop below can tell when the screen has replaced it
		// after the server's answer.
		View.OnClickListener before = shadowOf(row).getOnClickListener();
		row.performClick();
		// Before the answer, a click only toasts the latest-version text.
		assertEquals(screen.getString(R.string.lastest_version), ShadowToast.getTextOfLatestToast());

		// the server replacement offers versionCode 2; the app is 1
		for (int i = 0; i < 250 && shadowOf(row).getOnClickListener() == before; i++) {
			// Real sleep lets the server thread answer; idling the main looper runs what it
			// posted. 250 rounds of 20 ms give about five seconds before the check below fails.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertNotEquals(before, shadowOf(row).getOnClickListener());
		row.performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The new listener opens the app's store page.
		assertEquals("https://play.google.com/store/apps/details?id=com.wen.ling.videoeditor",
				view.getDataString());
	}
}
