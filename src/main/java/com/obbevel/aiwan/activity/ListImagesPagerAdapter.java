/*
 * Serves gallery pages straight from the activity's items list of views. On each primary-item
 * change it gives the current page to the GalleryViewPager as its zoomView. The casts there
 * require the container to be a GalleryViewPager and each item to be a ZoomImageView.
 */
package com.obbevel.aiwan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obbevel.aiwan.ui.GalleryViewPager;
import com.obbevel.aiwan.ui.ZoomImageView;

/**
 * 图片集适配器
 * 
 */
class ListImagesPagerAdapter extends PagerAdapter
{

	final ListImagesActivity activity;

	ListImagesPagerAdapter(ListImagesActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return activity.items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = activity.items.get(position % activity.items.size());
		try
		{
			// addView throws if the view already has a parent. That exception is swallowed and the
			// same view is still returned.
			container.addView(view, 0);
		}
		catch(Exception e)
		{
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Unlike instantiateItem, this uses position directly, with no modulo.
		container.removeView(activity.items.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager)container).zoomView = (ZoomImageView)object;
	}

}
