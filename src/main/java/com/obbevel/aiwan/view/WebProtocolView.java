/*
 * Full-screen WebView that shows one of two remote pages, chosen by the isProtocol flag in the
 * opening Bundle, and sets the title bar subtitle to match.
 */
package com.obbevel.aiwan.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.view.manager.TitleBarManager;

/**
 * 注册协议页面
 * 
 */
public class WebProtocolView extends BaseView {


    public WebProtocolView(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public int getId() {
        return 29;
    }

    @Override
    protected void init() {
        // With no Bundle, or no isProtocol key, the flag stays false and the password-recovery
        // page loads.
        if (bundle != null) {
            isProtocol = bundle.getBoolean("isProtocol");
        }
        showView = (ViewGroup) View.inflate(context,
                R.layout.activity_rect_protocol, null);
        wv_protocol = (WebView) findViewById(R.id.wv_protocol);
        WebSettings settings = wv_protocol.getSettings();
        // UTF-8 is the fallback for pages that declare no encoding; JavaScript is enabled, and
        // ProtocolWebViewClient receives this WebView's navigation events.
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        wv_protocol.setWebViewClient(new ProtocolWebViewClient(this));
        // True shows the usage agreement; false shows the forgotten-password page.
        if (isProtocol) {
            TitleBarManager.getInstance().setSubtitle("使用协议");
            wv_protocol
                    .loadUrl("https://www.portal.example/fotcont/Useragreement.html");
        } else {
            TitleBarManager.getInstance().setSubtitle("找回密码");
            wv_protocol.loadUrl("https://passport.portal.example/forget_pwd");
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    WebView wv_protocol;
    private boolean isProtocol = false;

}
