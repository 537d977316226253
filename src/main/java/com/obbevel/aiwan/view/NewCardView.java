/*
 * Detail screen for a gift code. init reads GiftInfo from the bundle's "giftInfo" and fills the
 * title bar subtitle, icon, name, price and stock, then loads the content URL into a WebView with
 * a ProtocolWebViewClient. A logged-in user who taps the buy label sees a confirm dialog. Its
 * exchange button goes to GiftConfirmClickListener and its cancel button to DialogDismissListener.
 * A user who is not logged in sees a toast and is sent to LoginView. Results arrive through
 * NewCardHandler.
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
import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.TitleBarManager;
import com.obbevel.aiwan.view.manager.ViewNavigator;

/**
 * 激活码详情
 * 
 */
public class NewCardView extends BaseView {

	protected static final int GETGIFTSUCCEED = 0x5;
	static final int GETGIFTERROR = -1;
	private TextView bt_gift_buy;
	WelfareEngine engine;
	WebView wb_gift_content;
	GiftInfo giftInfo;
	Handler handler;

	public NewCardView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public int getId() {
		return 12;
	}

	@Override
	protected void init() {
		initHandler();
		// A bundle without "giftInfo" gives null, and then none of the widgets below are filled.
		giftInfo = bundle.getParcelable("giftInfo");
		engine = BeanFactory.createBean(WelfareEngine.class);
		showView = (ViewGroup) View.inflate(context, R.layout.view_card, null);
		TextView tv_Residue = (TextView) findViewById(R.id.tv_Residue);
		TextView tv_Gift = (TextView) findViewById(R.id.tv_Gift);
		wb_gift_content = (WebView) findViewById(R.id.wb_gift_content);
		TextView tv_Coin = (TextView) findViewById(R.id.tv_Coin);
		ImageView iv_Gift = (ImageView) findViewById(R.id.iv_Gift);
		if (giftInfo != null) {
			// 标题栏设置
			TitleBarManager
					.getInstance().setSubtitle(
							giftInfo.getGame().getName());
			AppUtils.displayImage(iv_Gift, giftInfo.getGame().getIcon());
			tv_Gift.setText(giftInfo.getGame().getName()
					+ "  "
					+ giftInfo.getName());
			tv_Coin.setText(giftInfo.getPrice());
			tv_Residue.setText(giftInfo.getStock_num());
			// bt_gift_buy is assigned only when giftInfo is present, and setListener uses it.
			bt_gift_buy = (TextView) findViewById(R.id.bt_gift_buy);
			bt_gift_buy.setText(context.getResources().getString(
					R.string.buysuccess));
			// Sets UTF-8 as the WebView's default text encoding, for content that doesn't declare
			// its own.
			wb_gift_content.getSettings().setDefaultTextEncodingName("utf-8");
			wb_gift_content.setWebViewClient(new ProtocolWebViewClient(this));
			wb_gift_content.loadUrl(giftInfo.getContent());
		}
	}

	private void initHandler() {
		handler = new NewCardHandler(this);
	}

	private void showConfirmDialog() {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View selectView = View.inflate(context, R.layout.dialog_confirm_ex,
				null);
		dialog.setContentView(selectView);
		TextView tvMessage = (TextView) dialog.getWindow().findViewById(
				R.id.tv_message);
		Button btExchange = (Button) dialog.getWindow().findViewById(
				R.id.btn_exchange);
		btExchange.setText("立即兑换");
		btExchange.setOnClickListener(new GiftConfirmClickListener(this,
				dialog));
		Button btCancel = (Button) dialog.getWindow().findViewById(
				R.id.btn_cancel);
		btCancel.setText("取消");
		btCancel.setOnClickListener(new DialogDismissListener(this, dialog));
		// The prompt shows the gift's price, the number of coins that will be deducted.
		tvMessage.setText("系统将自动扣除" + giftInfo.getPrice() + "金币的抢号金额，您确定吗？");
		// The back key does not close the dialog, so the user has to press one of the two buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_gift_buy:
			// 登陆后才能兑换
			if (UserPrefs.isLoggedIn()) {
				showConfirmDialog();
			} else {// 未登陆
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				// The null bundle makes LoginView's showBundlePage do nothing. A new LoginView
				// stays on its default page with isRegister false.
				ViewNavigator.getInstance().navigateTo(LoginView.class, null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		bt_gift_buy.setOnClickListener(this);
	}

}
