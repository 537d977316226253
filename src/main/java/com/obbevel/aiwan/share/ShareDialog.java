/*
 * The constructor wraps a LinearLayout in a HorizontalScrollView, keeps the params and starts a
 * PlatformLoaderThread with this dialog. handleMessage reads the platforms field, so that field
 * must be filled before message 1 arrives. Each platform then gets a padded, centred TextView that
 * carries the Platform in its tag. A tap copies the stored share values into a fresh
 * Platform.ShareParams, attaches the stored listener, shares on that platform and dismisses the
 * dialog.
 */
package com.obbevel.aiwan.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.obbevel.aiwan.utils.DimensionUtils;

/**
 * 选择分享平台的对话框：平台由PlatformLoaderThread在后台读取，消息1时每个平台一项横向排列，
 * 点击一项即用ShareParams的内容和监听器在该平台分享，然后关闭。
 */
public class ShareDialog extends Dialog implements Handler.Callback, View.OnClickListener {
	Platform[] platforms;
	Context activity;
	/** 平台项的容器，父控件是HorizontalScrollView（ScrollCallback依赖这一点） */
	ViewGroup container;
	private final ShareParams params;

	public ShareDialog(Context context, ShareParams params) {
		super(context);
		this.activity = context;
		this.params = params;
		setTitle("分享到");
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		container = new LinearLayout(context);
		scrollView.addView(container);
		setContentView(scrollView);
		new PlatformLoaderThread(this).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves any other code to the Handler's own handleMessage.
		if (msg.what != 1) {
			return false;
		}
		// 12 dp converted to pixels, used as padding on all four sides of every item.
		int padding = DimensionUtils.dpToPx(activity, 12);
		for (Platform platform : platforms) {
			ShareItem item = new ShareItem();
			item.title = platform.getName();
			item.clickListener = this;
			TextView view = new TextView(getContext());
			view.setText(item.title);
			view.setGravity(Gravity.CENTER);
			view.setPadding(padding, padding, padding, padding);
			// The tag is how onClick finds out which platform was tapped.
			view.setTag(platform);
			view.setOnClickListener(item.clickListener);
			container.addView(view);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		Platform platform = (Platform) v.getTag();
		// The values are copied into a new object, so params.values is not changed by sharing and
		// the same ShareParams can be shown again.
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.putAll(params.values);
		// The listener is null here if setActionListener was never called.
		platform.setPlatformActionListener(params.listener);
		platform.share(shareParams);
		dismiss();
	}
}
