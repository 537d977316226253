/*
 * Robolectric tests for a category's game list, opened by tapping the first category in the home
 * grid. shows tells which order is on screen from the second row's name on a 20-row first page.
 * The first test checks the hot order and its cache entry, paging to a 21st row, the title icon
 * toggling order, a pull that keeps the order, and a failed switch whose retry keeps the requested
 * order. The second test asks for a new-order first page and, while its reply is still queued, a
 * hot-order next page, then checks the result.
 */
package com.obbevel.aiwan.view;

import static com.obbevel.aiwan.view.HomeListsTest.pull;
import static com.obbevel.aiwan.view.HomeListsTest.row;
import static com.obbevel.aiwan.view.HomeListsTest.rows;
import static com.obbevel.aiwan.view.HomeListsTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.androidquery.util.AQUtility;
import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.view.manager.TitleBarManager;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A category's game list: hot order first, the title icon switches order, paging keeps it. */
@RunWith(RobolectricTestRunner.class)
public class GameTypeListTest {

	/** Waits until the list shows page 1 of an order, told by its second row, and nothing more. */
	static void shows(GameTypeListlView list, String second) {
		// A non-null adapter means a load has finished; 20 rows is one full first page, so a page
		// appended later fails the check.
		assertTrue(Hosted.await(() -> list.list_adpter != null && rows(list.lv_list) == 20
				&& second.equals(row(list.lv_list, 1))));
	}

	@Test
	public void aCategoryTapOpensItsHotListTheIconSwitchesOrderAndPagingKeepsIt() throws Exception {
		ComPetitiveView home = HomeListsTest.home();
		// Five grid children mean the categories have loaded and can be tapped.
		assertTrue(Hosted.await(() -> home.mgridView.getChildCount() == 5));
		home.mgridView.getChildAt(0).performClick();
		GameTypeListlView list = (GameTypeListlView) ViewNavigator.getInstance().getCurrentView();
		assertEquals("1", list.tid);
		shows(list, "切切水果");
		// The reply is cached under the hot-order page-1 URL, which confirms hot is the order
		// requested first.
		assertTrue(AQUtility.getExistedCacheByUrl(AQUtility.getCacheDir(RuntimeEnvironment.getApplication(), 0),
				"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id=1&order=hot&page=1") != null);
		scrollToEnd(list.lv_list);
		// The next page adds one row here: 20 + 1 = 21.
		assertTrue(Hosted.await(() -> rows(list.lv_list) == 21));
		assertEquals("记忆翻牌", row(list.lv_list, 20));

		TitleBarManager.getInstance().titleIcon.performClick();
		shows(list, "糖果工厂");
		scrollToEnd(list.lv_list);
		assertTrue(Hosted.await(() -> rows(list.lv_list) == 21));
		assertEquals("跳跳青蛙", row(list.lv_list, 20));
		pull(list.lv_list);
		// A pull reloads page 1 in the order chosen last, not the default.
		shows(list, "糖果工厂");

		TitleBarManager.getInstance().titleIcon.performClick();
		shows(list, "切切水果");
		// A switch to new that fails; the retry reloads new, as the icon shows.
		HomeListsTest.down(true);
		TitleBarManager.getInstance().titleIcon.performClick();
		assertTrue(Hosted.await(() -> list.net_error.getVisibility() == View.VISIBLE));
		HomeListsTest.down(false);
		list.net_error.findViewById(R.id.net_error_bt).performClick();
		shows(list, "糖果工厂");
	}

	@Test
	public void aFirstPageAskedForJustBeforeANextPageReplacesTheList() throws Exception {
		ComPetitiveView home = HomeListsTest.home();
		assertTrue(Hosted.await(() -> home.mgridView.getChildCount() == 5));
		home.mgridView.getChildAt(0).performClick();
		GameTypeListlView list = (GameTypeListlView) ViewNavigator.getInstance().getCurrentView();
		shows(list, "切切水果");
		String url = "http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id=1&order=";
		// Asks the engine directly for the new-order first page through the list's own handler.
		list.engine.loadGameList(false, list.handler, url + "new&page=1");
		// The first page's reply waits on the main looper while the next page is asked for.
		long end = System.currentTimeMillis() + 10000;
		// Polls until the main looper has queued work, meaning the first page's reply is waiting;
		// gives up after 10 s.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// Asks for hot page 2 while that reply is still queued.
		list.engine.loadNextPage(list.handler, url + "hot&page=2");
		assertTrue(Hosted.await(() -> rows(list.lv_list) == 21));
		// The list ends with 21 rows and the new order's second row: page 1 replaced the list, and
		// the next page was appended after it.
		assertEquals("糖果工厂", row(list.lv_list, 1));
	}
}
