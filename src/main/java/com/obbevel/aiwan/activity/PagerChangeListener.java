package com.obbevel.aiwan.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 游戏详情页面改变事件
 * 
 */
class PagerChangeListener implements OnPageChangeListener
{
	final GameDetilActivity activity;

	PagerChangeListener(GameDetilActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Page 0 is the details, page 1 the comments.
		if (arg0 == 0)
		{
			activity.selectFirstTab();
		}
		else
		{
			activity.selectSecondTab();
		}
	}

}
