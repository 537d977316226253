/*
 * Holds one related-game row's title and icon views, kept as the row's tag.
 */
package com.obbevel.aiwan.engine.impl;

import android.widget.ImageView;
import android.widget.TextView;

class RelatedGameViewHolder {
	TextView title;
	ImageView icon;
}
