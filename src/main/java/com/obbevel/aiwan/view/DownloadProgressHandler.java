/*
 * Shows download progress: a message's what, turned into a string, finds the TextView carrying
 * that tag in the downloading list, and its obj is appended to the downloading text. When no view
 * has that tag, the message is dropped.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.obbevel.aiwan.R;

class DownloadProgressHandler extends Handler {
    final DownLoadView downLoadView;

    DownloadProgressHandler(DownLoadView downLoadView) {
        this.downLoadView = downLoadView;
    }

    public void handleMessage(Message message) {
        TextView textView = (TextView) downLoadView.lv_downing.findViewWithTag(String.valueOf(message.what));
        if (textView != null) {
            textView.setText(downLoadView.context.getResources().getString(R.string.downloading_file) + message.obj);
        }
    }
}
