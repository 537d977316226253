package com.obbevel.aiwan.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the network error and exit dialogs: closes the dialog and nothing else.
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
