/*
 * Backs a list of gifts bought with coins: each row shows a gift's icon, name, price and stock,
 * and a click on the row or its exchange button goes to a listener bound to that gift. The adapter
 * also builds the exchange confirmation dialog and owns a GiftListHandler that receives exchange
 * results on the thread that built the adapter.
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

/**
 * 金币商城适配器
 */
public class GiftListAdapter extends BaseAdapter {

	/**
	 * The list on screen; addGifts appends to this same object, and it must be non-null before the
	 * list view asks for its count.
	 */
	private List<GiftInfo> gifts;
	WelfareEngine engine;
	Context context;
	Handler handler;


	public GiftListAdapter(List<GiftInfo> gifts, Context context,
			WelfareEngine engine) {
		super();
		initHandler();
		this.gifts = gifts;
		this.context = context;
		this.engine = engine;
	}

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so the adapter
	 * must be built on a thread that has one, normally the main thread.
	 */
	private void initHandler() {
		handler = new GiftListHandler(this);
	}

	void showExchangeDialog(final GiftInfo info) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		View view = View.inflate(context, R.layout.login_alert, null);
		dialog.setContentView(view);
		TextView content = (TextView) dialog.getWindow().findViewById(
				R.id.content);

		Button confirm = (Button) dialog.getWindow().findViewById(R.id.confirm);
		confirm.setText("立即兑换");
		confirm.setOnClickListener(new GiftConfirmClickListener(this,info,dialog));

		Button close = (Button) dialog.getWindow().findViewById(R.id.close);
		close.setText("取消");
		close.setOnClickListener(new DialogDismissListener(this,dialog));

		content.setText("您确定花费" + info.getPrice() + "金币兑换一个《" + info.getGame().getName()
				+ "》" + info.getName() + "吗？");
		// The back key and outside touches do not close the dialog, so only the confirm ("exchange
		// now") and close ("cancel") buttons end it.
		dialog.setCancelable(false);
		dialog.show(); 
	}

	public void setGifts(List<GiftInfo> gifts) {
		this.gifts = gifts;
	}

	/**
	 * Appends to the end of the current list and does nothing if either list is null; neither this
	 * nor setGifts calls notifyDataSetChanged, so rows change only once the caller does.
	 */
	public void addGifts(List<GiftInfo> gifts) {
		if (this.gifts != null && gifts != null) {
		this.gifts.addAll(this.gifts.size(), gifts);
		}
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftInfo gift = gifts.get(position);
		GiftViewHolder holder;
		if (convertView != null) {
			holder = (GiftViewHolder) convertView.getTag();
		} else {
			holder = new GiftViewHolder();
			convertView = View.inflate(context,
					R.layout.buy_gift_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.price = (TextView) convertView.findViewById(R.id.price);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.stock = (TextView) convertView.findViewById(R.id.stock_num);
			holder.button = (Button) convertView.findViewById(R.id.to_exchange);
			convertView.setTag(holder);
		}
		AppUtils.displayImage(holder.icon, gift.getGame().getIcon());

		holder.name.setText(gift.getName());
		holder.price.setText(gift.getPrice());
		holder.stock.setText(context.getResources().getString(R.string.stock)
				+ gift.getStock_num());
		// Position 0 gets the first background color, position 1 the second, position 2 the first
		// again, giving alternating stripes.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#F4F4F4"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#FBFBFB"));
		}
		// Listeners are made anew on every bind so a recycled row acts on its current gift.
		convertView.setOnClickListener(new GiftSpecClickListener(this,gift));
		holder.button.setOnClickListener(new GiftLoginClickListener(this,gift));

		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Android's Observable throws on a null observer, so a null is ignored here.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
