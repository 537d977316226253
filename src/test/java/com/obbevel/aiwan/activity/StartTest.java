/*
 * Runs the launch chain: SplashActivity, then GuideActivity on a first run, then MainActivity.
 * afterSplash builds the splash, lets it settle, advances the main looper by three seconds so its
 * delayed start fires, and returns the intent it started. The test calls afterSplash twice in the
 * same process, so the second call sees what the first run and the guide left behind, and goes
 * straight to MainActivity.
 */
package com.obbevel.aiwan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obbevel.aiwan.Hosted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start: Splash, then the guide on a first run, then the main screen with the home lists. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static Intent afterSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Hosted.settle(300);
		// Three seconds of looper time let the splash's delayed start fire; the splash must be
		// finishing afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheGuideThenMainWithGamesSecondRunGoesStraightToMain() throws Exception {
		Hosted.install();
		Intent next = afterSplash();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		// The guide's onClick is called with a null view, so the guide must not read its argument.
		guide.onClick(null);
		next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		View screen = main.getWindow().getDecorView();
		// The home list loads asynchronously; seeing a known game's name shows the main screen has
		// its games.
		assertTrue(Hosted.await(() -> Hosted.text(screen).contains("星星消除")));

		assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
	}
}
