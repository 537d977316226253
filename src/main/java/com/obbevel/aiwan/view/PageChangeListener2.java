package com.obbevel.aiwan.view;

class PageChangeListener2 implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ComPetitiveView competitiveView;

    PageChangeListener2(ComPetitiveView competitiveView1) {
        competitiveView = competitiveView1;
    }

    /**
     * Records i as the view's current item; the other two callbacks do nothing.
     */
    public void onPageSelected(int i) {
        competitiveView.currentItem = i;
    }

    public void onPageScrolled(int i, float f, int i2) {
    }

    public void onPageScrollStateChanged(int i) {
    }
}
