/*
 * Handles the button on a finished-download row. A view tagged "1" starts an uninstall of the
 * package. Any other tag deletes the APK file, drops the row from the list and refreshes it, shows
 * a toast, and removes the record from Download.db.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.AppUtils;

import java.io.File;

import net.tsz.afinal.FinalDb;

// 删除或者卸载
class DownedDeleteClickListener implements View.OnClickListener {
    final DownloadListAdapter owner;
    private final DisplayInfo info;

    DownedDeleteClickListener(DownloadListAdapter owner, DisplayInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(v.getTag())) {// 删除或者卸载表示
            ApkUtils
                    .uninstallPackage(owner.downLoadView.context, info.getPacket_name());
        } else {
            // 从SD卡删除文件
            File file = new File(info.getApk_path());
            // A missing file is skipped, so the list and database cleanup below still run.
            if (file.exists()) {
                file.delete();
            }
            // 从界面列表删除数据
            owner.downLoadView.Downed_GameList.remove(info);
            // The adapter is notified right after the removal, so the list never shows a row whose
            // data is gone.
            owner.downLoadView.downedAdapter.notifyDataSetChanged();
            AppUtils.showToast(owner.downLoadView.context, "删除成功！");
            // 从数据库删除数据
            FinalDb finaldb = FinalDb.create(owner.downLoadView.context, "Download.db");
            finaldb.delete(info);
        }

    }
}
