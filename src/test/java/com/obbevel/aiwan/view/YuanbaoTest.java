/*
 * Opens 我的元宝 after signing in and waits until the month reads 6, which shows the statement has
 * arrived. One test reads that month's totals and rows, steps back to month 5 and forward again,
 * and expects a toast past 2014-06. Another opens the page offline, expects the empty-record
 * image, and has a month step after the network returns load it. The recharge test checks the pay
 * page's URL and that page-finished events alone count a recharge or return to SelfView.
 */
package com.obbevel.aiwan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** 我的元宝: the month's statement, other months and the recharge page. */
@RunWith(RobolectricTestRunner.class)
public class YuanbaoTest {
	Activity main;

	@Before
	public void openYuanbao() throws Exception {
		Hosted.install();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginTest.signIn(main);
		main.findViewById(R.id.ll_self_yuanbao).performClick();
		// Every test relies on this wait, so fields are read only after the month-6 statement is
		// shown.
		assertTrue(Hosted.await(() -> text(R.id.tv_yuanbao_month).equals("6")));
	}

	String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void statementOfTheMonthThenThePreviousAndNextMonths() {
		assertEquals("2014", text(R.id.tv_yuanbao_year));
		assertEquals("+35", text(R.id.tv_yuanbao_totalin));
		assertEquals("-15", text(R.id.tv_yuanbao_totalout));
		assertEquals("120元宝", text(R.id.tv_yuanbao_value));
		ListView list = main.findViewById(R.id.lv_yuanbao_history);
		// Month 6 lists three rows; month 5 below lists two.
		assertTrue(Hosted.await(() -> list.getChildCount() == 3));
		assertTrue(Hosted.text(list).contains("-15元宝"));

		main.findViewById(R.id.ib_self_reducedate).performClick();
		assertTrue(Hosted.await(() -> text(R.id.tv_yuanbao_month).equals("5") && list.getChildCount() == 2));
		main.findViewById(R.id.ib_self_adddate).performClick();
		assertTrue(Hosted.await(() -> text(R.id.tv_yuanbao_month).equals("6")));
		// Stepping past 2014-06 only toasts the limit, and the month stays at 6.
		main.findViewById(R.id.ib_self_adddate).performClick();
		assertEquals("最大年月为2014年6月", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openedOfflineThePreviousMonthIsAskedForOnceTheNetworkIsBack() {
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The online NetworkInfo is saved before being set to null, so the same object can be
		// restored later.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(connectivity);
		// The self page is opened again before going offline, so the yuanbao tap below happens
		// with no network.
		LoginTest.openSelf(main);
		network.setActiveNetworkInfo(null);
		main.findViewById(R.id.ll_self_yuanbao).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_null_rocord).getVisibility());
		network.setActiveNetworkInfo(online);
		// Stepping back a month once online is expected to load a statement and hide the
		// empty-record image.
		main.findViewById(R.id.ib_self_reducedate).performClick();
		assertTrue(Hosted.await(() -> main.findViewById(R.id.iv_null_rocord).getVisibility() == View.GONE));
	}

	@Test
	public void rechargeOpensThePayPageWhichAloneCompletesAPayment() {
		main.findViewById(R.id.bt_yuabao_recharge).performClick();
		assertTrue(ViewNavigator.getInstance().getCurrentView() instanceof WebActivityView);
		assertEquals("充值中心", text(R.id.title_sub_label));
		WebView web = main.findViewById(R.id.mwebview);
		String url = "https://pay.portal.example/wap/order/zs?username=test";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		Hosted.settle(200);
		TaskInfoDao tasks = new TaskInfoDao(main);
		// Loading the pay page and settling records no task info for today.
		assertEquals(null, tasks.getTodayInfo());

		WebViewClient page = shadowOf(web).getWebViewClient();
		// A finished URL ending in #complete counts one recharge; one ending in #success returns
		// to SelfView.
		page.onPageFinished(web, url + "#complete");
		assertEquals(1, tasks.getTodayInfo().getRecharge_num());
		page.onPageFinished(web, url + "#success");
		assertTrue(ViewNavigator.getInstance().getCurrentView() instanceof SelfView);
	}
}
