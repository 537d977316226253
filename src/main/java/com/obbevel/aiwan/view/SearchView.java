/*
 * Shows a search screen whose pager holds two grids: search tags loaded through SearchEngine, and
 * past keywords kept as one comma-separated "search_tag" preference. init builds the views and
 * creates the handler, then loads tags and fills the pager. onResume and every history change
 * rebuild the history adapter from the preference. Submitting a keyword stores it in history
 * first, then gives ComPetitiveEngine a search URL with the encoded keyword and the same
 * SearchHandler that receives tag loads.
 */
package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.ComPetitiveEngine;
import com.obbevel.aiwan.engine.SearchEngine;
import com.obbevel.aiwan.engine.adapter.GameAdapter;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * UI Area 搜索中心界面
 * 
 */
public class SearchView extends BaseView {

	Handler handler;

	GridView mTaggridview;
	private GridView hostryGridview;
	EditText edit_search;
	Button btn_do;
	ImageView img_del;
	View view_hostry;
	View view_tag;
	View v_nofind;
	View net_error;
	View layout_below;

	GameAdapter search_adpter;
	ListView gamelistview;
	ComPetitiveEngine engine;
	SearchEngine searchengine;
	private SearchHistoryAdapter mHosetryAdapter;
	ViewPager pager;
	List<View> pagers;
	/**
	 * ArrayList<String> 搜索标签列表
	 */
	ArrayList<String> tag_items;

	public SearchView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	/**
	 * Splits the stored history on commas and adds at most the first 14 entries, which are the
	 * newest. String.split drops the trailing empty piece left by the final comma, so "b,a," gives
	 * two entries. An empty preference leaves the adapter untouched.
	 */
	private void getHostryData() {
		String cursor = AppUtils.getPreference(context, "search_tag");
		if (!TextUtils.isEmpty(cursor)) {
			String[] arr = cursor.split(",");
			mHosetryAdapter.clear();
			for (int i = 0; i < arr.length; i++) {
				if (i < 14) {
					mHosetryAdapter.add(arr[i]);
				}
			}
		}
	}

