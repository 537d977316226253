package com.obbevel.aiwan.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

/**
 * 截图触摸事件
 * 
 */
class ImageTouchListener implements OnTouchListener
{
	final GameDetilActivity activity;
	final ImageView image;

	ImageTouchListener(GameDetilActivity activity, ImageView image)
	{
		this.activity = activity;
		this.image = image;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Records which screenshot was touched. Returning false lets the scroll view still see the
		// tap and open the gallery at that index.
		activity.horizontalScroll.setSelectIndex((Integer) image.getTag());
		return false;
	}
}
