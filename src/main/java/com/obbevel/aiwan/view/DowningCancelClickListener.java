/*
 * Cancels an in-progress download. It removes the game from the manager's map and from the view's
 * polled ids, stops its handler if there is one, deletes its Download.db record, and removes and
 * redraws the row.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.view.manager.DownloadManager;

import net.tsz.afinal.FinalDb;

// 取消下载
class DowningCancelClickListener implements View.OnClickListener {
    final DowningListAdapter adapter;
    private final DisplayInfo info;

    DowningCancelClickListener(DowningListAdapter adapter, DisplayInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // 从下载中任务中删除
        DownloadManager.getInstance().downloadingGames.remove(info.getGame_id());
        // Dropping the id means the status poller no longer reports this game.
        adapter.view.ids.remove(info.getGame_id());
        // 停止任务
        if (info.getHandler() != null) {
            info.getHandler().stop();
        }
        FinalDb finaldb = FinalDb.create(adapter.view.context, "Download.db", false);
        finaldb.delete(info);
        // 从界面列表中删除
        adapter.view.Downing_GameList.remove(info);
        adapter.view.downingAdpter.notifyDataSetChanged();
    }
}
