package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class CategoryRetryClick implements View.OnClickListener {
	final ComPetitiveView view;

	CategoryRetryClick(ComPetitiveView view) {
		this.view = view;
	}

	/**
	 * Reloads the category list through loadCategories. When offline, only the error dialog shows; a
	 * null engine does nothing.
	 */
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(this.view.context)) {
			if (this.view.engine != null) {
				DialogHelper.showProgress(this.view.context);// 显示进度框
				this.view.engine.loadCategories(view.handler);

			}
		} else {
			DialogHelper.showNetworkErrorDialog(this.view.context);
		}
	}
}
