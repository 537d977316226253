/*
 * Gives engine subclasses a shared context, AQuery, AQUtility and loading dialog. The no-argument
 * constructor runs init with the application context, and init creates the dialog through
 * LoadingDialog.show on the activity held by DownloadManager's singleton.
 */
package com.obbevel.aiwan.engine;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.obbevel.aiwan.App;
import com.obbevel.aiwan.utils.LoadingDialog;
import com.obbevel.aiwan.view.manager.DownloadManager;

public class BaseEngine {
	public Context context;
	public AQuery query;
	public AQUtility utility;
	
	public LoadingDialog loadingDialog = null;
	
	public BaseEngine() {
		init(App.getAppContext());
	}
	
	public void init(Context ctx) 
	{
		context = ctx;
		query = new AQuery(ctx);
		utility = new AQUtility();
		loadingDialog = LoadingDialog.show(DownloadManager.getInstance()
				.getActivity());
	}
}
