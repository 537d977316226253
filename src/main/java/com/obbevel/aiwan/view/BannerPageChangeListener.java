package com.obbevel.aiwan.view;

class BannerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ComPetitiveView competitiveView;

    BannerPageChangeListener(ComPetitiveView competitiveView) {
        this.competitiveView = competitiveView;
    }

    /**
     * Records position as the view's current item; the other two callbacks do nothing.
     */
    public void onPageSelected(int position) {
        competitiveView.currentItem = position;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
