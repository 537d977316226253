/*
 * A BaseView around a WebView. init inflates app_webview, enables JavaScript with UTF-8 as the
 * default encoding, installs a PayWebViewClient, sets the title bar's subtitle, opens a progress
 * dialog and then loads the page. setListener and onClick do nothing.
 */
package com.obbevel.aiwan.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.manager.TitleBarManager;

/**
 * 网页页面（充值中心），bundle 中 "title" 为标题，"url" 为加载的地址
 * 
 */
public class WebActivityView extends BaseView {


    public WebActivityView(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public int getId() {
        return 15;
    }

    @Override
    protected void init() {
        showView = (ViewGroup) View.inflate(context,
                R.layout.app_webview, null);
        mWebView = (WebView) findViewById(R.id.mwebview);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // The client closes the progress dialog when the page has finished.
        mWebView.setWebViewClient(new PayWebViewClient(this));
        // The subtitle and the dialog are set before loadUrl, so both are in place before any of
        // the client's page callbacks can run.
        TitleBarManager.getInstance().setSubtitle(bundle.getString("title"));
        DialogHelper.showProgress(context);
        mWebView.loadUrl(bundle.getString("url"));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    WebView mWebView;

}
