/*
 * Keeps the search header in step with the pager. Page 0 gives the switch button the hot-search
 * text and the tag "0", and any other page gives it the history text and the tag "1". The two
 * indicator views swap between light grey and the split line color to mark the current page.
 */
package com.obbevel.aiwan.view;

import android.support.v4.view.ViewPager;

import com.obbevel.aiwan.R;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {

	final SearchView searchView;

	SearchPageChangeListener(SearchView searchView) {
		this.searchView = searchView;
	}

	// 页面滑动完成的状态
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			searchView.btn_do.setText(R.string.search_switchhot);
			searchView.btn_do.setTag("0");
			searchView.view_tag
					.setBackgroundColor(searchView.context.getResources()
							.getColor(R.color.base_light_grey));
			searchView.view_hostry
					.setBackgroundColor(searchView.context.getResources()
							.getColor(R.color.split_line_color));
		} else {
			searchView.btn_do.setText(R.string.search_switchhistroy);
			searchView.btn_do.setTag("1");
			searchView.view_tag
					.setBackgroundColor(searchView.context.getResources()
							.getColor(R.color.split_line_color));
			searchView.view_hostry
					.setBackgroundColor(searchView.context.getResources()
							.getColor(R.color.base_light_grey));
		}
	}

	/**
	 * Only the settled page matters, so scroll progress is ignored.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
