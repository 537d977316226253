/*
 * Opens the game detail screen for the game captured at construction, passing it as the "gameinfo"
 * extra.
 */
package com.obbevel.aiwan.view;

import android.content.Intent;
import android.view.View;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.activity.GameDetilActivity;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.view.manager.DownloadManager;

class GameClickListener implements View.OnClickListener {
    final ComPetitiveView competitiveView;
    private final GameInfo gameInfo;

    GameClickListener(ComPetitiveView competitiveView, GameInfo gameInfo) {
        this.competitiveView = competitiveView;
        this.gameInfo = gameInfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent(competitiveView.context, GameDetilActivity.class);
        intent.putExtra("gameinfo", gameInfo);
        competitiveView.context.startActivity(intent);
        // The slide transition goes to the activity stored in DownloadManager, not to the context
        // that started the new screen; with no stored activity the default transition plays.
        if (DownloadManager.getInstance().getActivity() != null) {
            DownloadManager.getInstance().getActivity().overridePendingTransition(R.anim.animation_center2right_in, R.anim.animation_center2right_out);
        }
    }
}
