/*
 * Runs a search from the search box. If only whitespace was typed, it reloads the hot tags and
 * clears the box. Otherwise it builds a game search URL with the trimmed, URL-encoded keyword and
 * sends it through the engine. Both kinds of reply go to the search view's handler.
 */
package com.obbevel.aiwan.view;

import android.text.TextUtils;
import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchButtonClickListener implements View.OnClickListener {

	final SearchView searchView;

	SearchButtonClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		// Without a tag engine the click does nothing at all, not even for a typed keyword.
		if (searchView.searchengine != null) {
			DialogHelper.showProgress(searchView.context);
			String key=searchView.edit_search.getText().toString().trim();
			if(TextUtils.isEmpty(key)){
				searchView.searchengine.loadSearchTags(false, searchView.handler);
				searchView.edit_search.setText("");
			}else{
				StringBuffer sb=new StringBuffer();
				sb.append("http://service.example/control/search_game.php?os=android");
				sb.append("&key_word=");
				sb.append(encodeQueryValue(key));
				searchView.engine.searchGame(searchView.handler, sb.toString());
			}
		}
	}

	/**
	 * UTF-8 is always supported on the platform, so the checked exception is rethrown unchecked.
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
