/*
 * Receives the result of a third-party platform sign-in and turns a success into the app's own
 * login request. On completion it reads the token, user id and expiry from the named platform's
 * stored data. It then adds the upper-cased open id, the time, the device id and a platform type
 * code, signs the map and asks the login view's engine to post it. The reply goes to the login
 * view's handler. Cancel and error only hide the progress dialog and log.
 */
package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录成功获取开放次帐号的监听回调
 * 
 */
class ThirdLoginListener implements PlatformActionListener {

	private final String platformName;

	final LoginView loginView;

	ThirdLoginListener(LoginView loginView, String platformName) {
		this.loginView = loginView;
		this.platformName = platformName;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		DialogHelper.dismissProgress();
		LogUtils.log("登陆取消");
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {

		// Credentials are read from the platform looked up by the name given at construction, not
		// from the callback's platform argument.
		final Platform tmpLogPlatform = ShareSDK.getPlatform(loginView.context,
				platformName);
		// 取到accessToken
		String accessToken = tmpLogPlatform.getDb().getToken();
		// 取到openId
		String openId = tmpLogPlatform.getDb().getUserId();

		// Concatenation turns the numeric expiry into the string that the params map needs.
		String exper_in = "" + tmpLogPlatform.getDb().getExpiresIn();

		LogUtils.log("登陆成功openId：" + openId + "exper_in："
				+ exper_in + "expiresTime：" + tmpLogPlatform.getDb().getExpiresTime() +
				"userid："+tmpLogPlatform.getDb().getUserId() +"usericon："+tmpLogPlatform.getDb().getUserIcon()+
				"username："+tmpLogPlatform.getDb().getUserName());

		// 发送登陆请求
		Map<String, String> params = new HashMap<String, String>();

		params.put("open_accesstoken", accessToken);
		params.put("open_expiryin", exper_in);
		params.put("open_uid", openId.toUpperCase());
		params.put("time", AppUtils.getCurrentTime());
		params.put("uuid", AppUtils.getDeviceId(loginView.context));
		// 平台登陆
		if (platformName == SinaWeibo.NAME) {
			params.put("open_type", "sinawb");
			LogUtils.log("登陆平台：新浪");
		}
		if (platformName == TencentWeibo.NAME) {
			params.put("open_type", "qqwb");
			LogUtils.log("登陆平台：腾讯");
		}
		if (platformName == Renren.NAME) {
			params.put("open_type", "renren");
			LogUtils.log("登陆平台：人人");
		}

		// 签名
		params.put("sign", Md5Utils.signParams(params));

		loginView.engine.login(loginView.handler, params,
				"http://account.example/gameboxopenth/login");

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		DialogHelper.dismissProgress();
		LogUtils.log("登陆失败");
	}

}
