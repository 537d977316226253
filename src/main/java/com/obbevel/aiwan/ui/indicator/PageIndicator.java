package com.obbevel.aiwan.ui.indicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager的页码指示器
 */
public interface PageIndicator {
	/**
	 * 跟随这个ViewPager翻页
	 */
	void setViewPager(ViewPager pager);

	/**
	 * 指示器收到的翻页事件转给这个监听器
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
