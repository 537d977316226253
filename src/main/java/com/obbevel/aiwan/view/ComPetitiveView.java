/*
 * Builds a five-page tabbed game browser whose pages are four load-more lists and one category
 * grid, each with its own error view and retry button, all filled by ComPetitiveEngine requests
 * that report to one shared handler. init inflates the layout, styles the tab strip, creates the
 * pages and sends every first request; setListener then wires refresh and load-more on the lists.
 * A scheduled AutoScrollTask runs every five seconds on the banner header of the third page while
 * banners are loaded, started on resume and stopped on pause.
 */
package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.ComPetitiveEngine;
import com.obbevel.aiwan.engine.adapter.BannerPagerAdapter;
import com.obbevel.aiwan.engine.adapter.CategoryAdapter;
import com.obbevel.aiwan.engine.adapter.GameAdapter;
import com.obbevel.aiwan.engine.adapter.GameAreaAdapter;
import com.obbevel.aiwan.engine.bean.BannerInfo;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.ui.ChildViewPager;
import com.obbevel.aiwan.ui.MyListView;
import com.obbevel.aiwan.ui.indicator.PageIndicator;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ComPetitiveView extends BaseView {

	public ComPetitiveView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	private ViewPager pager;
	ChildViewPager viewPager;
	List<RelativeLayout> pagers;
	View header;
	Handler handler;
	ComPetitiveEngine engine;
	GameAdapter new_adpter, rank_adpter, compitive_adpter;
	GameAreaAdapter area_adpter;
	CategoryAdapter gategory_adpter;
	MyListView lv_new, lv_rank, lv_area, lv_com;
	GridView mgridView;
	View net_error_new, net_error_paihang, net_error_kaifu, net_error_gory,
			net_error_jinping;
	String[] titles = { "最新上架", "游戏分类", "精品推荐", "游戏排行", "开服列表" };

	/**
	 * Builds one ImageView per banner, showing the default picture until the cached loader
	 * replaces it and handing that banner's game to a GameClickListener; the pager's adapter is
	 * replaced and the indicator rebound on each call, so an empty list leaves a banner pager with
	 * no pages. viewPager and mIndicator come from initViewPager, which must have run first.
	 */
	final void initListViewHeader(List<BannerInfo> bannerList) {
		List<ImageView> imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < bannerList.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(R.drawable.pic_default);
			BannerInfo banner = bannerList.get(i);
			AppUtils.displayImageWithMemoryCache(imageView,
					banner.getBannerimage(), false);
			final GameInfo game = banner.getBannerdata();
			imageView.setOnClickListener(new GameClickListener(this, game));
			imageViews.add(imageView);
		}
		viewPager.setAdapter(new BannerPagerAdapter(imageViews));
		mIndicator.setViewPager(viewPager);
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new CompetitiveViewHandler(this);
	}

	/**
	 * pagers receives the layouts in tab order, index 0 lv_new, 1 the category grid, 2 lv_com with
	 * the banner header, 3 lv_rank, 4 lv_area; the adapter is set only after all five are added.
	 */
	private void initViewPager() {
		// view1
		RelativeLayout layout = (RelativeLayout) View.inflate(context,
				R.layout.view_gamelist_loadmore, null);
		lv_new = (MyListView) layout.findViewById(R.id.lv_loadmore);
		net_error_new = layout.findViewById(R.id.net_error);
		layout.findViewById(R.id.net_error_bt).setOnClickListener(
				new NewGamesClick(ComPetitiveView.this));
		pagers.add(layout);

		// view2
		layout = (RelativeLayout) View.inflate(context,
				R.layout.view_gridview_pull_refresh, null);
		mgridView = (GridView) layout.findViewById(R.id.gridView);
		layout.findViewById(R.id.net_error_bt).setOnClickListener(new CategoryRetryClick(this));
		net_error_gory = layout.findViewById(R.id.net_error);
		pagers.add(layout);

		// view3
		layout = (RelativeLayout) View.inflate(context,
				R.layout.view_gamelist_loadmore, null);
		lv_com = (MyListView) layout.findViewById(R.id.lv_loadmore);
		net_error_jinping = layout.findViewById(R.id.net_error);
		layout.findViewById(R.id.net_error_bt).setOnClickListener(new JingpinClick(this));
		// The banner header is inflated with the third page; its indicator and child pager are
		// stored now because setListener, run right after init, registers on mIndicator.
		header = View.inflate(context, R.layout.include_banner, null);
		mIndicator = (PageIndicator) header.findViewById(R.id.indicator);
		viewPager = (ChildViewPager) header.findViewById(R.id.viewPager);
		pagers.add(layout);

		// view4
		layout = (RelativeLayout) View.inflate(context,
				R.layout.view_gamelist_loadmore, null);
		lv_rank = (MyListView) layout.findViewById(R.id.lv_loadmore);
		net_error_paihang = layout.findViewById(R.id.net_error);
		layout.findViewById(R.id.net_error_bt).setOnClickListener(new RankClick(this));
		pagers.add(layout);

		// view5
		layout = (RelativeLayout) View.inflate(context,
				R.layout.view_gamelist_loadmore, null);
		lv_area = (MyListView) layout.findViewById(R.id.lv_loadmore);
		net_error_kaifu = layout.findViewById(R.id.net_error);
		layout.findViewById(R.id.net_error_bt).setOnClickListener(new KaifuClick(this));
		pagers.add(layout);
		pager.setAdapter(new CirclePagerAdapter(this));
		pager.setCurrentItem(1073741822);
	}

	/**
	 * Fires all five first loads at once on the shared handler, four list pages plus
	 * loadCategories for the grid; each URL ends with its own page counter, so every list asks for
	 * page 1.
	 */
	private void initData() {
		// init() runs before the field initializers, so the counters are still 0 here.
		Jingpin_PageNum = New_PageNum = Rank_PageNum = Kaifu_PageNum = 1;
		engine.getJingpinList(true, handler,
				"http://api.gamebox.example/control/gamelist.php?os=android&action=boutique&page="
				+ Jingpin_PageNum);
		engine.getRankList(true, handler,
				"http://api.gamebox.example/control/gamelist.php?os=android&action=ranking&page="
				+ Rank_PageNum);
		engine.getKaifuList(true, handler,
				"http://api.gamebox.example/control/game_area.php?os=android&page="
				+ Kaifu_PageNum);
		engine.getNewGameList(true, handler,
				"http://api.gamebox.example/control/gamelist.php?os=android&action=new&page="
				+ New_PageNum);
		engine.loadCategories(handler);
		isResume = false;
	}

	private PageIndicator mIndicator;

	@Override
	public int getId() {
		return 1;
	}

	@Override
	protected void init() {
		// Order matters: the handler and engine must exist before initData passes and calls them,
		// and initViewPager must fill the lists and banner fields before setListener uses them.
		initHandler();
		showView = (ViewGroup) View.inflate(context,
				R.layout.view_competitive_product, null);
		pager = (ViewPager) findViewById(R.id.vp);
		pagers = new ArrayList<RelativeLayout>();
		PagerTabStrip tabs = (PagerTabStrip) findViewById(R.id.title);
		tabs.setTabIndicatorColor(context.getResources().getColor(R.color.title_bg));
		tabs.setPadding(DimensionUtils.dpToPx(context, 7), 0,
				DimensionUtils.dpToPx(context, 7), 0);
		// 设置字体位置
		tabs.setGravity(Gravity.CENTER);
		// 设置字体颜色
		tabs.setTextColor(Color.WHITE);
		tabs.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getTextSize(context));
		engine = BeanFactory.createBean(ComPetitiveEngine.class);
		initViewPager();
		initData();
	}

	/**
	 * True while a banner timer runs; both start and stop check it, so at most one executor is
	 * live.
	 */
	private boolean isOpen = false;
	/**
	 * No initializer, so the false set by initData() during init() holds until the first resume.
	 */
	private boolean isResume;

	int currentItem = 0;
	/**
	 * The page counters' initializers run after init and set them to 1 again, the value initData
	 * already used.
	 */
	int Jingpin_PageNum = 1;
	int New_PageNum = 1;
	int Rank_PageNum = 1;
	int Kaifu_PageNum = 1;
	boolean headerAdded = false;

	@Override
	public void onPause() {
		// Only a running timer is shut down; no further periodic run starts after shutdown, and
		// the next onResume builds a new executor if banners are loaded.
		if (isOpen) {
			endScheduleAtFixedRate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume after construction skips redrawing since the lists were only just
		// requested; later resumes notify each adapter that has been created, skipping ones still
		// null.
		if (isResume) {
			if (area_adpter != null) {
				area_adpter.notifyDataSetChanged();
			}
			if (new_adpter != null) {
				new_adpter.notifyDataSetChanged();
			}
			if (rank_adpter != null) {
				rank_adpter.notifyDataSetChanged();
			}
			if (compitive_adpter != null) {
				compitive_adpter.notifyDataSetChanged();
			}
		}
		isResume = true;
		startScheduleAtFixedRate();
	}

	/**
	 * Starts the banner timer only when banners are loaded and no timer is running, so a resume
	 * and the banners' arrival never start two timers.
	 */
	final void startScheduleAtFixedRate() {
		if (!isOpen && null != AppState.bannerList
				&& AppState.bannerList.size() > 0) {
			// A new executor each time, since one that was shut down cannot take tasks again; the
			// first run comes five seconds after start, then every five seconds.
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			// 每5秒切换一次图片显示
			scheduledExecutorService.scheduleAtFixedRate(
					new AutoScrollTask(this), 5, 5,
					TimeUnit.SECONDS);
			isOpen = true;
		}
	}

	/**
	 * Expects a started timer: scheduledExecutorService is only assigned in
	 * startScheduleAtFixedRate, and onPause calls this only when isOpen is true.
	 */
	private void endScheduleAtFixedRate() {
		scheduledExecutorService.shutdown();
		isOpen = false;
	}

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Runs after init, so mIndicator, pager and the four lists are set; the category grid gets no
	 * listener here, and the banner indicator and the tab pager each get their own page-change
	 * listener.
	 */
	@Override
	protected void setListener() {
		mIndicator.setOnPageChangeListener(new BannerPageChangeListener(
				ComPetitiveView.this));
		pager.setOnPageChangeListener(new ListPageChangeListener(
				ComPetitiveView.this));
		lv_new.setOnRefreshListener(new NewGamesRefreshListener(
				ComPetitiveView.this));
		lv_new.setOnLoadMoreListener(new NewGamesLoadMore(this));
		lv_rank.setOnRefreshListener(new RankRefreshListener(
				ComPetitiveView.this));
		lv_rank.setOnLoadMoreListener(new RankLoadMore(ComPetitiveView.this));
		lv_area.setOnRefreshListener(new KaifuRefreshListener(
				ComPetitiveView.this));
		lv_area.setOnLoadMoreListener(new KaifuLoadMore(ComPetitiveView.this));
		lv_com.setOnRefreshListener(new JingpinRefreshListener(
				ComPetitiveView.this));
		lv_com.setOnLoadMoreListener(new JingpinLoadMore(ComPetitiveView.this));
	}
}
