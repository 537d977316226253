/*
 * Caches the title, description and icon views of one category row.
 */
package com.obbevel.aiwan.engine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
	TextView title;
	TextView description;
	ImageView icon;
}
