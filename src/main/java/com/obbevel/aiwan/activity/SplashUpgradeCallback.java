/*
 * Handles the splash screen's upgrade-check response. AppState.needUpdate is set true on every
 * call. parseUpgradeInfo gets the JSON text only when "status" is 0, which optInt also returns
 * when the key is absent.
 */
package com.obbevel.aiwan.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.utils.LogUtils;

import org.json.JSONObject;

/**
 * 启动页升级检测回调
 * 
 */
class SplashUpgradeCallback extends AjaxCallback<JSONObject>
{
	final SplashActivity activity;

	SplashUpgradeCallback(SplashActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void handleResponse(String url, JSONObject data, AjaxStatus status)
	{
		// The flag is set before the check, so even a null response leaves it true.
		AppState.needUpdate = true;
		if(data != null && data.optInt("status") == 0)
		{
			activity.parseUpgradeInfo(data.toString());
		}
		else
		{
			LogUtils.log("object is null");
		}

	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status)
	{
		handleResponse(url, object, status);
	}
}
