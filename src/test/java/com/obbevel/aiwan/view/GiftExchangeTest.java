/*
 * Robolectric tests for exchanging gifts and new-player cards for activation codes on the welfare
 * page, loaded through WelfareTest. Buttons that need a user first fail with a toast, go to the
 * login page, sign in as test/test and return to the welfare page, so callers reopen the detail or
 * row and tap again. The confirm dialog then opens the activation page, whose code must be twelve
 * uppercase hex characters. Further tests check the daily count, the clipboard, the stock drop,
 * the record list and its clearing after sign-out, and a refused exchange.
 */
package com.obbevel.aiwan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.engine.bean.RecordInfo;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Exchanging gifts and cards for activation codes: from the detail pages and the list rows. */
@RunWith(RobolectricTestRunner.class)
public class GiftExchangeTest {
	/**
	 * A one-element array so WelfareTest.openLoaded can hand back the activity it builds; it is
	 * read through index 0.
	 */
	private final Activity[] main = new Activity[1];
	private WelfareView welfare;

	@Before
	public void openWelfare() throws Exception {
		welfare = WelfareTest.openLoaded(main);
	}

	private static BaseView page() {
		return ViewNavigator.getInstance().getCurrentView();
	}

	private String text(int id) {
		return ((TextView) main[0].findViewById(id)).getText().toString();
	}

	/** The row of the list's item, scrolled into view. */
	private static View row(ListView list, int item) {
		// Positions are one past the item, which fits one leading row, such as a header.
		list.setSelection(item + 1);
		Hosted.settle(100);
		// The child index is the position minus the first visible one; item 2 with position 1
		// first visible gives child 2.
		return list.getChildAt(item + 1 - list.getFirstVisiblePosition());
	}

	/** Taps a button that needs a signed-in user: it sends to the login page, where test/test signs in and comes back. */
	private void signInThrough(View button, String toast) {
		button.performClick();
		// The toast depends on where the tap came from: detail pages and gift rows show one text,
		// card rows another.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(page() instanceof LoginView);
		assertTrue(Hosted.await(() -> main[0].findViewById(R.id.edit_username) != null));
		((TextView) main[0].findViewById(R.id.edit_username)).setText("test");
		((TextView) main[0].findViewById(R.id.edit_password)).setText("test");
		main[0].findViewById(R.id.btn_login).performClick();
		// Sign-in returns to the welfare page, not to the page that was open, so callers navigate
		// back to it.
		assertTrue(Hosted.await(() -> page() == welfare));
	}

	/** Taps the confirm dialog's button; returns the code the activation page then shows. */
	private String confirm(String message, int messageId, int ok) {
		// The latest dialog's decor view; ids differ between dialog kinds, which is why message
		// and button ids are parameters.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(message, ((TextView) dialog.findViewById(messageId)).getText().toString());
		dialog.findViewById(ok).performClick();
		assertTrue(Hosted.await(() -> page() instanceof ActivationView));
		return text(R.id.tv_activation_key);
	}

