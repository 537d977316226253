package com.obbevel.aiwan.engine;

import android.os.Handler;

public interface ComPetitiveEngine {
	 void loadCompetitions(Handler handler);

	    void loadCategoryCompetitions(Handler handler, String categoryId);

	    void joinCompetition(Boolean needLogin, Handler handler, String competitionId);

	    void loadCompetitionRanking(Handler handler, String competitionId);

	    void submitCompetitionScore(Boolean needLogin, Handler handler, String competitionId);

	    void loadCompetitionPrizes(Handler handler, String competitionId);

	    void claimCompetitionPrize(Boolean needLogin, Handler handler, String recordId);

	    void loadCompetitionHistory(Handler handler, String competitionId);

	    void cancelCompetition(Boolean needLogin, Handler handler, String gameId);

	    void loadCompetitionDetail(Handler handler, String gameId);

	    void signUpCompetition(Boolean needLogin,Handler handler, String gameId);
}
