package com.obbevel.aiwan.view;

class PageChangeListener2 implements android.support.v4.view.bm {
    final ComPetitiveView competitiveView;

    PageChangeListener2(ComPetitiveView competitiveView1) {
        competitiveView = competitiveView1;
    }

    /**
     * Records i as the view's current item; the other two callbacks do nothing.
     */
    public void a(int i) {
        competitiveView.currentItem = i;
    }

    public void a(int i, float f, int i2) {
    }

    public void b(int i) {
    }
}
