package com.obbevel.aiwan;

import android.app.AlertDialog;
import android.os.Looper;

/**
 * Shows the crash dialog on a new thread, using the application context. Cancel only closes the
 * dialog.
 */
class CrashDialogThread extends Thread {
    final CrashHandler crashHandler;

    CrashDialogThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        new AlertDialog.Builder(App.getAppContext())
                .setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage("出了点小意外")
                .setPositiveButton("重新启动", new RestartListener(this))
                .setNegativeButton("取消", null).show();
        Looper.loop();
    }
}
