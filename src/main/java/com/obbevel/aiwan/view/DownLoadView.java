/*
 * Shows two collapsible sections: games still downloading, taken from DownloadManager's in-memory
 * map, and completed ones read from GameDisplayDao. Each onResume registers a content observer and
 * rebuilds both lists through initData, which starts a one-second poller when some active download
 * has a handler and is not pending; onPause undoes both. Tapping a section header hides or shows
 * its list and swaps its toggle image.
 */
package com.obbevel.aiwan.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.view.manager.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownLoadView extends BaseView {

	public DownLoadView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	DowningListAdapter downingAdpter;
	DownloadListAdapter downedAdapter;
	/**
	 * Assigned by a field initializer, which runs after BaseView's constructor has called init, so
	 * init must not use handler.
	 */
	Handler handler = new DownloadProgressHandler(this);
	private DownLoadObserver observer;
	private DownloadStatusPoller command;
	private GameDisplayDao dao;
	/**
	 * True while the section is expanded; each header tap flips it.
	 */
	private Boolean is_Downing = true;
	private Boolean is_Downed = true;
	private ImageView img_Downing, img_Downed;
	ListView lv_downing;
	private ListView lv_downed;
	List<DisplayInfo> Downing_GameList, Downed_GameList;

	/**
	 * Ids of downloads found with a handler and not pending; initData starts the poller only when
	 * this is non-empty.
	 */
	List<String> ids;

	@Override
	public int getId() {
		return 25;
	}

	@Override
	protected void init() {
		showView = (ViewGroup) View.inflate(context,
				R.layout.view_my_download, null);
		Downing_GameList = new ArrayList<DisplayInfo>();
		Downed_GameList = new ArrayList<DisplayInfo>();
		ids = new ArrayList<String>();
		img_Downed = (ImageView) findViewById(R.id.iv_is_downed);
		img_Downing = (ImageView) findViewById(R.id.iv_off_on_thread);
		lv_downing = (ListView) findViewById(R.id.lv_downing);
		lv_downed = (ListView) findViewById(R.id.lv_downed);
		dao = new GameDisplayDao(context);
		command = new DownloadStatusPoller(this);
		observer = new DownLoadObserver(this, new Handler());
	}

	/**
	 * Downing_GameList and ids are cleared and refilled in place, while Downed_GameList is cleared
	 * and then replaced by the list the dao returns. Each adapter is created and attached on the
	 * first call and only notified on later ones.
	 */
	final void initData() {
		ids.clear();
		Downing_GameList.clear();
		Downed_GameList.clear();
		Downed_GameList = dao.findCompleted();
		if (null == downedAdapter) {
			downedAdapter = new DownloadListAdapter(DownLoadView.this);
			lv_downed.setAdapter(downedAdapter);
		} else {
			downedAdapter.notifyDataSetChanged();
		}
		if (DownloadManager.getInstance().getDownloadingGames() != null
				&& DownloadManager.getInstance().getDownloadingGames()
						.size() > 0) {
			// Example: two entries, one with a handler and an id absent from pendingGameIds, one
			// without a handler; both join Downing_GameList, only the first id goes into ids, and
			// the poller starts.
			for (Map.Entry<String, DisplayInfo> entry : DownloadManager
					.getInstance().getDownloadingGames().entrySet()) {
				Downing_GameList.add(entry.getValue());
				if (null != entry.getValue().getHandler()) {
					if(!DownloadManager.getInstance().pendingGameIds.contains(entry.getValue().getGame_id())){
						ids.add(entry.getValue().getGame_id());
					}
				}
			}
		}
		if (null == downingAdpter) {
			downingAdpter = new DowningListAdapter(DownLoadView.this);
			lv_downing.setAdapter(downingAdpter);
		} else {
			downingAdpter.notifyDataSetChanged();
		}
		if (ids != null && ids.size() > 0) {
			if (!isOpen) {
				startScheduleAtFixedRate();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_downing:
			if (is_Downing) {
				img_Downing
						.setImageResource(R.drawable.download_off_on);
				lv_downing.setVisibility(View.GONE);
				is_Downing = false;
			} else {
				img_Downing
						.setImageResource(R.drawable.download_off_off);
				lv_downing.setVisibility(View.VISIBLE);
				is_Downing = true;
			}
			break;
		case R.id.rl_downed:
			if (is_Downed) {
				img_Downed.setImageResource(R.drawable.download_off_on);
				lv_downed.setVisibility(View.GONE);
				is_Downed = false;
			} else {
				img_Downed.setImageResource(R.drawable.download_off_off);
				lv_downed.setVisibility(View.VISIBLE);
				is_Downed = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rl_downing).setOnClickListener(this);
		findViewById(R.id.rl_downed).setOnClickListener(this);
	}

	private ScheduledExecutorService scheduledExecutorService;
	boolean isOpen = false;

	/**
	 * First poll one second after the call, then every second, until endScheduleAtFixedRate shuts
	 * the executor down.
	 */
	final void startScheduleAtFixedRate() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(command, 1, 1,
				TimeUnit.SECONDS);
		isOpen = true;
	}

	final void endScheduleAtFixedRate() {
		scheduledExecutorService.shutdown();
		isOpen = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering before stopping the poller means no new observer callbacks or polls start
		// while paused.
		context.getContentResolver().unregisterContentObserver(observer);
		if (isOpen) {
			endScheduleAtFixedRate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Descendant changes also notify the observer since the flag is true; initData then
		// refreshes the lists and starts polling again if needed.
		context.getContentResolver().registerContentObserver(
				Uri.parse("content://www.11125.com.down"), true, observer);
		initData();
	}
}
