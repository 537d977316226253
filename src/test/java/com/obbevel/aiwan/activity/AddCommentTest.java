/*
 * Drives the comment flow through the real screens. write opens a game's detail page from a
 * notification, waits for its comments, taps the add button and types into the new
 * AddDecussActivity; comment also rates, sends, awaits the success toast and reopens the page
 * until the newest comment matches the trimmed text. Tests check score, user, the day's comment
 * count and refusal of blank text.
 */
package com.obbevel.aiwan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.engine.UserEngine;
import com.obbevel.aiwan.engine.bean.DecussInfo;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Adding a comment from the game detail page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddCommentTest {

	/** Opens the game's detail page and taps 发表评论; the page it opens, with the text typed. */
	static AddDecussActivity write(String gameId, String text) throws Exception {
		GameDetilActivity detail = GameDetailTest.openFromNotification(gameId);
		// Waiting for commentAdapter makes sure the detail page has loaded before its button is
		// used.
		assertTrue(Hosted.await(() -> detail.commentAdapter != null));
		detail.findViewById(R.id.add_comment).performClick();
		// Robolectric only records the started intent, so it is built into an activity here.
		AddDecussActivity add = Robolectric.buildActivity(AddDecussActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.input_comment)).setText(text);
		return add;
	}

	/** Writes the comment with a 4.5 rating and sends it; then the game's newest comment, once it is that one. */
	static DecussInfo comment(String gameId, String text) throws Exception {
		AddDecussActivity add = write(gameId, text);
		((RatingBar) add.findViewById(R.id.commentRatingBar)).setRating(4.5f);
		add.findViewById(R.id.add_comment).performClick();
		assertTrue(add.isFinishing());
		// The toast is awaited rather than read at once, since it can come after the click
		// returns.
		assertTrue(Hosted.await(() -> "发表评论成功！审核通过后显示".equals(ShadowToast.getTextOfLatestToast())));
		GameDetilActivity again = GameDetailTest.openFromNotification(gameId);
		// The match is against the trimmed text, so "  跑得很爽  " must be listed without its spaces.
		assertTrue(Hosted.await(() -> again.commentAdapter != null && text.trim().equals(first(again).getContent())));
		return first(again);
	}

	static DecussInfo first(GameDetilActivity detail) {
		return (DecussInfo) detail.commentAdapter.getItem(0);
	}

	@Test
	public void sentCommentToastsCountsTheDaysTaskAndListsOnTheGame() throws Exception {
		DecussInfo listed = comment("3", "  跑得很爽  ");
		assertEquals("4.5", listed.getScore());
		assertEquals("游客", listed.getUser_name());
		// getTodayInfo reads the row for today's date, so one sent comment counts as 1.
		assertEquals(1, new TaskInfoDao(RuntimeEnvironment.getApplication()).getTodayInfo().getComment_num());
	}

	@Test
	public void signedInCommentCarriesTheAccount() throws Exception {
		Hosted.install();
		Map<String, String> login = new HashMap<String, String>();
		login.put("username", "test");
		login.put("password", "test");
		BeanFactory.createBean(UserEngine.class).login(new Handler(Looper.getMainLooper()), login, "https://cas.example/gameboxlogin/check");
		assertTrue(Hosted.await(() -> UserPrefs.isLoggedIn()));
		assertEquals("test", comment("5", "武将好看").getUser_name());
	}

	@Test
	public void emptyTextIsRefusedAndTheScreenStays() throws Exception {
		// Three spaces count as empty, so the input is trimmed before the emptiness check.
		AddDecussActivity add = write("3", "   ");
		add.findViewById(R.id.add_comment).performClick();
		assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
