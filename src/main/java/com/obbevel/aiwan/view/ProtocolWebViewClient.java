/*
 * Shows a progress dialog while each page of the web view loads and hides it when the page
 * finishes or fails, loading a bundled error page on failure.
 */
package com.obbevel.aiwan.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbevel.aiwan.utils.DialogHelper;

class ProtocolWebViewClient extends WebViewClient {
	final BaseView owner;
	
	ProtocolWebViewClient(BaseView view) {
		owner = view;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		DialogHelper.dismissProgress();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		DialogHelper.showProgress(owner.context);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load every link itself instead of handing it to another
		// app.
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		DialogHelper.dismissProgress();
		view.loadUrl("file:///android_asset/error.html");
	}
}
