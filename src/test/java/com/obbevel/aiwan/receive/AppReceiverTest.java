/*
 * Sends package broadcasts to AppReceiver for a game that has been prepared as downloaded. It then
 * checks the toast, the Download.db state, the DownloadManager map and the apk file. The @Before
 * step writes a one-byte apk into the external cache, saves a state-1 row for game 3 that points
 * at the file, and puts the same row into installedGames under "3". packageBroadcast is public and
 * also drives UpdateListTest.
 */
package com.obbevel.aiwan.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.view.manager.DownloadManager;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The package broadcasts the system sends for a game the app has downloaded. */
@RunWith(RobolectricTestRunner.class)
public class AppReceiverTest {
	private static final String PKG = "com.example.game3";
	private final Application app = RuntimeEnvironment.getApplication();
	private final File apk = new File(app.getExternalCacheDir(), "3.apk");

	/** Game 3 is downloaded and waits for its install, as the download service leaves it. */
	@Before
	public void downloaded() throws Exception {
		// A single byte is enough for the file to exist, so the tests can check whether it is
		// deleted.
		Files.write(apk.toPath(), new byte[] { 1 });
		DisplayInfo info = new DisplayInfo();
		info.setPacket_name(PKG);
		info.setGame_id("3");
		info.setState(1);
		info.setApk_path(apk.getPath());
		FinalDb.create(app, "Download.db", false).save(info);
		DownloadManager.getInstance().installedGames.put("3", info);
	}

	/**
	 * What the system sends for a package. Robolectric drops the data scheme of a manifest filter,
	 * so the broadcast names its receiver.
	 */
	public static void packageBroadcast(String action, String pkg) {
		Application app = RuntimeEnvironment.getApplication();
		// The package name travels as the scheme-specific part of the package: URI.
		app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).setComponent(new ComponentName(app, AppReceiver.class)));
		// Idling the main looper runs the receiver before this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void installingItMarksItInstalledAndDeletesTheApkWhenTheSettingSaysSo() {
		// The isDelApk preference set to "1" enables deletion of the apk after an install.
		AppUtils.saveStringPreference(app, "isDelApk", "1");
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, PKG);
		assertEquals("安装成功！", ShadowToast.getTextOfLatestToast());
		// The install moves the row to state 2, drops game 3 from installedGames and deletes the
		// apk.
		assertEquals(2, new GameDisplayDao(app).findByGameId("3").getState());
		assertFalse(DownloadManager.getInstance().installedGames.containsKey("3"));
		assertFalse(apk.exists());
	}

	@Test
	public void uninstallingItMarksItUninstalledAndOtherPackagesAreLeftAlone() {
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
		// A package the app did not download produces no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, PKG);
		// Removal sets state -1; the apk stays because isDelApk is not set in this test.
		assertEquals(-1, new GameDisplayDao(app).findByGameId("3").getState());
		assertTrue(apk.exists());
	}
}
