/*
 * Lists games with updates: row order comes from AppState.pendingKeys, each key is looked up in
 * AppState.updateInfos, and the game's stored display record is read from the database on every
 * bind. Each row shows versions and sizes plus a status taken from the download manager's maps,
 * and its container gets an UpdateClickListener that acts on that status.
 */
package com.obbevel.aiwan.engine.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.engine.bean.UpdateInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.view.manager.DownloadManager;

public class UpdateListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Opened once per adapter and queried by game id on every getView call.
	 */
	private GameDisplayDao dbHelper;

	public UpdateListAdapter(Context context) {
		super();
		this.context = context;
		this.dbHelper = new GameDisplayDao(context);
	}

	@Override
	public int getCount() {
		return AppState.pendingKeys.size();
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
		// Every key in pendingKeys must have an entry in updateInfos; otherwise info is null and
		// the next line throws.
		String key = AppState.pendingKeys.get(position);
		UpdateInfo info = AppState.updateInfos.get(key);
		DisplayInfo displayInfo = dbHelper.findByGameId(info.getGame_id());
		UpdateViewHolder holder = null;
		if (convertView != null) {
			holder = (UpdateViewHolder) convertView.getTag();
		} else {
			holder = new UpdateViewHolder();
			convertView = View.inflate(context, R.layout.update_list_item, null);
			holder.fileSize = (TextView) convertView
					.findViewById(R.id.game_size);
			holder.version = (TextView) convertView.findViewById(R.id.version);
			holder.gameSize = (TextView) convertView
					.findViewById(R.id.game_size1);
			holder.currentVersion = (TextView) convertView
					.findViewById(R.id.current_version);
			holder.icon = (ImageView) convertView.findViewById(R.id.game_icon);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.container);
			holder.gameName = (TextView) convertView
					.findViewById(R.id.game_name);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.status);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.status_icon);
			convertView.setTag(holder);
		}
		// Even positions get the first background color and odd positions the second, giving
		// alternating stripes.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#F4F4F4"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#FBFBFB"));
		}
		// Text, status and click listener are set only when the game has a display record; a row
		// without one is cleared, so a recycled row keeps nothing of the game it showed before.
		if (displayInfo != null) {
			holder.gameName.setText(displayInfo.getGame_name());
			holder.gameSize.setText(displayInfo.getSize());
			holder.fileSize.setText(info.getFile_size());
			holder.version.setText("版本:" + info.getVersion());
			holder.currentVersion.setText("版本:" + info.getCurrent_version());
			AppUtils.displayImage(holder.icon, displayInfo.getIcon_url());
			// Status is chosen in order: a game in the downloading map shows "下载中" (downloading)
			// only if its entry has a handler and it is not in pendingGameIds, else "继续"
			// (continue); a game in installedGames shows the install label; any other shows "升级"
			// (upgrade). For example, a game still in the downloading map but also pending shows
			// "继续".
			if (DownloadManager.getInstance().getDownloadingGames()
					.containsKey(info.getGame_id())) {
				if (DownloadManager.getInstance().downloadingGames
						.get(info.getGame_id()).getHandler() != null
						&& !DownloadManager.getInstance().pendingGameIds
								.contains(info.getGame_id())) {
					holder.statusText.setText("下载中");
					holder.statusIcon.setImageResource(R.drawable.downdo);
				} else {
					holder.statusText.setText("继续");
					holder.statusIcon.setImageResource(R.drawable.downwait);
				}
			} else if (DownloadManager.getInstance().installedGames
					.containsKey(info.getGame_id())) {
				holder.statusText.setText(context.getResources().getString(R.string.install));
				holder.statusIcon.setImageResource(R.drawable.downinstall);
			} else {
				holder.statusText.setText("升级");
				holder.statusIcon.setImageResource(R.drawable.downstart);
			}
			// A new listener per bind ties the click to this row's current info and holder.
			holder.container.setOnClickListener(new UpdateClickListener(this,
					holder, info, displayInfo));
			holder.gameName.setText(displayInfo.getGame_name());
		} else {
			holder.gameName.setText("");
			holder.gameSize.setText("");
			holder.fileSize.setText("");
			holder.version.setText("");
			holder.currentVersion.setText("");
			holder.icon.setImageDrawable(null);
			holder.statusText.setText("");
			holder.statusIcon.setImageDrawable(null);
			holder.container.setOnClickListener(null);
		}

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
