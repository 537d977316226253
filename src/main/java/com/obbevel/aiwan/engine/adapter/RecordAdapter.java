/*
 * Binds RecordInfo entries, each pairing a game with a gift and a code, to rows showing game icon
 * and name, count, date and gift details, with alternating backgrounds. Rows are recycled through
 * a RecordViewHolder in the tag, and each bind attaches a RecordClickListener for that record. The
 * list can be emptied, replaced or appended to, all without notifying the list view.
 */
package com.obbevel.aiwan.engine.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.WelfareEngine;
import com.obbevel.aiwan.engine.bean.RecordInfo;
import com.obbevel.aiwan.utils.AppUtils;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the caller's list itself, so clear and addRecords change that same list object.
	 */
	private List<RecordInfo> records;

	public RecordAdapter(List<RecordInfo> records, Context context,
			WelfareEngine engine) {
		this.records = records;
		this.context = context;
	}

	/**
	 * Empties the held list in place, so the caller's list becomes empty too; it needs a non-null
	 * list.
	 */
	public void clear() {
		records.clear();
	}

	public void setRecords(List<RecordInfo> records) {
		this.records = records;
	}

	/**
	 * Appends at the end of the held list; if either list is null nothing changes.
	 */
	public void addRecords(List<RecordInfo> newRecords) {
		if (records != null && newRecords != null) {
			records.addAll(records.size(), newRecords);
		}
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each record needs non-null game and gift objects, because both are dereferenced below
		// without a check.
		RecordInfo recordInfo = records.get(position);
		RecordViewHolder holder = null;
		if (convertView != null) {
			holder = (RecordViewHolder) convertView.getTag();
		} else {
			holder = new RecordViewHolder();
			convertView = View.inflate(context, R.layout.record_item_list, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.gameName = (TextView) convertView
					.findViewById(R.id.tv_game_name);
			holder.giftName = (TextView) convertView
					.findViewById(R.id.tv_gift_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.giftNameAlt = (TextView) convertView
					.findViewById(R.id.tv_gift_name_alt);
			holder.createDate = (TextView) convertView
					.findViewById(R.id.tv_create_date);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);

			convertView.setTag(holder);
		}

		AppUtils.displayImage(holder.icon, recordInfo.getGame().getIcon());
		holder.gameName.setText(recordInfo.getGame().getName());
		holder.num.setText(recordInfo.getNum());
		holder.createDate.setText(recordInfo.getCreate_date());
		// Gift type "1" shows the price and the name in giftName. Any other type hides the price
		// and giftName's text and shows the name in giftNameAlt. Both are set each time because a
		// recycled row may carry the other state.
		if ("1".equals(recordInfo.getGift().getGift_type())) {
			holder.giftNameAlt.setVisibility(View.GONE);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(recordInfo.getGift().getPrice());
			holder.giftName.setText(recordInfo.getGift().getName());
		} else {
			holder.price.setVisibility(View.GONE);
			holder.giftName.setText("");
			holder.giftNameAlt.setVisibility(View.VISIBLE);
			holder.giftNameAlt.setText(recordInfo.getGift().getName());
		}
		
		// Both branches set a color so a recycled row takes this position's parity; e.g. position
		// 0 gets #F4F4F4.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#F4F4F4"));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#FBFBFB"));
		}
		
		convertView.setOnClickListener(new RecordClickListener(this, recordInfo));

		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored, since the base observable would throw on it.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}

	}

}
