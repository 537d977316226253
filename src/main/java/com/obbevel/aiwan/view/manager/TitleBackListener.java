/*
 * Sends a press of the title bar's back button to ViewNavigator.goBack and ignores the boolean it
 * returns.
 */
package com.obbevel.aiwan.view.manager;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
    final TitleBarManager titleBar;

    TitleBackListener(TitleBarManager titleBarManager) {
        titleBar = titleBarManager;
    }

    public void onClick(View view) {
        ViewNavigator.getInstance().goBack();
    }
}
