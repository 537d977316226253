/*
 * Lists the games of one category, whose id comes from the bundle's "type_id", in a load-more list
 * with an error view and retry button. Replies to engine requests go to a GameTypeListHandler
 * built in init; the icon taken from the shared title bar gets an order-toggle listener, and the
 * list gets refresh and load-more listeners.
 */
package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.ComPetitiveEngine;
import com.obbevel.aiwan.engine.adapter.GameAdapter;
import com.obbevel.aiwan.ui.MyListView;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.manager.TitleBarManager;

public class GameTypeListlView extends BaseView {

	@Override
	public int getId() {
		return 16;
	}

	ImageView imgtype;
	TextView tv_null_rocord;
	ImageView iv_null_rocord;
	ComPetitiveEngine engine;

	public GameTypeListlView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	Handler handler;
	GameAdapter list_adpter;
	MyListView lv_list;
	String tid;
	Boolean isHot = true;

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new GameTypeListHandler(this);
	}

	@Override
	protected void init() {
		showView = (ViewGroup) View.inflate(context,
				R.layout.view_gamelist_loadmore, null);
		// The icon belongs to TitleBarManager's title bar, not this layout; setOnClickListener in
		// setListener replaces whatever listener it had.
		imgtype = TitleBarManager.getInstance().titleIcon;
		lv_list = (MyListView) findViewById(R.id.lv_loadmore);
		iv_null_rocord = (ImageView) findViewById(R.id.iv_null_rocord);
		tv_null_rocord = (TextView) findViewById(R.id.tv_null_rocord);
		findViewById(R.id.net_error_bt).setOnClickListener(new GameTypeRefreshClick(this));
		net_error = findViewById(R.id.net_error);
		initHandler();
		// bundle must be non-null; a missing key gives null, which the concatenation writes into
		// the request as the text null.
		tid = bundle.getString("type_id");
		engine = BeanFactory.createBean(ComPetitiveEngine.class);
		// Progress shows before the first request, which asks for page 1 of the hot order. PageNum's
		// initializer has not run yet, so it is set here.
		DialogHelper.showProgress(context);
		PageNum = 1;
		engine.loadGameList(true, handler,
				"http://api.gamebox.example/control/gamelist.php?os=android&action=sort&type_id=" + tid
				+ "&order=hot&page=" + PageNum);
		imgtype.setImageResource(R.drawable.hot_game_title_select);
		isHot = false;
	}

	View net_error;

	@Override
	public void onPause() {
		// Drops the shared AppState.categoryGameList whenever this screen pauses.
		AppState.categoryGameList = null;
	}

	@Override
	protected void setListener() {
		imgtype.setOnClickListener(new GameTypeOrderToggleListener(
				this));
		lv_list.setOnRefreshListener(new GameTypeRefreshListener(this));
		lv_list.setOnLoadMoreListener(new GameTypeLoadMore(this));
	}

	/**
	 * The initializer runs after init and sets 1 again, the value init already used.
	 */
	int PageNum = 1;
}
