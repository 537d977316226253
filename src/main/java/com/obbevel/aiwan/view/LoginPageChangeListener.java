/*
 * Keeps the login view's mode in step with its pager: settling on page 0 switches it to the login
 * page, and any other page switches it to registration.
 */
package com.obbevel.aiwan.view;

import android.support.v4.view.ViewPager;

/**
 * 登陆注册页面切换监听
 * 
 */
class LoginPageChangeListener implements ViewPager.OnPageChangeListener {

	final LoginView loginView;

	LoginPageChangeListener(LoginView loginView) {
		this.loginView = loginView;
	}

	// 页面滑动完成的状态
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {// 滑动到登陆页面
			loginView.setpage_login();
		} else {// 滑动到注册账号页面
			loginView.setpage_regiser();
		}
	}

	/**
	 * Only the settled page matters, so the scroll callbacks do nothing.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
