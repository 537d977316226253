/*
 * The restart button of the crash dialog relaunches the app's launcher activity through the
 * context stored in CrashHandler. It uses CLEAR_TOP, so a running instance is brought forward and
 * activities above it are closed. It then shows the exit dialog on the crash dialog's context.
 */
package com.obbevel.aiwan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obbevel.aiwan.utils.DialogHelper;

class RestartListener implements DialogInterface.OnClickListener {
    private final CrashDialogThread dialogThread;

    RestartListener(CrashDialogThread dialogThread) {
        this.dialogThread = dialogThread;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = dialogThread.crashHandler.context.getPackageManager().getLaunchIntentForPackage(
                dialogThread.crashHandler.context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dialogThread.crashHandler.context.startActivity(intent);
        DialogHelper.showExitDialog(((Dialog) dialogInterface).getContext());
    }
}
