/*
 * Robolectric tests of RecommendedVideosActivity against LocalServer, which serves one page of
 * titles for the recommended list and another for the recent list. The screen opens on the
 * recommended tab. Tapping the recent tab loads the recent page, tapping the tab already shown
 * loads nothing, and tapping while offline shows a toast and keeps the tab. shownAfter waits until
 * the adapter has items or the time runs out, then returns the titles in adapter order.
 */
package com.obsavel.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obsavel.server.LocalServer;
import com.wen.ling.videoeditor.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xvideo.videoeditor.database.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendedVideosActivityTest {

	RecommendedVideosActivity activity;

	@Before
	public void startServerAndScreen() throws Exception {
		// The server starts before the screen is built, so the first load reaches it.
		LocalServer.start();
		activity = Robolectric.buildActivity(RecommendedVideosActivity.class).setup().get();
	}

	// Lets the loader's answer come in (or not) for up to ms.
	private List<String> shownAfter(int ms) throws InterruptedException {
		// ms / 20 rounds of a real 20 ms sleep plus 20 ms of looper time; 5000 gives 250 rounds.
		// The loop stops as soon as the adapter has items, which is why tests clear it before a
		// tap.
		for (int i = 0; i < ms / 20 && activity.videoAdapter.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < activity.videoAdapter.getCount(); i++) {
			titles.add(activity.videoAdapter.getItem(i));
		}
		return titles;
	}

	@Test
	public void opensOnTheRecommendedFirstPage() throws Exception {
		assertEquals(List.of("Beach sunset", "Mountain timelapse", "City at night"), shownAfter(5000));
		assertTrue(activity.hotTab.isSelected());
		assertFalse(activity.recentTab.isSelected());
	}

	@Test
	public void theRecentTabListsTheRecentPage() throws Exception {
		shownAfter(5000);
		// Clearing the adapter makes the next shownAfter wait for the new page instead of
		// returning the old list at once.
		activity.videoAdapter.clear();
		activity.recentTab.performClick();
		assertEquals(List.of("Morning run", "Cat and ball", "Garden in spring"), shownAfter(5000));
		assertEquals(ConfigServer.REQUEST_TYPE_RECENT, activity.requestType);
		assertTrue(activity.recentTab.isSelected());
		assertFalse(activity.hotTab.isSelected());
	}

	@Test
	public void aTapOnTheShownTabLoadsNothing() throws Exception {
		shownAfter(5000);
		activity.videoAdapter.clear();
		activity.hotTab.performClick();
		// 50 rounds of 20 ms with the adapter still empty mean the tap on the shown tab started no
		// load.
		assertTrue(shownAfter(1000).isEmpty());
		assertTrue(activity.hotTab.isSelected());
	}

	@Test
	public void offlineATapToastsAndKeepsTheTab() throws Exception {
		shownAfter(5000);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the tap toasts the connection error and requestType stays on the
		// recommended list.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.recentTab.performClick();
		assertEquals(activity.getString(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());
		assertEquals(ConfigServer.REQUEST_TYPE_RECOMMENT, activity.requestType);
		assertTrue(activity.hotTab.isSelected());
	}
}
