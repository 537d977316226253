/*
 * Updates the search screen from search and tag loading results on the UI thread, always hiding
 * the progress dialog first. Messages 0 and 1 show the game result list from
 * AppState.searchResultList, and 1 also shows the no-match notice. Message 112 fills the search
 * view's tag list from a JSON array and shows the tag pager. Each branch shows the network error
 * banner and hides the switch button and lower layout when the network is down or the data is
 * missing or empty. The tag adapter is cached in this handler across messages.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.engine.adapter.GameAdapter;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//正在加载信息消息的处理
class SearchHandler extends Handler {

	private TagAdapter tagAdapter;
	final SearchView searchView;

	SearchHandler(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void handleMessage(Message msg) {

		// 加载完成关闭dialog
		DialogHelper.dismissProgress();

		switch (msg.what) {
		// What 0 means results arrived: the tag pager and the no-match notice hide, and the result
		// list shows.
		case 0:
			
			//显示删除按钮
			searchView.img_del.setVisibility(View.VISIBLE);

			if (NetworkUtils.isNetworkAvailable(searchView.context)) {
				// 网络错误显示
				searchView.net_error.setVisibility(View.GONE);

				//直接显示相关热门游戏
				searchView.btn_do.setVisibility(View.GONE);
				searchView.layout_below.setVisibility(View.GONE);
				searchView.v_nofind.setVisibility(View.GONE);
				searchView.gamelistview.setVisibility(View.VISIBLE);
				searchView.pager.setVisibility(View.GONE);

				//加载模式，则直接读取当前的热门推荐
				if (searchView.search_adpter == null) {
					searchView.search_adpter = new GameAdapter(
							searchView.context, AppState.searchResultList, 4,
							searchView.gamelistview);
					searchView.gamelistview.setAdapter(searchView.search_adpter);
				} else {// 否则，直接重新加载ListView并更新UI
					searchView.search_adpter
							.setGames(AppState.searchResultList);
					searchView.search_adpter.notifyDataSetChanged();
				}

			} else {
				// 网络错误显示
				searchView.net_error.setVisibility(View.VISIBLE);
				searchView.btn_do.setVisibility(View.GONE);
				searchView.layout_below.setVisibility(View.GONE);
			}
			
			break;
		// This case works like case 0, except that the no-match notice stays visible above the
		// list.
		case 1:// 显示默认推荐游戏

			//显示删除按钮
			searchView.img_del.setVisibility(View.VISIBLE);
			
			if (NetworkUtils.isNetworkAvailable(searchView.context)) {
				// 没找到关联游戏时才显示
				searchView.v_nofind.setVisibility(View.VISIBLE);
				// 网络错误显示
				searchView.net_error.setVisibility(View.GONE);
				searchView.btn_do.setVisibility(View.GONE);
				searchView.layout_below.setVisibility(View.GONE);
				
				//直接显示相关热门游戏
				searchView.gamelistview.setVisibility(View.VISIBLE);
				searchView.pager.setVisibility(View.GONE);

				if (searchView.search_adpter == null) {

					searchView.search_adpter = new GameAdapter(
							searchView.context, AppState.searchResultList, 4,
							searchView.gamelistview);
					searchView.gamelistview.setAdapter(searchView.search_adpter);
				} else {
					searchView.search_adpter
							.setGames(AppState.searchResultList);
					searchView.search_adpter.notifyDataSetChanged();
				}

			} else {
				// 网络错误显示
				searchView.net_error.setVisibility(View.VISIBLE);
				searchView.btn_do.setVisibility(View.GONE);
				searchView.layout_below.setVisibility(View.GONE);
			}

			break;
		// What 112 carries a JSONArray of tag objects, and the name field is read from each one.
		case 112:// 搜索热门标签

			// 隐藏删除按钮
			searchView.img_del.setVisibility(View.GONE);

			if (msg.obj != null) {
				JSONArray ary = (JSONArray) msg.obj;
				if (ary != null && ary.length() > 0) {
					// The existing list object is cleared and refilled rather than replaced.
					if (searchView.tag_items == null) {
						searchView.tag_items = new ArrayList<String>();
					} else {
						searchView.tag_items.clear();
					}
					for (int i = 0; i < ary.length(); i++) {
						try {
							// A failed entry shows the error banner, but the loop goes on, so
							// later valid tags can still switch the screen to the tag view below.
							JSONObject js = ary.getJSONObject(i);
							String tag = js.getString("name");
							// Empty names are skipped; for example, names "a", "" and "b" give two
							// tags.
							if (!TextUtils.isEmpty(tag)) {
								searchView.tag_items.add(tag);
							}
						} catch (JSONException e) {

							searchView.net_error.setVisibility(View.VISIBLE);
							searchView.btn_do.setVisibility(View.GONE);
							searchView.layout_below.setVisibility(View.GONE);
							e.printStackTrace();
						}
					}
					// At least one usable tag shows the tag pager and hides the results and the
					// no-match notice; with none, the error banner shows.
					if (searchView.tag_items.size() > 0) {
						// 网络错误显示
						searchView.net_error.setVisibility(View.GONE);
						searchView.btn_do.setVisibility(View.VISIBLE);
						searchView.layout_below.setVisibility(View.VISIBLE);
						searchView.v_nofind.setVisibility(View.GONE);
						searchView.pager.setVisibility(View.VISIBLE);
						searchView.gamelistview.setVisibility(View.GONE);
						// The tag adapter is bound only once; later loads just notify it.
						if (tagAdapter == null) {
							tagAdapter = new TagAdapter(searchView);
							searchView.mTaggridview.setAdapter(tagAdapter);
						} else {
							tagAdapter.notifyDataSetChanged();
						}
					} else {
						searchView.net_error.setVisibility(View.VISIBLE);
						searchView.btn_do.setVisibility(View.GONE);
						searchView.layout_below.setVisibility(View.GONE);
					}
				} else {
					// 网络错误显示
					searchView.net_error.setVisibility(View.VISIBLE);
					searchView.btn_do.setVisibility(View.GONE);
					searchView.layout_below.setVisibility(View.GONE);
				}

			} else {
				// 网络错误显示
				searchView.net_error.setVisibility(View.VISIBLE);
				searchView.btn_do.setVisibility(View.GONE);
				searchView.layout_below.setVisibility(View.GONE);
			}
			break;
		}
	}

}
