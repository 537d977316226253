/*
 * Base for screens that each inflate one view tree into showView and act as their own click
 * listener, with empty pause and resume hooks for subclasses to override.
 */
package com.obbevel.aiwan.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;

public abstract class BaseView implements View.OnClickListener {
	protected Context context;
	protected ViewGroup showView;
	protected Bundle bundle;
	public AQuery aq;

	public BaseView(Context context, Bundle bundle) {
		super();
		this.context = context;
		this.bundle = bundle;
		this.aq = new AQuery(context);
		// init runs inside this constructor, before any subclass field initializer, so a subclass
		// field declared with a value is reset to that value after init and setListener return;
		// init must set showView before findViewById or setListener use it.
		init();
		setListener();
	}

	/**
	 * 得到view属性
	 */
	public View getView() {
		if (showView.getLayoutParams() == null) {
			// 让新界面适配窗体
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			showView.setLayoutParams(params);
		}
		return showView;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * 唯一标识该视图类
	 */
	public abstract int getId();

	/**
	 * 初始化组件和数据
	 */
	protected abstract void init();

	/**
	 * 初始化事件监听器
	 */
	protected abstract void setListener();

	protected View findViewById(int id) {
		return showView.findViewById(id);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	@Override
	public void onClick(View v) {
	}
}
