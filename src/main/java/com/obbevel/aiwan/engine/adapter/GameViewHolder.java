/*
 * Plain holder of widget references for one item; only the action text and icon are reachable
 * outside this package.
 */
package com.obbevel.aiwan.engine.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameViewHolder {

	TextView name;
	ImageView iconImage;
	TextView fileSize;
	TextView downloadNum;
	LinearLayout buttonLayout;
	TextView description;

	ImageView scoreImage;
	public TextView actionText;
	public ImageView actionIcon;
	ImageView tagImage;
}
