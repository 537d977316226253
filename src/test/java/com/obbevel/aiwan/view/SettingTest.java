/*
 * Opens 设置 by signing in and tapping the avatar, and asserts the page and the signed-in name
 * before each test. Tests cover clearing the cache, the delete-APK and root-install switches
 * stored through AppUtils preferences, and an avatar upload. The upload result is delivered once
 * as a bitmap extra and once as a file Uri. The share entry's dialog and sign-out are covered
 * last.
 */
package com.obbevel.aiwan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.receive.AppReceiver;
import com.obbevel.aiwan.share.ShareDialog;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BitmapUtils;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 设置, opened by tapping the avatar on 个人中心 once signed in. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	Activity main;

	@Before
	public void openSettings() throws Exception {
		Hosted.install();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginTest.signIn(main);
		// Asserting here means every test begins on SettingView showing the name test.
		main.findViewById(R.id.iv_slef_currenticon).performClick();
		assertTrue(ViewNavigator.getInstance().getCurrentView() instanceof SettingView);
		assertEquals("test", ((TextView) main.findViewById(R.id.txtname)).getText().toString());
	}

	void click(int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void clearCacheEmptiesTheCacheAndSaysSo() throws Exception {
		// The file is created before the tap, so its absence afterwards shows the cache was
		// emptied.
		File cached = new File(main.getCacheDir(), "old.bin");
		assertTrue(cached.createNewFile());
		click(R.id.three_setting_item_cache);
		assertTrue(LoginTest.toasted("缓存清除完毕！"));
		assertFalse(cached.exists());
	}

	@Test
	public void deleteApkSwitchIsStoredAndAppReceiverDeletesTheInstalledApk() throws Exception {
		click(R.id.img_delapk);
		// The switch stores "1"; a second tap later stores "0".
		assertEquals("1", AppUtils.getPreference(main, "isDelApk"));
		File apk = new File(main.getFilesDir(), "game3.apk");
		assertTrue(apk.createNewFile());
		DisplayInfo row = new DisplayInfo();
		row.setPacket_name("com.example.game3");
		row.setApk_path(apk.getPath());
		FinalDb.create(main, "Download.db", false).save(row);
		// The package in the Uri matches the saved row's packet name, so AppReceiver can find the
		// row and delete the file at its apk_path.
		new AppReceiver().onReceive(main, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game3")));
		assertFalse(apk.exists());

		click(R.id.img_delapk);
		assertEquals("0", AppUtils.getPreference(main, "isDelApk"));
	}

	@Test
	public void rootInstallSwitchIsRefusedOnADeviceThatIsNotRooted() {
		click(R.id.img_root);
		assertEquals("当前设备没有root权限，请先获得root权限！", ShadowToast.getTextOfLatestToast());
		// A refused switch leaves the preference at "", never "1".
		assertEquals("", AppUtils.getPreference(main, "isRoot_Install"));
	}

	@Test
	public void pickedAvatarIsUploadedAndShown() {
		click(R.id.img_user);
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// The picked picture is delivered as a 240×240 bitmap in the "data" extra of the result
		// for the pick intent.
		Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
		assertTrue(LoginTest.toasted("上传成功！"));
		// After the upload, the stored image path holds /files/avatar/1001_ and the page has
		// returned to SelfView.
		assertTrue(UserPrefs.getUserImg().contains("/files/avatar/1001_"));
		assertTrue(ViewNavigator.getInstance().getCurrentView() instanceof SelfView);

		// A picker that returns only the picture's Uri.
		main.findViewById(R.id.iv_slef_currenticon).performClick();
		BitmapUtils.saveBitmap(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888), main.getCacheDir().getPath(), "picked.png");
		// Resetting the toasts ensures the second 上传成功！ check cannot pass on the first upload's
		// toast.
		ShadowToast.reset();
		// The first pick intent is reused to deliver this result, which carries only the file Uri.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(main.getCacheDir(), "picked.png"))));
		assertTrue(LoginTest.toasted("上传成功！"));
	}

	@Test
	public void shareEntryOpensTheSharePanel() {
		click(R.id.three_setting_item_share);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}

	@Test
	public void signOutClearsTheAccountAndGoesHome() {
		click(R.id.three_setting_login);
		// Sign-out toasts, clears the signed-in state and returns to the home page.
		assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(UserPrefs.isLoggedIn());
		assertTrue(ViewNavigator.getInstance().getCurrentView() instanceof ComPetitiveView);
	}
}
