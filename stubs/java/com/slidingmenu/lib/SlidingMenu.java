package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for SlidingMenu (com.slidingmenu.lib has no Maven artifact): a FrameLayout holding the
 * activity's content and, in front of it, a menu that is shown or hidden at once (no sliding, no
 * animation). The shown menu leaves the behind offset of the content visible on its right.
 * Mode, touch mode and fade degree are accepted and ignored: LEFT is the only mode, and there is
 * no dragging or fading.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout content;
    private final FrameLayout menu;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu = new FrameLayout(context);
        menu.setClickable(true);
        menu.setVisibility(GONE);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindOffsetRes(int resId) {
        LayoutParams params = (LayoutParams) menu.getLayoutParams();
        params.rightMargin = getResources().getDimensionPixelSize(resId);
        menu.setLayoutParams(params);
    }

    /** Moves the activity's content views into this view and puts this view in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            content.addView(child);
        }
        parent.addView(this);
    }

    public void setMenu(int layoutRes) {
        menu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, menu);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        menu.setVisibility(VISIBLE);
    }

    public void showContent() {
        menu.setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }
}
