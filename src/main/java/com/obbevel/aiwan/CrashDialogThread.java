package com.obbevel.aiwan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

/**
 * Shows the crash dialog on a new thread, in the top activity's window when there is one. Cancel
 * hands the crash on to the handler that was installed before the app's own.
 */
class CrashDialogThread extends Thread {
    final CrashHandler crashHandler;
    final Thread thread;
    final Throwable throwable;

    CrashDialogThread(CrashHandler crashHandler, Thread thread, Throwable throwable) {
        this.crashHandler = crashHandler;
        this.thread = thread;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        Looper.prepare();
        new AlertDialog.Builder(AppState.topActivity != null ? AppState.topActivity : App.getAppContext())
                .setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage("出了点小意外")
                .setPositiveButton("重新启动", new RestartListener(this))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        crashHandler.passOn(thread, throwable);
                    }
                }).show();
        Looper.loop();
    }
}
