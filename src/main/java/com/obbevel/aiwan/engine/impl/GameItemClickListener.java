/*
 * Opens the detail screen for a tapped game, taking the tapped row from the detail engine's games
 * list and passing it as the gameinfo extra.
 */
package com.obbevel.aiwan.engine.impl;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.GameDetilActivity;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.view.manager.DownloadManager;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	final GameDetailEngineImpl engine;

	GameItemClickListener(GameDetailEngineImpl engine) {
		this.engine = engine;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes engine.games directly, so the clicked list must show engine.games in
		// the same order, as RelatedGameAdapter does.
		GameInfo item = engine.games.get(position);
		Intent intent = new Intent(engine.context, GameDetilActivity.class);
		intent.putExtra("gameinfo", item);
		// Needed for startActivity to succeed when engine.context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		engine.context.startActivity(intent);
		if (DownloadManager.getInstance().getActivity() != null) {
			DownloadManager.getInstance()
					.getActivity()
					.overridePendingTransition(R.anim.zoom_enter,
							R.anim.zoom_exit);
		}
	}
}
