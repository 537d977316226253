/*
 * Binds a list of GiftInfo entries to rows and runs the redeem flow for them. Each row shows the
 * game icon, name, price and stock. A row click opens the new-card view, and the row's button
 * checks login before calling showExchangeDialog. The dialog's confirm listener asks the
 * WelfareEngine to exchange the gift, and the result comes back to the single GiftHandler this
 * adapter creates in its constructor.
 */
package com.obbevel.aiwan.engine.adapter;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.WelfareEngine;
import com.obbevel.aiwan.engine.bean.GiftInfo;
import com.obbevel.aiwan.utils.AppUtils;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
	Context context;

	private List<GiftInfo> gifts;
	WelfareEngine engine;
	/**
	 * GiftHandler calls Handler's no-argument constructor, so it binds to the looper of the thread
	 * that builds the adapter. Every ExchangeConfirmClickListener shares this one handler.
	 */
	Handler handler;

	public GiftAdapter(List<GiftInfo> gifts, Context context,
			WelfareEngine giftEngine) {
		initHandler();
		this.gifts = gifts;
		this.context = context;
		this.engine = giftEngine;

	}

	private void initHandler() {
		this.handler = new GiftHandler(this);
	}

	/**
	 * The dialog is made non-cancelable, so the back key does not close it; only the confirm or
	 * cancel button dismisses it. The prompt text includes the gift's price.
	 */
	void showExchangeDialog(GiftInfo gift) {
		Dialog dialog = new Dialog(this.context, R.style.dialog_tran);
		View contentView = View.inflate(this.context,
				R.layout.dialog_exchange_prompt, null);
		dialog.setContentView(contentView);
		TextView message = (TextView) dialog
				.getWindow()
				.findViewById(R.id.exchange_prompt_message);
		Button confirm = (Button) dialog.getWindow()
				.findViewById(R.id.exchange_prompt_yes);
		confirm.setText("立即兑换");
		confirm.setOnClickListener(new ExchangeConfirmClickListener(this, gift,
				dialog));
		Button cancel = (Button) dialog.getWindow().findViewById(
				R.id.exchange_prompt_no);
		cancel.setText("取消");
		cancel.setOnClickListener(new CancelClickListener(this, dialog));
		message.setText("系统将自动扣除" + gift.getPrice() + "金币的抢号金额，您确定吗？");
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Replaces the backing list without notifying observers; call notifyDataSetChanged afterwards.
	 */
	public void setGifts(List<GiftInfo> gifts) {
		this.gifts = gifts;
	}

	/**
	 * Appends in place to the current list, so that list must be mutable; a null current list or a
	 * null argument makes this a no-op.
	 */
	public void addGifts(List<GiftInfo> gifts) {
		if ((this.gifts != null) && (gifts != null)) {
			this.gifts.addAll(this.gifts.size(), gifts);
		}
	}

	@Override
	public int getCount() {
		// Reads gifts directly, so a non-null list must be supplied before the adapter is attached
		// to a view.
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GiftInfo gift = gifts.get(position);
		GiftViewHolder holder;
		if (convertView != null) {
			holder = (GiftViewHolder) convertView.getTag();
		} else {
			holder = new GiftViewHolder();
			convertView = View.inflate(this.context, R.layout.item_gift, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.gift_item_icon);
			holder.price = (TextView) convertView
					.findViewById(R.id.gift_item_price);
			holder.name = (TextView) convertView
					.findViewById(R.id.gift_item_name);
			holder.stock = (TextView) convertView
					.findViewById(R.id.gift_item_stock);
			holder.button = (Button) convertView
					.findViewById(R.id.gift_item_button);
			convertView.setTag(holder);
		}
		AppUtils.displayImage(holder.icon, gift.getGame().getIcon());
		holder.name.setText(gift.getName());
		holder.price.setText(gift.getPrice());
		holder.stock.setText(this.context.getResources().getString(
				R.string.gift_stock)
				+ gift.getStock_num());
		holder.button.setText(R.string.gift_button);
		// Alternates backgrounds by position parity: row 0 gets #F4F4F4, row 1 gets #FBFBFB, and
		// row 2 gets #F4F4F4 again.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#F4F4F4"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#FBFBFB"));
		}
		// Both listeners are rebuilt on each bind, so a recycled row never keeps the previous
		// gift.
		convertView.setOnClickListener(new GiftNewCardClickListener(this, gift));
		holder.button.setOnClickListener(new GiftRedeemClickListener(this, gift));
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
