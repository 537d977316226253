/*
 * Opens the game detail screen for one area's game when its row is clicked, passing the game under
 * the "gameinfo" extra and fading between screens.
 */
package com.obbevel.aiwan.engine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.GameDetilActivity;
import com.obbevel.aiwan.engine.bean.GameArea;

class AreaClickListener implements View.OnClickListener {
	private final GameArea area;
	final GameAreaAdapter owner;

	 AreaClickListener(GameAreaAdapter owner,GameArea area) {
		super();
		this.owner=owner;
		this.area = area;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, GameDetilActivity.class);
		intent.putExtra("gameinfo", area.getGame());
		// The cast below requires the owning adapter's context to be an Activity.
		owner.context.startActivity(intent);
		((Activity) owner.context).overridePendingTransition(
				R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
	}
}
