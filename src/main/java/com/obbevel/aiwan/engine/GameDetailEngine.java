package com.obbevel.aiwan.engine;

import android.os.Handler;
import android.widget.GridView;

import java.util.Map;

public interface GameDetailEngine {
    void loadGameDetail(Handler handler, String url);

    void loadGameScreenshots(GridView gridView, String gameId);

    void submitGameComment(Map<String, String> params);

    void loadGameComments(Handler handler, String url);
    
    void loadRelatedGames(Handler handler, String gameId);
}
