/*
 * Feeds the search screen's two-page pager from the search view's prebuilt pagers list, attaching
 * and detaching the same views instead of creating them.
 */
package com.obbevel.aiwan.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SearchPagerAdapter extends PagerAdapter {
	
	final SearchView searchView;
	
	SearchPagerAdapter(SearchView view) {
		this.searchView = view;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The index is the position modulo the list size, so position 1 with two views is index 1;
		// the view is added at child index 0.
		container
				.addView(
						searchView.pagers.get(position % searchView.pagers.size()), 0);
		return searchView.pagers.get(position % searchView.pagers.size());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = searchView.pagers.get(position % searchView.pagers.size());
		if (view != null)
			container.removeView(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This match works because the page view itself is returned as the key object.
		return view == object;
	}

}
