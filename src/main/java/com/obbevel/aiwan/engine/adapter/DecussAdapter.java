/*
 * Shows a list of DecussInfo comments as rows with user name, content, date and a score image,
 * reusing rows via a DecussViewHolder kept in the row tag. setComments swaps the list and
 * addComments appends into the current one, and neither notifies the list view. Row backgrounds
 * alternate by position parity.
 */
package com.obbevel.aiwan.engine.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.DecussInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.NumberParser;

import java.util.List;

/***
 * 评论适配器
 */
public class DecussAdapter extends BaseAdapter {

	private Context context;
	private List<DecussInfo> comments;

	public DecussAdapter(Context context, List<DecussInfo> comments) {
		this.comments = comments;
		this.context = context;
	}

	public void setComments(List<DecussInfo> comments) {
		this.comments = comments;
	}

	/**
	 * Appends in place to the held list, which is the caller's list object; if either list is null
	 * nothing is added.
	 */
	public void addComments(List<DecussInfo> newComments) {
		if (comments != null && newComments != null) {
			comments.addAll(comments.size(), newComments);
		}
	}

	public int getCount() {
		return this.comments.size();
	}

	public Object getItem(int position) {
		return this.comments.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {

		DecussInfo decussInfo = this.comments.get(position);
		DecussViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.game_decuss_item, null, true);
			holder = new DecussViewHolder();
			holder.userName = (TextView) view.findViewById(R.id.name);
			holder.content = (TextView) view.findViewById(R.id.item_discuss);
			holder.date = (TextView) view.findViewById(R.id.comment_date);

			holder.scoreImage = (ImageView) view.findViewById(R.id.scoreImage);

			view.setTag(holder);
		} else {

			holder = (DecussViewHolder) view.getTag();
		}

		// Background is set on every bind, not only at inflation, because a recycled row may come
		// from the other parity; e.g. position 3 gets #FBFBFB.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.parseColor("#F4F4F4"));
		}else{
			view.setBackgroundColor(Color.parseColor("#FBFBFB"));
		}

		holder.userName.setText(decussInfo.getUser_name());
		holder.content.setText(decussInfo.getContent());
		holder.date.setText(decussInfo.getCreate_date());

		// A non-empty score is parsed as a float; an empty one shows the layout's rating_0.
		String score = decussInfo.getScore();
		if (score != null && !score.isEmpty()) {
			float scoreFloat = NumberParser.parseFloat(score);
			AppUtils.setRatingImage(holder.scoreImage, scoreFloat);
		} else {
			holder.scoreImage.setImageResource(R.drawable.rating_0);
		}

		return view;

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver obs) {

		// The base observable throws on a null observer, so a null one is ignored instead.
		if (obs != null) {
			super.unregisterDataSetObserver(obs);
		}
	}

}
