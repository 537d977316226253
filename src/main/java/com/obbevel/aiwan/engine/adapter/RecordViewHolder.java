/*
 * Caches the icon, game name, gift name, price, alternate gift name, date and count views of one
 * record row.
 */
package com.obbevel.aiwan.engine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder {
	TextView gameName;
	TextView giftName;
	TextView price;
	TextView giftNameAlt;
	TextView createDate;
	TextView num;
	ImageView icon;
}
