/*
 * Starts a game search when a list item is clicked, using the clicked view's tag as the keyword.
 * It records the keyword in history, copies it into the search box and sends the encoded search
 * URL to the engine.
 */
package com.obbevel.aiwan.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obbevel.aiwan.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchView searchView;

	SearchItemClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String key = view.getTag().toString();
		// An empty tag only prompts for a game name and sends no request.
		if (TextUtils.isEmpty(key)) {
			// 标签为空则提示
			AppUtils.showToast(searchView.context, "请输入您要搜索的游戏名字！");
		} else {// 输入内容
			searchView.insertHistory(key);
			searchView.edit_search.setText(key);
			StringBuffer sb = new StringBuffer();
			sb.append("http://service.example/control/search_game.php?os=android");
			sb.append("&key_word=");
			sb.append(encodeQueryValue(key));
			searchView.engine.searchGame(searchView.handler, sb.toString());
		}
	}

	/**
	 * UTF-8 is always available, so the checked exception is rethrown unchecked; spaces become
	 * plus signs, so "a b" encodes to a+b.
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
