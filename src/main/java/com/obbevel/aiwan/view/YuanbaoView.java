package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.SelfEngine;
import com.obbevel.aiwan.engine.bean.YbHstoryInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import java.util.HashMap;
import java.util.List;

/**
 * Yuanbao balance screen that requests the user's yuanbao log, shows it in a list, lets the user
 * step one month back or forward, and opens the recharge web page. Every request goes through
 * engine.loadYuanbaoLog with YuanbaoHandler and a map of session, user and device ids, signed by
 * Md5Utils with the result stored under "sign"; month steps also add startdate and enddate. init()
 * shows progress, builds the handler and engine, inflates and looks up the views, then requests,
 * or posts message 1 when offline. getAdjacentMonth() works from currentYear and currentMonth, and
 * MaxYear and MaxMonth cap forward steps.
 */
public class YuanbaoView extends BaseView {

	private SelfEngine engine;
	private Handler handler;
	/**
	 * Created by initdata(), the refresh click or the previous-month button. The next-month button
	 * clears and reuses it; it refuses every step until a reply has come, so one of those has run.
	 */
	private HashMap<String, String> map;
	private ImageButton ib_self_reducedate, ib_self_adddate;
	ListView lv_yuanbao_history;
	View net_error, iv_null_rocord;
	TextView tv_null_rocord,tv_yuanbao_totalin,tv_yuanbao_month,tv_yuanbao_year,tv_yuanbao_totalout;
	private Button bt_yuabao_recharge;
	private TextView tv_yuanbao_value;

	public YuanbaoView(Context context, Bundle bundle) {
		super(context, bundle);

	}

	@Override
	protected void init() {

		// The progress dialog opens before any check, so the offline path through message 1 also
		// starts with it showing.
		DialogHelper.showProgress(context);
		initHandler();
		engine = BeanFactory.createBean(SelfEngine.class);
		showView = (ViewGroup) View.inflate(context,
				R.layout.yuanbao_view, null);
		// This no-argument overload fills the view fields and must run after showView is assigned.
		findViewById();
		//判读网络
		if (NetworkUtils.isNetworkAvailable(context)) {
			initdata();
		} else {
			handler.sendEmptyMessage(1);
		}

	}

	private void findViewById() {
		net_error = findViewById(R.id.net_error);
		tv_null_rocord=(TextView) findViewById(R.id.tv_null_rocord);
		iv_null_rocord=findViewById(R.id.iv_null_rocord);
		// The refresh button is wired here, while the month and recharge buttons are wired in
		// setListener().
		findViewById(R.id.tv_net_refresh).setOnClickListener(this);
		lv_yuanbao_history=(ListView) findViewById(R.id.lv_yuanbao_history);
		ib_self_reducedate = (ImageButton) findViewById(R.id.ib_self_reducedate);
		ib_self_adddate = (ImageButton) findViewById(R.id.ib_self_adddate);
		tv_yuanbao_value = (TextView) findViewById(R.id.tv_yuanbao_value);
		bt_yuabao_recharge = (Button) findViewById(R.id.bt_yuabao_recharge);
		tv_yuanbao_totalin=(TextView) findViewById(R.id.tv_yuanbao_totalin);
		tv_yuanbao_month=(TextView) findViewById(R.id.tv_yuanbao_month);
		tv_yuanbao_year=(TextView) findViewById(R.id.tv_yuanbao_year);
		tv_yuanbao_totalout=(TextView) findViewById(R.id.tv_yuanbao_totalout);
		
	}


	private void initdata() {
		// A fresh map holding only the session, user and device ids, so this first request carries
		// no date range.
		map = new HashMap<String, String>();
		map.put("sessionid", UserPrefs.getSessionId());
		map.put("user_id", UserPrefs.getUserId());
		map.put("uuid", AppUtils.getDeviceId(context));
		String sign = Md5Utils.signParams(map);
		map.put("sign", sign);
		engine.loadYuanbaoLog(handler, map);

	}

