/*
 * Static fields shared across the whole process as one store of screen size, activity references
 * and lists of loaded content. Any class may read or write them directly, with no locking or
 * copying. Fields without an initializer start as null, so readers must cope with a list or map
 * that has not been filled yet. CrashDialogThread reads topActivity to pick the window for its
 * crash dialog and falls back to the application context when it is null.
 */
package com.obbevel.aiwan;

import android.app.Activity;

import com.obbevel.aiwan.engine.bean.BannerInfo;
import com.obbevel.aiwan.engine.bean.CategoryInfo;
import com.obbevel.aiwan.engine.bean.GameArea;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.engine.bean.MakeGoldInfo;
import com.obbevel.aiwan.engine.bean.MessageInfo;
import com.obbevel.aiwan.engine.bean.UpdateInfo;

import java.util.List;
import java.util.Map;

public class AppState {

    public static boolean reopenMenuOnBack;
    public static boolean needUpdate = false;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static Activity topActivity;
    public static Activity previousActivity;
    public static String lastKeyword = "";
    public static final int[] tabIconIds = {
            R.drawable.ic_nav_wan,
            R.drawable.ic_nav_gift
    };

    public static List<GameInfo> guessLikeList;
    public static List<String> pendingKeys;
    public static Map<String, UpdateInfo> updateInfos;

    public static int retryCount = 0;

    public static GameInfo selectedGame;
    public static List<MessageInfo> messageList;
    public static List<MakeGoldInfo> makeGoldList;

    public static Map<String, String> ownedMedals;
    public static Map<String, String> allMedals;

    public static List<GameInfo> hotGameList;
    public static List<CategoryInfo> categoryList;
    public static List<GameInfo> newGameList;
    public static List<GameInfo> categoryGameList;
    public static List<GameInfo> topGameList;
    public static List<GameInfo> searchResultList;
    public static List<BannerInfo> bannerList;
    public static List<GameArea> gameAreaList;
}
