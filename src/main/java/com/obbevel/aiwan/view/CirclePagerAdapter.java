package com.obbevel.aiwan.view;

import android.view.View;
import android.view.ViewGroup;

class CirclePagerAdapter extends android.support.v4.view.PagerAdapter {
    final ComPetitiveView competitiveView;

    CirclePagerAdapter(ComPetitiveView competitiveView) {
        this.competitiveView = competitiveView;
    }

    /**
     * Reports Integer.MAX_VALUE items so positions keep growing. Each position maps to a page by
     * position % pagers.size(), e.g. 7 with 3 pages gives page 1. pagers must not be empty, or the
     * modulo divides by zero.
     */
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view = competitiveView.pagers.get(position % competitiveView.pagers.size());
        try {
            container.addView(view, 0);
        } catch (Exception e) {
        }
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(competitiveView.pagers.get(position % competitiveView.pagers.size()));
    }

    public CharSequence getPageTitle(int position) {
        // titles is indexed by the pager count, so it needs at least as many entries as pagers.
        return competitiveView.titles[position % competitiveView.pagers.size()];
    }
}
