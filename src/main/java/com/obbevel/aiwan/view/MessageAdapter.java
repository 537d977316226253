/*
 * Binds the shared AppState message list to the rows of the message list. It reads the list afresh
 * on each call, so the rows reflect whatever the loader last stored. Rows are recycled through a
 * MessageViewHolder kept in each row's tag, and they alternate between two background shades.
 */
package com.obbevel.aiwan.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.MessageInfo;
import com.obbevel.aiwan.utils.AppUtils;

class MessageAdapter extends BaseAdapter {
	
	final MessageView messageView;
	
	MessageAdapter(MessageView messageView) {
		this.messageView = messageView;
	}

	@Override
	public int getCount() {
		// No list yet when the first reply failed.
		return AppState.messageList == null ? 0 : AppState.messageList.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed; getView reads the shared list directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取当前项MessageInfo
		MessageInfo message = AppState.messageList.get(position);
		MessageViewHolder viewHolder = null;
		if (convertView != null) {
			// A recycled row already carries the holder that was set in its tag when it was first
			// inflated below, so the findViewById lookups run only once per row view.
			viewHolder = (MessageViewHolder) convertView.getTag();
		} else {
			viewHolder = new MessageViewHolder();
			convertView = View
					.inflate(messageView.context, R.layout.listitem_message, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.msg_img_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.msg_txt_info);
			viewHolder.date = (TextView) convertView.findViewById(R.id.msg_txt_date);
			viewHolder.content = (TextView) convertView.findViewById(R.id.msg_txt_content);

			convertView.setTag(viewHolder);
		}
		// Even positions get one shade and odd positions the other, so position 0 is #F4F4F4 and
		// position 1 is #FBFBFB.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#F4F4F4"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#FBFBFB"));
		}
		AppUtils.displayImage(viewHolder.icon, message.getIcon_url());
		viewHolder.title.setText(message.getTitle());
		viewHolder.date.setText(message.getCreate_date());
		viewHolder.content.setText(message.getContent());
		return convertView;
	}
}
