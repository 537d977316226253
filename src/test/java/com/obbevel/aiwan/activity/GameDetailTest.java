/*
 * Opens the game detail page in the two ways the app does: from a home list row of MainActivity,
 * or from an intent that carries only game_id. It then checks the header, the screenshots, the
 * related games, the tabs and the comment list. Each opener calls Hosted.install first, and
 * content that loads asynchronously is waited for with Hosted.await. find walks the view tree
 * depth first for a shown TextView with an exact text; openFromList uses it to locate the game's
 * row before clicking it. The started intent is then built into a GameDetilActivity. The static
 * openers are also called by GalleryTest and ShareTest.
 */
package com.obbevel.aiwan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.adapter.DecussAdapter;
import com.obbevel.aiwan.engine.bean.DecussInfo;
import com.obbevel.aiwan.engine.bean.GameInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game detail page: from a list row or a notification, its header, screenshots, related games, tabs and comments. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

	/** The shown TextView under v with exactly this text, or null. */
	static View find(View v, String text) {
		// The text must match exactly. isShown also rejects views hidden by an ancestor or not
		// attached.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return v;
		}
		// The loop condition doubles as the ViewGroup check, so a leaf ends the search at once and
		// the first match in child order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Starts the main screen and taps the home list's row of the game; the detail page it opens. */
	static GameDetilActivity openFromList(String name) throws Exception {
		Hosted.install();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		// The home list arrives asynchronously, so the test waits until the game's title is shown.
		assertTrue(Hosted.await(() -> find(screen, name) != null));
		View row = find(screen, name);
		// Climbs from the matched title to the view whose parent is the AbsListView, the row
		// itself, whose click the list handles.
		while (!(row.getParent() instanceof AbsListView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		// The click only records the started intent; the detail activity is built from that intent
		// here.
		return Robolectric.buildActivity(GameDetilActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The detail page as a notification opens it, with only the game's id. */
	public static GameDetilActivity openFromNotification(String id) throws Exception {
		Hosted.install();
		// With nothing but game_id, the page has to fetch the game itself, which the second test
		// waits for.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetilActivity.class).putExtra("game_id", id);
		return Robolectric.buildActivity(GameDetilActivity.class, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean underlined(Activity a, int id) {
		// A tab's underline is a ColorDrawable background; the tab counts as selected when that
		// colour equals bright_grey.
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor() == a.getResources().getColor(R.color.bright_grey);
	}

	@Test
	public void listRowOpensHeaderScreenshotsRelatedGamesAndTabsByTapAndSwipe() throws Exception {
		GameDetilActivity detail = openFromList("星星消除");
		assertEquals("星星消除", text(detail, R.id.header_title));
		assertEquals("星星消除", text(detail, R.id.game_name));
		assertEquals("版本： V 1.1", text(detail, R.id.game_version));
		assertEquals("更新时间： 2014-06-02", text(detail, R.id.game_update_date));
		assertEquals("作者： 星火工作室", text(detail, R.id.game_developer));
		assertEquals("下载", text(detail, R.id.header_download));
		ImageView rating = detail.findViewById(R.id.game_rating);
		// The rating is checked by the resource the drawable was created from; rating_4_5 is
		// expected for this game.
		assertEquals(R.drawable.rating_4_5, shadowOf(rating.getDrawable()).getCreatedFromResId());
		assertTrue(Hosted.await(() -> ((ImageView) detail.findViewById(R.id.game_logo)).getDrawable() != null));
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.layout_image_views)).getChildCount());

		GridView related = detail.findViewById(R.id.gridScreenshots);
		assertTrue(Hosted.await(() -> related.getAdapter() != null && related.getChildCount() > 0));
		// The related grid has eight entries. Clicking the first starts an activity whose gameinfo
		// extra is that game, read from the application's started-activity queue.
		assertEquals(8, related.getAdapter().getCount());
		related.performItemClick(related.getChildAt(0), 0, 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("水果连连看", ((GameInfo) next.getSerializableExtra("gameinfo")).getName());

		ViewPager pager = detail.findViewById(R.id.pager_body);
		detail.findViewById(R.id.second_view).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(underlined(detail, R.id.hint_two) && !underlined(detail, R.id.hint_one));
		detail.findViewById(R.id.first_view).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(underlined(detail, R.id.hint_one) && !underlined(detail, R.id.hint_two));
		// A fake drag of 70% of the pager width to the left crosses to page 1. The underline
		// follows the page, not only the tab taps.
		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		// Lets the pager settle after the drag before its current item is read.
		Hosted.settle(500);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(underlined(detail, R.id.hint_two) && !underlined(detail, R.id.hint_one));
	}

	@Test
	public void notificationFetchesTheGameFirstAndBackGoesToTheMainScreen() throws Exception {
		GameDetilActivity detail = openFromNotification("5");
		// The name appears only after the fetch by id completes, and then the header title matches
		// it.
		assertTrue(Hosted.await(() -> "三国英雄传".equals(text(detail, R.id.game_name))));
		assertEquals("三国英雄传", text(detail, R.id.header_title));
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on a page opened by a notification starts MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	/** One finger at x 10. */
	static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time equals event time in every event, and meta state is 0.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void commentTabListsPageOneLoadMoreAppendsAndPullToRefreshReloadsPageOne() throws Exception {
		GameDetilActivity detail = openFromNotification("1");
		assertTrue(Hosted.await(() -> detail.commentAdapter != null));
		detail.findViewById(R.id.second_view).performClick();
		ListView list = detail.commentList;
		// The first page holds 20 comments.
		assertEquals(20, detail.commentAdapter.getCount());
		assertTrue(Hosted.text(list).contains("点点"));

		// Selecting the last row reaches the end of the list and triggers the next page; a count
		// of 21 means that page added one comment.
		list.setSelection(list.getCount() - 1);
		assertTrue(Hosted.await(() -> detail.commentAdapter.getCount() == 21));
		assertEquals("消起来很爽，停不下来！", ((DecussInfo) detail.commentAdapter.getItem(20)).getContent());

		// Back at the top, a pull down past the header's height.
		list.setSelection(0);
		// Lets the list lay out at the top before the pull starts.
		Hosted.settle(100);
		touch(list, MotionEvent.ACTION_DOWN, 10);
		// Moves at y 50, 90, …, 290, 330 drag the list down 320 pixels from the DOWN at 10. The
		// refresh reloads page one, so the count drops back to 20.
		for (int y = 50; y <= 330; y += 40) {
			touch(list, MotionEvent.ACTION_MOVE, y);
		}
		touch(list, MotionEvent.ACTION_UP, 330);
		assertTrue(Hosted.await(() -> detail.commentAdapter.getCount() == 20));
	}

	@Test
	public void aRecycledCommentRowWithoutAScoreShowsNoRatingOfTheCommentBefore() {
		DecussInfo rated = new DecussInfo();
		rated.setScore("4");
		DecussInfo unrated = new DecussInfo();
		unrated.setScore("");
		DecussAdapter adapter = new DecussAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(rated, unrated));
		View row = adapter.getView(0, null, null);
		// Passing row 0's view back for position 1 makes the adapter recycle it, and the same view
		// is returned.
		assertEquals(row, adapter.getView(1, row, null));
		ImageView score = row.findViewById(R.id.scoreImage);
		// The unrated comment must show rating_0 rather than keep the score of 4 from the row
		// bound before it.
		assertEquals(R.drawable.rating_0, shadowOf(score.getDrawable()).getCreatedFromResId());
	}
}
