/*
 * Handles share results from the sharing framework and reports each outcome with a toast. On
 * success it records the share through TaskInfoDao only when ShareHelper.recordShare is true;
 * shareContent sets that flag and shareApp clears it.
 */
package com.obbevel.aiwan.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.obbevel.aiwan.App;
import com.obbevel.aiwan.db.dao.TaskInfoDao;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	@Override
	public void onCancel(Platform platform, int action) {
		// 取消
		ShareHelper.showToastOnLooper("已经取消分享！");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> hashmap) {
		// 分享成功
		try {
			if (ShareHelper.recordShare) {
				// 更新任务状态：记录分享
				TaskInfoDao taskInfoDao = new TaskInfoDao(
						App.getAppContext());
				taskInfoDao.recordShare();
			}
			// Platform id 6 shows its toast directly through AppUtils, while every other platform
			// goes through showToastOnLooper.
			if (platform.getId() == 6) {
				AppUtils.showToast(App.getAppContext(), "正在跳转到QQ分享界面！");
			} else {
				ShareHelper.showToastOnLooper("分享成功！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.log("分享失败");
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// 错误处理
		String msg = t.getMessage();
		// A "token is invalid" message removes the stored account, so the next share asks for
		// authorization again.
		if (msg != null && msg.contains("token is invalid")) {
			platform.removeAccount();
			ShareHelper.showToastOnLooper("授权失效或者授权过期,请重新分享!");
		} else {
			ShareHelper.showToastOnLooper("分享失败!");
		}
	}
}
