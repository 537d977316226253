/*
 * Robolectric tests for the download manager opened from the sliding menu. Each test starts the
 * main screen and takes the first home row and its game through DownloadTest helpers. A helper
 * first puts the game in a known state: paused at its first progress, or fully downloaded with the
 * installer started. Only then is the manager opened and its single row checked. The tests cover
 * resume, pause and cancel in the downloading list; install, delete, open and uninstall in the
 * downloaded list; folding both sections; and polling that goes on after one of two polled
 * downloads finishes.
 */
package com.obbevel.aiwan.view;

import static com.obbevel.aiwan.services.DownloadTest.apk;
import static com.obbevel.aiwan.services.DownloadTest.assertInstallerStarted;
import static com.obbevel.aiwan.services.DownloadTest.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.engine.adapter.GameViewHolder;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.services.DownloadTest;
import com.obbevel.aiwan.view.manager.DownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The download manager from the sliding menu: the downloading list and the downloaded list. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadViewTest {
	/**
	 * The activity every test drives; home and game below are taken from it before any download
	 * starts.
	 */
	private Activity main;
	private View home;
	/**
	 * The game behind home; its name, id and install name are what the manager's rows and the
	 * database are checked against.
	 */
	private GameInfo game;

	/** The main screen; home is the first game row of the home list. */
	@Before
	public void start() throws Exception {
		main = DownloadTest.startMain();
		home = DownloadTest.firstRow(main);
		game = DownloadTest.gameOf(home);
	}

	/** Opens the manager and gives the only row of the list. */
	private View openManagerRow(int list) {
		// The manager is reached in two taps, title menu then its download entry, and they must
		// come in this order.
		main.findViewById(R.id.title_menu_btn).performClick();
		main.findViewById(R.id.menu_download).performClick();
		ListView shown = main.findViewById(list);
		// The list fills asynchronously, so this waits; exactly one child holds because each test
		// puts a single game into the list first.
		assertTrue(Hosted.await(() -> shown.getChildCount() == 1));
		return shown.getChildAt(0);
	}

	/**
	 * Downloads the home game to the end and returns its apk after checking the installer was
	 * started for it.
	 */
	private File downloaded() {
		TextView label = ((GameViewHolder) home.getTag()).actionText;
		home.findViewById(R.id.buttonLayout).performClick();
		// The row's action text turns to this label only once the download is complete, so waiting
		// on it waits out the whole transfer.
		assertTrue(Hosted.await(() -> "安装".contentEquals(label.getText())));
		assertInstallerStarted(apk(game));
		return apk(game);
	}

	/** Starts the row's download and pauses it at its first progress. */
	private static void pausedEarly(View row) {
		View button = row.findViewById(R.id.buttonLayout);
		TextView label = ((GameViewHolder) row.getTag()).actionText;
		// Registered before the first click so that the first percentage shown triggers the second
		// click, pausing the transfer as soon as it reports progress.
		whenShown(label, "\\d+%", button::performClick);
		button.performClick();
		// The paused label confirms the pause took effect before the caller opens the manager.
		assertTrue(Hosted.await(() -> "继续".contentEquals(label.getText())));
	}

	/**
	 * The user watches a resumed row for a second. The transfer waits meanwhile (each report is
	 * shown before it goes on), so the poll of that second sees it running.
	 */
	private static void watchASecond(View downingRow) {
		// The row's progress view carries the game id as its tag; that id keys the manager's map
		// of downloading games.
		String id = (String) downingRow.findViewById(R.id.tv_progress).getTag();
		// The sleep runs when the manager's text view shows a percentage; per the method's note,
		// the transfer waits on each shown report, so a 1.1 s sleep spans at least one one-second
		// poll while it runs.
		whenShown(DownloadManager.getInstance().getDownloadingGames().get(id).getTextView(), "\\d+%", () -> {
			try {
				Thread.sleep(1100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aPausedDownloadResumesWithProgressPolledEachSecondPausesAndIsCancelled() throws Exception {
		// Pausing from the home list first leaves exactly this game in the downloading list.
		pausedEarly(home);
		View row = openManagerRow(R.id.lv_downing);
		Button resume = row.findViewById(R.id.btn_pasure_resume);
		TextView state = row.findViewById(R.id.tv_progress);
		assertEquals(game.getName(), text(row, R.id.list_item_name));
		assertEquals("继续", text(row, R.id.btn_pasure_resume));
		resume.performClick();
		// Checked without waiting: the button label flips to pause as soon as it is tapped.
		assertEquals("暂停", text(row, R.id.btn_pasure_resume));
		watchASecond(row);
		// The same button now pauses, and it is tapped once the state line shows a running
		// percentage.
		whenShown(state, "当前状态：\\d+%", resume::performClick);
		assertTrue(Hosted.await(() -> "继续".contentEquals(resume.getText())));
		assertEquals("当前状态：暂停", state.getText().toString());
		row.findViewById(R.id.btn_cancel).performClick();
		ListView downing = main.findViewById(R.id.lv_downing);
		assertTrue(Hosted.await(() -> downing.getChildCount() == 0));
		// Cancelling removes the game's record as well as its row.
		assertNull(new GameDisplayDao(main).findByGameId(game.getId()));
	}

	@Test
	public void aDownloadedGameIsInstalledOrDeletedAndBothListsFold() throws Exception {
		File apk = downloaded();
		View row = openManagerRow(R.id.lv_downed);
		assertEquals(game.getName(), text(row, R.id.txt_name));
		assertEquals("安装", text(row, R.id.tv_downed_togame));
		row.findViewById(R.id.tv_downed_togame).performClick();
		// The downloaded row's install button starts the installer on the same apk file.
		assertInstallerStarted(apk);

		row.findViewById(R.id.tv_downed_delete).performClick();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// Deleting removes the file on disk and, on the next line, the database record.
		assertFalse(apk.exists());
		assertNull(new GameDisplayDao(main).findByGameId(game.getId()));
		ListView downed = main.findViewById(R.id.lv_downed);
		assertTrue(Hosted.await(() -> downed.getChildCount() == 0));

		// Each pair is a section header and the list it folds; the first tap hides the list, the
		// second shows it again.
		for (int[] section : new int[][] { { R.id.rl_downing, R.id.lv_downing }, { R.id.rl_downed, R.id.lv_downed } }) {
			main.findViewById(section[0]).performClick();
			assertEquals(View.GONE, main.findViewById(section[1]).getVisibility());
			main.findViewById(section[0]).performClick();
			assertEquals(View.VISIBLE, main.findViewById(section[1]).getVisibility());
		}
	}

	@Test
	public void aDownloadedGameFoundInstalledOffersOpenAndUninstall() throws Exception {
		downloaded();
		// Registers a package under the game's install name with the shadow package manager, so
		// the row sees the game as installed.
		PackageInfo installed = new PackageInfo();
		installed.packageName = game.getInstall_name();
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		shadowOf(main.getPackageManager()).installPackage(installed);

		View row = openManagerRow(R.id.lv_downed);
		row.findViewById(R.id.tv_downed_togame).performClick();
		// With the package installed, the tap starts no activity through the application, and the
		// buttons read open and uninstall.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("打开", text(row, R.id.tv_downed_togame));
		assertEquals("卸载", text(row, R.id.tv_downed_delete));
		row.findViewById(R.id.tv_downed_delete).performClick();
		Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Uninstall goes through an ACTION_DELETE intent whose data is the package URI built from
		// the install name.
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals(Uri.parse("package:" + game.getInstall_name()), uninstall.getData());
	}

	@Test
	public void pollingGoesOnAfterAPolledDownloadHasFinished() throws Exception {
		ListView list = (ListView) home.getParent();
		pausedEarly(home);
		// Also pauses the row just below home, so two games sit in the downloading list.
		pausedEarly(list.getChildAt(list.indexOfChild(home) + 1));
		main.findViewById(R.id.title_menu_btn).performClick();
		main.findViewById(R.id.menu_download).performClick();
		ListView downing = main.findViewById(R.id.lv_downing);
		assertTrue(Hosted.await(() -> downing.getChildCount() == 2));

		// Only the first downloading row is resumed; the other stays paused.
		downing.getChildAt(0).findViewById(R.id.btn_pasure_resume).performClick();
		// It finishes, leaving the downloading list for the downloaded one, and the next poll meets it.
		Hosted.settle(1500);
		ListView downed = main.findViewById(R.id.lv_downed);
		// The finished game has moved lists: one row remains in each.
		assertTrue(Hosted.await(() -> downing.getChildCount() == 1 && downed.getChildCount() == 1));
		View other = downing.getChildAt(0);
		other.findViewById(R.id.btn_pasure_resume).performClick();
		watchASecond(other);
		// The remaining row still gets percentage updates, so polling did not stop when the polled
		// download left the list.
		assertTrue(Hosted.await(() -> text(other, R.id.tv_progress).matches("当前状态：\\d+%")));
	}
}
