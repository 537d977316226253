/*
 * Declares login, which takes a Handler, a parameter map and a url, and avatar upload, which takes
 * an ImageView and a File.
 */
package com.obbevel.aiwan.engine;

import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;

public interface UserEngine {
    void login(Handler handler, Map<String, String> params, String url);

    void uploadAvatar(ImageView imageView, File avatarFile);
}
