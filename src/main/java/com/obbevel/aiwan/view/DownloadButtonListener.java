package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.utils.ApkUtils;

class DownloadButtonListener implements View.OnClickListener {
    private final DisplayInfo info;
    private final ViewHolder holder;
    final DownloadListAdapter adapter;

    DownloadButtonListener(DownloadListAdapter adapter, DisplayInfo displayInfo, ViewHolder viewHolder) {
        this.adapter = adapter;
        info = displayInfo;
        holder = viewHolder;
    }

    /**
     * Tag "1" launches the installed app. Otherwise, if the package is not installed, the
     * installer starts; if it is, the row switches to the installed texts and tags.
     */
    public void onClick(View view) {
        if ("1".equals(view.getTag())) {
            ApkUtils.launchApp(adapter.downLoadView.context, info.getPacket_name());
        } else if (!ApkUtils.isAppInstalled(adapter.downLoadView.context, info.getPacket_name())) {
            ApkUtils.installApk(adapter.downLoadView.context, info.getApk_path());
        } else {
            holder.resumeButton.setText("打开");
            holder.cancelButton.setText("卸载");
            holder.resumeButton.setTag("1");
            holder.cancelButton.setTag("1");
        }
    }
}
