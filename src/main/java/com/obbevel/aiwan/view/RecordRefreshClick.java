/*
 * Retry action for the record list: when online with an engine present, it needs a logged-in user
 * and then sends a signed request for page one.
 */
package com.obbevel.aiwan.view;

import android.view.View;
import android.widget.Toast;

import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.utils.UserPrefs;

class RecordRefreshClick implements View.OnClickListener {

	final WelfareView view;

	RecordRefreshClick(WelfareView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(view.context)) {
			if (view.engine != null) {

				// Without a login only a toast asking the user to log in appears; no request or
				// progress dialog is made.
				if (UserPrefs.isLoggedIn()) {
					DialogHelper.showProgress(view.context);// 显示进度框
					// The map is rebuilt from the stored headers each time, which drops the page
					// and sign left by earlier load-more calls.
					view.requesrMap = UserPrefs.getRequestHeaders(view.context);
					view.requesrMap.put("page", "1");
					// The signature is computed last, after page is set, so it covers every
					// parameter sent.
					view.requesrMap.put("sign",
							Md5Utils.signParams(view.requesrMap));
					view.engine.getRecordList(view.handler, view.requesrMap, true);
				} else {
					Toast.makeText(view.context, "请先登录", Toast.LENGTH_LONG).show();
				}
			}

		} else {
			DialogHelper.showNetworkErrorDialog(view.context);
		}

	}

}
