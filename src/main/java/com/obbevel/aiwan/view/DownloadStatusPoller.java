/*
 * Polls the download manager for each tracked game id on each timer run and forwards its state to
 * the view's handler. An id is no longer polled once its state is paused, installing, succeeded or
 * "下载". The timer is stopped when no ids are left.
 */
package com.obbevel.aiwan.view;

import android.os.Message;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.view.manager.DownloadManager;

// 实现定时器下载进度的显示---使用定时器检测handler
class DownloadStatusPoller implements Runnable {
    final DownLoadView view;

    DownloadStatusPoller(DownLoadView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.ids.size() > 0) {
            // From the end, so removing an id skips none of the ids still to come.
            for (int i = view.ids.size() - 1; i >= 0; i--) {
                // 先获得id和状态
                String id = view.ids.get(i);
                // An id whose game has left the downloading map is dropped.
                DisplayInfo info = DownloadManager.getInstance().getDownloadingGames().get(id);
                if (info == null) {
                    view.ids.remove(id);
                    continue;
                }
                String state = info.getTextViewState();
                Message msg = view.handler.obtainMessage();
                // The id must be a numeric string, since Integer.valueOf parses it to form the
                // message code.
                msg.what = Integer.valueOf(id);
                msg.obj = state;
                view.handler.sendMessage(msg);
                // The final state is sent once before the id is dropped, so the row still shows
                // it.
                if ("暂停".equals(state)
                        || "正在安装".equals(state)
                        || view.context.getResources().getString(R.string.game_progress_success).equals(
                        state)
                        || "下载".equals(state)) {
                    view.ids.remove(id);
                }
            }
        } else {
            // An empty list ends the timer only if isOpen shows it is running.
            if (view.isOpen) {
                view.endScheduleAtFixedRate();
            }
        }
    }
}
