/*
 * Builds a personal centre: a header filled from UserPrefs and a pager with three page views, a
 * guess-like grid, an all-games grid backed by GameListAdapter, and an update list. onResume
 * registers UpdateObserver on a content URI and onPause unregisters it. onResume also refreshes
 * the adapters and starts a background fetch when logged in, or resets the header to guest values.
 * It then turns the pager to the page named in the bundle. Header clicks open other views through
 * ViewNavigator; apart from login and register, only a logged-in user gets them.
 */
package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.SelfEngine;
import com.obbevel.aiwan.engine.adapter.GameListAdapter;
import com.obbevel.aiwan.engine.adapter.UpdateListAdapter;
import com.obbevel.aiwan.ui.LevelView;
import com.obbevel.aiwan.ui.MyListView;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DimensionUtils;
import com.obbevel.aiwan.utils.NumberParser;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * UI Area 个人中心
 * */
public class SelfView extends BaseView {

	/** 推荐游戏列表 */
	GridView grid_like;
	/** 游戏中心的全部游戏的列表 */
	private GridView grid_all;
	private GameListAdapter allGameAdapter;
	Handler handler;

	List<View> pagers;
	View net_error_like;
	View net_error_update;
	String[] titles = { "猜你喜欢", "全部游戏", "升级管理" };
	boolean isRefresh = false;
	private Bundle iBundle = new Bundle();

	private ViewPager pager;

	UpdateListAdapter updateAdapter;

	/**
	 * Inflates the page views in the order showPage indexes them. They are the guess-like page
	 * with its own retry button, the all-games grid, and the update page, whose empty-state views
	 * and pull-refresh list are kept in fields. grid_all gets no adapter here; onResume attaches
	 * it.
	 */
	private void initViewPager() {
		View lod = View.inflate(context, R.layout.self_like, null);
		lod.findViewById(R.id.pb_loading).setVisibility(View.GONE);
		net_error_like = lod.findViewById(R.id.net_error_include);
		grid_like = (GridView) lod.findViewById(R.id.gv_game_list);
		lod.findViewById(R.id.btn_retry).setOnClickListener(new RefreshClickListener(this));
		pagers.add(lod);

		View all_game = View.inflate(context, R.layout.self_like, null);
		grid_all = (GridView) all_game.findViewById(R.id.gv_game_list);
		pagers.add(all_game);
		View update = View.inflate(context, R.layout.self_update, null);
		update.findViewById(R.id.pb_loading).setVisibility(View.GONE);
		net_error_update = update.findViewById(R.id.net_error_include);
		tv_null_rocord = (TextView) update.findViewById(R.id.tv_nodata);
		iv_null_rocord = update.findViewById(R.id.iv_nodata);
		list_update = (MyListView) update.findViewById(R.id.lv_list);
		update.findViewById(R.id.btn_retry).setOnClickListener(new ReloadClickListener(this));
		pagers.add(update);
		pager.setAdapter(new SelfPagerAdapter(this));
		// 1073741824 % 3 is 1, so showPage treats the pager as starting on page 1, and the index
		// is large enough to step down one item.
		pager.setCurrentItem(1073741824);
	}

	/**
	 * Starts a new FetchSelfDataThread on each call while logged in; onResume calls this on every
	 * resume.
	 */
	private void refresh() {
		if (UserPrefs.isLoggedIn()) {
			new FetchSelfDataThread(this).start();
		}
	}

	MyListView list_update;

