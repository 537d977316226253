/*
 * Fills a grid of search tags from owner.tag_items and gives each tag view a background color
 * picked at random from a fixed set.
 */
package com.obbevel.aiwan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbevel.aiwan.R;

import java.util.Random;

/**
 * 搜索热词Adapter
 *
 */
class TagAdapter extends BaseAdapter {
	/** 背景图片(视觉差) */
	int[] backgrounds = { 
			R.color.search_huang,
			R.color.search_juhuang,
			R.color.search_lan,
			R.color.search_qing,
			R.color.search_red,
		};
	
	/**
	 * The search view whose tag_items list supplies both the count and the text.
	 */
	final SearchView owner;
	TagAdapter(SearchView searchView) {
		owner = searchView;
	}

	@Override
	public int getCount() {
		return owner.tag_items.size();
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
		if (null == convertView) {
			convertView = ((LayoutInflater) owner.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.item_tag_search, null, true);
		}
		TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag_name);
		// A new color is drawn on every bind, so a tag can change color when redrawn; with five
		// colors the index ranges from 0 to 4.
		int index = new Random()
				.nextInt(backgrounds.length);
		tv_tag.setBackgroundResource(backgrounds[index]);
		tv_tag.setText(owner.tag_items.get(position));
		// The tag text is also stored as the view's tag, so it can be read from the view alone.
		convertView.setTag(owner.tag_items.get(position));
		return convertView;
	}
}
