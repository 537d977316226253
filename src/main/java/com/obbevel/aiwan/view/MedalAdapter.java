/*
 * Feeds a medal grid from the MedalView's parallel arrays: one cell per entry of images, each with
 * the image and the name at the same index, so names must be at least as long as images. A cell is
 * inflated from grid_medal_item only when no recycled view is passed in.
 */
package com.obbevel.aiwan.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.AppUtils;

/**
 * 勋章网格Adapter
 * 
 */
class MedalAdapter extends BaseAdapter {

	final MedalView medalView;

	/**
	 * Reads images and names from the MedalView on every call, so the grid follows the tab that
	 * last rebuilt them.
	 */
	MedalAdapter(MedalView medalView) {
		this.medalView = medalView;
	}

	@Override
	public int getCount() {
		return medalView.images.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(medalView.context,
					R.layout.grid_medal_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_medal_icon);
		TextView name = (TextView) convertView.findViewById(R.id.tv_medal_name);
		AppUtils.displayImage(icon, medalView.images[position]);
		name.setText(medalView.names[position]);
		return convertView;
	}
}
