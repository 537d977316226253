/*
 * Binds a list of CategoryInfo entries to list rows showing title, description and icon, reusing
 * inflated rows through a CategoryViewHolder stored in the row tag. Each bind attaches a fresh
 * CategoryClickListener for that row's category, so a recycled row always opens the category it
 * currently shows.
 */
package com.obbevel.aiwan.engine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.CategoryInfo;
import com.obbevel.aiwan.utils.AppUtils;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private List<CategoryInfo> categories;

	public CategoryAdapter(Context context, List<CategoryInfo> categories) {
		this.context = context;
		this.categories = categories;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the list shows the new
	 * entries only once it is redrawn or notified.
	 */
	public void setCategories(List<CategoryInfo> category) {
		this.categories = category;
	}

	public int getCount() {
		return categories.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryInfo categoryInfo = categories.get(position);

		CategoryViewHolder holder = null;

		// A null convertView means there is no row to recycle: inflate one and cache its child
		// views in the tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.game_category_item, null, true);
			holder = new CategoryViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(R.id.gameIcon);
			holder.description = (TextView) convertView
					.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		holder.title.setText(categoryInfo.getName());
		holder.description.setText(categoryInfo.getDescription());

		AppUtils.displayImageWithMemoryCache(holder.icon,
				categoryInfo.getImg(), true);

		convertView.setOnClickListener(new CategoryClickListener(this, categoryInfo));

		return convertView;
	}
}
