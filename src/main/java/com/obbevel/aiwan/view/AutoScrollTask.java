/*
 * Each run sends empty message 20 to the view's handler while holding the lock on its view pager.
 */
package com.obbevel.aiwan.view;

class AutoScrollTask implements Runnable {
    final ComPetitiveView competitiveView;

    AutoScrollTask(ComPetitiveView competitiveView) {
        this.competitiveView = competitiveView;
    }

    public void run() {
        synchronized (competitiveView.viewPager) {
            competitiveView.handler.sendEmptyMessage(20);
        }
    }
}
