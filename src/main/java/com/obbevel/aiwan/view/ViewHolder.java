/*
 * Holds the widgets of one in-progress download row, so a recycled row skips repeated findViewById
 * lookups.
 */
package com.obbevel.aiwan.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

// 正在下载的控件
class ViewHolder {
    TextView stateView;
    Button resumeButton;
    Button cancelButton;
    TextView nameView;
    ImageView iconView;
    TextView sizeView;
}
