package com.obbevel.aiwan.engine;

import android.os.Handler;

public interface ComPetitiveEngine {
	 void loadCommonData(Handler handler);

	    void loadMoreJingpin(Handler handler, String categoryId);

	    void getJingpinList(Boolean needLogin, Handler handler, String competitionId);

	    void loadMoreRank(Handler handler, String competitionId);

	    void getRankList(Boolean needLogin, Handler handler, String competitionId);

	    void loadMoreKaifu(Handler handler, String competitionId);

	    void getKaifuList(Boolean needLogin, Handler handler, String recordId);

	    void loadMoreNewGames(Handler handler, String competitionId);

	    void getNewGameList(Boolean needLogin, Handler handler, String gameId);

	    void searchGame(Handler handler, String gameId);

	    void loadGameList(Boolean needLogin,Handler handler, String gameId);

	    void loadNextPage(Handler handler, String url);
}
