/*
 * Navigates to ComPetitiveView with no arguments on every tap, whatever view was clicked.
 */
package com.obbevel.aiwan.engine.adapter;

import android.view.View;

import com.obbevel.aiwan.view.ComPetitiveView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class ComPetitiveClickListener implements View.OnClickListener {

	final GameListAdapter adapter;

	ComPetitiveClickListener(GameListAdapter gameListAdapter) {
		adapter = gameListAdapter;
	}

	@Override
	public void onClick(View v) {
		ViewNavigator.getInstance().navigateTo(ComPetitiveView.class, null);
	}

}
