package com.obbevel.aiwan.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the network error dialog from its cancel button.
 */
class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
