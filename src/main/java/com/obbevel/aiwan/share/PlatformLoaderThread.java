/*
 * Loads the ShareSDK platform list for a ShareDialog off the UI thread, drops the platforms that
 * PlatformFilter rejects, and stores the result back into dialog.platforms.
 */
package com.obbevel.aiwan.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.ArrayList;

class PlatformLoaderThread extends Thread {
    private final ShareDialog dialog;

    PlatformLoaderThread(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.platforms = ShareSDK.getPlatformList(dialog.activity);
        if (dialog.platforms != null) {
            // Keep only the platforms that are not filtered out
            ArrayList<Platform> copy = new ArrayList<Platform>();
            for (Platform platform : dialog.platforms) {
                String platformName = platform.getName();
                if (!PlatformFilter.isFiltered(dialog.activity, platformName)) {
                    copy.add(platform);
                }
            }
            dialog.platforms = new Platform[copy.size()];
            for (int i = 0; i < dialog.platforms.length; ++i) {
                dialog.platforms[i] = copy.get(i);
            }
            // Sent only after the filtered array is in place, so the dialog's handling of message
            // 1 on the UI thread sees it. When the SDK returns null, no message is sent.
            UIHandler.sendEmptyMessage(1, dialog);
        }
    }
}
