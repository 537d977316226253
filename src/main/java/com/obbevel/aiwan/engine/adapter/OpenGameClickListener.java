/*
 * Handles a click on a suggested game: it launches the game when a package with its install name
 * is present, and otherwise opens the detail screen with the game under "gameinfo".
 */
package com.obbevel.aiwan.engine.adapter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.GameDetilActivity;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.view.manager.DownloadManager;

class OpenGameClickListener implements View.OnClickListener {
	private final GameInfo info;
	final GuessLikeAdapter owner;

	 OpenGameClickListener(GuessLikeAdapter owner,GameInfo info) {
		super();
		this.owner=owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		PackageInfo pack = ApkUtils.getPackageInfo(owner.context,
				info.getInstall_name());
		// A non-null PackageInfo is taken to mean the game is installed.
		if (pack != null) {
			ApkUtils.launchApp(owner.context, info.getInstall_name());
		} else {
			Intent intent = new Intent(owner.context, GameDetilActivity.class);
			intent.putExtra("gameinfo", info);
			owner.context.startActivity(intent);
			// The slide transition runs on the download manager's activity, so it is skipped when
			// that activity is null.
			if (DownloadManager.getInstance().getActivity() != null) {
				DownloadManager
						.getInstance()
						.getActivity()
						.overridePendingTransition(
								R.anim.jy_push_left_in,
								R.anim.jy_push_null);
			}

		}
	}
}
