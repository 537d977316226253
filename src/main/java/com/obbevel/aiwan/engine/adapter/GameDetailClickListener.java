/*
 * Opens GameDetilActivity for the tapped game through the adapter's context, passing the GameInfo
 * as the "gameinfo" extra.
 */
package com.obbevel.aiwan.engine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.GameDetilActivity;
import com.obbevel.aiwan.engine.bean.GameInfo;

class GameDetailClickListener implements View.OnClickListener {
	final GameAdapter adapter;
	private final GameInfo gameInfo;

	GameDetailClickListener(GameAdapter gameAdapter, GameInfo item) {
		this.adapter = gameAdapter;
		this.gameInfo = item;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GameDetilActivity.class);
		intent.putExtra("gameinfo", gameInfo);
		adapter.context.startActivity(intent);
		// The slide-in transition is applied only when the context is an Activity; any other
		// context starts the screen with its default animation.
		if (adapter.context instanceof Activity) {
			((Activity) adapter.context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_no);
		}
	}

}
