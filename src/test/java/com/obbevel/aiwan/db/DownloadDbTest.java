/*
 * Writes DisplayInfo rows into Download.db through FinalDb and reads them back with GameDisplayDao
 * queries, and counts the day's actions through TaskInfoDao. The expected counts pin down each
 * query: after the update the three rows are in states 1, 1 and 2. findDownloading therefore finds
 * none, findDownloaded finds the two in state 1, findInstalled finds the one in state 2, and
 * findCompleted finds all three.
 */
package com.obbevel.aiwan.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.db.dao.TaskInfoDao;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local download database: rows the app saves are found again by the DAO queries. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDbTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private DisplayInfo row(String pkg, String gameId, int state) {
		DisplayInfo info = new DisplayInfo();
		info.setPacket_name(pkg);
		info.setGame_id(gameId);
		info.setState(state);
		return info;
	}

	@Test
	public void gameRowsAreFoundByState() {
		FinalDb db = FinalDb.create(context, "Download.db", false);
		db.save(row("com.a", "1", 0));
		db.save(row("com.b", "2", 1));
		// The apostrophe in the game id checks that findByGameId handles a quote inside its query
		// value.
		db.save(row("com.c", "it's", 2));
		DisplayInfo moved = row("com.a", "1", 1);
		// After this update no row is left in state 0.
		db.update(moved);

		GameDisplayDao dao = new GameDisplayDao(context);
		assertEquals(0, dao.findDownloading().size());
		assertEquals(2, dao.findDownloaded().size());
		assertEquals("com.c", dao.findInstalled().get(0).getPacket_name());
		assertEquals(3, dao.findCompleted().size());
		assertEquals("com.c", dao.findByGameId("it's").getPacket_name());
		db.delete(moved);
		// Deleting the moved row removes game 1, so the lookup by id returns null.
		assertNull(dao.findByGameId("1"));
	}

	@Test
	public void oneTaskRowADayAddsUp() {
		TaskInfoDao dao = new TaskInfoDao(context);
		// Two loads and one share on the same day add up in one row: 2 loads, 1 share and 0
		// comments.
		dao.recordLoad();
		dao.recordLoad();
		dao.recordShare();
		TaskInfo today = dao.getTodayInfo();
		assertEquals(2, today.getLoad_num());
		assertEquals(1, today.getShare_num());
		assertEquals(0, today.getComment_num());
	}
}
