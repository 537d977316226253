/*
 * Tests the 个人中心 page with a fresh MainActivity per test, kept with its controller so a test can
 * pause and resume it. install() registers a package with a launcher activity through
 * Robolectric's shadow package manager. Tests that need download rows save a DisplayInfo into
 * Download.db with FinalDb before opening the page, so the page reads the row and the package
 * together. Coverage runs from the signed-out and signed-in headers through the pager's return
 * page to the three pages: guess-like games, installed games ending in 添加游戏, and the upgrade list.
 */
package com.obbevel.aiwan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.GameDetilActivity;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The 个人中心 page: header signed out and signed in, and its three pages. */
@RunWith(RobolectricTestRunner.class)
public class SelfViewTest {
	/**
	 * Kept beside main so a test can run the activity through pause and resume.
	 */
	ActivityController<MainActivity> controller;
	Activity main;

	@Before
	public void start() throws Exception {
		Hosted.install();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	/**
	 * Valid only after the test has navigated to SelfView; otherwise the cast fails.
	 */
	SelfView self() {
		return (SelfView) ViewNavigator.getInstance().getCurrentView();
	}

	String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** An installed game, as the package manager and the guide's download rows know it. */
	void install(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(main.getPackageManager()).installPackage(info);
		// A MAIN/LAUNCHER filter on a component under pkg lets a launch intent for pkg resolve;
		// the guess-like test reads that package back from the next started activity.
		ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	@Test
	public void signedOutOffersSignInAndRegisterAndSendsOtherTapsToSignIn() {
		LoginTest.openSelf(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ib_self_login).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ib_self_regist).getVisibility());
		// A signed-out header shows 游客 where the level would be.
		assertEquals("游客", text(R.id.tv_self_dengji));
		// While signed out, taps other than sign-in and register are expected to open LoginView.
		main.findViewById(R.id.ll_self_gold).performClick();
		assertTrue(ViewNavigator.getInstance().getCurrentView() instanceof LoginView);
	}

	@Test
	public void signedInShowsTheProfileRefreshedFromTheServer() {
		LoginTest.signIn(main);
		// Gold is set to -1, a value the server reply is not expected to send. Waiting for it to
		// change proves the resume refreshed the profile, not just reread the stored prefs.
		UserPrefs.setUserGold("-1");
		UserPrefs.setUserMedalNum("0");
		// Pausing and resuming is what triggers the refresh on the already shown page.
		controller.pause().resume();
		assertTrue(Hosted.await(() -> !text(R.id.tv_self_gold).equals("-1")));
		assertTrue(text(R.id.tv_self_gold).matches("\\d+"));
		assertEquals(View.GONE, main.findViewById(R.id.ib_self_login).getVisibility());
		assertEquals("test", text(R.id.tv_current_username));
		// The remaining fields are expected as the reply gives them: 120 money, 2 badges, level 3,
		// and the unread marker shown.
		assertEquals("120", text(R.id.tv_self_money));
		assertEquals("2", text(R.id.tv_self_badge));
		assertEquals("3", text(R.id.tv_self_dengji));
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_unread).getVisibility());
	}

	@Test
	public void aVisitAskingForPageOneShowsAllGamesFromTheUpdateOrTheLikePage() {
		LoginTest.openSelf(main);
		ViewPager pager = (ViewPager) self().getView().findViewById(R.id.welfare_viewpager);
		Bundle page = new Bundle();
		page.putInt("page", 1);
		// The pager is moved one page forward, then back. Each time the test visits
		// ComPetitiveView and returns with page = 1, which must bring the pager back to the second
		// page.
		for (int step : new int[] { 1, -1 }) {
			pager.setCurrentItem(pager.getCurrentItem() + step, false);
			ViewNavigator.getInstance().navigateTo(ComPetitiveView.class, null);
			ViewNavigator.getInstance().navigateTo(SelfView.class, page);
			// The item index is compared modulo 3, the page count, so any index that lands on the
			// second page passes.
			assertEquals(1, pager.getCurrentItem() % 3);
		}
	}

	@Test
	public void guessLikeCellOpensTheGameOrLaunchesItWhenInstalled() {
		LoginTest.openSelf(main);
		GridView grid = self().grid_like;
		assertTrue(Hosted.await(() -> grid.getAdapter() != null));
		assertEquals(12, grid.getAdapter().getCount());
		// getView with a null convertView builds a fresh cell for item 0; with the game not
		// installed, tapping it starts GameDetilActivity.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(GameDetilActivity.class.getName(), opened.getComponent().getClassName());

		// Installing the first guess-like game's install_name changes the same tap into a launch
		// of that package. TaskInfoDao then counts one open for today.
		String pkg = AppState.guessLikeList.get(0).getInstall_name();
		install(pkg, 2);
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals(pkg, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
		assertEquals(1, new TaskInfoDao(main).getTodayInfo().getOpen_num());
	}

	@Test
	public void installedGamesEndWithAddGameWhichGoesHome() {
		install("com.example.game1", 2);
		// A state-2 row whose package install() registered makes the grid show the game, then the
		// 添加游戏 cell: two items.
		DisplayInfo row = new DisplayInfo();
		row.setPacket_name("com.example.game1");
		row.setGame_id("1");
		row.setGame_name("星星消除");
		row.setState(2);
		FinalDb.create(main, "Download.db", false).save(row);
		LoginTest.openSelf(main);

		GridView grid = (GridView) self().pagers.get(1).findViewById(R.id.gv_game_list);
		ListAdapter adapter = grid.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("星星消除", ((TextView) adapter.getView(0, null, grid).findViewById(R.id.tv_personal_game_name)).getText().toString());
		View add = adapter.getView(1, null, grid);
		assertEquals("添加游戏", ((TextView) add.findViewById(R.id.tv_personal_game_name)).getText().toString());
		// Tapping 添加游戏 is expected to go to the home page, ComPetitiveView.
		add.performClick();
		assertTrue(ViewNavigator.getInstance().getCurrentView() instanceof ComPetitiveView);
	}

	@Test
	public void upgradeListListsOnRetryAndOnPull() {
		install("com.example.game2", 1);
		DisplayInfo row = new DisplayInfo();
		row.setPacket_name("com.example.game2");
		row.setGame_id("2");
		row.setState(2);
		FinalDb.create(main, "Download.db", false).save(row);
		LoginTest.openSelf(main);
		View update = self().pagers.get(2);
		ListView list = self().list_update;
		// Right after opening, the upgrade page shows its error view until retry is pressed.
		assertEquals(View.VISIBLE, update.findViewById(R.id.net_error_include).getVisibility());

		update.findViewById(R.id.btn_retry).performClick();
		assertTrue(Hosted.await(() -> list.getAdapter() != null));
		assertEquals(View.GONE, update.findViewById(R.id.net_error_include).getVisibility());
		// The installed versionCode 1 of game 2 makes updateInfos hold an entry under its game id,
		// "2".
		assertTrue(AppState.updateInfos.containsKey("2"));

		// Reinstalling at versionCode 2 comes before the pull, and the pull is expected to end
		// with the error view shown again.
		install("com.example.game2", 2);
		long t = SystemClock.uptimeMillis();
		// The pull is a DOWN at y 0, MOVEs in steps of 20 up to 400, and an UP at 400, all stamped
		// with the same time t.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 20; y <= 400; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
		assertTrue(Hosted.await(() -> update.findViewById(R.id.net_error_include).getVisibility() == View.VISIBLE));
	}
}
