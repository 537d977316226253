/*
 * When a page of the self view's pager is selected, resets the header of the list on that page if
 * the page's first child is a MyListView.
 */
package com.obbevel.aiwan.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.obbevel.aiwan.ui.MyListView;

class SelfPageChangeListener implements ViewPager.OnPageChangeListener {
	final SelfView owner;
	
	SelfPageChangeListener(SelfView view) {
		owner = view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions are folded with modulo because the pager reports an effectively endless count;
		// with 3 pages, position 7 maps to 1.
		RelativeLayout relativeLayout = (RelativeLayout) owner.pagers.get(position
				% owner.pagers.size());
		View mView = relativeLayout.getChildAt(0);
		if (mView instanceof MyListView) {
			((MyListView) mView).resetHeader();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
