/*
 * Declares game-detail operations: comments and game info take a Handler, related games take a
 * GridView and a game id, and comment submission takes its request parameters as a string map.
 */
package com.obbevel.aiwan.engine;

import android.os.Handler;
import android.widget.GridView;

import java.util.Map;

public interface GameDetailEngine {
    void loadCachedComments(Handler handler, String url);

    void loadRelatedGames(GridView gridView, String gameId);

    void submitGameComment(Map<String, String> params);

    void loadGameComments(Handler handler, String url);
    
    void loadGameInfo(Handler handler, String gameId);
}
