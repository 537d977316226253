/*
 * Drives the action area of one update row, choosing what to do from the status label the row
 * currently shows, then setting a new label and icon.
 */
package com.obbevel.aiwan.engine.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.engine.bean.UpdateInfo;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.view.manager.DownloadManager;

class UpdateClickListener implements View.OnClickListener {
	private final DisplayInfo displayInfo;
	private final UpdateViewHolder holder;
	private final UpdateInfo info;
	final UpdateListAdapter owner;

	UpdateClickListener(UpdateListAdapter owner,UpdateViewHolder holder, UpdateInfo info,
			DisplayInfo displayInfo) {
		super();
		this.owner=owner;
		this.holder = holder;
		this.info = info;
		this.displayInfo = displayInfo;

	}

	@Override
	public void onClick(View v) {
		// The branch depends on the exact trimmed text written by UpdateListAdapter: "下载中"
		// (downloading) pauses, the install label installs, and any other label, such as "升级"
		// (upgrade) or "继续" (continue), starts or resumes the download.
		String status = holder.statusText.getText().toString().trim();
		if ("下载中".equals(status)) {
			DownloadManager.getInstance().stopDownloading(info.getGame_id(),
					false);
			// Queuing the game as pending makes UpdateListAdapter show "继续" for it on the next
			// bind.
			DownloadManager.getInstance().addPendingGame(info.getGame_id());
			holder.statusText.setText("继续");
			holder.statusIcon.setImageResource(R.drawable.downwait);
		} else if (owner.context.getResources().getString(R.string.install)
				.equals(status)) {
			// The entry may be gone (AppReceiver drops it on install): that counts as a failure.
			DisplayInfo downloaded = DownloadManager.getInstance().installedGames
					.get(info.getGame_id());
			boolean installResult = downloaded != null && ApkUtils.installApk(
					owner.context, downloaded.getApk_path());
			if (!installResult) {
				Toast.makeText(owner.context, "安装失败，请重新下载", Toast.LENGTH_LONG)
						.show();
				holder.statusText.setText("升级");
				holder.statusIcon.setImageResource(R.drawable.downstart);
			}
		} else {
			holder.statusText.setText("下载中");
			holder.statusIcon.setImageResource(R.drawable.downdo);
			// The record gets a context, a new text view not attached to any layout, and the
			// update's URL and version before the download manager takes it.
			displayInfo.setContext(owner.context);
			displayInfo.setTextView(new TextView(owner.context));
			displayInfo.setUrl(info.getInstall_url());
			displayInfo.setVersion(info.getVersion());
			DownloadManager.getInstance().handleDownloadClick(displayInfo);
		}
	}

}
