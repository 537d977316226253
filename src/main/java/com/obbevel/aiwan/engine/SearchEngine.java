package com.obbevel.aiwan.engine;

import android.os.Handler;

public interface SearchEngine {
    void searchGames(Boolean clearTypes, Handler handler);
}
