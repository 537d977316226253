/*
 * Robolectric tests for the home page's tabs: ranking, new, boutique, area, the category grid and
 * the banner. Static helpers build the main activity, read rows past header and footer views, fake
 * scrolls and pulls on MyListView, toggle the backend's reachability, and follow a tap to the game
 * detail activity. GameTypeListTest reuses them. Tests check first loads and their cache entries,
 * paging and refresh, banner paging, the error view and retry, and showing the cached copy while
 * the backend is down.
 */
package com.obbevel.aiwan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.androidquery.util.AQUtility;
import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.GameDetilActivity;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.ui.MyListView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The home page's tabs: filled from the stand-in, taps, paging, pull-to-refresh, banner, failure. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

	/**
	 * Static so opened and other test classes reach the activity last built by home.
	 */
	static ActivityController<MainActivity> main;

	static ComPetitiveView home() throws Exception {
		// Installed before the activity is built, which already starts the loads.
		Hosted.install();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		return (ComPetitiveView) ViewNavigator.getInstance().getCurrentView();
	}

	/** The backend goes out of reach (true) or comes back. */
	static void down(boolean down) {
		// Passed as a "true"/"false" system property; the @After method resets it so a test cannot
		// leave the backend down.
		System.setProperty("stubs.server.down", String.valueOf(down));
	}

	@After
	public void up() {
		down(false);
	}

	/** The name of the game in the list's row (after its headers). */
	static String row(ListView list, int row) {
		// Row indices skip header views, so row 0 is the first game.
		return ((GameInfo) list.getItemAtPosition(list.getHeaderViewsCount() + row)).getName();
	}

	static int rows(ListView list) {
		// Headers and footers are subtracted; an adapter count of 22 with one of each gives 20
		// rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The finger pulls the list down from its top and lets go. */
	static void pull(MyListView list) {
		// A first visible position of 0 marks the list at its top, which a pull needs.
		list.onScroll(list, 0, 1, list.getCount());
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 20 },
				{ MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } }) {
			// Each event is at x 10 and the table's y; moving from 0 to 1000 and lifting there
			// makes a long downward drag.
			list.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
	}

	/** The list is scrolled to its last row. */
	static void scrollToEnd(MyListView list) {
		// Making the last position the first visible one reports the end of the list, which asks
		// for the next page.
		list.onScroll(list, list.getCount() - 1, 1, list.getCount());
	}

	static String opened(View tapped) {
		tapped.performClick();
		// The detail activity is read from the activity's shadow, and the game from its "gameinfo"
		// extra.
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(GameDetilActivity.class.getName(), next.getComponent().getClassName());
		return ((GameInfo) next.getSerializableExtra("gameinfo")).getName();
	}

	@Test
	public void tabsFillFromTheNetworkAndBannerOrRowTapsOpenTheGame() throws Exception {
		ComPetitiveView home = home();
		assertTrue(Hosted.await(() -> home.rank_adpter != null && home.new_adpter != null
				&& home.area_adpter != null && home.compitive_adpter != null && home.gategory_adpter != null));
		assertEquals("星星消除", row(home.lv_rank, 1));
		assertEquals("疯狂跑酷", row(home.lv_new, 1));
		assertEquals("水果连连看", row(home.lv_com, 1));
		assertEquals(5, rows(home.lv_area));
		// The grid cell's first text line is the category name.
		assertEquals("休闲益智", Hosted.text(home.mgridView.getChildAt(0)).split("\n")[0]);
		// The first requests ask for page 1; their replies are kept under their URLs.
		for (String list : new String[] { "gamelist.php?os=android&action=boutique", "gamelist.php?os=android&action=ranking",
				"game_area.php?os=android", "gamelist.php?os=android&action=new" }) {
			assertTrue(list, AQUtility.getExistedCacheByUrl(AQUtility.getCacheDir(RuntimeEnvironment.getApplication(), 0),
					"http://api.gamebox.example/control/" + list + "&page=1") != null);
		}

		ViewPager banner = home.viewPager;
		assertEquals("三国英雄传", opened(banner.getChildAt(banner.getCurrentItem())));
		// Child 2 is row 1 after the header, the same game as the ranking check above.
		assertEquals("星星消除", opened(home.lv_rank.getChildAt(2)));
	}

	/** Scrolling past the end appends the next page (to all rows); pulling reloads page 1. */
	static void pagesAndRefreshes(MyListView list, int all, String last) {
		scrollToEnd(list);
		// all is the 20 first-page rows plus the next page; for the ranking list, 30.
		assertTrue(Hosted.await(() -> rows(list) == all));
		assertEquals(last, row(list, all - 1));
		pull(list);
		// A pull replaces the list with page 1 alone.
		assertTrue(Hosted.await(() -> rows(list) == 20));
	}

	@Test
	public void scrollingPastTheEndAppendsTheNextPageAndPullingReloadsPageOne() throws Exception {
		ComPetitiveView home = home();
		assertTrue(Hosted.await(() -> home.rank_adpter != null && home.new_adpter != null
				&& home.compitive_adpter != null));
		pagesAndRefreshes(home.lv_rank, 30, "记忆翻牌");
		pagesAndRefreshes(home.lv_new, 30, "跳跳青蛙");
		pagesAndRefreshes(home.lv_com, 22, "街头篮球");
	}

	@Test
	public void theBannerPagesEveryFiveSeconds() throws Exception {
		// A first run: the banners arrive after the home page's resume.
		AppState.bannerList = null;
		ComPetitiveView home = home();
		// Item 1 means the pager moved on from 0 after the banners came in.
		assertTrue(Hosted.await(() -> home.viewPager.getCurrentItem() == 1));
	}

	@Test
	public void aFailedLoadShowsTheErrorViewWhoseRetryReloads() throws Exception {
		// A first run: nothing loaded or cached yet, and the backend out of reach.
		AppState.topGameList = null;
		// Deletes the cached replies so no copy can stand in for the failed load.
		for (File f : AQUtility.getCacheDir(RuntimeEnvironment.getApplication()).listFiles()) {
			f.delete();
		}
		down(true);
		ComPetitiveView home = home();
		assertTrue(Hosted.await(() -> home.net_error_paihang.getVisibility() == View.VISIBLE));

		down(false);
		home.net_error_paihang.findViewById(R.id.net_error_bt).performClick();
		assertTrue(Hosted.await(() -> home.net_error_paihang.getVisibility() == View.GONE));
		// The retry loads page 1 normally.
		assertEquals("星星消除", row(home.lv_rank, 1));
	}

	@Test
	public void aLaterStartShowsTheCachedCopyWhileTheBackendIsDown() throws Exception {
		ComPetitiveView first = home();
		assertTrue(Hosted.await(() -> first.rank_adpter != null));
		// Clears the in-memory list so the second start must use the cache written by the first.
		AppState.topGameList = null;
		down(true);
		ComPetitiveView home = home();
		assertTrue(Hosted.await(() -> home.rank_adpter != null));
		assertEquals("星星消除", row(home.lv_rank, 1));
	}
}
