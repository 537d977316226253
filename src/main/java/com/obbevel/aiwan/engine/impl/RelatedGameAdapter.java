/*
 * Adapts the detail engine's games list into rows showing each game's icon and name, reusing rows
 * through RelatedGameViewHolder.
 */
package com.obbevel.aiwan.engine.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.utils.AppUtils;

class RelatedGameAdapter extends BaseAdapter {
	final GameDetailEngineImpl engine;

	RelatedGameAdapter(GameDetailEngineImpl engine) {
		this.engine = engine;
	}

	@Override
	public int getCount() {
		// Reads engine.games live, so the list must be non-null and the adapter must be notified
		// after the engine changes it.
		return engine.games.size();
	}

	@Override
	public Object getItem(int position) {
		return engine.games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameInfo item = engine.games.get(position);
		RelatedGameViewHolder holder;
		if (convertView == null) {
			// With a null root, LayoutInflater ignores attachToRoot, returns the inflated row
			// itself, and applies no parent layout params to it.
			convertView = LayoutInflater.from(engine.context).inflate(
					R.layout.item_related_game, null, true);
			holder = new RelatedGameViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.related_game_title);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.related_game_icon);
			convertView.setTag(holder);
		} else {
			holder = (RelatedGameViewHolder) convertView.getTag();
		}
		// Icon and title are set on every call, recycled row or new, so a reused row never keeps
		// the previous game's data.
		AppUtils.displayImage(holder.icon, item.getIcon());
		holder.title.setText(item.getName());
		return convertView;
	}
}
