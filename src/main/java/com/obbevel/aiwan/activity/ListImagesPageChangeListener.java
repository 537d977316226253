/*
 * Keeps the gallery's counter text in step with the selected page. Scroll callbacks are ignored.
 */
package com.obbevel.aiwan.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.obbevel.aiwan.R;

/**
 * 图片集页面改变事件
 * 
 */
class ListImagesPageChangeListener implements OnPageChangeListener
{
	final ListImagesActivity activity;

	ListImagesPageChangeListener(ListImagesActivity activity)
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
		// position is zero-based, so one is added. For example, the third of ten images shows "3",
		// then the text_of string, then "10".
		activity.counterView.setText((position + 1) + activity.getResources().getString(R.string.text_of) + activity.items.size());
	}

}