	/**
	 * 初始化handler
	 * 
	 */

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new YuanbaoHandler(this);

	}

	@Override
	protected void setListener() {
		ib_self_reducedate.setOnClickListener(this);
		ib_self_adddate.setOnClickListener(this);
		bt_yuabao_recharge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Builds the same map as initdata(), and only when the engine exists.
		case R.id.tv_net_refresh:{
			if (NetworkUtils.isNetworkAvailable(context)) {// 判断网络是否可用
				if (engine != null) {
					DialogHelper.showProgress(context);
					map = new HashMap<String, String>();
					map.put("sessionid", UserPrefs.getSessionId());
					map.put("user_id", UserPrefs.getUserId());
					map.put("uuid", AppUtils.getDeviceId(context));
					String sign = Md5Utils.signParams(map);
					map.put("sign", sign);
					engine.loadYuanbaoLog(handler, map);
				}
			} else {
				DialogHelper.showNetworkErrorDialog(context);
			}
			break;
		}
		case R.id.ib_self_reducedate:{
			LogUtils.log("减月份");
			if (!NetworkUtils.isNetworkAvailable(context)) {
				Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			// Going back has no lower bound, and the month is not zero-padded: month 3 of year Y
			// gives startdate "Y-3-1" and enddate "Y-3-31".
			int[] enddate = getAdjacentMonth(false);
			DialogHelper.showProgress(context);
			map = new HashMap<String, String>();
			// Day 31 is used as the end day for every month.
			map.put("enddate", enddate[0] + "-" + enddate[1] + "-" + "31");
			map.put("sessionid", UserPrefs.getSessionId());
			map.put("startdate", enddate[0] + "-" + enddate[1] + "-" + "1");
			map.put("user_id", UserPrefs.getUserId());
			map.put("uuid", AppUtils.getDeviceId(context));
			String sign = Md5Utils.signParams(map);
			map.put("sign", sign);
			engine.loadYuanbaoLog(handler, map);
			break;
		}
		case R.id.ib_self_adddate:{
			LogUtils.log("加月份");
			if (!NetworkUtils.isNetworkAvailable(context)) {
				Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			int[] enddate = getAdjacentMonth(true);
			// Rejects the step when the next year passes MaxYear, or equals it with the month past
			// MaxMonth. With MaxYear Y and MaxMonth 5, stepping from Y-4 to Y-5 passes, while Y-5
			// to Y-6 is refused with a toast.
			if(enddate[0]>MaxYear){
				Toast.makeText(context, "最大年月为"+MaxYear+"年"+MaxMonth+"月", Toast.LENGTH_SHORT).show();
				return;
			}else if(enddate[0]==MaxYear)
				if(enddate[1]>MaxMonth){
					Toast.makeText(context, "最大年月为"+MaxYear+"年"+MaxMonth+"月", Toast.LENGTH_SHORT).show();
					return;
				}
			DialogHelper.showProgress(context);
			// Reuses the existing map after clearing it, unlike the back step, which allocates a
			// new one.
			map.clear();
			map.put("enddate", enddate[0] + "-" + enddate[1] + "-" + "31");
			map.put("sessionid", UserPrefs.getSessionId());
			map.put("startdate", enddate[0] + "-" + enddate[1] + "-" + "1");
			map.put("user_id", UserPrefs.getUserId());
			map.put("uuid", AppUtils.getDeviceId(context));
			String sign = Md5Utils.signParams(map);
			map.put("sign", sign);
			engine.loadYuanbaoLog(handler, map);
			break;
		}
		case R.id.bt_yuabao_recharge:{
			// Replaces the bundle field inherited from BaseView with a title and URL for
			// WebActivityView; the user name is appended to the URL as it is.
			bundle = new Bundle();
			bundle.putString("title", "充值中心");
			bundle.putString("url", "https://pay.portal.example/wap/order/zs?username="
							+ UserPrefs.getUserName());
			ViewNavigator.getInstance().navigateTo(WebActivityView.class,
					bundle);
			break;
		}

		default:
			break;
		}

	}

	/**
	 * 当前月份
	 * 
	 */
	int currentYear, currentMonth;
	List<YbHstoryInfo> YbHstoryInfos;

	/**
	 * 获取相邻月份的年和月
	 * 
	 */

	private int[] getAdjacentMonth(boolean addDate) {

		// Wraps across the year: month 12 forward gives {year + 1, 1} and month 1 back gives {year
		// - 1, 12}. With both fields still 0, a back step gives {-1, 12} and a forward step {0,
		// 1}.
		if (addDate) {
			if (currentMonth < 12) {
				return new int[] { currentYear, currentMonth + 1 };
			} else {
				return new int[] { currentYear + 1, 1 };
			}
		} else {
			if (currentMonth > 1) {
				return new int[] { currentYear, currentMonth - 1 };
			} else {
				return new int[] { currentYear - 1, 12 };
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The balance text is refreshed from UserPrefs on every resume, with the 元宝 suffix.
		tv_yuanbao_value.setText(UserPrefs.getUserMoney() + "元宝");
	}

	@Override
	public int getId() {
		return 23;
	}

	/**
	 * At -1, any year of 0 or above exceeds MaxYear, so the forward check refuses it.
	 */
	int MaxMonth=-1,MaxYear =-1 ;
	YuanbaoHistoryAdapter adapter;
}
