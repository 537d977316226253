/*
 * Holds a history row's date and gold text views so reused rows skip lookups.
 */
package com.obbevel.aiwan.view;

import android.widget.TextView;

class YuanbaoHolder {
	TextView dateText;
	TextView goldText;
}
