/*
 * Keeps per-day activity counters in FinalDb's "Download.db", with one TaskInfo row whose id is
 * the date string DateUtils.getToday returns. Each record method bumps one counter for today. When
 * no row exists for that date it saves a new TaskInfo with only the date and that counter set, at
 * 1. Otherwise it loads today's row through getTodayInfo, adds one and writes it back with update.
 */
package com.obbevel.aiwan.db.dao;

import android.content.Context;

import com.obbevel.aiwan.db.TaskInfo;
import com.obbevel.aiwan.utils.DateUtils;
import com.obbevel.aiwan.utils.LogUtils;

import net.tsz.afinal.FinalDb;

public class TaskInfoDao {

    private FinalDb db;

    public TaskInfoDao(Context context) {

        db = FinalDb.create(context, "Download.db");

    }

    /**
     * The date string is the primary key, so this returns null until something has saved a row for
     * today; the record methods call exists first for that reason.
     */
    public TaskInfo getTodayInfo() {
        LogUtils.log(DateUtils.getToday());
        return db.findById(DateUtils.getToday(), TaskInfo.class);
    }

    /**
     * True exactly when findById finds a row for the date; the record methods use it to choose
     * between save and update.
     */
    public boolean exists(String date) {
        TaskInfo taskInfo = db.findById(date, TaskInfo.class);
        if (taskInfo != null) {
            return true;
        } else {
            return false;
        }

    }

    public void recordShare() {

        // Example: the first share of the day saves a row with share_num 1; a third share later
        // that day reads 2 and writes 3 into the same row.
        if (!exists(DateUtils.getToday())) {
            TaskInfo info = new TaskInfo();
            info.setDate(DateUtils.getToday());
            info.setShare_num(1);
            db.save(info);
        } else {
            TaskInfo info = getTodayInfo();
            info.setShare_num(info.getShare_num() + 1);

            db.update(info);
        }

    }

    /**
     * Same save-or-increment path as recordShare, applied to load_num; the later record methods
     * repeat it, each for its own counter.
     */
    public void recordLoad() {
        if (!exists(DateUtils.getToday())) {
            TaskInfo info = new TaskInfo();
            info.setDate(DateUtils.getToday());
            info.setLoad_num(1);
            db.save(info);
        } else {
            TaskInfo info = getTodayInfo();
            info.setLoad_num(info.getLoad_num() + 1);
            db.update(info);
        }
    }

    public void recordComment() {
        if (!exists(DateUtils.getToday())) {
            TaskInfo info = new TaskInfo();
            info.setDate(DateUtils.getToday());
            info.setComment_num(1);
            db.save(info);
        } else {
            TaskInfo info = getTodayInfo();
            info.setComment_num(info.getComment_num() + 1);
            db.update(info);
        }
    }

    public void recordOpen() {
        if (!exists(DateUtils.getToday())) {
            TaskInfo info = new TaskInfo();
            info.setDate(DateUtils.getToday());
            info.setOpen_num(1);
            db.save(info);
        } else {
            TaskInfo info = getTodayInfo();
            info.setOpen_num(info.getOpen_num() + 1);
            db.update(info);
        }
    }

    public void recordBuygift() {
        if (!exists(DateUtils.getToday())) {
            TaskInfo info = new TaskInfo();
            info.setDate(DateUtils.getToday());
            info.setBuygift_num(1);
            db.save(info);
        } else {
            TaskInfo info = getTodayInfo();
            info.setBuygift_num(info.getBuygift_num() + 1);
            db.update(info);
        }
    }

    public void recordRecharge() {
        if (!exists(DateUtils.getToday())) {
            TaskInfo info = new TaskInfo();
            info.setDate(DateUtils.getToday());
            info.setRecharge_num(1);
            db.save(info);
        } else {
            TaskInfo info = getTodayInfo();
            info.setRecharge_num(info.getRecharge_num() + 1);
            db.update(info);
        }
    }

    public void recordUpdate() {
        if (!exists(DateUtils.getToday())) {
            TaskInfo info = new TaskInfo();
            info.setDate(DateUtils.getToday());
            info.setUpdate_num(1);
            db.save(info);
        } else {
            TaskInfo info = getTodayInfo();
            info.setUpdate_num(info.getUpdate_num() + 1);
            db.update(info);
        }
    }


}
