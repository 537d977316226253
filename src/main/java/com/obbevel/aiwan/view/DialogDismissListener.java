/*
 * Click handler that dismisses the dialog passed to its constructor, whatever view was clicked.
 */
package com.obbevel.aiwan.view;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	private final Dialog dialog;

	final NewCardView newCardView;
	
	DialogDismissListener(NewCardView newCardView, Dialog dialog) {
		this.newCardView = newCardView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
