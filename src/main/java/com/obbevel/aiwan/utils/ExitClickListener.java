/*
 * Exit button handler: finishes the top and previous activities recorded in AppState, skipping any
 * that are null. It then stops the download service, kills its own process and calls System.exit.
 */
package com.obbevel.aiwan.utils;

import android.content.Context;
import android.view.View;

import com.obbevel.aiwan.AppState;

class ExitClickListener implements View.OnClickListener {
	private final Context context;

	ExitClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if(AppState.topActivity != null){
			AppState.topActivity.finish();
		}
		if(AppState.previousActivity != null){
			AppState.previousActivity.finish();
		}
		DialogHelper.stopDownloadService(context);
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		System.exit(0);
	}
}
