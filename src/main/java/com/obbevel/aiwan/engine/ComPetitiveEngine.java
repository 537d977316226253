/*
 * Declares loaders for several game lists; every method takes a Handler, and all except
 * loadCategories also take a url. The jingpin, rank, kaifu and new-game lists each pair a get
 * method with a useCache flag and a loadMore method without one. loadGameList and loadNextPage
 * follow the same pattern.
 */
package com.obbevel.aiwan.engine;

import android.os.Handler;

public interface ComPetitiveEngine {
	 void loadCategories(Handler handler);

	    void loadMoreJingpin(Handler handler, String url);

	    void getJingpinList(Boolean useCache, Handler handler, String url);

	    void loadMoreRank(Handler handler, String url);

	    void getRankList(Boolean useCache, Handler handler, String url);

	    void loadMoreKaifu(Handler handler, String url);

	    void getKaifuList(Boolean useCache, Handler handler, String url);

	    void loadMoreNewGames(Handler handler, String url);

	    void getNewGameList(Boolean useCache, Handler handler, String url);

	    void searchGame(Handler handler, String url);

	    void loadGameList(Boolean useCache,Handler handler, String url);

	    void loadNextPage(Handler handler, String url);
}
