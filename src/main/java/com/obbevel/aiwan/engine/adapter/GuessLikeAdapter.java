package com.obbevel.aiwan.engine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.utils.AppUtils;

import java.util.List;

/**
 * Grid of recommended games (猜你喜欢). A tap launches the installed game or opens its detail.
 */
public class GuessLikeAdapter extends BaseAdapter {
	Context context;
	private List<GameInfo> games;

	public GuessLikeAdapter(Context context, List<GameInfo> games) {
		this.context = context;
		this.games = games;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameInfo info = games.get(position);
		IconTextHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_personal_game, null);
			holder = new IconTextHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_personal_game_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_personal_game_name);
			convertView.setTag(holder);
		} else {
			holder = (IconTextHolder) convertView.getTag();
		}
		holder.title.setText(info.getName());
		AppUtils.displayImage(holder.icon, info.getIcon());
		// The listener is rebuilt on each bind so a recycled cell opens the game it now shows.
		convertView.setOnClickListener(new OpenGameClickListener(this, info));
		return convertView;
	}
}
