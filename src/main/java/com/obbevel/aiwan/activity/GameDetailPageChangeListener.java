/*
 * Keeps the detail screen's tabs in step with its pager by calling back into the activity on each
 * page selection; scroll state and scroll offset events are ignored.
 */
package com.obbevel.aiwan.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 游戏详情页面改变事件
 * 
 */
class GameDetailPageChangeListener implements OnPageChangeListener
{
	final GameDetilActivity activity;

	GameDetailPageChangeListener(GameDetilActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Page 0 is the details, page 1 the comments.
		if (position == 0)
		{
			activity.selectFirstTab();
		}
		else
		{
			activity.selectSecondTab();
		}
	}

}
