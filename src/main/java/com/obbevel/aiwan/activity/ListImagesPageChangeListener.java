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
		// Shows a one-based counter. For example, index 2 with 5 items gives "3", then text_of,
		// then "5".
		activity.counterView.setText(new StringBuilder().append(String.valueOf(arg0 + 1)).append(activity.getResources().getString(R.string.text_of)).append(String.valueOf(activity.items.size())).toString());
	}

}
