/*
 * Presents owner.pagers as an endless pager by reporting Integer.MAX_VALUE pages and mapping each
 * position onto the list with modulo.
 */
package com.obbevel.aiwan.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面adapter
 * 
 *
 */
class SelfPagerAdapter extends PagerAdapter {
	final SelfView owner;
	SelfPagerAdapter(SelfView view) {
		owner = view;
	}

	/**
	 * 返回页面个数
	 */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/**
	 * 判断页面view
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Items are the page views themselves, so an identity comparison matches them.
		return view == object;
	}

	/**
	 * 添加页面
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = owner.pagers.get(position % owner.pagers.size());
		try {
			// 页面可能已被添加过，添加失败时忽略
			container.addView(view,0);
		} catch (Exception e) {

		}
		// The view is returned even when adding failed, since it is its own key for
		// isViewFromObject.
		return view;
	}

	/**
	 * 销毁页面时不移除视图
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	/**
	 * 返回标题
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return owner.titles[position % owner.pagers.size()];
	}

}
