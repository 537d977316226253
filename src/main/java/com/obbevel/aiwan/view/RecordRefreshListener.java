/*
 * Pull-to-refresh for the record list, which sends a signed page-one request when the user is
 * logged in.
 */
package com.obbevel.aiwan.view;

import android.widget.Toast;

import com.obbevel.aiwan.ui.OnRefreshListener;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.UserPrefs;

class RecordRefreshListener implements OnRefreshListener {
	final WelfareView view;

	RecordRefreshListener(WelfareView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		LogUtils.log("onRefresh");
		if (UserPrefs.isLoggedIn()) {
			// Same steps as the retry click: fresh headers, page 1, then the signature over them;
			// false is passed as the last flag.
			view.requesrMap = UserPrefs.getRequestHeaders(view.context);
			view.requesrMap.put("page", "1");
			view.requesrMap.put("sign", Md5Utils.signParams(view.requesrMap));
			view.engine.getRecordList(view.handler, view.requesrMap, false);
		} else {
			// Logged out, the toast says the user is not logged in and any loaded records are
			// cleared.
			Toast.makeText(view.context, "当前未登录", Toast.LENGTH_SHORT).show();
			if (view.welfareRecordAdapter != null)
				view.welfareRecordAdapter.clear();
			// Ends the refresh here, since no reply will arrive to end it.
			view.recordListView.refreshComplete();
		}
	}

}
