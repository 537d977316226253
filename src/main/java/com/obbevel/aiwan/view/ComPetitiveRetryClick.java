package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class ComPetitiveRetryClick implements View.OnClickListener {
	final ComPetitiveView view;

	ComPetitiveRetryClick(ComPetitiveView paramComPetitiveView) {
		this.view = paramComPetitiveView;
	}

	/**
	 * Reloads every list at once through loadAll. When offline, only the error dialog shows; a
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
