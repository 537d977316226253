/*
 * Swaps page views inside one container and keeps a most-recent-first history of page class names.
 * navigateTo reuses a cached view or builds one through its (Context, Bundle) constructor, pauses
 * the old page and resumes the new one, fades the new one in over 400 ms, and passes its id to
 * observers. goBack walks the history to a cached page, and reset clears the cache, the history
 * and the current page. setContainer must be called before any navigation, because views are
 * placed in that container and the context comes from it.
 */
package com.obbevel.aiwan.view.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.MemoryManager;
import com.obbevel.aiwan.view.BaseView;
import com.obbevel.aiwan.view.ComPetitiveView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

public class ViewNavigator extends Observable {
    /**
     * Keyed by simple class name, and static, so it outlives any one container until reset clears
     * it.
     */
    private static Map<String, BaseView> viewCache;
    private static ViewNavigator instance;
    private BaseView currentView;
    private RelativeLayout container;
    private LinkedList<String> history;
    private SlidingMenu slidingMenu;

    static {
        // Cache views with soft references when memory is short
        if (MemoryManager.hasEnoughInternalSpace()) {
            viewCache = new HashMap<String, BaseView>();
        } else {
            viewCache = new MySoftMap<String, BaseView>();
        }
        instance = new ViewNavigator();
    }

    private ViewNavigator() {
        history = new LinkedList<String>();
    }

    public static ViewNavigator getInstance() {
        return instance;
    }

    private void notifyPageChanged() {
        setChanged();
        notifyObservers(Integer.valueOf(currentView.getId()));
    }

    public void setContainer(RelativeLayout relativeLayout) {
        container = relativeLayout;
    }

    public void setSlidingMenu(SlidingMenu slidingMenu) {
        this.slidingMenu = slidingMenu;
    }

    public void navigateTo(Class<? extends BaseView> cls, Bundle bundle) {
        // Asking for the page already shown does nothing, and observers get no notification.
        if (currentView == null || currentView.getClass() != cls) {
            String simpleName = cls.getSimpleName();
            BaseView baseView = viewCache.get(simpleName);
            if (baseView != null) {
                // A cached page moves to the front of the history, so its name appears there only
                // once.
                history.remove(simpleName);
                history.addFirst(simpleName);
                baseView.setBundle(bundle);
            } else {
                try {
                    baseView = cls.getConstructor(Context.class, Bundle.class).newInstance(getContext(), bundle);
                    // Only pages with ids below 6 are cached and put in the history; others are
                    // built anew on each visit, and goBack never returns to them.
                    if (baseView.getId() < 6) {
                        viewCache.put(simpleName, baseView);
                        history.addFirst(simpleName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (currentView != null) {
                currentView.onPause();
            }
            baseView.onResume();
            View roots = baseView.getView();
            // Clearing first detaches the previous root, so a cached root that was shown here
            // before has no parent again and can be added.
            container.removeAllViews();
            if (roots.getParent() == null) {
                container.addView(roots);
            }
            AppState.reopenMenuOnBack = false;
            currentView = baseView;
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(400);
            currentView.getView().startAnimation(alphaAnimation);
            setChanged();
            notifyObservers(Integer.valueOf(currentView.getId()));
        }
    }

    public boolean goBack() {
        // While the ComPetitiveView page is absent from history, back always goes there; when it is
        // shown already, there is nowhere to go back to.
        if (!history.contains("ComPetitiveView")) {
            if (currentView instanceof ComPetitiveView) {
                return false;
            }
            navigateTo(ComPetitiveView.class, null);
            return true;
        }
        String str = "";
        if (history.size() > 0) {
            str = history.getFirst();
        }
        if (!StringUtils.isNotBlank(str)) {
            return false;
        }
        BaseView baseView = viewCache.get(str);
        if (baseView != null) {
            // If the front entry is the page already shown, it is dropped and the search repeats.
            // With history [SelfView, ComPetitiveView] while SelfView is shown, SelfView is
            // dropped and ComPetitiveView is shown.
            if (baseView.getClass() != currentView.getClass()) {
                currentView.onPause();
                container.removeAllViews();
                View roots = baseView.getView();
                if (roots.getParent() == null) {
                    container.addView(roots);
                }
                // navigateTo always clears this flag, so the menu reopens only if the flag was set
                // after the last navigateTo.
                if (AppState.reopenMenuOnBack) {
                    slidingMenu.showMenu();
                    AppState.reopenMenuOnBack = false;
                }
                baseView.onResume();
                currentView = baseView;
                notifyPageChanged();
                return true;
            } else if (history.size() != 1) {
                history.removeFirst();
                return goBack();
            } else {
                return false;
            }
        } else {
            // A name in the history can lack a cached view when the soft cache has dropped it; the
            // user is then told memory is low and taken to the ComPetitiveView page with a cleared
            // history, and false is still returned.
            AppUtils.showToast(getContext(), "手机内存不足");
            clearHistory();
            getInstance().navigateTo(ComPetitiveView.class, null);
            return false;
        }
    }

    public BaseView getCurrentView() {
        return currentView;
    }

    public void clearHistory() {
        history.clear();
    }

    /**
     * Forgets the pages of an earlier main screen, so a new one starts from an empty container.
     */
    public void reset() {
        viewCache.clear();
        history.clear();
        currentView = null;
    }

    public Context getContext() {
        return container.getContext();
    }
}
