/*
 * Handles login results on the UI thread. Every message first hides the progress dialog and
 * re-enables the login button. For what 0 it returns to the previous view with a success toast.
 * For 1 it clears the stored credentials and shows the server's error text or a default. For 2 it
 * clears them and reports a network error.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.manager.ViewNavigator;

/**
 * 登陆消息处理类
 */
class LoginHandler extends Handler {

	final LoginView loginView;

	LoginHandler(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void handleMessage(Message msg) {

		DialogHelper.dismissProgress();
		loginView.btn_Login.setEnabled(true);

		switch (msg.what) {
		case 0:// 登陆成功

			// 返回上一级
			ViewNavigator.getInstance().goBack();
			AppUtils.showToast(loginView.context, "登陆成功！");

			break;
		case 1:// 登陆失败

			loginView.str_username = "";
			loginView.str_password = "";

			if (msg.obj != null) {
				String errorMsg = (String) msg.obj;
				// An empty error string falls back to the default retry text, the same as a
				// missing one.
				if (TextUtils.isEmpty(errorMsg)) {
					errorMsg = "登陆失败请重试！";
					AppUtils.showToast(loginView.context, errorMsg);
				} else {
					AppUtils.showToast(loginView.context, errorMsg);
				}

			} else {
				AppUtils.showToast(loginView.context, "登陆失败请重试！");
			}

			break;
		case 2:// 网络出错

			loginView.str_username = "";
			loginView.str_password = "";

			AppUtils.showToast(loginView.context, "网络错误请重试！");
			break;
		}
	}
}
