package com.obbevel.aiwan.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbevel.aiwan.utils.DialogHelper;

/**
 * Shows a gift's description page for GiftSpecView and NewCardView.
 */
class GiftWebViewClient extends WebViewClient {
	final BaseView owner;

	GiftWebViewClient(BaseView view) {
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
		// Links keep loading inside the gift's WebView.
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Dismissed first, because loading error.html starts a new page that shows progress again.
		DialogHelper.dismissProgress();
		view.loadUrl("file:///android_asset/error.html");
	}
}