	// -方法主要将类中字段进行初始化
	private void initData() {
		engine = BeanFactory.createBean(ComPetitiveEngine.class);
		searchengine = BeanFactory.createBean(SearchEngine.class);
		searchengine.loadSearchTags(true,handler);
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {

		handler = new SearchHandler(this);
	}

		/**
		 * 通过未关联xml的GridView实现滚动视图
		 */
		private void initViewPager() {

			// Adding to pagers sets page positions: this four-column tag grid is page 0 and the
			// two-column history grid is page 1.
			mTaggridview.setNumColumns(4);
			mTaggridview.setHorizontalSpacing(10);
			mTaggridview.setVerticalSpacing(10);
			mTaggridview.setOnItemClickListener(new SearchItemClickListener(this));
		pagers.add(mTaggridview);

			// This replaces the history grid made in init, so the grid added to pagers and later
			// filled by setHostryListAdapter is this one.
			hostryGridview = new GridView(context);
			hostryGridview.setNumColumns(2);
			hostryGridview.setHorizontalSpacing(10);
			hostryGridview.setVerticalSpacing(10);
		pagers.add(hostryGridview);

		pager.setAdapter(new SearchPagerAdapter(this));
	}
	/**
	 * 添加搜索记录
	 * 
	 * @param keyword
	 *            搜索关键字
	 */
	final void insertHistory(String keyword) {
		try {
			String oldcursor = AppUtils.getPreference(context, "search_tag");
			// The new keyword goes in front of the old string, then the string is read back,
			// de-duplicated with a LinkedHashSet and saved again with a trailing comma. Example:
			// stored "b,a," plus keyword "a" gives "a,b,a,", the set keeps a then b, and "a,b," is
			// saved.
			AppUtils.saveStringPreference(context, "search_tag", keyword + "," + oldcursor);
			String resultcursor = AppUtils.getPreference(context, "search_tag");
			if (!TextUtils.isEmpty(resultcursor)) {
				String[] arrcursor = resultcursor.split(",");
					ArrayList<String> newcursorlist = new ArrayList<String>(Arrays.asList(arrcursor));
				LinkedHashSet<String> newcursorset = new LinkedHashSet<String>(
						newcursorlist);

				String cursorlast = "";
				// Each entry is written where it first appears, so the newest keyword comes first.
				for (String tempstr : newcursorset) {
					cursorlast += tempstr + ",";
				}
				AppUtils.saveStringPreference(context, "search_tag", cursorlast);
			}
		} catch (Exception e) {
		}
		// This sits outside the try, so the history grid reloads even when reading or saving the
		// preference threw.
		setHostryListAdapter();
			}
	
	/**
	 * 设置搜索记录
	 */
	final void setHostryListAdapter() {
		// Each call builds a fresh adapter and reloads history from preferences. It runs on resume,
		// after a keyword is stored and after the history is cleared.
		mHosetryAdapter = new SearchHistoryAdapter(this, context, R.layout.tag_item);
		getHostryData();
		hostryGridview.setAdapter(mHosetryAdapter);
		hostryGridview.setOnItemClickListener(new SearchItemClickListener(this));
				}

	/**
	 * 通过编辑框中的关键字向服务端发送请求
	 */
	private void toSearchByKeys() {
		if (TextUtils.isEmpty(edit_search.getText())) {
			AppUtils.showToast(context, "请输入您要搜索的游戏名字！");
			return;
		}
		String gamename = edit_search.getText().toString();
		insertHistory(gamename);
		// Uri.encode escapes the keyword for the query string, so "a b" is sent as "a%20b".
		engine.searchGame(handler,
				"http://api.games.example/control/search_game.php?os=android&key_word=" + Uri.encode(gamename));
	}

	View.OnClickListener onDelClick = new SearchHistoryDeleteListener(this);

	@Override
	public int getId() {
		return 3;
				}

	@Override
	protected void init() {
		// The handler must exist before initData, which passes it straight to loadSearchTags.
		initHandler();
		mTaggridview = new GridView(context);
		hostryGridview = new GridView(context);
		showView = (ViewGroup) View.inflate(context, R.layout.view_search, null);
		pager = (ViewPager) findViewById(R.id.vp_search);
		pagers = new ArrayList<View>();
		edit_search = (EditText) findViewById(R.id.et_keys);
		findViewById(R.id.btn_retry).setOnClickListener(new SearchButtonClickListener(this));
		net_error = findViewById(R.id.net_error_include);
		view_tag = findViewById(R.id.view_tab);
		view_hostry = findViewById(R.id.view_history);
		layout_below = findViewById(R.id.layout);
		img_del = (ImageView) findViewById(R.id.iv_del);
		v_nofind = findViewById(R.id.view_nofind);
		v_nofind.setVisibility(View.GONE);
		img_del.setOnClickListener(this);
		findViewById(R.id.iv_down).setOnClickListener(this);
		gamelistview = (ListView) findViewById(R.id.listview_search);
		btn_do = (Button) findViewById(R.id.tv_do);
		// With tag "0" the button reloads search tags in onClick; any other tag makes it clear the
		// stored history instead.
		btn_do.setTag("0");
		initData();
		initViewPager();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_down:
			toSearchByKeys();
			break;
		case R.id.tv_do:
			if ("0".equals(v.getTag())) {
				searchengine.loadSearchTags(false, handler);
			} else {
				// Clearing saves an empty string, and the grid is rebuilt only when the save
				// reports success; otherwise the failure is only logged.
				if (AppUtils.saveStringPreference(context, "search_tag", "")) {
					setHostryListAdapter();
				} else {
					LogUtils.log("清除失败！");
				}
			}
			break;
		case R.id.iv_del:
			edit_search.setText("");
			searchengine.loadSearchTags(false, handler);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setHostryListAdapter();
	}

	@Override
	protected void setListener() {
		pager.setOnPageChangeListener(new SearchPageChangeListener(this));
		btn_do.setOnClickListener(this);
	}
}
