/*
 * Opens the share panel from the detail page's recommend button and from the settings' share item,
 * and shares to the first platform each time. shareOnFirstPlatform expects the latest dialog to be
 * a ShareDialog. The dialog must hold three entries, the first labelled SinaWeibo with text colour
 * 0xffbebebe, and the helper waits for the success toast. Sharing a game adds to today's share
 * count, whereas sharing the app records no task row at all.
 */
package com.obbevel.aiwan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.GameDetailTest;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.view.SettingView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a game from its detail page and the app from the settings, through the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** The share panel opened by the tap lists the stand-in's platforms; choosing the first shares there. */
	static void shareOnFirstPlatform() {
		ShareDialog panel = (ShareDialog) ShadowDialog.getLatestDialog();
		assertTrue(panel.isShowing());
		// The platform entries fill in asynchronously, so the test waits for all three.
		assertTrue(Hosted.await(() -> panel.container.getChildCount() == 3));
		// The first line of the container's collected text is the first entry's label.
		assertEquals("SinaWeibo", Hosted.text(panel.container).split("\n")[0]);
		// The colour is compared as a packed ARGB int.
		assertEquals(0xffbebebe, ((TextView) panel.container.getChildAt(0)).getCurrentTextColor());
		panel.container.getChildAt(0).performClick();
		assertTrue(Hosted.await(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast())));
	}

	static TaskInfoDao tasks() {
		return new TaskInfoDao(RuntimeEnvironment.getApplication());
	}

	@Test
	public void recommendOnTheDetailPageSharesTheGameAndCountsTheDaysShare() throws Exception {
		Activity detail = GameDetailTest.openFromNotification("1");
		assertTrue(Hosted.await(() -> detail.findViewById(R.id.recommend_this_game) != null));
		detail.findViewById(R.id.recommend_this_game).performClick();
		shareOnFirstPlatform();
		assertEquals(1, tasks().getTodayInfo().getShare_num());
	}

	@Test
	public void shareAppInTheSettingsSharesWithoutCountingTheTask() throws Exception {
		Hosted.install();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switches to the settings view directly through the navigator instead of by taps.
		ViewNavigator.getInstance().navigateTo(SettingView.class, null);
		main.findViewById(R.id.three_setting_item_share).performClick();
		shareOnFirstPlatform();
		// A null today row means no task of any kind was counted today.
		assertNull(tasks().getTodayInfo());
	}
}
