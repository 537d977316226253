/*
 * Acts on a game row's action button by reading its current label, which GameAdapter set:
 * connecting is ignored, open launches the app, install starts installing the downloaded APK, and
 * any other label starts or resumes a download through DownloadManager. When the install cannot go
 * ahead, the button is reset to download through the adapter.
 */
package com.obbevel.aiwan.engine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.GameInfoConverter;
import com.obbevel.aiwan.view.manager.DownloadManager;

class GameDownloadClickListener implements View.OnClickListener {

	/**
	 * Built on the first download tap and kept for later taps on this listener, so repeated taps
	 * on the same bound row pass the same record.
	 */
	DisplayInfo displayInfo;
	private final GameInfo gameInfo;
	private final int position;
	final GameAdapter adapter;
	private final GameViewHolder holder;

	GameDownloadClickListener(GameAdapter gameAdapter,GameViewHolder holder,GameInfo gameInfo, int position) {
		this.adapter = gameAdapter;
		this.holder=holder;
		this.gameInfo = gameInfo;
		this.position = position;
	}

	public void onClick(View v) {

		// The label captured here is the state before this tap; later steps change the visible
		// label but keep comparing against this value.
		String actionText = holder.actionText.getText().toString();

		// 连接中-不处理
		if ("连接中".equals(actionText)) {
			return;
		}
		// 打开
		else if ("打开".equals(actionText)) {
			AppUtils.showToast(adapter.context, "正在打开！" + gameInfo.getName());
			ApkUtils.launchApp(adapter.context, gameInfo.getInstall_name());
		}
		// 安装
		else if (adapter.context.getResources().getString(R.string.install)
				.equals(actionText)) {
			// If the package is already present the install step is skipped and the button
			// switches to open.
			if (!ApkUtils.isAppInstalled(adapter.context,
					gameInfo.getInstall_name())) {

				// 从已下载列表中获取
				DisplayInfo displayInfo = DownloadManager.getInstance().installedGames
						.get(gameInfo.getId());
				if (displayInfo != null) {
					String apk_file_path = displayInfo.getApk_path();

					if (!TextUtils.isEmpty(apk_file_path)) {
						AppUtils.showToast(adapter.context, "正在跳转到安装界面，请稍后！");
						if (!ApkUtils.installApk(adapter.context,
								apk_file_path)) {
							Toast.makeText(adapter.context, "安装失败，请重新下载！",
									Toast.LENGTH_SHORT).show();
							adapter.resetDownloadButton(holder);
						}

					} else {
						Toast.makeText(adapter.context, "安装包不存在，请重新下载！",
								Toast.LENGTH_SHORT).show();
						adapter.resetDownloadButton(holder);
					}
				}
				// 不存在，则重置为下载状态
				else {
					adapter.resetDownloadButton(holder);
				}
			} else {
				Toast.makeText(adapter.context, "应用已经安装成功！",
						Toast.LENGTH_SHORT).show();

				holder.actionText.setText("打开");
				holder.actionIcon
						.setImageResource(R.drawable.game_open_icon);
			}
		// 其他状态：开始或继续下载
		} else {
			// 初始化displayInfo
			if (displayInfo == null) {
				displayInfo = GameInfoConverter.toDisplayInfo(gameInfo);
				displayInfo.setContext(adapter.context);
				displayInfo.setListView(adapter.listView);
				// The record's position is the list position shifted by mode: mode 2 adds 2, mode
				// 4 adds nothing, others add 1; e.g. row 3 in mode 2 becomes 5.
				switch (adapter.mode) {
				case 2:
					displayInfo.setPosition(position + 2);
					break;
				case 4:
					displayInfo.setPosition(position);

					break;
				default:
					displayInfo.setPosition(position + 1);

					break;
				}
			}
			// Connecting makes further taps return early until the label changes; a tap made while
			// downloading shows continue instead, so that case is not blocked.
			holder.actionText.setText("连接中");
			// 下载中状态-点击后为继续状态
			if ("下载中".equals(actionText)) {
				holder.actionText.setText("继续");
			}
			DownloadManager.getInstance().handleDownloadClick(
					displayInfo);
		}

	}

}
