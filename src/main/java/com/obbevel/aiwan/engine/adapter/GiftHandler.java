/*
 * Receives GiftAdapter's exchange results on the looper it was built with. A message with what -1
 * dismisses the progress dialog and toasts obj when it is present. A message with what 5 also
 * dismisses progress; then, with a non-null obj, it adds one to today's buy-gift count and opens
 * ActivationView with obj under action_code. Other what values are ignored.
 */
package com.obbevel.aiwan.engine.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.ActivationView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class GiftHandler extends Handler {
    final GiftAdapter adapter;

    GiftHandler(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                DialogHelper.dismissProgress();
                if (msg.obj != null) {
                    Toast.makeText(this.adapter.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                // gift exchanged: obj carries the activation code
                DialogHelper.dismissProgress();
                // A null obj on success skips both the task count and the navigation, so only the
                // progress dialog is dismissed.
                if (msg.obj != null) {
                    TaskInfoDao dao = new TaskInfoDao(adapter.context);
                    dao.recordBuygift();
                    Bundle bundle = new Bundle();
                    bundle.putString("action_code", (String) msg.obj);
                    ViewNavigator.getInstance().navigateTo(ActivationView.class, bundle);
                }
                break;
            default:
                break;
        }
    }
}
