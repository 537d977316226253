/*
 * Page listener that resets the pull-to-refresh header of the list on a newly selected welfare
 * page.
 */
package com.obbevel.aiwan.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.obbevel.aiwan.ui.MyListView;

class WelfarePageChangeListener implements ViewPager.OnPageChangeListener {
	final WelfareView view;

	WelfarePageChangeListener(WelfareView view) {
		this.view = view;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is reduced modulo the page count, as in the pager adapter: with three
		// pages, position 5 is page 2. Each page must be a RelativeLayout for this cast to hold.
		View firstChild = ((RelativeLayout) this.view.pagers
				.get(position % this.view.pagers.size()))
				.getChildAt(0);
		// Only a MyListView as the first child gets the reset; pages of other kinds are left
		// alone.
		if (firstChild instanceof MyListView)
			((MyListView) firstChild).resetHeader();// 重置头部
	}

}
