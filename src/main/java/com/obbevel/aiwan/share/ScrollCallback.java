/*
 * A handler callback that scrolls the share dialog's row so the item at itemIndex sits at the left
 * edge. It requires container's parent to be a HorizontalScrollView.
 */
package com.obbevel.aiwan.share;

import android.os.Handler;
import android.os.Message;
import android.widget.HorizontalScrollView;

class ScrollCallback implements Handler.Callback {
    private final int itemIndex;
    private final int itemWidth;
    private final int itemSpacing;
    final ShareDialog shareDialog;

    ScrollCallback(ShareDialog shareDialog, int index, int width, int spacing) {
        this.shareDialog = shareDialog;
        this.itemIndex = index;
        this.itemWidth = width;
        this.itemSpacing = spacing;
    }

    @Override
    public boolean handleMessage(Message message) {
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) shareDialog.container.getParent();
        // Each item takes width plus spacing, so index 3 with width 100 and spacing 10 scrolls to
        // x = 330.
        horizontalScrollView.scrollTo((itemIndex * (itemWidth + itemSpacing)), 0);
        return false;
    }
}
