/*
 * Switches the title bar between a home layout, which shows the main title, and a sub layout,
 * which shows a subtitle and the back button, based on the page ids that update receives. attach
 * must run first: it looks up the views and wires the back button, and every other method uses
 * those fields. Each numeric id picks the texts to set and one of three layouts, and ids that
 * match no case leave the bar untouched.
 */
package com.obbevel.aiwan.view.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class TitleBarManager implements Observer {
    private static TitleBarManager instance = new TitleBarManager();
    /**
     * Hidden by the sub layout and shown only by the icon layout; the home layout leaves it as the
     * last sub layout set it.
     */
    public ImageView titleIcon;
    private View backButton;
    private View homeContainer;
    private View subContainer;
    private TextView subtitleLabel;
    private TextView titleLabel;

    private TitleBarManager() {
    }

    public static TitleBarManager getInstance() {
        return instance;
    }

    private void setTitle(String str, boolean z) {
        titleLabel.setText(str);
    }

    private void showHomeLayout() {
        homeContainer.setVisibility(View.VISIBLE);
        subContainer.setVisibility(View.GONE);
    }

    private void showSubLayout() {
        homeContainer.setVisibility(View.GONE);
        subContainer.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.GONE);
    }

    private void showIconLayout() {
        homeContainer.setVisibility(View.GONE);
        subContainer.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.VISIBLE);
    }

    private void bindBackClick() {
        backButton.setOnClickListener(new TitleBackListener(this));
    }

    public void attach(Activity activity) {
        homeContainer = activity.findViewById(R.id.title_home_container);
        titleLabel = (TextView) activity.findViewById(R.id.title_label_txt);
        subContainer = activity.findViewById(R.id.title_sub_container);
        backButton = activity.findViewById(R.id.title_back_btn);
        subtitleLabel = (TextView) activity.findViewById(R.id.title_sub_label);
        titleIcon = (ImageView) activity.findViewById(R.id.title_icon);
        bindBackClick();
    }

    public void setSubtitle(String str) {
        subtitleLabel.setText(str);
    }

    public void update(Observable observable, Object obj) {
        if (obj != null && StringUtils.isNumeric(obj.toString())) {
            // Ids 1 to 4 set the main title and show the home layout; the other listed ids switch
            // to the sub layout.
            switch (Integer.parseInt(obj.toString())) {
                case 1:
                    setTitle("爱玩游戏", true);
                    showHomeLayout();
                    return;
                case 2:
                    setTitle("福利中心", false);
                    showHomeLayout();
                    return;
                case 3:
                    setTitle("搜索", false);
                    showHomeLayout();
                    return;
                case 4:
                    setTitle("个人中心", false);
                    showHomeLayout();
                    return;
                // Ids that do not call setSubtitle keep the subtitle the last page left, so id 11
                // after id 25 still shows the download text.
                case 5:
                    setSubtitle("个人中心");
                    showSubLayout();
                    return;
                case 11:
                case 12:
                case 15:
                case 17:
                case 18:
                case 20:
                case 29:
                    showSubLayout();
                    return;
                // Id 16 is the only case that shows titleIcon along with the sub layout.
                case 16:
                    showIconLayout();
                    return;
                case 22:
                    setSubtitle("勋章");
                    showSubLayout();
                    return;
                case 23:
                    setSubtitle("我的元宝");
                    showSubLayout();
                    return;
                case 25:
                    setSubtitle("下载管理");
                    showSubLayout();
                    return;
                case 26:
                    setSubtitle("今日奖励");
                    showSubLayout();
                    return;
                case 222:
                    setSubtitle("消息");
                    showSubLayout();
                    return;
                case 233:
                    setSubtitle("获取激活码");
                    showSubLayout();
                    return;
                // Ids that match no case leave both text and layout as they were.
                default:
                    return;
            }
        }
    }
}
