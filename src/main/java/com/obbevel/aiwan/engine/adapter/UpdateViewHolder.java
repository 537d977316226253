/*
 * Caches the views of one update row; UpdateClickListener reads and rewrites the status text and
 * icon through it.
 */
package com.obbevel.aiwan.engine.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class UpdateViewHolder {
	ImageView icon;
	LinearLayout container;
	TextView gameName;
	TextView statusText;
	ImageView statusIcon;
	TextView version;
	TextView currentVersion;
	TextView gameSize;
	TextView fileSize;
}
