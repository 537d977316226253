/*
 * Shows one gift's details, from a GiftInfo or from the gift inside a RecordInfo passed in the
 * bundle: its game's icon and name, price, stock and a web page of its content, with giftInfo used
 * whenever it is present. The buy button asks a logged-in user to confirm the exchange in a dialog
 * whose buttons get submit and cancel listeners; a guest gets a toast and is sent to LoginView.
 */
package com.obbevel.aiwan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.WelfareEngine;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.engine.bean.RecordInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.TitleBarManager;
import com.obbevel.aiwan.view.manager.ViewNavigator;

public class GiftSpecView extends BaseView {

	public GiftSpecView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	GiftInfo giftInfo;
	RecordInfo recordInfo;
	WebView wb_gift_content;
	private TextView bt_gift_buy;
	WelfareEngine engine;

	Handler handler;

	private void initHandler() {
		handler = new GiftSpecHandler(this);
	}

	protected static final int GETGIFTSUCCEED = 5;
	static final int GETGIFTERROR = -1;

	/**
	 * The exchange confirmation shows the gift's price, its game's name and its name.
	 */
	private void showConfirmDialog() {
		// Child views are found through the dialog's window, which works only after setContentView
		// has added the layout.
		Dialog dialog = new Dialog(context, R.style.dialog_style);
		View layout = View.inflate(context, R.layout.dialog_more_info, null);
		dialog.setContentView(layout);
		TextView tv_dialog_content = (TextView) dialog.getWindow()
				.findViewById(R.id.tv_dialog_content);
		Button bt_ok = (Button) dialog.getWindow().findViewById(R.id.bt_ok);
		bt_ok.setText("立即兑换");
		bt_ok.setOnClickListener(new GiftSpecSubmitListener(this, dialog));
		Button bt_cancel = (Button) dialog.getWindow().findViewById(
				R.id.bt_cancel);
		bt_cancel.setText("取消");
		bt_cancel.setOnClickListener(new GiftSpecCancelListener(this, dialog));
		// Entry from a gift record has only recordInfo, as in GiftSpecSubmitListener.
		GiftInfo gift = giftInfo != null ? giftInfo : recordInfo.getGift();
		GameInfo game = giftInfo != null ? giftInfo.getGame() : recordInfo.getGame();
		// Example: price 50, game A and gift B put 50, A and B into the fixed sentence in that
		// order.
		tv_dialog_content.setText("您确定花费" + gift.getPrice() + "金币兑换一个《"
				+ game.getName() + "》" + gift.getName() + "吗？");
		// Not cancelable, so the back key and outside touches do not dismiss it.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public int getId() {
		return 11;
	}

	@Override
	protected void init() {
		initHandler();
		// Either key may be missing and read as null; bundle itself must be non-null. With neither
		// object, the views below stay unfilled and the subtitle is not set.
		giftInfo = bundle.getParcelable("giftInfo");
		recordInfo = bundle.getParcelable("recordInfo");
		engine = BeanFactory.createBean(WelfareEngine.class);

		showView = (ViewGroup) View.inflate(context,
				R.layout.view_gift_specification, null);
		TextView tv_gift_stock = (TextView) findViewById(R.id.tv_gift_stock);
		TextView tv_gift_name = (TextView) findViewById(R.id.tv_gift_name);
		wb_gift_content = (WebView) findViewById(R.id.wb_gift_content);
		TextView tv_gift_money = (TextView) findViewById(R.id.tv_gift_money);
		ImageView iv_gift_icon = (ImageView) findViewById(R.id.iv_gift_icon);
		bt_gift_buy = (TextView) findViewById(R.id.bt_gift_buy);
		if (null != giftInfo) {
			TitleBarManager.getInstance().setSubtitle(
					giftInfo.getGame().getName());
			AppUtils.displayImage(iv_gift_icon, giftInfo.getGame().getIcon());
			tv_gift_name.setText(giftInfo.getGame().getName() + "  "
					+ giftInfo.getName());
			tv_gift_money.setText(giftInfo.getPrice());
			tv_gift_stock.setText(giftInfo.getStock_num());

			// The encoding is set before loadUrl so the page decodes with UTF-8 as its default.
			wb_gift_content.getSettings().setDefaultTextEncodingName("utf-8");
			wb_gift_content.setWebViewClient(new ProtocolWebViewClient(this));
			wb_gift_content.loadUrl(giftInfo.getContent());
		} else if (null != recordInfo) {
			TitleBarManager.getInstance().setSubtitle(
					recordInfo.getGame().getName());
			AppUtils.displayImage(iv_gift_icon, recordInfo.getGame().getIcon());

			tv_gift_name.setText(recordInfo.getGame().getName() + "  "
					+ recordInfo.getGift().getName());
			tv_gift_money.setText(recordInfo.getGift().getPrice());
			tv_gift_stock.setText(recordInfo.getGift().getStock_num());

			wb_gift_content.getSettings().setDefaultTextEncodingName("utf-8");
			wb_gift_content.setWebViewClient(new ProtocolWebViewClient(this));
			wb_gift_content.loadUrl(recordInfo.getGift().getContent());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_gift_buy:
			// Login is checked at tap time, not when the view is built.
			if (UserPrefs.isLoggedIn()) {
				showConfirmDialog();
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				ViewNavigator.getInstance().navigateTo(
						LoginView.class, null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		// Only the buy button is wired to onClick, so only its id reaches the switch.
		bt_gift_buy.setOnClickListener(this);
	}
}
