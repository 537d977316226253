/*
 * Caches the name, content, date and score views of one comment row.
 */
package com.obbevel.aiwan.engine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 评论视图视图对象
 */
class DecussViewHolder {
	TextView userName;
	TextView content;
	TextView date;
	ImageView scoreImage;
}
