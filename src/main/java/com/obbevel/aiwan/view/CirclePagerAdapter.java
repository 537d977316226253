package com.obbevel.aiwan.view;

import android.view.View;
import android.view.ViewGroup;

class CirclePagerAdapter extends android.support.v4.view.PagerAdapter {
    final ComPetitiveView competitiveView;

    CirclePagerAdapter(ComPetitiveView competitiveView) {
        this.competitiveView = competitiveView;
    }

    /**
     * Reports Integer.MAX_VALUE items so positions keep growing. Each position maps to a page by i
     * % pagers.size(), e.g. 7 with 3 pages gives page 1. pagers must not be empty, or the modulo
     * divides by zero.
     */
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = competitiveView.pagers.get(i % competitiveView.pagers.size());
        try {
            viewGroup.addView(view, 0);
        } catch (Exception e) {
        }
        return view;
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(competitiveView.pagers.get(i % competitiveView.pagers.size()));
    }

    public CharSequence getPageTitle(int i) {
        // titles is indexed by the pager count, so it needs at least as many entries as pagers.
        return competitiveView.titles[i % competitiveView.pagers.size()];
    }
}