	/**
	 * init calls this right after inflating showView, before setListener and onResume use these
	 * fields.
	 */
	private void findViewById() {
		iv_slef_currenticon = (ImageView) findViewById(R.id.iv_slef_currenticon);
		iv_unread = (ImageView) findViewById(R.id.iv_unread);
		tv_current_username = (TextView) findViewById(R.id.tv_current_username);
		lv_self_progress = (LevelView) findViewById(R.id.lv_self_progress);
		tv_self_dengji = (TextView) findViewById(R.id.tv_self_dengji);
		tv_self_money = (TextView) findViewById(R.id.tv_self_money);
		tv_self_gold = (TextView) findViewById(R.id.tv_self_gold);
		tv_self_badge = (TextView) findViewById(R.id.tv_self_badge);
		tv_self_mesengnum = (TextView) findViewById(R.id.tv_self_mesengnum);
		bt_self_recharge = (TextView) findViewById(R.id.bt_self_recharge);
		bt_self_makegold = (TextView) findViewById(R.id.bt_self_makegold);
		bt_self_getbadge = (TextView) findViewById(R.id.bt_self_getbadge);
		bt_self_lookspec = (TextView) findViewById(R.id.bt_self_lookspec);
		ib_self_login = (ImageButton) findViewById(R.id.ib_self_login);
		ib_self_regist = (ImageButton) findViewById(R.id.ib_self_regist);
		ll_self_yuanbao = (LinearLayout) findViewById(R.id.ll_self_yuanbao);
		ll_self_gold = (LinearLayout) findViewById(R.id.ll_self_gold);
		ll_self_medal = (LinearLayout) findViewById(R.id.ll_self_medal);
		ll_self_message = (FrameLayout) findViewById(R.id.ll_self_message);

	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {

		handler = new SelfViewHandler(this);
	}

	private TextView tv_current_username;
	private ImageView iv_slef_currenticon;
	private TextView tv_self_money;
	private TextView tv_self_gold;
	private TextView bt_self_recharge;
	private TextView bt_self_makegold;
	private TextView tv_self_badge;
	private TextView bt_self_getbadge;
	private TextView tv_self_mesengnum;
	private TextView bt_self_lookspec;

	private LevelView lv_self_progress;
	private TextView tv_self_dengji;

	private ImageButton ib_self_login;
	private ImageButton ib_self_regist;
	private LinearLayout ll_self_yuanbao;
	private LinearLayout ll_self_gold;
	private LinearLayout ll_self_medal;
	private FrameLayout ll_self_message;

	private UpdateObserver observer;

	TextView tv_null_rocord;
	View iv_null_rocord;

	public SelfView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	SelfEngine engine;

	@Override
	public int getId() {
		return 4;
	}

	@Override
	protected void init() {
		// The handler is created first because loadGuessLike, the empty message and UpdateObserver
		// all receive it.
		initHandler();
		showView = (ViewGroup) View.inflate(context, R.layout.self_view, null);
		findViewById();
		pager = (ViewPager) findViewById(R.id.welfare_viewpager);
		pagers = new ArrayList<View>();
		PagerTabStrip tabStrip = (PagerTabStrip) findViewById(R.id.pagertab);
		tabStrip.setTabIndicatorColor(Color.parseColor("#B0B0B0"));
		tabStrip.setPadding(DimensionUtils.dpToPx(context, 8.0F), 0, DimensionUtils.dpToPx(context, 8.0F), 0);

		engine = BeanFactory.createBean(SelfEngine.class);
		initViewPager();
		engine.loadGuessLike(handler);

		handler.sendEmptyMessage(2);
		// The observer is only built here; onResume and onPause register and unregister it with
		// the content resolver.
		observer = new UpdateObserver(this, handler);
	}

	@Override
	public void onClick(View v) {
		// Login and register always open LoginView with "page" 0 or 1 in the reused iBundle. Every
		// other click opens its view only when logged in; a guest is sent to LoginView with page
		// 0.
		if (v.getId() == R.id.ib_self_login) {
			iBundle.putInt("page", 0);
			ViewNavigator.getInstance().navigateTo(LoginView.class, iBundle);
			return;
		}
		if (v.getId() == R.id.ib_self_regist) {
			iBundle.putInt("page", 1);
			ViewNavigator.getInstance().navigateTo(LoginView.class, iBundle);
			return;
		}
		if (UserPrefs.isLoggedIn()) {
			switch (v.getId()) {
			case R.id.iv_slef_currenticon:
				ViewNavigator.getInstance().navigateTo(SettingView.class, null);
				break;
			case R.id.ll_self_yuanbao:
				ViewNavigator.getInstance().navigateTo(YuanbaoView.class, null);
				break;
			case R.id.ll_self_gold:
				ViewNavigator.getInstance().navigateTo(ViewGold.class, null);
				return;
			case R.id.ll_self_medal:
				ViewNavigator.getInstance().navigateTo(MedalView.class, null);
				return;
			case R.id.ll_self_message:
				ViewNavigator.getInstance().navigateTo(MessageView.class, null);
				// The read count is reset only while the unread marker shows, which setDisplay
				// turns on when the message count differs from the read count.
				if (iv_unread.getVisibility() == View.VISIBLE) {
					UserPrefs.resetReadNum();
				}
				return;
			case R.id.bt_self_recharge:
				// This replaces the inherited bundle field. The next onResume reads "page" from
				// it, and Bundle.getInt returns 0 for a missing key, so showPage(0) runs.
				bundle = new Bundle();
				bundle.putString("title", "充值中心");
				bundle.putString("url", "http://pay.games.example/wap/order/zs?username=" + UserPrefs.getUserName());
				ViewNavigator.getInstance().navigateTo(WebActivityView.class, bundle);
				return;
			case R.id.bt_self_makegold:
				ViewNavigator.getInstance().navigateTo(ViewGold.class, null);
				return;
			case R.id.bt_self_getbadge:
				ViewNavigator.getInstance().navigateTo(MedalView.class, null);
				return;
			case R.id.bt_self_lookspec:
				ViewNavigator.getInstance().navigateTo(MessageView.class, null);
				break;
			default:
				break;
			}
		} else {
			iBundle.putInt("page", 0);
			ViewNavigator.getInstance().navigateTo(LoginView.class, iBundle);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The observer stays registered only between onResume and onPause.
		context.getContentResolver().unregisterContentObserver(observer);
	}

	private ImageView iv_unread;

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.displayDefaultImage(iv_slef_currenticon, UserPrefs.getUserImg());
		// The true argument is notifyForDescendants, so changes to any URI under this one also
		// reach the observer.
		context.getContentResolver().registerContentObserver(Uri.parse("content://www.games.example.self"), true, observer);
		// The update list is redrawn only when AppState holds at least one update entry and an
		// adapter has been set.
		if (AppState.updateInfos != null && AppState.updateInfos.size() > 0 && updateAdapter != null) {// 更新listView
			updateAdapter.notifyDataSetChanged();
		}

		// The first resume creates the adapter; later resumes call refresh and then
		// notifyDataSetChanged so the grid shows the refreshed data.
		if (allGameAdapter == null) {
			allGameAdapter = new GameListAdapter(context);
			grid_all.setAdapter(allGameAdapter);
		} else {
			allGameAdapter.refresh();
			allGameAdapter.notifyDataSetChanged();
		}
		if (UserPrefs.isLoggedIn()) {// 如果已经处于登录状态重新获取联网数据
			refresh();
			tv_current_username.setVisibility(View.VISIBLE);
			ib_self_login.setVisibility(View.GONE);
			ib_self_regist.setVisibility(View.GONE);
			setDisplay();
		} else {
			// A guest sees zero counts, a level bar with max and progress 0, the guest level label
			// and no unread marker.
			iv_unread.setVisibility(View.GONE);
			ib_self_login.setVisibility(View.VISIBLE);
			ib_self_regist.setVisibility(View.VISIBLE);
			tv_current_username.setVisibility(View.GONE);
			tv_self_gold.setText("0");
			lv_self_progress.setMax(0);
			lv_self_progress.setProgress(0);
			tv_self_money.setText("0");
			tv_self_gold.setText("0");
			tv_self_mesengnum.setText("0");
			tv_self_dengji.setText("游客");
			tv_self_badge.setText("0");
		}
		// The page is reapplied on every resume, so the pager goes back to it each time the view
		// returns.
		if (bundle != null) {
			showPage(bundle.getInt("page"));
		}
	}

	/**
	 * Each header field is overwritten only when its preference is non-empty, so a missing value
	 * keeps what the view last showed. The unread marker shows when the message count differs from
	 * the read count, ignoring case. Count "5" with read "3" shows it, "5" with "5" hides it, and
	 * an empty count hides it.
	 */
	public void setDisplay() {
		if (!TextUtils.isEmpty(UserPrefs.getUserName())) {
			tv_current_username.setText(UserPrefs.getUserName());
		}
		if (!TextUtils.isEmpty(UserPrefs.getUserMedalNum())) {
			tv_self_badge.setText(UserPrefs.getUserMedalNum());
		}
		if (!TextUtils.isEmpty(UserPrefs.getUserGold())) {
			tv_self_gold.setText(UserPrefs.getUserGold());
		}
		if (!TextUtils.isEmpty(UserPrefs.getUserUpgrade())) {
			// The bar's maximum comes from the upgrade value and its progress from the experience
			// value, both parsed by NumberParser.
			lv_self_progress.setMax(NumberParser.parseInt(UserPrefs.getUserUpgrade()));
		}
		if (!TextUtils.isEmpty(UserPrefs.getUserExp())) {
			lv_self_progress.setProgress(NumberParser.parseInt(UserPrefs.getUserExp()));
		}
		if (!TextUtils.isEmpty(UserPrefs.getUserMoney())) {
			tv_self_money.setText(UserPrefs.getUserMoney());
		}
		String usermsgnum = UserPrefs.getUserMsgNum();
		if (!TextUtils.isEmpty(usermsgnum)) {
			tv_self_mesengnum.setText(usermsgnum);
			if (!usermsgnum.equalsIgnoreCase(UserPrefs.getReadNum())) {
				iv_unread.setVisibility(View.VISIBLE);
			} else {
				iv_unread.setVisibility(View.GONE);
			}
		} else {
			iv_unread.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(UserPrefs.getUserLevel())) {
			tv_self_dengji.setText(UserPrefs.getUserLevel());
		}
	}

	@Override
	protected void setListener() {
		pager.setOnPageChangeListener(new SelfPageChangeListener(this));
		iv_slef_currenticon.setOnClickListener(this);
		bt_self_recharge.setOnClickListener(this);
		bt_self_makegold.setOnClickListener(this);
		bt_self_getbadge.setOnClickListener(this);
		bt_self_lookspec.setOnClickListener(this);
		ll_self_yuanbao.setOnClickListener(this);
		ll_self_gold.setOnClickListener(this);
		ll_self_medal.setOnClickListener(this);
		ll_self_message.setOnClickListener(this);
		ib_self_login.setOnClickListener(this);
		ib_self_regist.setOnClickListener(this);
		// list_update is set by initViewPager during init, so this listener can only be attached
		// after init.
		list_update.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * Moves the pager at most one item, without animation, to the neighbour whose index % 3 equals
	 * the page; any page other than 0 or 1 counts as 2. From 1073741824 (item 1), page 0 goes to
	 * 1073741823 (item 0) and page 2 to 1073741825 (item 2). From item 2, page 0 steps up, since
	 * index + 1 is divisible by 3.
	 */
	public void showPage(int page) {
		int index = pager.getCurrentItem();
		int item = index % 3;
		if (page == 0) {
			if (item == 0) {
			} else if (item == 1) {
				pager.setCurrentItem(--index, false);
			} else {
				pager.setCurrentItem(++index, false);
			}
		} else if (page == 1) {
			if (item == 1) {
			} else if (item == 2) {
				pager.setCurrentItem(--index, false);
			} else {
				pager.setCurrentItem(++index, false);
			}
		} else {
			if (item == 2) {
			} else if (item == 1) {
				pager.setCurrentItem(++index, false);
			} else {
				pager.setCurrentItem(--index, false);
			}
		}
	}

}
