/*
 * Caches one message row's icon and three text views so they are not looked up again.
 */
package com.obbevel.aiwan.view;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {

	ImageView icon;
	TextView title;
	TextView content;
	TextView date;

}
