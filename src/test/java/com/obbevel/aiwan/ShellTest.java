/*
 * Tests app behaviour outside its screens. An uncaught worker exception must bring up one crash
 * dialog: its positive button restarts at SplashActivity with CLEAR_TOP and then shows an exit
 * prompt, and its negative button passes the exception to the previous default handler. A push
 * click must start SplashActivity, which forwards the game id and name to the detail screen, or
 * carries no game when the content does not parse.
 */
package com.obbevel.aiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.obbevel.aiwan.activity.GameDetilActivity;
import com.obbevel.aiwan.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the app does outside its screens: the crash dialog and a push notification's click. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sends the notification-click broadcast with the given custom content, idles so the receiver
	 * runs, and checks that the started activity is SplashActivity.
	 */
	private Intent click(String custom) {
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
				.putExtra("extra_extra_custom_content", custom));
		shadowOf(Looper.getMainLooper()).idle();
		Intent splash = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		return splash;
	}

	/** A worker thread dies of an uncaught exception; the crash dialog it brings up. */
	private AlertDialog crash() throws Exception {
		// install resets app state first, so nothing left by another test decides which dialog
		// shows.
		Hosted.install();
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		worker.start();
		// join proves the exception was thrown; the dialog still needs the main looper to run,
		// hence the await.
		worker.join();
		assertTrue(Hosted.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void anUncaughtExceptionShowsTheCrashDialogOnceAndRestartRelaunchesTheLauncher() throws Exception {
		AlertDialog crash = crash();
		// Waiting 300ms more gives a second dialog time to appear, so a count of one shows it came
		// up once.
		Hosted.settle(300);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("出了点小意外", shadowOf(crash).getMessage().toString());
		assertEquals("取消", crash.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		crash.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Hosted.await(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(Hosted.await(() -> ShadowDialog.getLatestDialog() != crash));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(Hosted.text(exit.getWindow().getDecorView()).contains("是否退出应用?"));
	}

	@Test
	public void cancelHandsTheCrashOnToTheHandlerInstalledBeforeTheApps() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] passed = new Throwable[1];
		// The recording handler is made default before init, so it is the one CrashHandler keeps
		// as the previous handler.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
		CrashHandler.getInstance().init(app);
		try {
			crash().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			assertTrue(Hosted.await(() -> passed[0] != null));
			assertEquals("boom", passed[0].getMessage());
		} finally {
			// Restoring the default keeps the recorder from catching exceptions of other tests.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void notificationClickOpensSplashWhichOpensTheGamesDetail() throws Exception {
		Hosted.install();
		Intent splash = click("{\"game_id\":\"3\",\"game_name\":\"疯狂跑酷\"}");
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
		Hosted.settle(300);
		// The detail intent is read only after three more seconds of looper time, so a delayed
		// start by the splash screen is covered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameDetilActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("game_id"));
		assertEquals("疯狂跑酷", detail.getStringExtra("game_name"));
	}

	@Test
	public void malformedCustomContentStillOpensTheAppWithoutAGame() {
		Intent splash = click("{game_id:");
		assertFalse(splash.hasExtra("game_id"));
		assertNull(splash.getStringExtra("game_name"));
	}
}
