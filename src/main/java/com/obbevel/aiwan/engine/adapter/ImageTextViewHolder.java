/*
 * Caches an icon and a text view for one row.
 */
package com.obbevel.aiwan.engine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextViewHolder {
	ImageView icon;
	TextView text;
}
