/*
 * Supplies ViewPager pages from the activity's pageViews list. It adds and removes those existing
 * views instead of creating new ones. Each page object is the view itself, so isViewFromObject
 * compares by identity.
 */
package com.obbevel.aiwan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 游戏详情的适配器
 * 
 */
class GameDetailPagerAdapter extends PagerAdapter
{
	final GameDetilActivity activity;

	GameDetailPagerAdapter(GameDetilActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// The count is fixed at two, whatever the size of pageViews.
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The position is taken modulo the list size, so with a single view both positions map to
		// index 0. An empty list throws ArithmeticException here.
		View view = activity.pageViews.get(position % activity.pageViews.size());
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		View view = activity.pageViews.get(position % activity.pageViews.size());
		if(view != null)
		{
			container.removeView(view);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return "";
	}
}
