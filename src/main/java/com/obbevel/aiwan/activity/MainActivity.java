/*
 * Hosts the main screen. onCreate builds a left sliding menu, attaches the title and nav bar
 * managers to the shared navigator that swaps views inside the main container, opens the
 * competitive view, and then starts and binds the download service. Resume and pause are passed on
 * to whichever view the navigator holds. Back presses first close the menu, then step back through
 * the navigator, and only then offer to exit. An avatar picked from the gallery returns through
 * onActivityResult, is cached and is uploaded for the settings view.
 */
package com.obbevel.aiwan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obbevel.aiwan.App;
import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.UserEngine;
import com.obbevel.aiwan.services.DownLoadService;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.BitmapUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.ComPetitiveView;
import com.obbevel.aiwan.view.DownLoadView;
import com.obbevel.aiwan.view.SettingView;
import com.obbevel.aiwan.view.manager.DownloadManager;
import com.obbevel.aiwan.view.manager.NavBarManager;
import com.obbevel.aiwan.view.manager.TitleBarManager;
import com.obbevel.aiwan.view.manager.ViewNavigator;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 主界面：标题栏、页面容器、底部导航与侧滑菜单。
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Only a result carrying this request code is treated as a picked avatar.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 1004;

	private SlidingMenu slidingMenu;
	private MainServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Both registrations are repeated in onResume, so they point at this activity again once
		// another activity has been on top.
		AppState.topActivity = this;
		DownloadManager.getInstance().setActivity(this);

		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// The menu layout must be set before its buttons can be found and given this activity as
		// their click listener.
		slidingMenu.setMenu(R.layout.behind_slidingmenu);
		slidingMenu.findViewById(R.id.menu_download).setOnClickListener(this);
		slidingMenu.findViewById(R.id.menu_update).setOnClickListener(this);
		findViewById(R.id.title_menu_btn).setOnClickListener(this);

		TitleBarManager.getInstance().attach(this);
		NavBarManager.getInstance().attach(this);
		ViewNavigator navigator = ViewNavigator.getInstance();
		// The navigator is shared through getInstance, so it is reset before it is wired to this
		// activity's container, menu and observers.
		navigator.reset();
		navigator.setContainer((RelativeLayout) findViewById(R.id.main_container));
		navigator.setSlidingMenu(slidingMenu);
		navigator.addObserver(TitleBarManager.getInstance());
		navigator.addObserver(NavBarManager.getInstance());
		// The competitive view is opened first, so getCurrentView has a view by the time onResume
		// and onPause call it.
		navigator.navigateTo(ComPetitiveView.class, null);

		Intent service = new Intent(this, DownLoadService.class);
		// The service is started as well as bound, so unbindService in onDestroy does not by
		// itself end it.
		startService(service);
		connection = new MainServiceConnection(this);
		bindService(service, connection, BIND_AUTO_CREATE);
		UmengUpdateAgent.update(this);
	}

	@Override
	public void onClick(View v) {
		// The title button only toggles the menu and returns early. The download item and any
		// other id (here menu_update) fall through to showContent, which closes the menu after the
		// action.
		switch (v.getId()) {
		case R.id.title_menu_btn:
			slidingMenu.toggle();
			return;
		case R.id.menu_download:
			ViewNavigator.getInstance().navigateTo(DownLoadView.class, null);
			// The flag records that the download view was opened from the menu.
			AppState.reopenMenuOnBack = true;
			break;
		default:
			DialogHelper.showProgress(this);
			// A fresh listener is set on each tap, before the forced update check starts.
			UmengUpdateAgent.setUpdateListener(new MainUpdateListener(this));
			UmengUpdateAgent.forceUpdate(this);
		}
		slidingMenu.showContent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.topActivity = this;
		DownloadManager.getInstance().setActivity(this);
		ViewNavigator.getInstance().getCurrentView().onResume();
	}

	@Override
	protected void onPause() {
		ViewNavigator.getInstance().getCurrentView().onPause();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			slidingMenu.toggle();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed in every case: it closes an open menu, or steps back in the
			// navigator, or, when goBack returns false, shows the exit dialog.
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
			} else if (!ViewNavigator.getInstance().goBack()) {
				DialogHelper.showExitDialog(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置页从图库取回的头像：存入缓存后上传。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a missing intent is ignored.
		if (requestCode != PHOTO_PICKED_WITH_DATA || resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap photo = data.getParcelableExtra("data");
		// A picker that does not crop returns only the picked picture's Uri.
		if (photo == null && data.getData() != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				photo = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (photo != null) {
			// Every avatar is written to the same file name, so a new pick overwrites the previous
			// one before it is uploaded.
			String dirPath = App.getCachePath() + "/Cache";
			BitmapUtils.saveBitmap(photo, dirPath, "avatar.png");
			// The cast assumes the settings page is the current view; its img_user is handed to
			// the upload.
			SettingView page = (SettingView) ViewNavigator.getInstance().getCurrentView();
			BeanFactory.createBean(UserEngine.class).uploadAvatar(page.img_user,
					new File(dirPath, "avatar.png"));
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinding comes before super; the delayed exit thread starts only when the activity is
		// finishing, not on a configuration change.
		unbindService(connection);
		if (isFinishing()) {
			new MainDelayExitThread(this).start();
		}
		super.onDestroy();
	}
}
