/*
 * Handles the server reply to an avatar upload. When the reply's status is 0, it shows the new
 * avatar in the given view, stores the avatar address through UserPrefs, shows a toast and
 * navigates back one step. Any other status shows a failure toast instead.
 */
package com.obbevel.aiwan.engine.impl;

import android.widget.ImageView;

import net.tsz.afinal.http.AjaxCallBack;

import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.LogUtils;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends AjaxCallBack<Object> {
    final UserEngineImpl engine;
    private final ImageView avatarView;

    AvatarUploadCallback(UserEngineImpl engine, ImageView avatarView) {
        this.engine = engine;
        this.avatarView = avatarView;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        LogUtils.log(t.toString());

        try {
            JSONObject reply = new JSONObject(t.toString());
            // optInt returns 0 when status is missing or not a number, so such a reply also takes
            // the success branch.
            if (reply != null && reply.optInt("status") == 0) {
                // data is read as a string and parsed again, so the avatar field must be inside
                // that nested object.
                JSONObject json = new JSONObject(reply.getString("data"));
                AppUtils.displayImage(this.avatarView, json.getString("avatar"));
                UserPrefs.setUserImg(json.getString("avatar"));
                AppUtils.showToast(this.engine.context, "上传成功！");
                ViewNavigator.getInstance().goBack();
            } else {
                AppUtils.showToast(engine.context, "上传失败！");
            }
        } catch (JSONException e) {
            // A malformed reply or a missing data or avatar field ends here with only a printed
            // trace: no toast, no image change and no navigation.
            e.printStackTrace();
        }
    }
}
