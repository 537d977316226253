/*
 * Handles the splash screen's ajax JSON response. It parses the "data" array into DisplayInfo
 * records, sets each one's state to 2 and saves it through the splash activity. callback forwards
 * to handleDisplayInfos.
 */
package com.obbevel.aiwan.activity;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页展示信息回调
 * 
 */
class SplashDisplayInfoCallback extends AjaxCallback<JSONObject>
{
	final SplashActivity activity;

	SplashDisplayInfoCallback(SplashActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void handleDisplayInfos(String url, JSONObject data, AjaxStatus status)
	{
		// Only null is checked. No "status" field is read, so any non-null response with a "data"
		// key is saved.
		if(data != null)
		{
			try
			{
				// A missing "data" key throws JSONException, which is caught below, so nothing is
				// saved.
				List<DisplayInfo> list = JSON.parseArray(data.getString("data"), DisplayInfo.class);
				for(DisplayInfo info : list)
				{
					info.setState(2);
					activity.saveDisplayInfo(info);
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			LogUtils.log("callback json is null");
		}
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status)
	{
		handleDisplayInfos(url, object, status);
	}
}
