/*
 * Feeds a fixed two-page pager from the login view's pagers list, adding and removing the same
 * prebuilt views rather than creating new ones.
 */
package com.obbevel.aiwan.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 登陆页面滑动适配器
 * 
 */
class LoginPagerAdapter extends PagerAdapter {

	final LoginView loginView;

	LoginPagerAdapter(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return "";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The position is taken modulo the list size, so position 2 with two pagers maps back to
		// index 0; with an empty list the modulo throws.
		container
				.addView(
						loginView.pagers.get(position
								% loginView.pagers.size()), 0);
		return loginView.pagers.get(position % loginView.pagers.size());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = loginView.pagers.get(position % loginView.pagers.size());
		if (view != null)
			container.removeView(view);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// This match works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}
}
