/*
 * Loads the user's messages for the ListView. With network available, init builds a map of session
 * id, user id and device id, signs it, and passes it with a MessageHandler to
 * SelfEngine.loadMessages. Without network, it posts message 234 to the handler instead. The retry
 * button rebuilds the same map behind a progress dialog. setListener is empty because init
 * attaches the only click listener.
 */
package com.obbevel.aiwan.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.SelfEngine;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.HashMap;

public class MessageView extends BaseView {

	View net_error;// 网络出错或刷新界面
	ListView lv_message;
	private SelfEngine engine;
	private Handler handler;
	/**
	 * Reused between requests. Retry clears it first, so the old "sign" entry is not fed into
	 * signParams again.
	 */
	private HashMap<String, String> map;

	public MessageView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public int getId() {
		return 222;
	}

	@Override
	protected void init() {
		initHandler();
		showView = (ViewGroup) View.inflate(context, R.layout.view_message,
				null);
		lv_message = (ListView) findViewById(R.id.lv_message);
		findViewById(R.id.btn_try).setOnClickListener(this);
		net_error = findViewById(R.id.net_error);
		engine = BeanFactory.createBean(SelfEngine.class);
		// Runs last, after the handler and engine it uses both exist.
		initData();
	}

	private void initHandler() {
		handler = new MessageHandler(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_try:
			if (NetworkUtils.isNetworkAvailable(context)) {
				if (engine != null) {
					DialogHelper.showProgress(context);
					if (map == null) {
						map = new HashMap<String, String>();
					} else {
						map.clear();
					}
					map.put("sessionid", UserPrefs.getSessionId());
					map.put("user_id", UserPrefs.getUserId());
					map.put("uuid", AppUtils.getDeviceId(context));
					// Signs the three entries above, then adds sign as the fourth.
					map.put("sign", Md5Utils.signParams(map));
					engine.loadMessages(handler, map);
				}
			} else {
				DialogHelper.showNetworkErrorDialog(context);

			}
			break;

		default:
			break;
		}
	}

	private void initData() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			handler.sendEmptyMessage(234);
		} else {
			map = new HashMap<String, String>();
			map.put("sessionid", UserPrefs.getSessionId());
			map.put("user_id", UserPrefs.getUserId());
			map.put("uuid", AppUtils.getDeviceId(context));
			map.put("sign", Md5Utils.signParams(map));
			engine.loadMessages(handler, map);
		}
	}
}
