/*
 * Robolectric tests for register, password login and third-party login from the 个人中心 tab. Each
 * test builds the main activity, opens that tab, then taps and types through views by id, settling
 * briefly after each tap. Static helpers openSelf, signIn and toasted are used by other test
 * classes. The checks cover input errors, the agreement box, server messages, the stored user and
 * session, the session not appearing in logs, and the agreement and forgotten-password pages.
 */
package com.obbevel.aiwan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in and register from the 个人中心 tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	Activity main;

	@Before
	public void start() throws Exception {
		Hosted.install();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		openSelf(main);
	}

	View v(int id) {
		return main.findViewById(id);
	}

	void click(int id) {
		v(id).performClick();
		// A short settle after each tap lets the work it posted run before the next step.
		Hosted.settle(50);
	}

	void type(int id, String text) {
		((EditText) v(id)).setText(text);
	}

	/** Taps the 个人中心 tab, after the tab bar's 400 ms guard against quick taps. */
	static void openSelf(Activity main) {
		Hosted.settle(400);
		main.findViewById(R.id.tab_self).performClick();
		Hosted.settle(50);
	}

	/** Signs in as test/test from the 个人中心 tab; the page goes back to 个人中心. */
	static void signIn(Activity main) {
		openSelf(main);
		main.findViewById(R.id.ib_self_login).performClick();
		Hosted.settle(50);
		((EditText) main.findViewById(R.id.edit_username)).setText("test");
		((EditText) main.findViewById(R.id.edit_password)).setText("test");
		main.findViewById(R.id.btn_login).performClick();
		assertTrue(toasted("登陆成功！"));
	}

	static boolean toasted(String text) {
		return Hosted.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerPageRefusesEmptyNameAndUntickedAgreementThenMakesAnAccountAndSignsIn() {
		click(R.id.ib_self_regist);
		// Register opens the shared pager on its second page; login opens it on the first.
		assertEquals(1, ((ViewPager) v(R.id.id_vs)).getCurrentItem());
		click(R.id.btn_regiser);
		assertEquals("请输入帐号！", String.valueOf(((EditText) v(R.id.edit_regiser_username)).getError()));

		// A unique name per run, so the account does not exist yet.
		String name = "u" + System.nanoTime();
		type(R.id.edit_regiser_username, name);
		type(R.id.edit_regiser_password, "pw");
		// One tap unticks the agreement, which starts ticked, so registering is refused; a second
		// tap ticks it again.
		click(R.id.ll_check);
		click(R.id.btn_regiser);
		assertEquals("请先认真阅读并同意爱玩使用协议", ShadowToast.getTextOfLatestToast());

		click(R.id.ll_check);
		click(R.id.btn_regiser);
		assertTrue(toasted("登陆成功！"));
		assertEquals(name, UserPrefs.getUserName());
		assertTrue(ViewNavigator.getInstance().getCurrentView() instanceof SelfView);
		assertTrue(Hosted.text(main.getWindow().getDecorView()).contains(name));
	}

	@Test
	public void loginPageShowsTheServersMessageForAWrongPasswordAndSignsInWithTheRightOne() {
		click(R.id.ib_self_regist);
		// A null key event is enough for the back handling here.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(R.id.ib_self_login);
		assertEquals(0, ((ViewPager) v(R.id.id_vs)).getCurrentItem());
		((ViewPager) v(R.id.id_vs)).setCurrentItem(1);
		click(R.id.txt_tip_login);
		type(R.id.edit_username, "test");
		click(R.id.btn_login);
		assertEquals("请输入密码！", String.valueOf(((EditText) v(R.id.edit_password)).getError()));

		type(R.id.edit_password, "wrong");
		click(R.id.btn_login);
		assertTrue(toasted("用户名或密码错误"));
		assertTrue(ViewNavigator.getInstance().getCurrentView() instanceof LoginView);

		type(R.id.edit_password, "test");
		click(R.id.btn_login);
		assertTrue(toasted("登陆成功！"));
		assertEquals("1001", UserPrefs.getUserId());
		String session = UserPrefs.getSessionId();
		// No log message may contain the session id.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains(session)));
	}

	@Test
	public void eachThirdPartyButtonSignsInThroughTheOpenLogin() {
		String[] types = { "sinawb_", "qqwb_", "renren_" };
		int[] buttons = { R.id.img_sina_login, R.id.img_qq_login, R.id.img_renren_login };
		for (int i = 0; i < 3; i++) {
			click(R.id.ib_self_login);
			click(buttons[i]);
			assertTrue(toasted("登陆成功！"));
			assertTrue(UserPrefs.getUserName().startsWith(types[i]));
			// Cleared so the next turn's wait cannot match this turn's success toast.
			ShadowToast.reset();
		}
	}

	@Test
	public void agreementAndForgottenPasswordLinksOpenTheirPages() {
		click(R.id.ib_self_regist);
		click(R.id.tv_protocol);
		assertEquals("使用协议", ((TextView) v(R.id.title_sub_label)).getText().toString());
		assertEquals("https://www.portal.example/fotcont/Useragreement.html",
				shadowOf((WebView) v(R.id.wv_protocol)).getLastLoadedUrl());
		// Back leaves the agreement page so the forgotten-password link can be tapped.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(R.id.txt_backpwd);
		assertEquals("找回密码", ((TextView) v(R.id.title_sub_label)).getText().toString());
		assertEquals("https://passport.portal.example/forget_pwd", shadowOf((WebView) v(R.id.wv_protocol)).getLastLoadedUrl());
	}
}
