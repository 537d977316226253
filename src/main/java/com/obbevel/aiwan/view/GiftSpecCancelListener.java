/*
 * Closes the gift confirmation dialog without sending any request.
 */
package com.obbevel.aiwan.view;

import android.app.Dialog;
import android.view.View;

class GiftSpecCancelListener implements View.OnClickListener {

	final GiftSpecView view;

	private final Dialog dialog;

	GiftSpecCancelListener(GiftSpecView view, Dialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
