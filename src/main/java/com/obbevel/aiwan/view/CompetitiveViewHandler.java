/*
 * Turns loader result messages into list updates for the ranking, new, featured, server-area and
 * category tabs, and advances the banner pager. For codes 0, 1, 2, 3 and 5, the handler reads the
 * matching list from AppState. When that list is null or empty it shows the tab's error view;
 * otherwise it binds the list to the tab's adapter. Codes 100 to 103 append a further page and
 * bump that tab's page counter. Code 20 is the banner tick.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.engine.adapter.CategoryAdapter;
import com.obbevel.aiwan.engine.adapter.GameAdapter;
import com.obbevel.aiwan.engine.adapter.GameAreaAdapter;
import com.obbevel.aiwan.ui.ChildViewPager;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class CompetitiveViewHandler extends Handler {

	final ComPetitiveView view;

	CompetitiveViewHandler(ComPetitiveView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs for every message, banner ticks included, so any progress dialog closes on the
		// first message to arrive.
		DialogHelper.dismissProgress();
		switch (msg.what) {
		case 0:
			LogUtils.log("ACTION_RANKING");
			if (AppState.topGameList == null
					|| AppState.topGameList.size() == 0) {
				view.net_error_paihang.setVisibility(View.VISIBLE);
			} else {
				view.net_error_paihang.setVisibility(View.GONE);
				// The first successful load creates the adapter. Later loads swap the data in with
				// setGames, so the list keeps a single adapter instance across refreshes.
				if (view.rank_adpter == null) {
					view.rank_adpter = new GameAdapter(view.context,
							AppState.topGameList,
							0, view.lv_rank);
					view.lv_rank.showAdapter(view.rank_adpter);
					view.lv_rank.refreshComplete();
				} else {
					view.rank_adpter.setGames(AppState.topGameList);
					view.lv_rank.showAdapter(view.rank_adpter);
					view.lv_rank.refreshComplete();
				}
			}
			break;
		case 1:
			LogUtils.log("ACTION_NEW");
			if (AppState.newGameList == null
					|| AppState.newGameList.size() == 0) {
				view.net_error_new.setVisibility(View.VISIBLE);
			} else {
				view.net_error_new.setVisibility(View.GONE);
				if (view.new_adpter == null) {
					view.new_adpter = new GameAdapter(view.context,
							AppState.newGameList,
							1, view.lv_new);
					view.lv_new.showAdapter(view.new_adpter);
					view.lv_new.refreshComplete();
				} else {
					view.new_adpter.setGames(AppState.newGameList);
					view.lv_new.showAdapter(view.new_adpter);
					view.lv_new.refreshComplete();
				}
			}
			break;
		case 20:
			if (AppState.bannerList != null && AppState.bannerList.size() != 0) {
				ChildViewPager pager = view.viewPager;
				// currentItem only grows, and the modulo maps it onto a valid page. For example,
				// with 3 banners, currentItem going from 4 to 5 shows page 5 % 3 = 2.
				view.currentItem++;
				pager.showPage(view.currentItem % AppState.bannerList.size());
			}
			break;
		case 2:
			LogUtils.log("ACTION_JINGPIN");
			// The headerAdded flag makes sure the header is added only once, so repeated loads do not stack
			// headers.
			if (!view.headerAdded) {
				view.lv_com.addHeaderView(view.header);
				view.headerAdded = true;
			}
			if (AppState.hotGameList == null
					|| AppState.hotGameList.size() == 0) {
				view.net_error_jinping.setVisibility(View.VISIBLE);
			} else {
				view.net_error_jinping.setVisibility(View.GONE);
				// The header is built from bannerList, even though the empty check above only
				// looked at hotGameList.
				view.initListViewHeader(AppState.bannerList);
				// Banners that arrive while home is shown start its timer, as a resume would.
				if (ViewNavigator.getInstance().getCurrentView() == view) {
					view.startScheduleAtFixedRate();
				}

				if (view.compitive_adpter == null) {
					view.compitive_adpter = new GameAdapter(view.context,
							AppState.hotGameList,
							2, view.lv_com);
					view.lv_com.showAdapter(view.compitive_adpter);
					view.lv_com.refreshComplete();
				} else {
					view.compitive_adpter.setGames(AppState.hotGameList);
					view.lv_com.showAdapter(view.compitive_adpter);
					view.lv_com.refreshComplete();
				}
			}
			break;
		case 3:
			LogUtils.log("ACTION_GAMEAREA");
			if (AppState.gameAreaList == null
					|| AppState.gameAreaList.size() == 0) {
				view.net_error_kaifu.setVisibility(View.VISIBLE);
			} else {
				view.net_error_kaifu.setVisibility(View.GONE);
				// The area adapter takes its arguments in a different order from GameAdapter and
				// also receives the engine.
				if (view.area_adpter == null) {
					view.area_adpter = new GameAreaAdapter(AppState.gameAreaList,
							view.context, view.engine);
					view.lv_area.showAdapter(view.area_adpter);
					view.lv_area.refreshComplete();
				} else {
					view.area_adpter.setAreas(AppState.gameAreaList);
					view.lv_area.showAdapter(view.area_adpter);
					view.lv_area.refreshComplete();
				}
			}
			break;
		case 5:
			LogUtils.log("ACTION_TYPELIST");
			if (AppState.categoryList == null
					|| AppState.categoryList.size() == 0) {
				view.net_error_gory.setVisibility(View.VISIBLE);
			} else {
				view.net_error_gory.setVisibility(View.GONE);
				if (view.gategory_adpter == null) {
					view.gategory_adpter = new CategoryAdapter(view.context,
							AppState.categoryList);
					// The category grid uses plain setAdapter and notifyDataSetChanged, and has no
					// refresh or load-more state to finish.
					view.mgridView.setAdapter(view.gategory_adpter);
				} else {
					view.gategory_adpter
							.setCategories(AppState.categoryList);
					view.gategory_adpter.notifyDataSetChanged();
				}
			}
			break;

		// Codes 100 to 103 require the tab's adapter from an earlier load. They append whatever
		// page the loader left in the AppState list. The page counter advances only after that
		// append.
		case 100:
			view.rank_adpter.addGames(AppState.topGameList);
			view.Rank_PageNum++;
			view.lv_rank.loadMoreComplete();
			break;
		case 101:
			view.new_adpter.addGames(AppState.newGameList);
			view.New_PageNum++;
			view.lv_new.loadMoreComplete();
			break;
		case 102:
			view.compitive_adpter.addGames(AppState.hotGameList);
			view.Jingpin_PageNum++;
			view.lv_com.loadMoreComplete();
			break;
		case 103:
			view.area_adpter.addAreas(AppState.gameAreaList);
			view.Kaifu_PageNum++;
			view.lv_area.loadMoreComplete();
			break;
		}

	}
}
