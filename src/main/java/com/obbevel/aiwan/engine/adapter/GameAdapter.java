/*
 * Binds GameInfo entries to game rows and sets each row's action button from install and download
 * state. An installed package gives upgrade or open by comparing version codes; otherwise
 * DownloadManager's downloadingGames, pendingGameIds and installedGames choose downloading,
 * continue, install or download. The mode fixed at construction hides fields per list type and,
 * with context and listView, is read by GameDownloadClickListener to build the download record.
 * The button label is the state that GameDownloadClickListener reads on tap, so labels set here
 * must match the strings it compares.
 */
package com.obbevel.aiwan.engine.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.NumberParser;
import com.obbevel.aiwan.view.manager.DownloadManager;

import java.util.List;

public class GameAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GameInfo> games;
	/**
	 * Package-visible so the click listeners can start activities, show toasts and query packages
	 * with it.
	 */
	Context context;
	ListView listView;

	// 列表类型，决定显示内容和下载位置偏移
	int mode = 0;

	public GameAdapter(Context context, List<GameInfo> games, int mode,
			ListView listView) {
		inflater = LayoutInflater.from(context);
		this.games = games;
		this.context = context;
		this.mode = mode;
		this.listView=listView;
	}

	/**
	 * Puts the button back to the plain download label and icon; GameDownloadClickListener calls
	 * it when an install cannot go ahead.
	 */
	void resetDownloadButton(GameViewHolder holder) {

		holder.actionText.setText("下载");
		holder.actionIcon.setImageResource(R.drawable.game_down_icon);
	}

	public void setGames(List<GameInfo> games) {
		this.games = games;
	}

	/**
	 * Appends into the held list; nothing happens if either list is null, and no change
	 * notification is sent.
	 */
	public void addGames(List<GameInfo> newGameInfos) {
		if (games != null && newGameInfos != null) {
			games.addAll(games.size(), newGameInfos);
		}
	}

	public int getCount() {
		return this.games.size();
	}

	public Object getItem(int position) {
		return this.games.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {

		GameInfo game = this.games.get(position);
		GameViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.game_item, null, true);
			holder = new GameViewHolder();
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.iconImage = (ImageView) view.findViewById(R.id.iconImage);
			holder.fileSize = (TextView) view.findViewById(R.id.fileSize);
			holder.downloadNum = (TextView) view
					.findViewById(R.id.downloadNum);
			holder.buttonLayout = (LinearLayout) view
					.findViewById(R.id.buttonLayout);
			holder.description = (TextView) view
					.findViewById(R.id.description);
			holder.scoreImage = (ImageView) view.findViewById(R.id.scoreImage);
			holder.actionIcon = (ImageView) view
					.findViewById(R.id.actionIcon);
			holder.actionText = (TextView) view
					.findViewById(R.id.actionText);
			holder.tagImage = (ImageView) view.findViewById(R.id.tagImage);

			view.setTag(holder);
		} else {

			holder = (GameViewHolder) view.getTag();
		}

		// Both parities set a color so a recycled row never keeps the previous row's background;
		// e.g. position 2 gets #F4F4F4.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.parseColor("#F4F4F4"));
		} else {
			view.setBackgroundColor(Color.parseColor("#FBFBFB"));
		}

		holder.name.setText(game.getName());
		AppUtils.displayImage(holder.iconImage, game.getIcon());

		holder.fileSize.setText(game.getFile_size());
		String numText = "<font color='#309B3B'>" + game.getDownload_num()
				+ "</font>  次下载";

		holder.downloadNum.setText("");
		holder.description.setText(game.getContent());

		// Which fields hide depends only on the mode fixed at construction, so every row of one
		// adapter hides the same fields: modes 0, 4 and 5 drop the description, mode 1 the
		// download count.
		if (mode == 0 || mode == 5||mode==4) {
			holder.description.setVisibility(View.GONE);
		}

		if (mode == 1) {
			holder.downloadNum.setVisibility(View.GONE);
		}

		String score = game.getScore();
		if (score != null && !score.isEmpty()) {
			float scoreFloat = NumberParser.parseFloat(score);

			AppUtils.setRatingImage(holder.scoreImage, scoreFloat);
		} else {
			holder.scoreImage.setImageResource(R.drawable.rating_0);
		}

		// Only one tag shows, picked in priority order first-release, hot, official, each flagged
		// by the string "1"; mode 4 shows no tag. A game with is_first and is_hot both "1" shows
		// the first-release tag.
		if (mode != 4) {
			if ("1".equals(game.getIs_first()))// 首发
			{
				holder.tagImage.setVisibility(View.VISIBLE);
				holder.tagImage.setBackgroundResource(R.drawable.tag_first_play);
			} else if ("1".equals(game.getIs_hot()))// 热门
			{
				holder.tagImage.setVisibility(View.VISIBLE);
				holder.tagImage.setBackgroundResource(R.drawable.tag_hot);
			} else if ("1".equals(game.getIs_official()))// 官方
			{
				holder.tagImage.setVisibility(View.VISIBLE);
				holder.tagImage.setBackgroundResource(R.drawable.tag_official);
			} else {
				holder.tagImage.setVisibility(View.GONE);
			}

		} else {
			holder.tagImage.setVisibility(View.GONE);
		}

		// A non-null PackageInfo means the package named by install_name is on the device; e.g.
		// installed versionCode 3 against game version 5 shows upgrade, 5 against 5 shows open.
		PackageInfo pi = ApkUtils.getPackageInfo(context,
				game.getInstall_name());
		if (pi != null) {
			if (pi.versionCode < game.getVersion_code()) {
				// 升级
				holder.actionText.setText("升级");
				holder.actionIcon.setImageResource(R.drawable.game_update_icon);
			} else {
				// 或者打开
				holder.actionText.setText("打开");
				holder.actionIcon.setImageResource(R.drawable.game_open_icon);
			}
		} else {

			if (DownloadManager.getInstance().downloadingGames
					.containsKey(game.getId())) {
				// A game in downloadingGames counts as running only if its entry has a handler and
				// its id is not pending; otherwise the button offers continue.
				if (DownloadManager.getInstance().downloadingGames
						.get(game.getId()).getHandler() != null
						&& !DownloadManager.getInstance().pendingGameIds
								.contains(game.getId())) {
					// 正在下载状态
					holder.actionText.setText("下载中");
					holder.actionIcon
							.setImageResource(R.drawable.game_download_running);
				} else {
					// 继续下载状态
					holder.actionText.setText("继续");
					holder.actionIcon
							.setImageResource(R.drawable.game_download_resume);
				}
			}
			// 已下载，待安装状态
			else if (DownloadManager.getInstance().installedGames
					.containsKey(game.getId())) {
				holder.actionText.setText(context.getResources().getString(
						R.string.install));
				holder.actionIcon
						.setImageResource(R.drawable.game_ins_icon);
			} else {
				// 默认为下载状态
				holder.actionText.setText("下载");
				holder.actionIcon
						.setImageResource(R.drawable.game_down_icon);
			}
		}

		// Listeners are recreated on each bind so they capture this row's game, holder and
		// position rather than a recycled row's old values.
		view.setOnClickListener(new GameDetailClickListener(this, game));

		holder.buttonLayout.setOnClickListener(new GameDownloadClickListener(
				this,holder, game, position));
		// Tags the action label with its list position on every bind, so the tag follows the
		// recycled row's current position.
		holder.actionText.setTag(position);
		return view;

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver obs) {

		if (obs != null) {
			super.unregisterDataSetObserver(obs);
		}
	}

}
