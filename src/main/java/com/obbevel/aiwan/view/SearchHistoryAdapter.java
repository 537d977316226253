/*
 * Renders search history entries as rows built from the given layout. Each row shows its tag in a
 * text view and has a delete icon wired to the search view's delete listener.
 */
package com.obbevel.aiwan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;

class SearchHistoryAdapter extends ArrayAdapter<String> {

	final SearchView searchView;

	int layoutId;

	public SearchHistoryAdapter(SearchView searchView, Context context,
			int layoutId) {
		super(context, layoutId);
		this. searchView = searchView;
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A view is inflated only when none is recycled; a recycled row is refilled below like
			// a new one.
			v = vi.inflate(layoutId, null, true);
		}
		String tag = getItem(position);
		TextView refreshtext = (TextView) v
				.findViewById(R.id.tv_history_item_content);
		refreshtext.setText(tag);
		// The row and its delete icon both carry the tag string, so click listeners can read the
		// entry back from the view tag.
		v.setTag(tag);
		// 删除按钮
		ImageView del = (ImageView) v.findViewById(R.id.img_del);
		del.setTag(tag);
		del.setOnClickListener(searchView.onDelClick);
		return v;
	}
}