	private void back() {
		// A back key-down on the activity leaves the activation page and returns to the welfare
		// page.
		main[0].onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void giftDetailShowsTheGiftAndExchangesItOnceSignedIn() {
		row(welfare.libaoListView, 2).performClick();
		GiftSpecView spec = (GiftSpecView) page();
		assertEquals("极速赛车  赛车礼包", text(R.id.tv_gift_name));
		assertEquals("50", text(R.id.tv_gift_money));
		assertEquals("10", text(R.id.tv_gift_stock));
		assertEquals("http://api.gamebox.example/files/gift/3.html", shadowOf(spec.wb_gift_content).getLastLoadedUrl());
		// The content view loads the gift's page and uses ProtocolWebViewClient.
		assertTrue(shadowOf(spec.wb_gift_content).getWebViewClient() instanceof ProtocolWebViewClient);
		assertTrue(Hosted.await(() -> ((ImageView) main[0].findViewById(R.id.iv_gift_icon)).getDrawable() != null));

		signInThrough(main[0].findViewById(R.id.bt_gift_buy), "请先登录");
		row(welfare.libaoListView, 2).performClick();
		main[0].findViewById(R.id.bt_gift_buy).performClick();
		String code = confirm("您确定花费50金币兑换一个《极速赛车》赛车礼包吗？", R.id.tv_dialog_content, R.id.bt_ok);
		assertTrue(code, code.matches("[0-9A-F]{12}"));
	}

	@Test
	public void giftDetailOpenedFromARecordExchangesTheRecordsGift() {
		Bundle record = new Bundle();
		// The RecordInfo parsed from JSON is passed as the parcelable "recordInfo", so the detail
		// page takes its game and gift from the record rather than a list row.
		record.putParcelable("recordInfo", JSON.parseObject("{\"game\":{\"id\":\"6\",\"name\":\"极速赛车\"},"
				+ "\"gift\":{\"id\":\"3\",\"name\":\"赛车礼包\",\"price\":\"50\"}}", RecordInfo.class));
		ViewNavigator.getInstance().navigateTo(GiftSpecView.class, record);
		signInThrough(main[0].findViewById(R.id.bt_gift_buy), "请先登录");
		// Navigated to again because sign-in left this page.
		ViewNavigator.getInstance().navigateTo(GiftSpecView.class, record);
		main[0].findViewById(R.id.bt_gift_buy).performClick();
		String code = confirm("您确定花费50金币兑换一个《极速赛车》赛车礼包吗？", R.id.tv_dialog_content, R.id.bt_ok);
		assertTrue(code, code.matches("[0-9A-F]{12}"));
	}

	@Test
	public void cardDetailShowsTheCardAndExchangesItOnceSignedIn() {
		row(welfare.newcardListView, 1).performClick();
		NewCardView card = (NewCardView) page();
		assertEquals("魔法王国  新手卡", text(R.id.tv_Gift));
		assertEquals("0", text(R.id.tv_Coin));
		assertEquals("50", text(R.id.tv_Residue));
		assertEquals("http://api.gamebox.example/files/gift/7.html", shadowOf(card.wb_gift_content).getLastLoadedUrl());
		assertTrue(shadowOf(card.wb_gift_content).getWebViewClient() instanceof ProtocolWebViewClient);

		signInThrough(main[0].findViewById(R.id.bt_gift_buy), "请先登录");
		row(welfare.newcardListView, 1).performClick();
		main[0].findViewById(R.id.bt_gift_buy).performClick();
		String code = confirm("系统将自动扣除0金币的抢号金额，您确定吗？", R.id.tv_message, R.id.btn_exchange);
		assertTrue(code, code.matches("[0-9A-F]{12}"));
	}

	@Test
	public void rowButtonsExchangeThroughTheirConfirmDialogs() {
		signInThrough(row(welfare.libaoListView, 1).findViewById(R.id.to_exchange), "请先登录");
		row(welfare.libaoListView, 1).findViewById(R.id.to_exchange).performClick();
		String gift = confirm("您确定花费80金币兑换一个《魔法王国》豪华礼包吗？", R.id.content, R.id.confirm);

		back();
		row(welfare.newcardListView, 0).findViewById(R.id.gift_item_button).performClick();
		String card = confirm("系统将自动扣除0金币的抢号金额，您确定吗？", R.id.exchange_prompt_message, R.id.exchange_prompt_yes);
		// Two exchanges in one session give two different codes.
		assertTrue(gift + " " + card, gift.matches("[0-9A-F]{12}") && card.matches("[0-9A-F]{12}") && !gift.equals(card));

		// The card's record row, reused from the gift's, shows only the card's name.
		back();
		welfare.net_error_record.findViewById(R.id.tv_net_refresh).performClick();
		assertTrue(Hosted.await(() -> welfare.welfareRecordAdapter != null));
		// Position 0 is built into the view made for position 1, so the reused row must not keep
		// the gift's name.
		View giftRow = welfare.welfareRecordAdapter.getView(1, null, welfare.recordListView);
		View cardRow = welfare.welfareRecordAdapter.getView(0, giftRow, welfare.recordListView);
		assertEquals("", ((TextView) cardRow.findViewById(R.id.tv_gift_name)).getText().toString());
	}

	@Test
	public void anExchangedCodeIsShownCopiedCountedAndRecordedAndTheStockDrops() {
		signInThrough(row(welfare.newcardListView, 2).findViewById(R.id.gift_item_button), "请登录后抢号！");
		row(welfare.newcardListView, 2).findViewById(R.id.gift_item_button).performClick();
		String code = confirm("系统将自动扣除0金币的抢号金额，您确定吗？", R.id.exchange_prompt_message, R.id.exchange_prompt_yes);
		// An exchange adds one to today's gift count in TaskInfoDao.
		assertEquals(1, new TaskInfoDao(main[0]).getTodayInfo().getBuygift_num());
		main[0].findViewById(R.id.btn_activation).performClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		// The activation button copies the shown code as the first clip item.
		assertEquals(code, ((ClipboardManager) main[0].getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

		back();
		WelfareTest.pull(welfare.newcardListView);
		// After a pull the card row shows the dropped stock.
		assertTrue(Hosted.await(() -> Hosted.text(row(welfare.newcardListView, 2)).contains("剩余：29")));
		welfare.net_error_record.findViewById(R.id.tv_net_refresh).performClick();
		assertTrue(Hosted.await(() -> welfare.welfareRecordAdapter != null));
		row(welfare.recordListView, 0).performClick();
		// The record row reopens the activation page with the same code.
		assertEquals(code, text(R.id.tv_activation_key));

		// Signed out, pulling the records clears them.
		UserPrefs.clearUser();
		back();
		WelfareTest.pull(welfare.recordListView);
		assertEquals("当前未登录", ShadowToast.getTextOfLatestToast());
		// Pulling records while signed out toasts the not-signed-in message and empties the
		// adapter.
		assertEquals(0, welfare.welfareRecordAdapter.getCount());
	}

	@Test
	public void aRefusedExchangeToastsTheStandInsMessage() {
		signInThrough(row(welfare.newcardListView, 3).findViewById(R.id.gift_item_button), "请登录后抢号！");
		row(welfare.newcardListView, 3).findViewById(R.id.gift_item_button).performClick();
		// This dialog's button is looked up on the dialog itself, not its decor view.
		ShadowDialog.getLatestDialog().findViewById(R.id.exchange_prompt_yes).performClick();
		assertTrue(Hosted.await(() -> "已领完".equals(ShadowToast.getTextOfLatestToast())));
		// A refused exchange only toasts and stays on the welfare page.
		assertTrue(page() == welfare);
	}
}
