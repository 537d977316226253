/*
 * Caches one area row's icon and four text views for reuse.
 */
package com.obbevel.aiwan.engine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AreaViewHolder {
	ImageView icon;
	TextView name;
	TextView status;
	TextView version;
	TextView size;

}
