/*
 * Robolectric tests for the daily-reward page reached from the 个人中心 tab. Setup signs in, records a
 * share and a comment in TaskInfoDao so those tasks count as done, opens the page and waits for
 * its list. Rows are found by visible title. The tests check task states and progress, and that
 * claiming adds gold and experience and marks the task claimed. They also check that a refused
 * claim leaves the task claimable.
 */
package com.obbevel.aiwan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 赚金币 (今日奖励): today's tasks, their progress and claiming their reward. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {
	Activity main;
	ViewGold gold;

	@Before
	public void openGold() throws Exception {
		// Installed before the activity is built, since building it already starts loading.
		Hosted.install();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginTest.signIn(main);
		// Done before the page opens, so the task list is built with both counts in place.
		new TaskInfoDao(main).recordShare();
		new TaskInfoDao(main).recordComment();
		main.findViewById(R.id.ll_self_gold).performClick();
		gold = (ViewGold) ViewNavigator.getInstance().getCurrentView();
		assertTrue(Hosted.await(() -> gold.elv_gold.getChildCount() > 0));
	}

	/** The shown state button of the task row named name. */
	Button button(String name) {
		// Only rows laid out on screen are searched; a missing title fails with that name.
		ExpandableListView list = gold.elv_gold;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView title = row.findViewById(R.id.tv_jiangli);
			if (title != null && name.equals(title.getText().toString())) {
				return row.findViewById(R.id.bt_state);
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void tasksShowTodaysProgressAndAFinishedOneIsClaimed() {
		assertEquals("领取", button("发表评论").getText().toString());
		assertEquals("未完成", button("打开游戏").getText().toString());
		// Built directly from the adapter with no reused view: the comment task's progress reads
		// 1/1.
		View comment = gold.adapter.getChildView(2, 0, true, null, gold.elv_gold);
		assertEquals("1/1", ((TextView) comment.findViewById(R.id.tv_progress)).getText().toString());

		// Baselines read before the claim; it should add 10 gold and 5 experience.
		int gold0 = Integer.parseInt(UserPrefs.getUserGold()), exp0 = Integer.parseInt(UserPrefs.getUserExp());
		button("每日签到").performClick();
		assertTrue(LoginTest.toasted("领取成功,增加10的金币和5的经验"));
		Button claimed = button("每日签到");
		assertEquals("已领取", claimed.getText().toString());
		// A claimed task's button gets the enabled gold color as its background.
		assertEquals(main.getResources().getColor(R.color.tv_gold_enable), ((ColorDrawable) claimed.getBackground()).getColor());
		assertEquals(String.valueOf(gold0 + 10), UserPrefs.getUserGold());
		assertEquals(String.valueOf(exp0 + 5), UserPrefs.getUserExp());
	}

	@Test
	public void aRefusedClaimIsClaimableAgain() {
		String session = UserPrefs.getSessionId();
		// The unknown session id makes the server refuse the claim.
		UserPrefs.setSessionId("expired");
		button("分享游戏").performClick();
		assertTrue(LoginTest.toasted("领取失败"));
		assertEquals("领取", button("分享游戏").getText().toString());

		ShadowToast.reset();
		// A -1 message to the page's handler takes the same failure path and shows the same toast.
		gold.handler.sendEmptyMessage(-1);
		assertTrue(LoginTest.toasted("领取失败"));

		// With the real session back, the same task can be claimed.
		UserPrefs.setSessionId(session);
		button("分享游戏").performClick();
		assertTrue(LoginTest.toasted("领取成功,增加20的金币和10的经验"));
		assertEquals("已领取", button("分享游戏").getText().toString());
	}
}
