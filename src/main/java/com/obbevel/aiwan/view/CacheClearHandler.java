/*
 * Receives the completion message from the cache-clearing thread and, whatever its code, closes
 * the progress dialog and shows a toast saying the caches are cleared.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;

import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;

class CacheClearHandler extends Handler {
	final SettingView owner;
	
	CacheClearHandler(SettingView view) {
		owner = view;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissProgress();
		AppUtils.showToast(owner.context, "缓存清除完毕！");
	}

}
