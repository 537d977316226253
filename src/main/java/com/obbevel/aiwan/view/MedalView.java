/*
 * Shows a medal grid with two tabs, "my medals" and "all medals". Switching tabs recolours the
 * labels, swaps the underline visibility, rebuilds the parallel images and names arrays from
 * AppState's shared maps, and refreshes the adapter if one is set. onResume requests medal data
 * through SelfEngine when the network is available, and otherwise sends message 233 to the
 * MedalHandler. The retry button sends the same request behind a progress dialog. Touches on the
 * grid go to MedalTouchListener, while a GestureDetector built from MedalGestureListener is kept
 * in detector.
 */
package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.SelfEngine;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.Map;

/**
 * 勋章页面
 * 
 */
public class MedalView extends BaseView {

	/**
	 * Package-visible and created in init, so code outside this class can read it.
	 */
	GestureDetector detector;
	View net_error;// 没有网络的提示界面
	private LinearLayout ll_medal_my;// 我的勋章标签
	private LinearLayout ll_medal_all;// 全部勋章标签
	private TextView tv_medal_my;// 我的勋章
	private TextView tv_medal_all;// 全部勋章
	private View v_medal_my;// 我的勋章下面的横线
	private View v_medal_all;// 全部勋章下面的横线
	GridView gv_medle;
	/**
	 * Parallel arrays of equal length, where index i pairs an image value with its medal name.
	 * Each tab switch replaces both arrays.
	 */
	String[] images;
	String[] names;
	MedalAdapter adapter;
	private SelfEngine engine;
	private Handler handler;

	public MedalView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public int getId() {
		return 22;
	}

	@Override
	protected void init() {
		initHandler();
		showView = (ViewGroup) View.inflate(context, R.layout.view_medal, null);
		findViewById();
		engine = BeanFactory.createBean(SelfEngine.class);
		// The gesture listener and touch listener both receive this view, so they work on its
		// fields.
		MedalGestureListener listener = new MedalGestureListener(this);
		detector = new GestureDetector(listener);
		gv_medle.setOnTouchListener(new MedalTouchListener(this));
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new MedalHandler(this);
	}

	private void findViewById() {
		net_error = findViewById(R.id.net_error);
		v_medal_my = findViewById(R.id.v_medal_my);
		v_medal_all = findViewById(R.id.v_bottom_active);
		tv_medal_my = (TextView) findViewById(R.id.tv_medal_my);
		tv_medal_all = (TextView) findViewById(R.id.tv_medal_all);
		gv_medle = (GridView) findViewById(R.id.gv_medal);
		ll_medal_my = (LinearLayout) findViewById(R.id.ll_medal_my);
		ll_medal_all = (LinearLayout) findViewById(R.id.ll_medal_all);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.btn_try).setOnClickListener(this);
		ll_medal_my.setOnClickListener(this);
		ll_medal_all.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_try:
			if (NetworkUtils.isNetworkAvailable(context)) {
				// A request is sent only if init has already created the engine.
				if (engine != null) {
					DialogHelper.showProgress(context);
					initData();
				}
			} else {
				DialogHelper.showNetworkErrorDialog(context);

			}
			break;
		case R.id.ll_medal_my:
			setMyMedal();
			break;
		case R.id.ll_medal_all:
			setAllMedal();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示全部勋章
	 */
	final void setAllMedal() {
		tv_medal_my
				.setTextColor(context.getResources().getColor(R.color.theme_tip));
		tv_medal_all.setTextColor(context.getResources().getColor(
				R.color.theme_tip_active));
		v_medal_my.setVisibility(View.GONE);
		v_medal_all.setVisibility(View.VISIBLE);
		// Rebuilds both arrays from allMedals. Entries pair up by index (values in images, keys in
		// names) in the map's iteration order. A null map gives empty arrays, so the grid shows
		// nothing rather than the other tab's data.
		if (AppState.allMedals != null) {
			images = new String[AppState.allMedals.size()];
			names = new String[AppState.allMedals.size()];
			int i = 0;
			for (Map.Entry<String, String> entry : AppState.allMedals.entrySet()) {
				images[i] = entry.getValue();
				names[i] = entry.getKey();
				i++;
			}
		} else {
			images = new String[0];
			names = new String[0];
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示我得勋章
	 */
	final void setMyMedal() {
		tv_medal_my.setTextColor(context.getResources().getColor(
				R.color.theme_tip_active));
		tv_medal_all
				.setTextColor(context.getResources().getColor(R.color.theme_tip));
		v_medal_my.setVisibility(View.VISIBLE);
		v_medal_all.setVisibility(View.GONE);
		// Same rebuild as setAllMedal, but from ownedMedals for the "my medals" tab.
		if (AppState.ownedMedals != null) {
			images = new String[AppState.ownedMedals.size()];
			names = new String[AppState.ownedMedals.size()];
			int i = 0;
			for (Map.Entry<String, String> entry : AppState.ownedMedals.entrySet()) {
				images[i] = entry.getValue();
				names[i] = entry.getKey();
				i++;
			}
		} else {
			images = new String[0];
			names = new String[0];
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		// The request parameters come from UserPrefs, and sign is added last so it is computed
		// over those parameters only.
		Map<String, String> params = UserPrefs.getRequestHeaders(context);
		params.put("sign", Md5Utils.signParams(params));
		engine.loadMedals(handler, params);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The data is requested again on every resume, not only the first time. With no network, a
		// message goes to the handler instead of a request.
		if (NetworkUtils.isNetworkAvailable(context)) {
			initData();
		} else {
			handler.sendEmptyMessage(233);
		}
	}
}
