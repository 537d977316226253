/*
 * Caches the five views of one gift row that GiftAdapter fills on each bind.
 */
package com.obbevel.aiwan.engine.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {
    ImageView icon;
    TextView name;
    TextView stock;
    TextView price;
    Button button;
}
