package com.obbevel.aiwan.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * An endless pager over view.pagers, where every position maps to a page by modulo.
 */
class WelfarePagerAdapter extends PagerAdapter {
	final WelfareView view;

	WelfarePagerAdapter(WelfareView paramWelfareView) {
		this.view = paramWelfareView;
	}

	/**
	 * Pages are never removed, so their views stay attached and are reused.
	 */
	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramInt,
			Object paramObject) {
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages make the pager effectively endless.
		return Integer.MAX_VALUE;
	}

	@Override
	public CharSequence getPageTitle(int paramInt) {
		return this.view.titles[(paramInt % this.view.pagers.size())];
	}

	@Override
	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		View localView = this.view.pagers.get(paramInt
				% this.view.pagers.size());
		// addView throws if the reused view already has a parent; the exception is ignored and
		// that view is returned.
		try {
			paramViewGroup.addView(localView, 0);
		} catch (Exception localException) {
			// 添加失败时忽略
		}
		return localView;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
