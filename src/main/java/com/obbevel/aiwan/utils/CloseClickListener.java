package com.obbevel.aiwan.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the exit dialog without quitting.
 */
class CloseClickListener implements View.OnClickListener {
	private final Dialog dialog;

	CloseClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
