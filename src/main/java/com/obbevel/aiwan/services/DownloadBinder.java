/*
 * Binder returned by DownLoadService.onBind; a bound client calls download to start one, getting
 * null if no download folder exists.
 */
package com.obbevel.aiwan.services;

import android.os.Binder;

import com.obbevel.aiwan.db.DisplayInfo;

import java.io.File;

import net.tsz.afinal.http.HttpHandler;

/**
 * @Description 用于外部开启下载
 */
public class DownloadBinder extends Binder {
    final DownLoadService service;

    public DownloadBinder(DownLoadService service) {
        this.service = service;
    }

    public HttpHandler<File> download(DisplayInfo info) {
        return service.startDownload(info);
    }

}
