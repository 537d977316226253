/*
 * Handles an AQuery ajax JSON response for the guide screen. When "status" is 0 it parses the
 * "data" string into DisplayInfo records, sets each one's state to 2 and passes it to the activity
 * to save. callback only forwards to handleDisplayInfos.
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
 * 导读展示信息回调
 * 
 */
class GuideDisplayInfoCallback extends AjaxCallback<JSONObject>
{
	final GuideActivity activity;

	GuideDisplayInfoCallback(GuideActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void handleDisplayInfos(String url, JSONObject data, AjaxStatus status)
	{
		LogUtils.log(String.valueOf(data));
		// optInt returns 0 when "status" is absent, so a response without that key still counts as
		// success.
		if(data != null && data.optInt("status") == 0)
		{
			try
			{
				// getString throws JSONException if "data" is missing; that is caught below and
				// nothing is saved.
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
