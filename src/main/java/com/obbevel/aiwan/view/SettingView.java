/*
 * Settings screen that reads two install switches from stored preferences, shows the logged-in
 * user's avatar, name and balance, and reacts to taps on its rows. init() inflates set_view and
 * sets each switch's field and its on/off drawable from the stored value. setListener() then
 * routes every tappable row to onClick. Each switch tap writes the new flag through
 * AppUtils.saveStringPreference and swaps the drawable, so the field, the stored value and the
 * image change together. onResume() reloads the user fields, and cache clearing runs on
 * CacheClearThread alongside a CacheClearHandler built from this view.
 */
package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.aiwan.App;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.utils.ShareHelper;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import java.io.IOException;

/**
 * 设置页面
 * 
 */
@SuppressLint("HandlerLeak")
public class SettingView extends BaseView {
    /**
     * True when the stored isRoot_Install preference equals "1"; it picks which branch the
     * img_root tap takes.
     */
    private Boolean isRoot;// 是否设置静默安装
    /**
     * Holds the inverse of the stored isDelApk preference: it is true while the stored value is
     * anything but "1", and in that state the switch shows clear_off.
     */
    private Boolean isDelApk;// 是否安装完删除
    /**
     * Request code for startActivityForResult, so the hosting Activity receives 1004 with the
     * gallery result.
     */
    private final int PHOTO_PICKED_WITH_DATA = 1004;// 调用图库
    private ImageView img_delapk, img_root;
    static final int CLEAROVER = 0;
    private TextView txt_content_apkpath, txtname, txtmoney;
    public ImageView img_user;
    /**
     * Created once when the class loads, with the application context rather than an Activity, and
     * returned by getInstance().
     */
    private static SettingView instance = new SettingView(
            App.getAppContext(), null);

    @Override
    public int getId() {
        return 20;
    }

