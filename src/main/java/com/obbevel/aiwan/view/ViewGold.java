/*
 * Screen that loads the user's gold-earning task list with a signed request and shows it in an
 * expandable list, with a network-error panel and a refresh button. init() inflates the layout and
 * creates GoldHandler before the SelfEngine, so the handler exists before any request is made.
 * onResume() requests data each time the screen returns, or posts message 11 to the handler when
 * offline. Replies go to that handler through engine.loadTasks.
 */
package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.TaskInfo;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.engine.SelfEngine;
import com.obbevel.aiwan.engine.bean.MakeGoldInfo;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 领取元宝
 * 
 */
public class ViewGold extends BaseView {

    public ViewGold(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public int getId() {
        return 26;
    }

    @Override
    protected void init() {
        // Started empty on every init().
        getting_id = new ArrayList<Integer>();
        showView = (ViewGroup) View.inflate(context,
                R.layout.ali, null);
        initHandler();
        elv_gold = (ExpandableListView) findViewById(R.id.elv_gold);
        net_error = findViewById(R.id.net_error);
        findViewById(R.id.tv_net_refresh).setOnClickListener(this);
        engine = BeanFactory.createBean(SelfEngine.class);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.tv_net_refresh: {
            // A manual refresh shows a progress dialog and re-requests only when the engine
            // exists; offline it opens the network error dialog instead.
            if (NetworkUtils.isNetworkAvailable(context)) {// 判断网络是否可用
                if (engine != null) {
                    DialogHelper.showProgress(context);
                    initdata();
                }
            } else {
                DialogHelper.showNetworkErrorDialog(context);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * 初始化handler
     * 
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new GoldHandler(this);

    }

    GoldExpandableAdapter adapter;
    /**
     * 请求数据
     * 
     */
    private void initdata() {
        Map<String, String> map = UserPrefs.getRequestHeaders(context);
        // The signature is computed over the header map first and then stored under "sign", so it
        // does not cover itself.
        String sign = Md5Utils.signParams(map);
        map.put("sign", sign);
        engine.loadTasks(handler, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(context)) {// 判断网络是否可用
            initdata();

        } else {
            // Offline, no request is made; message 11 goes to GoldHandler instead, and no progress
            // dialog is shown.
            handler.sendEmptyMessage(11);
        }
    }

    SelfEngine engine;
    View net_error;
    Handler handler;
    List<MakeGoldInfo> makeGoldInfos;
    List<Integer> getting_id;
    ExpandableListView elv_gold;
    TaskInfoDao dao;
    TaskInfo taskInfo;
    /**
     * The "已领取" background colour.
     */
    int receiveColor = context.getResources().getColor(R.color.tv_gold_enable);

}
