package com.obbevel.aiwan.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.obbevel.aiwan.ui.MyListView;

class ListPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ComPetitiveView competitiveView;

    ListPageChangeListener(ComPetitiveView competitiveView) {
        this.competitiveView = competitiveView;
    }

    /**
     * The position is wrapped modulo the page count, so any position maps onto a page. Each page must
     * be a RelativeLayout, and a MyListView first child gets its header reset.
     */
    public void onPageSelected(int position) {
        RelativeLayout relativeLayout = competitiveView.pagers.get(position % competitiveView.pagers.size());
        View childAt = relativeLayout.getChildAt(0);
        if (childAt instanceof MyListView) {
            ((MyListView) childAt).resetHeader();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
