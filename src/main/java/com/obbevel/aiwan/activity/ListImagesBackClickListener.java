/*
 * On click, closes the image-gallery activity with a fade-in and hold transition.
 */
package com.obbevel.aiwan.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obbevel.aiwan.R;

/**
 * 图片集显示点击事件
 * 
 */
class ListImagesBackClickListener implements OnClickListener
{
	final ListImagesActivity activity;

	ListImagesBackClickListener(ListImagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
		// This call comes after finish(), because it sets the animation for the transition that
		// finish starts.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);
	}
}
