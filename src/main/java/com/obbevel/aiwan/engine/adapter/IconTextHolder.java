/*
 * Caches an icon and a title view of one list row for reuse.
 */
package com.obbevel.aiwan.engine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconTextHolder {
	ImageView icon;
	TextView title;

}
