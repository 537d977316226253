/*
 * Full-screen gallery that shows one ZoomImageView for each URL in the "images" extra, opening at
 * the "select_num" index, which defaults to 0. onCreate builds all the views into items before
 * initPager runs, because the adapter and the counter read the filled list. The counter shows the
 * current position over the total, and the back key closes the screen with the close animation.
 */
package com.obbevel.aiwan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.ui.GalleryViewPager;
import com.obbevel.aiwan.ui.ZoomImageView;
import com.obbevel.aiwan.utils.AppUtils;

import java.util.ArrayList;

/**
 * 显示图片详细
 */
public class ListImagesActivity extends Activity {

	private String[] images;
	private int selectedIndex;

	private GalleryViewPager pager;
	TextView counterView;

	ArrayList<ZoomImageView> items;

	private void initPager() {
		ListImagesPagerAdapter adapter = new ListImagesPagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(selectedIndex);
		if (items.size() > 0) {
			// The counter is one-based: selectedIndex 2 with 5 images shows 3, then count_str,
			// then 5, and with no images both numbers are 0.
			counterView.setText((selectedIndex + 1) + getResources().getString(R.string.count_str) + items.size());
		} else {
			counterView.setText("0" + getResources().getString(R.string.count_str) + "0");
		}

	}

	private void addImageViews() {
		// A null or empty array leaves items empty, but the page listener below is still attached.
		if (images != null && images.length > 0) {
			for (int i = 0; i < images.length; i++) {
				ZoomImageView image = new ZoomImageView(this);
				// Each image wraps its content and is centred horizontally inside its page.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.CENTER_HORIZONTAL);
				image.setLayoutParams(params);
				AppUtils.displayImageWithMemoryCache(image,
						images[i], false);
				items.add(image);
				image.setOnClickListener(new ListImagesBackClickListener(this));
			}
		}
		pager.setOnPageChangeListener(new ListImagesPageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_list_gallery);
		pager = (GalleryViewPager) findViewById(R.id.view_pager);
		counterView = (TextView) findViewById(R.id.counter);
		Intent intent = getIntent();
		images = intent.getStringArrayExtra("images");
		selectedIndex = intent.getIntExtra("select_num", 0);
		// The list must exist before addImageViews fills it and before initPager reads its size.
		items = new ArrayList<ZoomImageView>();
		addImageViews();
		initPager();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
