/*
 * Builds guide pages from an array of drawable resource ids. Every page except the last is a
 * full-screen stretched image. The last page is a full-screen background with a button centred
 * near the bottom, and its clicks go to the guide activity. Views are built fresh in
 * instantiateItem and removed in destroyItem.
 */
package com.obbevel.aiwan.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.DimensionUtils;

/**
 * 导读适配器
 * 
 */
class GuidePagerAdapter extends PagerAdapter
{
	final GuideActivity activity;
	Context context;
	/**
	 * Holds one drawable id per page; its length is the page count.
	 */
	int[] imageResIds;

	public GuidePagerAdapter(GuideActivity activity, Context context, int[] imageResIds)
	{
		super();
		this.activity = activity;
		this.context = context;
		this.imageResIds = imageResIds;
	}

	@Override
	public int getCount()
	{
		return imageResIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		View view;
		//非最后一页，放图片
		if(position < imageResIds.length - 1)
		{
			ImageView image = new ImageView(context);
			image.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			image.setScaleType(ScaleType.FIT_XY);
			image.setImageResource(imageResIds[position]);
			container.addView(image);
			view = image;
		}
		//最后一页，加个启动按钮
		else
		{
			RelativeLayout bgLayout = new RelativeLayout(context);
			bgLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			bgLayout.setBackgroundResource(imageResIds[position]);

			Button loginBtn = new Button(context);
			loginBtn.setBackgroundResource(R.drawable.login_btn_bg_drawable);
			loginBtn.setTextColor(activity.getResources().getColor(R.color.tips_color));
			// The activity itself is the click listener, so it must implement OnClickListener.
			loginBtn.setOnClickListener(activity);

			RelativeLayout.LayoutParams relaParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Converts a 60 dp bottom margin to pixels for the device density, which lifts the
			// button above the bottom edge.
			relaParam.setMargins(0, 0, 0, DimensionUtils.dpToPx(activity.getApplicationContext(), 60.0F));
			relaParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relaParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			loginBtn.setLayoutParams(relaParam);

			bgLayout.addView(loginBtn);
			container.addView(bgLayout);
			view = bgLayout;
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Only View objects are removed, and every object instantiateItem returns is one.
		if(object instanceof View)
			container.removeView(((View)object));
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
