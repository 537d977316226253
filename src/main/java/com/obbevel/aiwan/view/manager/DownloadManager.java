/*
 * Holds download state as one shared static instance: entries being downloaded by game id, entries
 * in installedGames, ids of stopped downloads, and the download service binder.
 * handleDownloadClick decides what a download button press does. resetToDownload puts the button
 * back to its download text, either through the entry's own TextView or through the list row's
 * holder. setDownloadService must run before a click reaches the download branch, which calls the
 * binder directly.
 */
package com.obbevel.aiwan.view.manager;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Toast;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.engine.adapter.GameViewHolder;
import com.obbevel.aiwan.services.DownloadBinder;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.utils.MemoryManager;
import com.obbevel.aiwan.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    public static boolean isBusy = false;
    /**
     * Static and set through setActivity; GameClickListener reads it to apply screen transitions.
     */
    private static Activity activity;
    private static DownloadManager instance = new DownloadManager();
    public DownloadBinder downloadService;
    public Map<String, DisplayInfo> downloadingGames = new HashMap<String, DisplayInfo>();
    public Map<String, DisplayInfo> installedGames = new HashMap<String, DisplayInfo>();
    /**
     * Ids of downloads stopped by a click; a later click on such a game starts its download again
     * and removes the id.
     */
    public List<String> pendingGameIds = new ArrayList<String>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    private void updateItemView(ListView listView, int i, String str, int i2) {
        // Only rows on screen are touched, and the list index becomes a child index by subtracting
        // the first visible position, so item 12 with first visible 10 is child 2.
        if (i >= listView.getFirstVisiblePosition() && i <= listView.getLastVisiblePosition()) {
            GameViewHolder holder = (GameViewHolder) listView.getChildAt(i - listView.getFirstVisiblePosition()).getTag();
            holder.actionText.setText(str);
            holder.actionIcon.setImageResource(i2);
        }
    }

    private void resetToDownload(DisplayInfo displayInfo) {
        displayInfo.setTextViewState("下载");
        if (displayInfo.getTextView() != null) {
            displayInfo.getTextView().setText("下载");
        } else {
            updateItemView(displayInfo.getListView(), displayInfo.getPosition(), "下载", R.drawable.im_dbtn_download);
        }
    }

    public void setActivity(Activity activity) {
        DownloadManager.activity = activity;
    }

    /**
     * Picks one outcome: install a known apk, report no network, report too little space, start a
     * download, or stop a running one.
     */
    public void handleDownloadClick(DisplayInfo displayInfo) {
        if (installedGames.containsKey(displayInfo.getGame_id())) {
            LogUtils.log("安装");
            // A failed install drops the game from installedGames, so the next click goes down the
            // download path instead.
            if (!ApkUtils.installApk(displayInfo.getContext(), displayInfo.getApk_path())) {
                installedGames.remove(displayInfo.getGame_id());
                LogUtils.log("文件不存在或文件格式错误");
            }
            resetToDownload(displayInfo);
        } else if (!NetworkUtils.isNetworkAvailable(displayInfo.getContext())) {
            LogUtils.log("当前网络部可用");
            DialogHelper.showNetworkErrorDialog(displayInfo.getContext());
            resetToDownload(displayInfo);
        } else {
            String size = displayInfo.getSize();
            // The size string ends with a unit character, which is cut off before parsing
            if (!MemoryManager.hasEnoughExternalSpace(Float.parseFloat(size.substring(0, size.length() - 1)))) {
                Toast.makeText(displayInfo.getContext(), "可用空间不足，无法完成下载任务，请先整理手机资源再重试。", Toast.LENGTH_SHORT).show();
                resetToDownload(displayInfo);
            } else if (!downloadingGames.containsKey(displayInfo.getGame_id()) || downloadingGames.get(displayInfo.getGame_id()).getHandler() == null || pendingGameIds.contains(displayInfo.getGame_id())) {
                pendingGameIds.remove(displayInfo.getGame_id());
                LogUtils.log("下载");
                downloadService.download(displayInfo);
            } else {
                addPendingGame(displayInfo.getGame_id());
                stopDownloading(displayInfo.getGame_id(), false);
            }
        }
    }

    public void setDownloadService(DownloadBinder downloadBinder) {
        downloadService = downloadBinder;
    }

    public void addPendingGame(String str) {
        if (!pendingGameIds.contains(str)) {
            pendingGameIds.add(str);
        }
    }

    public void putDownloading(String str, DisplayInfo displayInfo) {
        downloadingGames.put(str, displayInfo);
    }

    public void stopDownloading(String str, boolean z) {
        DisplayInfo displayInfo = downloadingGames.get(str);
        // A tracked entry is expected to carry a handler here, since stop is called on it without
        // a check.
        if (displayInfo != null) {
            displayInfo.getHandler().stop();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Map<String, DisplayInfo> getDownloadingGames() {
        return downloadingGames;
    }
}