    public SettingView(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public static SettingView getInstance() {
        return instance;
    }

    @Override
    protected void init() {
        showView = (ViewGroup) View.inflate(context,
                R.layout.set_view, null);
        img_user = (ImageView) findViewById(R.id.img_user);
        txtname = (TextView) findViewById(R.id.txtname);
        txtmoney = (TextView) findViewById(R.id.txtmoney);
        txt_content_apkpath = (TextView) findViewById(R.id.txt_content_apkpath);
        img_root = (ImageView) findViewById(R.id.img_root);
        img_delapk = (ImageView) findViewById(R.id.img_delapk);
        // The shown path is the external storage root plus the fixed Aiwan/AiwanDownload folder;
        // it is a label, not a stored setting.
        txt_content_apkpath.setText(Environment
                .getExternalStorageDirectory()
                + "/Aiwan/AiwanDownload");
        // Any stored value other than "1", including a missing one, leaves the switch off.
        if ("1".equals(AppUtils.getPreference(context,
                "isRoot_Install"))) {
            isRoot = true;
            img_root.setImageResource(R.drawable.clear_on);

        } else {
            isRoot = false;
            img_root.setImageResource(R.drawable.clear_off);
        }
        // A stored "1" sets isDelApk to false with the on image, so in onClick the branch for true
        // is the one that turns the switch on.
        if ("1".equals(AppUtils.getPreference(context,
                "isDelApk"))) {
            isDelApk = false;
            img_delapk.setImageResource(R.drawable.clear_on);
        } else {
            isDelApk = true;
            img_delapk.setImageResource(R.drawable.clear_off);
        }

    }

    @Override
    protected void setListener() {
        findViewById(R.id.three_setting_login).setOnClickListener(
                this);
        findViewById(R.id.img_user).setOnClickListener(this);
        findViewById(R.id.three_setting_item_share).setOnClickListener(this);// 设置分享监听事件
        findViewById(R.id.three_setting_item_cache).setOnClickListener(this);// 设置清理缓存监听事件
        findViewById(R.id.three_setting_networkalter)
                .setOnClickListener(this);// 设置更换头像监听事件
        img_root.setOnClickListener(this);// 设置是否静默安装监听事件
        img_delapk.setOnClickListener(this);// 设置是否安装完删除安装包监听事件
    }

    @Override
    public void onClick(View v) {
        // BaseView's click handling runs first, then this switch handles the screen's own rows.
        super.onClick(v);
        switch (v.getId()) {
        // Changing the avatar needs network and a login: offline only a long toast appears, and
        // without a login the user is sent to LoginView instead.
        case R.id.three_setting_networkalter:// 更换头像
            if (NetworkUtils.isNetworkAvailable(context)) {// 如果当前网络可用
                if (UserPrefs.isLoggedIn()) {// 如果已经登录
                    getPhotoFromPick();
                } else {
                    // 没有登录前跳转登录页面
                    ViewNavigator.getInstance().navigateTo(
                            LoginView.class, null);
                }
            } else {
                Toast.makeText(context,
                        "当前网络不可用，请先检查网络再重试！",
                        Toast.LENGTH_LONG).show();
            }
            break;
        // Tapping the avatar image skips the network check that the row above makes.
        case R.id.img_user:
            if (UserPrefs.isLoggedIn()) {// 如果已经登录
                getPhotoFromPick();
            } else {
                // 没有登录前跳转登录页面
                ViewNavigator.getInstance().navigateTo(
                        LoginView.class, null);
            }
            break;
        case R.id.three_setting_item_share:// 分享应用
            ShareHelper.shareApp();
            break;
        case R.id.three_setting_item_cache:// 清理缓存
            // The clearing dialog goes up before the background work starts on CacheClearThread,
            // off the UI thread.
            DialogHelper.showClearing(context);
            // 清理缓存
            new CacheClearThread(this).start();
            break;
        case R.id.three_setting_login:// 退出当前账号
            if (!UserPrefs.isLoggedIn()) {
                AppUtils.showToast(context,
                        "您还没有登录呢！");
            } else {
                // The success toast depends on clearUser() returning true, but the navigation to
                // ComPetitiveView happens either way.
                if (UserPrefs.clearUser()) {
                    AppUtils.showToast(context,
                            "注销成功！");
                }
                ViewNavigator.getInstance().navigateTo(
                        ComPetitiveView.class, null);
            }
            break;
        case R.id.img_root: {
            // Turning root install on needs ApkUtils.isDeviceRooted() and a successful exec of su;
            // if exec throws IOException, the trace is printed and the field, the preference and
            // the image all stay off.
            if (!isRoot) {
                try {
                    if (ApkUtils.isDeviceRooted()) {
                        Runtime.getRuntime()
                                .exec("su");
                        img_root.setImageResource(R.drawable.clear_on);

                        AppUtils.saveStringPreference(
                                context, "isRoot_Install",
                                "1");
                        isRoot = true;
                    } else {
                        AppUtils.showToast(context,
                                "当前设备没有root权限，请先获得root权限！");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Turning it off needs no check: the field, the stored "0" and the image are reset
                // at once.
                isRoot = false;
                AppUtils.saveStringPreference(
                        context, "isRoot_Install", "0");
                img_root.setImageResource(R.drawable.clear_off);
            }
            break;
        }
        case R.id.img_delapk:
            // With isDelApk true (switch off), a tap stores "1" and shows on; with it false, a tap
            // stores "0" and shows off.
            if (isDelApk) {
                AppUtils.saveStringPreference(context,
                        "isDelApk", "1");
                isDelApk = false;
                img_delapk.setImageResource(R.drawable.clear_on);

            } else {
                isDelApk = true;
                AppUtils.saveStringPreference(context,
                        "isDelApk", "0");
                img_delapk.setImageResource(R.drawable.clear_off);
            }
            break;
        default:
            break;
        }

    }

    // 更新用户数据
    private void initData() {
        // 图片
        AppUtils.displayDefaultImage(img_user,
                UserPrefs.getUserImg());
        // 名字
        if (UserPrefs.getUserName().isEmpty()) {
            // getUserName() must not return null here, since isEmpty() is called on it directly.
            txtname.setText("未登陆");
        } else {
            txtname.setText(UserPrefs.getUserName());
        }
        // 元宝
        txtmoney.setText(UserPrefs.getUserMoney());
    }

    // 调用系统相册
    private void getPhotoFromPick() {
        // context is cast to Activity, so this view must hold an Activity context or the cast
        // throws ClassCastException.
        AppUtils.showToast(context, "请选择要修改头像的图片！");
        Intent intent = getPhotoPickIntent();
        ((Activity) context).startActivityForResult(
                intent, PHOTO_PICKED_WITH_DATA);
    }

    /**
     * 设置打开图库的Intent
     * 
     * @return Intent
     */
    static Intent getPhotoPickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
                null);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra("return-data", true);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a login or logout made elsewhere shows here on return.
        initData();
    }

    /**
     * 清理处理
     * 
     */
    Handler handler = new CacheClearHandler(this);
}
