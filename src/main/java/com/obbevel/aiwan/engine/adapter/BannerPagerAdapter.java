/*
 * Supplies a fixed list of ImageViews as ViewPager pages: each page is added to the pager when
 * instantiated and removed when destroyed, and the ImageView itself serves as the page key.
 */
package com.obbevel.aiwan.engine.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	private List<ImageView> images;

	public BannerPagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity match works because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(images.get(position));
		return images.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
	    ((ViewPager) container).removeView((View) object);
	}
}
