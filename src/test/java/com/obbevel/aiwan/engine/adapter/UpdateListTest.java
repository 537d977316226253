/*
 * Checks the personal centre's update list against the packages installed on the device. The
 * @Before step starts the main screen and takes the first home game. It registers that game with
 * the package manager at versionCode 1 and name "1.0", and saves a Download.db row for it in state
 * 2. updateRow then switches to the self tab, presses retry to run the check, and waits for a row
 * tagged with an UpdateViewHolder. Calling installed again replaces the package, and a package
 * broadcast then makes the row go away.
 */
package com.obbevel.aiwan.engine.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.engine.bean.UpdateInfo;
import com.obbevel.aiwan.receive.AppReceiverTest;
import com.obbevel.aiwan.services.DownloadTest;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's 升级管理: installed games the stand-in has newer versions of. */
@RunWith(RobolectricTestRunner.class)
public class UpdateListTest {
	private Activity main;
	private View homeRow;
	private GameInfo game;
	private ViewGroup list;

	/** The first game of the home list is installed at version 1.0, as the startup check recorded it. */
	@Before
	public void olderGameInstalled() throws Exception {
		main = DownloadTest.startMain();
		homeRow = DownloadTest.firstRow(main);
		game = DownloadTest.gameOf(homeRow);
		installed(1, "1.0");
		DisplayInfo known = new DisplayInfo();
		known.setPacket_name(game.getInstall_name());
		known.setGame_id(game.getId());
		known.setGame_name(game.getName());
		known.setSize(game.getFile_size());
		// State 2 is the value AppReceiverTest expects for a game after its install broadcast.
		known.setState(2);
		FinalDb.create(main, "Download.db", false).save(known);
	}

	private void installed(int versionCode, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = game.getInstall_name();
		info.versionCode = versionCode;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		shadowOf(main.getPackageManager()).installPackage(info);
	}

	/** Opens 升级管理, checks for updates and gives the listed row. */
	private UpdateViewHolder updateRow() {
		// Lets startup work settle before the tab switch.
		Hosted.settle(400);
		main.findViewById(R.id.tab_self).performClick();
		assertTrue(Hosted.await(() -> main.findViewById(R.id.lv_list) != null));
		list = main.findViewById(R.id.lv_list);
		((View) list.getParent()).findViewById(R.id.btn_retry).performClick();
		assertTrue(Hosted.await(() -> shownRow() != null));
		return shownRow();
	}

	private UpdateViewHolder shownRow() {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows are found by tag rather than by position. Null comes back while no update row
			// is shown, which the first test waits for after the replace.
			if (list.getChildAt(i).getTag() instanceof UpdateViewHolder) {
				return (UpdateViewHolder) list.getChildAt(i).getTag();
			}
		}
		return null;
	}

	@Test
	public void anOlderInstalledGameIsListedUpgradedAndDroppedOnceReplaced() throws Exception {
		UpdateViewHolder row = updateRow();
		assertEquals(game.getName(), row.gameName.getText().toString());
		// The current version label comes from the installed package's versionName, "1.0".
		assertEquals("版本:1.0", row.currentVersion.getText().toString());
		assertEquals("升级", row.statusText.getText().toString());

		row.container.performClick();
		// Clicking the row starts the download: the label changes at once, today's update count
		// becomes 1, and the installer is started with the game's apk.
		assertEquals("下载中", row.statusText.getText().toString());
		assertTrue(Hosted.await(() -> new TaskInfoDao(main).getTodayInfo() != null));
		assertEquals(1, new TaskInfoDao(main).getTodayInfo().getUpdate_num());
		DownloadTest.assertInstallerStarted(DownloadTest.apk(game));

		// Version 2 is installed and the replace broadcast is sent, after which the row must
		// disappear.
		installed(2, "1.1");
		AppReceiverTest.packageBroadcast(Intent.ACTION_PACKAGE_REPLACED, game.getInstall_name());
		assertTrue(Hosted.await(() -> shownRow() == null));
	}

	@Test
	public void aDownloadedUpdateWhoseDownloadHasGoneOffersTheUpgradeAgain() throws Exception {
		TextView label = ((GameViewHolder) homeRow.getTag()).actionText;
		homeRow.findViewById(R.id.buttonLayout).performClick();
		// Downloading from the home row first means the update row opens with "安装" instead of
		// "升级".
		assertTrue(Hosted.await(() -> "安装".contentEquals(label.getText())));
		UpdateViewHolder row = updateRow();
		assertEquals("安装", row.statusText.getText().toString());
		// Installed meanwhile: the receiver drops the downloaded entry.
		AppReceiverTest.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, game.getInstall_name());

		row.container.performClick();
		// With the downloaded entry gone, the click shows the failure toast and the row falls back
		// to "升级".
		assertEquals("安装失败，请重新下载", ShadowToast.getTextOfLatestToast());
		assertEquals("升级", row.statusText.getText().toString());
	}

	@Test
	public void aRowBoundToAGameWithoutADisplayRecordKeepsNothingOfTheGameBefore() throws Exception {
		UpdateViewHolder row = updateRow();
		View rowView = list.findViewWithTag(row);
		UpdateInfo unknown = new UpdateInfo();
		unknown.setGame_id("999");
		AppState.updateInfos.put("999", unknown);
		AppState.pendingKeys.add("999");
		// Appends a key with no display record and binds it into the existing row view at the last
		// position.
		new UpdateListAdapter(main).getView(AppState.pendingKeys.size() - 1, rowView, list);
		assertEquals("", row.gameName.getText().toString());
		// The name is cleared, and performClick returning false means no click listener is left on
		// the container.
		assertFalse(row.container.performClick());
	}
}
