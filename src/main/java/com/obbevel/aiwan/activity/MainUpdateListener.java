/*
 * Receives the result of a Umeng update check. It always dismisses the progress dialog first. Only
 * for status 1 does it show a toast saying the installed version is already the latest; every
 * other status does nothing here.
 */
package com.obbevel.aiwan.activity;

import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 友盟主页升级监听
 * 
 */
class MainUpdateListener implements UmengUpdateListener
{
	final MainActivity activity;

	MainUpdateListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
	{
		DialogHelper.dismissProgress();
		switch(updateStatus)
		{
			// 没有可用的更新
			case 1:
				AppUtils.showToast(activity, "您的版本已经是最新版本！");
				break;
			default:
				break;
		}
	}

}
