package com.obbevel.aiwan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 福利 tab's lists: gifts and new-player cards from the stand-in, the signed-out records tab. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

	/** Starts the main screen and taps the 福利 tab. */
	static WelfareView open(Activity[] main) throws Exception {
		Hosted.install();
		main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
		Hosted.settle(400);
		main[0].findViewById(R.id.tab_welfare).performClick();
		return (WelfareView) ViewNavigator.getInstance().getCurrentView();
	}

	static WelfareView openLoaded(Activity[] main) throws Exception {
		WelfareView welfare = open(main);
		assertTrue(Hosted.await(() -> welfare.welfareLibaoAdapter != null && welfare.welfareNewcardAdapter != null));
		return welfare;
	}

	/** Drags the list down far (back to its top, then past it) and lets go. */
	static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 100; y <= 4000; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 4000, 0));
	}

	@Test
	public void tabsFillFromTheStandInCachedCopyFirstAndRecordsAskASignedOutUserToSignIn() throws Exception {
		Activity[] main = new Activity[1];
		WelfareView welfare = openLoaded(main);
		assertEquals(5, welfare.welfareLibaoAdapter.getCount());
		assertTrue(Hosted.await(() -> Hosted.text(welfare.libaoListView).contains("至尊礼包\n100\n库存：")));
		assertEquals(20, welfare.welfareNewcardAdapter.getCount());
		assertTrue(Hosted.text(welfare.newcardListView).contains("新手卡\n0\n剩余："));
		assertEquals("暂无记录\n点击重试\n", Hosted.text(welfare.net_error_record));
		welfare.net_error_record.findViewById(R.id.tv_net_refresh).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// Started again, both gift tabs get the copy the first visit cached at once, before any reply.
		Hosted.settle(400);
		WelfareView again = open(main);
		assertTrue(again.handler.hasMessages(WelfareView.LIBAO) && again.handler.hasMessages(WelfareView.NEWCARD));
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPageAndPullingReloadsPageOne() throws Exception {
		WelfareView welfare = openLoaded(new Activity[1]);
		welfare.newcardListView.setSelection(20);
		assertTrue(Hosted.await(() -> welfare.welfareNewcardAdapter.getCount() == 21));
		assertEquals(2, welfare.NewcarPageNum);
		assertEquals(0, welfare.newcardListView.getFooterViewsCount());

		pull(welfare.newcardListView);
		assertTrue(Hosted.await(() -> welfare.welfareNewcardAdapter.getCount() == 20));
		assertEquals(1, welfare.NewcarPageNum);

		// A failed pull shows the error view; the retry's reply takes it away.
		HomeListsTest.down(true);
		pull(welfare.newcardListView);
		assertTrue(Hosted.await(() -> welfare.net_error_newcard.getVisibility() == View.VISIBLE));
		HomeListsTest.down(false);
		welfare.net_error_newcard.findViewById(R.id.tv_net_refresh).performClick();
		assertTrue(Hosted.await(() -> welfare.net_error_newcard.getVisibility() == View.GONE));
	}
}
