/*
 * Pager adapter over WelfareView.pagers that presents the pages as an endless sequence by reducing
 * each position modulo the page count.
 */
package com.obbevel.aiwan.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class WelfarePagerAdapter extends PagerAdapter {
	final WelfareView view;

	WelfarePagerAdapter(WelfareView view) {
		this.view = view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
	}

	@Override
	public int getCount() {
		// Positions wrap instead of ending: with three pages, position 7 maps to page 1.
		return Integer.MAX_VALUE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles use the same modulo index, so titles must have at least as many entries as
		// pagers.
		return this.view.titles[(position % this.view.pagers.size())];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = this.view.pagers.get(position
				% this.view.pagers.size());
		try {
			// destroyItem removes nothing, so a page may still be attached when it comes back;
			// exceptions from addView are swallowed and the same page object is returned.
			container.addView(page, 0);
		} catch (Exception e) {
			// 添加失败时忽略
		}
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
