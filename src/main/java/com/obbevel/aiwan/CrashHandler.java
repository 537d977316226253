/*
 * An eagerly created singleton that, once init runs, receives uncaught exceptions from threads
 * without their own handler. It shows a crash dialog on a new thread instead of letting the
 * earlier handling happen at once. The dialog's cancel goes to passOn, which forwards to the
 * handler recorded by init and does nothing if none was installed. RestartListener reads the
 * context that init stores.
 */
package com.obbevel.aiwan;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance = new CrashHandler();
    Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler is stored before this one is installed. The dialog's cancel hands
        // the crash on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        new CrashDialogThread(this, thread, throwable).start();
    }

    void passOn(Thread thread, Throwable throwable) {
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
