/*
 * Runs the bottom navigation bar as one shared instance. attach looks up the bar, its four tabs
 * and their icons in the activity and sends tab clicks here, and it must run before any click or
 * update arrives, since every other method uses those fields. A tab click asks ViewNavigator to
 * show the matching page. update takes a numeric page id, the kind ViewNavigator passes to its
 * observers after a page change, then highlights the matching tab's icon and shows or hides the
 * bar.
 */
package com.obbevel.aiwan.view.manager;

import android.app.Activity;
import android.view.View;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.view.ComPetitiveView;
import com.obbevel.aiwan.view.SearchView;
import com.obbevel.aiwan.view.SelfView;
import com.obbevel.aiwan.view.WelfareView;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class NavBarManager implements View.OnClickListener, Observer {
    private static NavBarManager instance = new NavBarManager();
    private View barView;
    private View competitiveIcon;
    private View competitiveTab;
    private View searchIcon;
    private View searchTab;
    private View selfIcon;
    private View selfTab;
    /**
     * Time in milliseconds of the last accepted click; it starts at zero, so the first click
     * always passes.
     */
    private long lastClickTime;
    private View welfareIcon;
    private View welfareTab;

    private NavBarManager() {
    }

    public static NavBarManager getInstance() {
        return instance;
    }

    private void resetIcons() {
        competitiveIcon.setBackgroundResource(R.drawable.ic_competitive);
        welfareIcon.setBackgroundResource(R.drawable.ic_welfare);
        searchIcon.setBackgroundResource(R.drawable.ic_search);
        selfIcon.setBackgroundResource(R.drawable.ic_self);
    }

    private void bindTabClicks() {
        competitiveTab.setOnClickListener(this);
        welfareTab.setOnClickListener(this);
        searchTab.setOnClickListener(this);
        selfTab.setOnClickListener(this);
    }

    private void showBar() {
        barView.setVisibility(View.VISIBLE);
    }

    private void hideBar() {
        barView.setVisibility(View.GONE);
    }

    public void attach(Activity activity) {
        barView = activity.findViewById(R.id.nav_bar);
        competitiveTab = activity.findViewById(R.id.tab_competitive);
        welfareTab = activity.findViewById(R.id.tab_welfare);
        searchTab = activity.findViewById(R.id.tab_search);
        selfTab = activity.findViewById(R.id.tab_self);
        competitiveIcon = activity.findViewById(R.id.ic_competitive);
        welfareIcon = activity.findViewById(R.id.ic_welfare);
        searchIcon = activity.findViewById(R.id.ic_search);
        selfIcon = activity.findViewById(R.id.ic_self);
        bindTabClicks();
    }

    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that come too quickly after the previous one
        if (currentTimeMillis - lastClickTime < 400) {
            LogUtils.log("恶意点击");
            return;
        }
        // Only accepted clicks move this time, so a rejected click does not lengthen the wait:
        // after a click accepted at 1000 ms, a click at 1300 is ignored and one at 1500 passes.
        lastClickTime = currentTimeMillis;
        // Clicks from any view other than the four tabs reach the default case and do nothing.
        switch (view.getId()) {
            case R.id.tab_competitive:
                ViewNavigator.getInstance().navigateTo(ComPetitiveView.class, null);
                return;
            case R.id.tab_welfare:
                ViewNavigator.getInstance().navigateTo(WelfareView.class, null);
                return;
            case R.id.tab_search:
                ViewNavigator.getInstance().navigateTo(SearchView.class, null);
                return;
            case R.id.tab_self:
                ViewNavigator.getInstance().navigateTo(SelfView.class, null);
                return;
            default:
                return;
        }
    }

    public void update(Observable observable, Object obj) {
        // Values whose string form is not all digits are ignored, and the bar stays as it was.
        if (obj != null && StringUtils.isNumeric(obj.toString())) {
            // Every icon goes back to its light drawable first, so at most one tab stays
            // highlighted; this also happens for ids that match no case.
            resetIcons();
            switch (Integer.parseInt(obj.toString())) {
                // Ids 1 to 4 each darken their own tab's icon and make the bar visible again.
                case 1:
                    competitiveIcon.setBackgroundResource(R.drawable.ic_competitive_dark);
                    showBar();
                    return;
                case 2:
                    welfareIcon.setBackgroundResource(R.drawable.ic_welfare_dark);
                    showBar();
                    return;
                case 3:
                    searchIcon.setBackgroundResource(R.drawable.ic_search_dark);
                    showBar();
                    return;
                case 4:
                    selfIcon.setBackgroundResource(R.drawable.ic_self_dark);
                    showBar();
                    return;
                // These page ids hide the whole bar; any other number leaves the bar's visibility
                // as it was, with no tab highlighted.
                case 5:
                case 11:
                case 12:
                case 15:
                case 16:
                case 18:
                case 20:
                case 22:
                case 23:
                case 25:
                case 26:
                case 29:
                case 222:
                case 233:
                    hideBar();
                    return;
                default:
                    return;
            }
        }
    }
}
