/*
 * Exercises the medal and message pages reached from the signed-in 个人中心. Each test starts from a
 * freshly built MainActivity that the @Before method signs in. The medal test switches between the
 * user's own two medals and all six, both with the two tab views and with horizontal drags over
 * the grid. The message tests check the listed messages, and check that a request made with an
 * expired session and no cached list still leaves an adapter, with zero rows.
 */
package com.obbevel.aiwan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 勋章 and 消息, opened from 个人中心 once signed in. */
@RunWith(RobolectricTestRunner.class)
public class MedalMessageTest {
	/**
	 * Built and signed in by signIn before every test; each test only opens pages from it.
	 */
	Activity main;

	@Before
	public void signIn() throws Exception {
		// Installed before the activity is built, the same order every test class here uses.
		Hosted.install();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginTest.signIn(main);
	}

	/**
	 * Sends four events along one row at y 100, 10 ms apart: DOWN at fromX, two MOVEs and UP at
	 * toX. Integer division places the moves; fling(grid, 300, 10) gives x values of 300, 204 (300
	 * + (-290) / 3), 107 and 10.
	 */
	void fling(GridView grid, int fromX, int toX) {
		for (int i = 0; i <= 3; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			grid.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, fromX + (toX - fromX) * i / 3, 100, 0));
		}
		// Settling after the UP lets the page react to the drag before the caller reads the
		// adapter count.
		Hosted.settle(50);
	}

	@Test
	public void medalsShowMineOrAllByTabOrFling() {
		main.findViewById(R.id.ll_self_medal).performClick();
		GridView grid = main.findViewById(R.id.gv_medal);
		// The adapter check comes first, so a count of 2 only passes once the grid has been
		// filled.
		assertTrue(Hosted.await(() -> grid.getAdapter() != null && grid.getChildCount() == 2));
		assertTrue(Hosted.text(grid).contains("新手上路"));

		main.findViewById(R.id.ll_medal_all).performClick();
		assertTrue(Hosted.await(() -> grid.getChildCount() == 6));
		main.findViewById(R.id.ll_medal_my).performClick();
		assertTrue(Hosted.await(() -> grid.getChildCount() == 2));
		// A leftward drag (300 to 10) shows all six medals and a rightward one brings back the
		// two; the adapter is read directly, with no await, right after fling's settle.
		fling(grid, 300, 10);
		assertEquals(6, grid.getAdapter().getCount());
		fling(grid, 10, 300);
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void messagesOfTheAccountAreListed() {
		main.findViewById(R.id.ll_self_message).performClick();
		ListView list = main.findViewById(R.id.lv_message);
		assertTrue(Hosted.await(() -> list.getChildCount() == 2));
		assertTrue(Hosted.text(list).contains("欢迎来到游戏盒"));
	}

	@Test
	public void aMessageReplyWithNoListShowsAnEmptyPage() {
		Hosted.settle(1000); // the page's own profile refresh has come back
		// Clearing the cached list and setting an unknown session id leaves the page with only its
		// own request. The adapter must still be set, with a count of 0.
		AppState.messageList = null;
		UserPrefs.setSessionId("expired");
		main.findViewById(R.id.ll_self_message).performClick();
		ListView list = main.findViewById(R.id.lv_message);
		assertTrue(Hosted.await(() -> list.getAdapter() != null));
		assertEquals(0, list.getAdapter().getCount());
	}
}
