/*
 * Tests MainActivity's shell on a fresh activity per test. page() and title() read the current
 * view and title, and icon() reads which drawable resource a tab icon's background came from.
 * tab() waits out the 400 ms window, presses a tab and waits for any loading dialog to close.
 * back() feeds KEYCODE_BACK straight to onKeyDown. Tests cover tab switching and its debounce,
 * back through history to the exit dialog, the menu's download sub-page, the manual update check,
 * and the update request made on start.
 */
package com.obbevel.aiwan.view.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.view.ComPetitiveView;
import com.obbevel.aiwan.view.DownLoadView;
import com.obbevel.aiwan.view.SearchView;
import com.obbevel.aiwan.view.SelfView;
import com.obbevel.aiwan.view.WelfareView;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's shell: bottom tabs, title bar, back, the sliding menu's entries. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	private Activity main;

	@Before
	public void start() throws Exception {
		Hosted.install();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Class<?> page() {
		return ViewNavigator.getInstance().getCurrentView().getClass();
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.title_label_txt)).getText().toString();
	}

	private int icon(int id) {
		// A darkened icon shows as its _dark drawable, so tabs are compared by resource id.
		return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private boolean shown(int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Waits out NavBarManager's 400 ms, presses the tab and waits for the page's loading dialog to close. */
	private void tab(int id) throws InterruptedException {
		Thread.sleep(400);
		main.findViewById(id).performClick();
		// Passes if no dialog was ever shown or the latest one is closed.
		assertTrue(Hosted.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
	}

	private void back() {
		// Calls onKeyDown directly, skipping view dispatch.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private Dialog exitDialog() {
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertTrue(Hosted.text(exit.getWindow().getDecorView()).contains("是否退出应用?"));
		// Settling first lets the dialog lay out, since a view's width stays 0 until layout has
		// run.
		Hosted.settle(50);
		// Half of the layout's 280dp, less its padding: room for 取消 on one line.
		assertEquals(124, exit.findViewById(R.id.button2).getWidth());
		return exit;
	}

	@Test
	public void tabsSwitchPagesDarkenTheirIconAndSetTheTitle() throws Exception {
		assertEquals(ComPetitiveView.class, page());
		assertEquals("爱玩游戏", title());
		assertEquals(R.drawable.ic_competitive_dark, icon(R.id.ic_competitive));
		tab(R.id.tab_welfare);
		assertEquals(WelfareView.class, page());
		assertEquals("福利中心", title());
		assertEquals(R.drawable.ic_welfare_dark, icon(R.id.ic_welfare));
		assertEquals(R.drawable.ic_competitive, icon(R.id.ic_competitive));
		tab(R.id.tab_search);
		assertEquals(SearchView.class, page());
		assertEquals("搜索", title());
		assertEquals(R.drawable.ic_search_dark, icon(R.id.ic_search));
		tab(R.id.tab_self);
		assertEquals(SelfView.class, page());
		assertEquals("个人中心", title());
		assertEquals(R.drawable.ic_self_dark, icon(R.id.ic_self));
		assertEquals(R.drawable.ic_welfare, icon(R.id.ic_welfare));
	}

	@Test
	public void aTabPressedWithin400msOfTheLastAcceptedOneIsIgnored() throws Exception {
		tab(R.id.tab_competitive);
		// Pressed right after the accepted tab, with no wait, this press falls in the 400 ms
		// window and is ignored. The later tab(R.id.tab_self) passes once the window has run out.
		main.findViewById(R.id.tab_self).performClick();
		assertEquals(ComPetitiveView.class, page());
		tab(R.id.tab_self);
		assertEquals(SelfView.class, page());
	}

	@Test
	public void backKeyWalksHistoryThenOpensTheExitDialogWhoseCancelClosesIt() throws Exception {
		tab(R.id.tab_welfare);
		tab(R.id.tab_self);
		// Back walks history: self to welfare, restoring the title, then to home. A third back on
		// home opens the exit dialog, whose 取消 (button2) closes it and leaves home shown.
		back();
		assertEquals(WelfareView.class, page());
		assertEquals("福利中心", title());
		back();
		assertEquals(ComPetitiveView.class, page());
		back();
		Dialog exit = exitDialog();
		exit.findViewById(R.id.button2).performClick();
		assertFalse(exit.isShowing());
		assertEquals(ComPetitiveView.class, page());
	}

	@Test
	public void backOnHomeReachedThroughItsTabOpensTheExitDialog() throws Exception {
		tab(R.id.tab_welfare);
		tab(R.id.tab_competitive);
		// Home reached through its own tab counts as home: back opens the exit dialog instead of
		// returning to welfare.
		back();
		assertEquals(ComPetitiveView.class, page());
		exitDialog();
	}

	@Test
	public void menuDownloadOpensTheDownloadPageAsSubPageAndTheBackButtonReturns() throws Exception {
		// The menu button opens the sliding menu showing the download entry. The download sub-page
		// hides the menu, the home title and the nav bar, and title_back_btn brings all three
		// back.
		main.findViewById(R.id.title_menu_btn).performClick();
		View entry = main.findViewById(R.id.menu_download);
		assertTrue(entry.isShown());
		entry.performClick();
		assertEquals(DownLoadView.class, page());
		assertFalse(entry.isShown());
		assertEquals("下载管理", ((TextView) main.findViewById(R.id.title_sub_label)).getText().toString());
		assertTrue(shown(R.id.title_sub_container));
		assertFalse(shown(R.id.title_home_container));
		assertFalse(shown(R.id.nav_bar));
		main.findViewById(R.id.title_back_btn).performClick();
		assertEquals(ComPetitiveView.class, page());
		assertTrue(shown(R.id.nav_bar));
		assertTrue(shown(R.id.title_home_container));
		assertTrue(entry.isShown());
	}

	@Test
	public void manualUpdateCheckToastsUpToDateAndClosesTheProgress() throws Exception {
		main.findViewById(R.id.title_menu_btn).performClick();
		main.findViewById(R.id.menu_update).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog shows during the check and is expected to close once the up-to-date
		// toast appears.
		assertTrue(progress.isShowing());
		assertTrue(Hosted.await(() -> "您的版本已经是最新版本！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(progress.isShowing());
	}

	@Test
	public void startAsksUmengForAnUpdate() throws Exception {
		int[] status = {0};
		// The listener stores the status Umeng reports; a second activity set up here is expected
		// to report 1.
		UmengUpdateAgent.setUpdateListener((s, response) -> status[0] = s);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(Hosted.await(() -> status[0] == 1));
	}
}
