/*
 * Receives FinalHttp events for one game's download and turns them into label text, list-row
 * updates, database writes and DownloadManager bookkeeping. Progress and completion are both
 * handled in onLoading, which treats equal total and current counts as done; onFailure splits
 * errors into an already-complete file, a user pause and other failures. Text goes to the game's
 * TextView when one was given, else to its ListView row through the service.
 */
package com.obbevel.aiwan.services;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.manager.DownloadManager;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class DownloadCallback extends AjaxCallBack<File> {
    /**
     * Records at completion whether this was a first install or an update of an installed app.
     */
    TaskInfoDao dbHelper;
    DisplayInfo info;
    /**
     * Captured once; null means updates go to the list row instead.
     */
    TextView textView;
    final DownLoadService service;

    public DownloadCallback(DownLoadService service, DisplayInfo displayInfo) {
        this.service = service;
        info = displayInfo;
        textView = info.getTextView();
        dbHelper = new TaskInfoDao(info.getContext());
    }

    @Override
    public void onFailure(Throwable t, String errno) {
        // With no error text, the same reset as a general failure: label back to download, partial
        // file deleted, game dropped from downloading.
        if (TextUtils.isEmpty(errno)) {
            info.setTextViewState("下载");
            // 更新列表项
            if (textView != null) {
                textView.setText("下载");
            } else {
                service.updateListItem(info.getListView(), info.getPosition(), "下载", R.drawable.ico_download);
            }
            ApkUtils.deleteFile(info.getApk_path());
            DownloadManager.getInstance().getDownloadingGames().remove(info.getGame_id());
        } else {
            // HTTP 416 on a resumed request means the range starts at or past the end of the data,
            // so the local file is taken as complete and offered for install.
            if (errno.contains("response status error code:416")) {
                DialogHelper.showConfirmDialog(info.getContext(), "文件已下载完成,是否进行安装？", new InstallClickListener(this), new CancelClickListener(this));
                if (textView != null) {
                    textView.setText(info.getContext().getResources().getString(R.string.btn_download_install));
                } else {
                    service.updateListItem(info.getListView(), info.getPosition(), info.getContext().getResources().getString(R.string.btn_download_install),
                            R.drawable.ico_install);
                }
                info.setTextViewState(info.getContext().getResources().getString(R.string.btn_download_install));
                DownloadManager.getInstance().getDownloadingGames().remove(info.getGame_id());
                DownloadManager.getInstance().installedGames.put(info.getGame_id(), info);
            } else if ("user stop download thread".equalsIgnoreCase(errno)) {
                info.setTextViewState("继续");
                if (textView != null) {
                    if (!DownloadManager.isBusy) {
                        textView.setText("点击继续下载");
                    } else {
                        textView.setText("下载");
                    }
                } else {
                    service.updateListItem(info.getListView(), info.getPosition(), "继续", R.drawable.ico_continue);
                }
                DownloadManager.isBusy = false;
            } else {
                info.setTextViewState("下载");
                // 更新列表项
                if (textView != null) {
                    textView.setText("下载");
                } else {
                    service.updateListItem(info.getListView(), info.getPosition(), "下载", R.drawable.ico_download);
                }
                ApkUtils.deleteFile(info.getApk_path());
                DownloadManager.getInstance().getDownloadingGames().remove(info.getGame_id());
            }
        }
    }

    @Override
    public void onLoading(long count, long current) {
        if (count == current) {
            // An installed package means this download is an update, which is counted but leaves
            // the stored state alone; a new app gets state 1 saved.
            if (ApkUtils.isAppInstalled(info.getContext(), info.getPacket_name())) {
                // 记录覆盖安装
                dbHelper.recordUpdate();
            } else {
                // 记录首次安装
                dbHelper.recordLoad();
                info.setState(1);
                service.saveOrUpdateInfo(info);
            }
            DownloadManager.getInstance().getDownloadingGames().remove(info.getGame_id());
            service.logDownload(info);
            // Moves the game from downloading to installedGames, which AppReceiver clears once the
            // package is added.
            DownloadManager.getInstance().installedGames.put(info.getGame_id(), info);
            // 下载管理打开时重新初始化，把游戏移到已下载
            info.getContext().getContentResolver().notifyChange(Uri.parse("content://www.11125.com.down"), null);
            info.setTextViewState(info.getContext().getResources().getString(R.string.btn_download_install));
            if (textView != null) {
                textView.setText(info.getContext().getResources().getString(R.string.btn_download_install));
            } else {
                service.updateListItem(info.getListView(), info.getPosition(), info.getContext().getResources().getString(R.string.btn_download_install),
                        R.drawable.ico_install);
            }
            // Install is launched right away; the toast appears only when launching it fails.
            if (!ApkUtils.installApk(info.getContext(), info.getApk_path())) {
                Toast.makeText(info.getContext(), "安装失败，请检查文件格式", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Mid-download, 3 of 12 units shows "25%" with the pause icon.
            info.setTextViewState(service.formatProgress(current, count));
            if (textView != null) {
                textView.setText(service.formatProgress(current, count));
            } else {
                service.updateListItem(info.getListView(), info.getPosition(), service.formatProgress(current, count), R.drawable.ico_pause);
            }
        }
    }

    @Override
    public void onSuccess(File t) {
        onFileReady(t);
    }

    public void onFileReady(File file) {
    }
}
