/*
 * List adapter for the yuanbao history that reads rows straight from YuanbaoView.YbHstoryInfos, so
 * that list must be set before the adapter is asked for a count. Row views are reused through a
 * YuanbaoHolder kept in each view's tag.
 */
package com.obbevel.aiwan.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.YbHstoryInfo;

class YuanbaoHistoryAdapter extends BaseAdapter{
	
	final YuanbaoView view;
	
	YuanbaoHistoryAdapter(YuanbaoView view)
	{
		this.view = view;
	}

	public int getCount() {
		// Reads the view's current list on each call, so a list swapped in by the handler is
		// picked up after notifyDataSetChanged.
		return view.YbHstoryInfos.size();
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
		YbHstoryInfo info = view.YbHstoryInfos.get(position);
		
		YuanbaoHolder holder = null;
		// A recycled row already carries its holder as its tag; a new row is inflated and tagged
		// once.
		if(convertView != null){
			holder = (YuanbaoHolder) convertView.getTag();
		}else{
			holder = new YuanbaoHolder();
			convertView = View.inflate(view.context, R.layout.yuanbao_list_item, null);
			//关联控件
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_item_date);
			holder.goldText = (TextView) convertView.findViewById(R.id.tv_item_gold);
			convertView.setTag(holder);
		}
		
		// Even positions get the darker of the two greys, so rows alternate in stripes.
		if(position%2==0){
			convertView.setBackgroundColor(Color.parseColor("#F4F4F4"));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#FBFBFB"));
		}
		holder.dateText.setText(info.getCreate_date());
		// Action 0 gets a minus sign and any other value a plus: gold 50 with action 1 reads +50
		// followed by the unit text.
		if(info.getAction()==0){
			holder.goldText.setText("-"+info.getGold()+"元宝");
		}else{
			holder.goldText.setText("+"+info.getGold()+"元宝");
		}
		return convertView;
	}

}
