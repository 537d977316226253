/*
 * Toggles one download between paused and running, using the button's current label. Resuming
 * attaches a context and a fresh TextView to the info, hands it to the download manager, adds its
 * id to the polled ids, and starts the poll timer when it is not running. Pausing marks the state,
 * updates the row, drops the id from polling, records the game as pending, and stops its handler.
 */
package com.obbevel.aiwan.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.view.manager.DownloadManager;

// 暂停和继续
class DowningResumeClickListener implements View.OnClickListener {
    final DowningListAdapter adapter;
    private final DisplayInfo info;
    private final ViewHolder holder;

    DowningResumeClickListener(DowningListAdapter adapter, ViewHolder holder, DisplayInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        LogUtils.log("onClick!!!!");
        String nowText = ((Button) v).getText().toString().trim();
        if ("当前状态  ：连接中".equalsIgnoreCase(nowText)) {
            return;
        }
        if ("继续".equalsIgnoreCase(nowText)) {
            LogUtils.log("继续");
            holder.resumeButton.setText("暂停");
            holder.stateView.setText("当前状态 ：连接中");
            info.setTextViewState("连接中");
            // The context and TextView are set before handleDownloadClick, which receives this
            // info.
            info.setContext(adapter.view.context);
            info.setTextView(new TextView(adapter.view.context));
            DownloadManager.getInstance().handleDownloadClick(info);
            // The id is added to ids so that DownloadStatusPoller reports its progress. The timer
            // is started only when isOpen shows it is off.
            adapter.view.ids.add(info.getGame_id());
            if (!adapter.view.isOpen) {
                adapter.view.startScheduleAtFixedRate();
            }
        } else {
            LogUtils.log("暂停");
            // 停止下载中的任务
            info.setTextViewState("暂停");
            holder.stateView.setText(adapter.view.context.getResources().getString(
                    R.string.game_progress_text)
                    + "暂停");
            holder.resumeButton.setText("继续");
            // Removing the id first stops the poller from reporting this game while the handler
            // stops.
            adapter.view.ids.remove(info.getGame_id());
            DownloadManager.getInstance().addPendingGame(info.getGame_id());
            info.getHandler().stop();
        }
    }
}
