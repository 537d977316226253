/*
 * Settings button of the network error dialog. It dismisses the dialog first. On API levels above
 * GINGERBREAD_MR1 (10) it opens the general settings screen, and on level 10 and below it opens
 * the wireless settings screen.
 */
package com.obbevel.aiwan.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Context context;

	SettingsClickListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			context.startActivity(new Intent(
					android.provider.Settings.ACTION_SETTINGS));
		} else {
			context.startActivity(new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
