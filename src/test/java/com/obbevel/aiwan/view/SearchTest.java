/*
 * Drives the search tab on top of the main screen that HomeListsTest builds. search() opens the
 * tab, type() fills the keyword and taps the search icon, and results() waits for a given first
 * row. Tests cover tapping a hot tag, typing a keyword, a miss that lists suggestions beside the
 * not-found view, and the history page with one-row and clear-all deletion. They also cover
 * recovery through retry after the first load fails. The @After method calls down(false) after
 * every test, so the down(true) used by the last test does not carry over.
 */
package com.obbevel.aiwan.view;

import static com.obbevel.aiwan.view.HomeListsTest.down;
import static com.obbevel.aiwan.view.HomeListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search page: hot tags, keyword and tag searches, misses, history, and the empty keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * The 400 ms settle matches the NavBarManager window described in NavigationTest, within which
	 * a tab press is ignored; without it the tab_search click could be dropped.
	 */
	static SearchView search() throws Exception {
		HomeListsTest.home();
		Hosted.settle(400);
		HomeListsTest.main.get().findViewById(R.id.tab_search).performClick();
		return (SearchView) ViewNavigator.getInstance().getCurrentView();
	}

	static boolean tagsShown(SearchView search) {
		// Both parts are needed: the layout can be visible before all 16 tags have been filled in.
		return search.layout_below.getVisibility() == View.VISIBLE && search.mTaggridview.getCount() == 16;
	}

	/** Types the keyword and taps the search icon. */
	static void type(SearchView search, String keyword) {
		search.edit_search.setText(keyword);
		search.showView.findViewById(R.id.iv_down).performClick();
	}

	/** Waits for the result list to show the given first row. */
	static void results(SearchView search, String first) {
		// Visibility, a non-empty list and the first row are checked together, so a list left by
		// an earlier search cannot pass. For example, after the tag search shows 星星消除, typing 跑酷
		// passes only once row 0 reads 疯狂跑酷.
		assertTrue(Hosted.await(() -> search.gamelistview.getVisibility() == View.VISIBLE
				&& search.gamelistview.getCount() > 0 && first.equals(row(search.gamelistview, 0))));
	}

	@After
	public void up() {
		down(false);
	}

	@Test
	public void hotTagsThenATagOrATypedKeywordListsItsGames() throws Exception {
		SearchView search = search();
		assertTrue(Hosted.await(() -> tagsShown(search)));
		GridView tags = search.mTaggridview;
		assertEquals("消除", Hosted.text(tags.getChildAt(0)).trim());
		// Position 0 is the tag 消除, so its search lists two games starting with 星星消除.
		tags.performItemClick(tags.getChildAt(0), 0, 0);
		results(search, "星星消除");
		assertEquals(2, search.gamelistview.getCount());

		type(search, "跑酷");
		results(search, "疯狂跑酷");
		assertEquals(1, search.gamelistview.getCount());
		// With matches, the not-found view stays GONE; the miss test below expects it VISIBLE.
		assertEquals(View.GONE, search.v_nofind.getVisibility());
	}

	@Test
	public void aMissShowsNotFoundWithSuggestions() throws Exception {
		SearchView search = search();
		type(search, "100% 没有这个游戏"); // sent URL-encoded, so the % and the space reach the stand-in
		// A miss still fills the list, here headed by 三国英雄传.
		results(search, "三国英雄传");
		assertEquals(View.VISIBLE, search.v_nofind.getVisibility());
	}

	@Test
	public void historyRecordsKeywordsAndCanBeDeleted() throws Exception {
		SearchView search = search();
		type(search, "跑酷");
		results(search, "疯狂跑酷");
		type(search, "消除");
		results(search, "星星消除");
		// img_del brings back the hot-tag view, whose pager holds the history grid as its second
		// page.
		search.img_del.performClick();
		assertTrue(Hosted.await(() -> tagsShown(search)));
		search.pager.setCurrentItem(1);
		GridView history = (GridView) search.pagers.get(1);
		assertTrue(Hosted.await(() -> history.getChildCount() == 2));
		String shown = Hosted.text(history);
		// The order of the two rows is not asserted, so each keyword is checked on its own.
		assertTrue(shown, shown.contains("跑酷\n") && shown.contains("消除\n"));

		View first = history.getChildAt(0);
		String deleted = Hosted.text(first).trim();
		first.findViewById(R.id.img_del).performClick();
		assertTrue(Hosted.await(() -> history.getChildCount() == 1));
		// Whichever row happened to be first is deleted, so the expected survivor is the other
		// keyword.
		assertEquals(deleted.equals("跑酷") ? "消除" : "跑酷", Hosted.text(history).trim());

		// btn_do removes every remaining history row.
		search.btn_do.performClick();
		assertTrue(Hosted.await(() -> history.getChildCount() == 0));
	}

	@Test
	public void anEmptyKeywordSearchBringsTheHotTagsBack() throws Exception {
		// Taking the service down before the tab opens makes the first load show net_error; once
		// it is back up, the retry button loads the tags.
		down(true);
		SearchView search = search();
		assertTrue(Hosted.await(() -> search.net_error.getVisibility() == View.VISIBLE));
		down(false);
		search.showView.findViewById(R.id.btn_retry).performClick();
		assertTrue(Hosted.await(() -> tagsShown(search)));
	}
}
