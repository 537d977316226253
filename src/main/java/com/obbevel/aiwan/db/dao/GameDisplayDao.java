/*
 * Reads DisplayInfo rows from the FinalDb database "Download.db", either one row by game_id or
 * lists filtered on the state column. Each method passes a where-clause string to
 * FinalDb.findAllByWhere; the state queries return that list directly, and the id lookup narrows
 * it to a single row or null.
 */
package com.obbevel.aiwan.db.dao;

import android.content.Context;

import com.obbevel.aiwan.db.DisplayInfo;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class GameDisplayDao {


    private FinalDb db;


    public GameDisplayDao(Context context) {
        if (db == null) {
            db = FinalDb.create(context, "Download.db");
        }
    }

    public DisplayInfo findByGameId(String game_id) {
        // quotes are doubled so the id stays inside the SQL literal
        List<DisplayInfo> infos = db.findAllByWhere(DisplayInfo.class,
                "game_id = '" + String.valueOf(game_id).replace("'", "''") + "'");
        // When several rows share a game_id, the first one FinalDb returns wins; no match yields
        // null rather than an empty result.
        if (infos.size() > 0) {
            return infos.get(0);
        } else {
            return null;
        }
    }

    public List<DisplayInfo> findDownloaded() {

        return db.findAllByWhere(DisplayInfo.class, "state==" + "1");
    }

    public List<DisplayInfo> findInstalled() {
        return db.findAllByWhere(DisplayInfo.class, "state=" + "2");
    }

    public List<DisplayInfo> findCompleted() {
        // Matches state 1 or state 2, so it returns the rows of findDownloaded and findInstalled
        // together.
        return db.findAllByWhere(DisplayInfo.class, "state=" + "1" + " or " + "state = " + "2");

    }


    public List<DisplayInfo> findDownloading() {
        return db.findAllByWhere(DisplayInfo.class, "state=" + "0");
    }


}
