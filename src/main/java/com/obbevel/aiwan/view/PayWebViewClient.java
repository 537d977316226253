/*
 * Watches the payment web page. A URL ending in #complete records a recharge through TaskInfoDao,
 * and one ending in #success stops loading and navigates back. A load error swaps in a bundled
 * error page and shows a network toast.
 */
package com.obbevel.aiwan.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class PayWebViewClient extends WebViewClient {
	final WebActivityView owner;
	
	PayWebViewClient(WebActivityView view) {
		owner = view;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		DialogHelper.dismissProgress();
		// The two endings are checked separately, so a URL ending in #complete only records the
		// recharge and stays on the page.
		if (url.endsWith("#complete")) {
			LogUtils.log("pay complete！");
			// 充值完成,记录充值
			new TaskInfoDao(owner.context).recordRecharge();
		}
		if (url.endsWith("#success")) {
			LogUtils.log("pay success！");
			view.stopLoading();
			ViewNavigator.getInstance().goBack();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		LogUtils.log(url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		owner.mWebView.loadUrl("file:///android_asset/error.html");
		AppUtils.showToast(owner.context, "网络错误，请检查网络设置再重试");
	}
}
