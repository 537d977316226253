/*
 * Lists GameArea server entries as rows showing the game's icon and name, the server name in the
 * cp view and the open date in the status view, with backgrounds alternating by position. Rows are
 * recycled through an AreaViewHolder in the tag, and each bind attaches an AreaClickListener for
 * that entry.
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
import com.obbevel.aiwan.engine.ComPetitiveEngine;
import com.obbevel.aiwan.engine.bean.GameArea;
import com.obbevel.aiwan.utils.AppUtils;

import java.util.List;

/**
 * 游戏分服列表适配器
 */
public class GameAreaAdapter extends BaseAdapter {

	private List<GameArea> areas;
	Context context;

	public GameAreaAdapter(List<GameArea> areas, Context context,
			ComPetitiveEngine engine) {
		this.areas = areas;
		this.context = context;
	}

	public void setAreas(List<GameArea> areas) {
		this.areas = areas;
	}

	/**
	 * Appends to the held list in place; a null held or new list leaves it unchanged.
	 */
	public void addAreas(List<GameArea> newAreas) {
		if (areas != null && newAreas != null) {
			areas.addAll(areas.size(), newAreas);
		}
	}

	public int getCount() {
		return areas.size();
	}

	public Object getItem(int position) {
		return areas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each entry must carry a non-null game, since its icon and name are read without a check.
		GameArea item = areas.get(position);
		AreaViewHolder holder = null;
		if (convertView != null) {
			holder = (AreaViewHolder) convertView.getTag();
		} else {
			holder = new AreaViewHolder();
			convertView = View.inflate(context, R.layout.game_area_alt_item,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iconImage);
			holder.version = (TextView) convertView.findViewById(R.id.cp);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		}

		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#F4F4F4"));
		} else
			convertView.setBackgroundColor(Color.parseColor("#FBFBFB"));

		AppUtils.displayImage(holder.icon, item.getGame().getIcon());
		holder.name.setText(item.getGame().getName());
		holder.version.setText(item.getServer_name());
		holder.status.setText(item.getOpen_date());
		// The size text is cleared on each bind so a recycled row shows none.
		holder.size.setText("");

		convertView.setOnClickListener(new AreaClickListener(this, item));
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver obs) {
		// Null observers are skipped because the base observable rejects them with an exception.
		if (obs != null) {
			super.unregisterDataSetObserver(obs);
		}

	}


}
