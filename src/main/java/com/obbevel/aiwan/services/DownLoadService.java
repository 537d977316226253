/*
 * Bound service that runs APK downloads through FinalHttp and mirrors progress into the game's
 * label or list row. DownloadBinder calls startDownload, which picks a file under external
 * storage, registers the game with DownloadManager, writes a Download.db row with state 0 and
 * starts the request with a DownloadCallback. That callback calls back into updateListItem,
 * saveOrUpdateInfo, formatProgress and logDownload.
 */
package com.obbevel.aiwan.services;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.obbevel.aiwan.App;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.engine.adapter.GameViewHolder;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.DownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONObject;

/**
 * @Description 下载的服务类
 */
public class DownLoadService extends Service {

    private FinalHttp finalHttp;

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        finalHttp = new FinalHttp();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 获取下载路径
     */
    private String getDownloadPath(String url) {
        String pathDir = Environment.getExternalStorageDirectory() + "/Aiwan/AiwanDownload";
        File apkFile = new File(pathDir);
        if (apkFile.exists() || apkFile.mkdirs()) {
            // Keeps the URL's last segment with its slash: ".../files/game.apk" becomes
            // "<external>/Aiwan/AiwanDownload/game.apk".
            return pathDir + url.substring(url.lastIndexOf("/"), url.length());
        } else {
            // Null when the directory neither exists nor can be created; startDownload treats this
            // as failure.
            return null;
        }
    }

    /**
     * listView显示数据变化
     */
    final void updateListItem(ListView listView, int position, String text, int resId) {
        // Check if the first/last visible positions are in range
        if (position >= listView.getFirstVisiblePosition() && position <= listView.getLastVisiblePosition()) {
            // Child views exist only for visible rows and are indexed from the first visible one:
            // with rows 5 to 9 shown, position 7 is child 2. Rows off screen are skipped.
            View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
            GameViewHolder holder = (GameViewHolder) view.getTag();
            holder.actionText.setText(text);
            holder.actionIcon.setImageResource(resId);
        }
    }

    final HttpHandler<File> startDownload(DisplayInfo info) {
        DownloadCallback callback = new DownloadCallback(this, info);
        String path = getDownloadPath(info.getUrl());
        // No usable path: report failure, drop the game from the downloading map and put its label
        // back to the download text.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(info.getContext(), "下载失败，请检查手机状态", Toast.LENGTH_LONG).show();
            DownloadManager.getInstance().getDownloadingGames().remove(info.getGame_id());
            info.setTextViewState("下载");
            // 更新列表项
            if (info.getTextView() != null) {
                info.getTextView().setText("下载");
            } else {
                updateListItem(info.getListView(), info.getPosition(), "下载", R.drawable.ico_download);
            }
            return null;
        }

        info.setApk_path(path);
        DownloadManager.getInstance().putDownloading(info.getGame_id(), info);
        // The path is set first so the saved row carries apk_path.
        prepareDownloadRecord(info);

        // The true flag asks FinalHttp to resume into an existing partial file; an already
        // complete file then fails with status 416, which DownloadCallback treats as finished.
        HttpHandler<File> handler = finalHttp.download(info.getUrl(), path, true, callback);
        info.setHandler(handler);

        if (handler != null) {
            DownloadManager.getInstance().getDownloadingGames().put(info.getGame_id(), info);
        }
        return handler;
    }

    /**
     * 保存或更新下载信息
     */
    final void saveOrUpdateInfo(DisplayInfo info) {
        FinalDb dbHelper = FinalDb.create(info.getContext(), "Download.db", false);
        // Upsert keyed on package name, the row's id, as in AppReceiver's lookup.
        DisplayInfo old = dbHelper.findById(info.getPacket_name(), DisplayInfo.class);
        if (old != null) {
            dbHelper.update(info);
        } else {
            dbHelper.save(info);
        }
    }

    /**
     * 准备下载记录
     */
    private void prepareDownloadRecord(DisplayInfo info) {
        FinalDb dbHelper = FinalDb.create(info.getContext(), "Download.db", false);
        DisplayInfo old = dbHelper.findById(info.getPacket_name(), DisplayInfo.class);
        // State 0 is set on the object in every case, but an existing row is left unchanged in the
        // database.
        info.setState(0);
        if (old == null) {
            LogUtils.log("install");
            dbHelper.save(info);
        }
    }

    /**
     * 计算进度
     */
    public String formatProgress(long current, long count) {
        int numerator = 0;
        // Stays 0 unless both values are positive; 512 of 2048 gives 25, and the ratio is
        // truncated and capped, so 999 of 1000 shows "99%".
        if (count > 0 && current > 0) {
            numerator = (int) (((double) current / count) * 100);
            numerator = (numerator < 100) ? numerator : 100;
        }
        StringBuilder builder = new StringBuilder(16);
        builder.append(numerator).append("%");
        return builder.toString();
    }

    /**
     * 记录下载信息
     */
    public void logDownload(DisplayInfo info) {
        AQuery aq = new AQuery(App.getAppContext());
        Map<String, String> map;
        if (UserPrefs.isLoggedIn()) {
            map = UserPrefs.getRequestHeaders(info.getContext());
            // Logged-in users extend their request headers with game and channel and then sign;
            // sign is added last so it covers those entries. Guests send the two fields unsigned.
            map.put("game_id", info.getGame_id());
            map.put("channel", AppUtils.getPreference(info.getContext(), "channel"));
            map.put("sign", Md5Utils.signParams(map));
        } else {
            map = new HashMap<String, String>();
            map.put("game_id", info.getGame_id());
            map.put("channel", AppUtils.getPreference(info.getContext(), "channel"));
        }
        String url = "http://api.gamestore.example/control/add_app_download_log.php";

        // The plain AjaxCallback adds no response handling.
        aq.ajax(url, map, JSONObject.class, new AjaxCallback<JSONObject>());
    }
}
