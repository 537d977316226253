/*
 * Exercises downloading from the home list and from the detail page, and compares the result with
 * what the server returns over plain URL reads. The download is checked through several signs:
 * label changes, the file under the external storage's Aiwan/AiwanDownload folder named after the
 * install URL's last segment, the Download.db state (0 right after the click, 1 once downloaded),
 * the day's load count, and an ACTION_VIEW intent for the installer. whenShown hooks a label's
 * text, so a test can observe or act on a passing state that a later Hosted.await would miss.
 * startMain, firstRow, gameOf, apk, served and assertInstallerStarted are public and reused by
 * UpdateListTest.
 */
package com.obbevel.aiwan.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.GameDetilActivity;
import com.obbevel.aiwan.activity.MainActivity;
import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.engine.adapter.GameViewHolder;
import com.obbevel.aiwan.engine.bean.GameInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Downloading a game: labels, file, Download.db row, task count, log and installer; pause, resume and 416. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private Activity main;
	private View row;
	private GameInfo game;

	@Before
	public void start() throws Exception {
		main = startMain();
		row = firstRow(main);
		game = gameOf(row);
	}

	/** A fresh process, no download known yet, showing the main screen. */
	public static Activity startMain() throws Exception {
		Hosted.install();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// buttonLayout exists only once a game row has been laid out, so its presence marks the
		// home list as loaded.
		assertTrue(Hosted.await(() -> main.findViewById(R.id.buttonLayout) != null));
		return main;
	}

	/** The first game row of the home list. */
	public static View firstRow(Activity main) {
		View row = main.findViewById(R.id.buttonLayout);
		// Climbs from the first download button to the nearest ancestor tagged with a
		// GameViewHolder, which is the row.
		while (!(row.getTag() instanceof GameViewHolder)) {
			row = (View) row.getParent();
		}
		return row;
	}

	public static GameInfo gameOf(View row) {
		ListView list = (ListView) row.getParent();
		// The row's parent is cast to ListView, and the row's position in it gives the game item.
		return (GameInfo) list.getItemAtPosition(list.getPositionForView(row));
	}

	public static File apk(GameInfo game) {
		String url = game.getInstall_url();
		// The substring keeps the last slash, so a URL ending in "/x.apk" maps to
		// ".../Aiwan/AiwanDownload/x.apk".
		return new File(Environment.getExternalStorageDirectory() + "/Aiwan/AiwanDownload" + url.substring(url.lastIndexOf('/')));
	}

	public static byte[] served(String url) {
		// Reads the whole response body; IOException is rethrown unchecked so the method can be
		// called inside lambdas.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Runs the action the first time the view shows a text that matches, while its caller is still showing it. */
	public static void whenShown(TextView view, String pattern, Runnable action) {
		view.addTextChangedListener(new TextWatcher() {
			boolean done;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// The done flag fires the action once. matches needs the whole text to match, so
				// "\\d+%" accepts "37%" but not text around it.
				if (!done && s.toString().matches(pattern)) {
					done = true;
					// Runs synchronously inside the text change, so the view still shows the
					// matching text while the action runs.
					action.run();
				}
			}
		});
	}

	public static void assertInstallerStarted(File apk) {
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The installer intent carries the file: URI of the downloaded apk.
		assertEquals(Uri.fromFile(apk), installer.getData());
	}

	@Test
	public void aGameFromAListRowIsDownloadedStoredCountedLoggedAndHandedToTheInstaller() throws Exception {
		TextView label = ((GameViewHolder) row.getTag()).actionText;
		boolean[] progress = { false };
		// Records that a percentage was shown at some point between "连接中" and "安装".
		whenShown(label, "\\d+%", () -> progress[0] = true);
		row.findViewById(R.id.buttonLayout).performClick();
		assertEquals("连接中", label.getText().toString());
		GameDisplayDao rows = new GameDisplayDao(main);
		assertEquals(0, rows.findByGameId(game.getId()).getState());
		assertTrue(Hosted.await(() -> "安装".contentEquals(label.getText())));
		assertTrue(progress[0]);

		File apk = apk(game);
		assertArrayEquals(served(game.getInstall_url()), Files.readAllBytes(apk.toPath()));
		assertEquals(1, rows.findByGameId(game.getId()).getState());
		assertEquals(1, new TaskInfoDao(main).getTodayInfo().getLoad_num());
		assertInstallerStarted(apk);
		// The game_info response is polled until its download_num is one more than the count the
		// list showed, so the download is reported to the server.
		int before = Integer.parseInt(game.getDownload_num());
		String info = "http://api.gamebox.example/control/game_info.php?os=android&id=" + game.getId();
		assertTrue(Hosted.await(() -> JSON.parseObject(new String(served(info), StandardCharsets.UTF_8))
				.getJSONArray("data").getJSONObject(0).getIntValue("download_num") == before + 1));
	}

	@Test
	public void aDownloadPausedOnTheDetailPageResumesWhereItStopped() throws Exception {
		row.performClick();
		GameDetilActivity detail = Robolectric.buildActivity(GameDetilActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TextView button = detail.findViewById(R.id.header_download);
		// Pauses the download by clicking the button again as soon as it first shows a percentage.
		whenShown(button, "\\d+%", button::performClick);
		button.performClick();
		assertEquals("正在连接...", button.getText().toString());
		assertTrue(Hosted.await(() -> "点击继续下载".contentEquals(button.getText())));

		File apk = apk(game);
		// The bytes written before the pause; there must be at least one.
		int stopped = (int) apk.length();
		assertTrue(stopped > 0);
		// Blank what is on disk: a resume that asks only for the rest leaves it blank.
		Files.write(apk.toPath(), new byte[stopped]);
		button.performClick();
		assertTrue(Hosted.await(() -> "安装".contentEquals(button.getText())));
		byte[] served = served(game.getInstall_url());
		// The expected file is the served bytes with the first stopped bytes zeroed. A download
		// that started over would restore that prefix and fail the comparison.
		Arrays.fill(served, 0, stopped, (byte) 0);
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void aFileAlreadyCompleteIsOfferedForInstall() throws Exception {
		File apk = apk(game);
		apk.getParentFile().mkdirs();
		// Puts the complete file in place before the click, so the download finds it already
		// finished.
		Files.write(apk.toPath(), served(game.getInstall_url()));
		TextView label = ((GameViewHolder) row.getTag()).actionText;
		row.findViewById(R.id.buttonLayout).performClick();
		assertTrue(Hosted.await(() -> "安装".contentEquals(label.getText())));

		Dialog dialog = ShadowDialog.getLatestDialog();
		// Instead of downloading, the app asks in a dialog whether to install; button1 accepts and
		// starts the installer.
		assertEquals("文件已下载完成,是否进行安装？", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		assertInstallerStarted(apk);
	}
}
