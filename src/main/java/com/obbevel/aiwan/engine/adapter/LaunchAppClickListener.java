/*
 * Launches the installed app whose package name the DisplayInfo holds, using the adapter's
 * context, whenever the bound view is tapped.
 */
package com.obbevel.aiwan.engine.adapter;

import android.view.View;

import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.utils.ApkUtils;

class LaunchAppClickListener implements View.OnClickListener {
	
	final GameListAdapter adapter;
	private final DisplayInfo displayInfo;
	
	LaunchAppClickListener(GameListAdapter gameListAdapter,DisplayInfo displayInfo){
		this.adapter=gameListAdapter;
		this.displayInfo=displayInfo;
	}

	@Override
	public void onClick(View v) {
		ApkUtils.launchApp(adapter.context, displayInfo.getPacket_name());
	}

}
