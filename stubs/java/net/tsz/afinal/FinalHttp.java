/*
 * Each download or post runs on its own new thread, and every callback is posted to the main
 * looper. A status of 300 or more goes to onFailure with an IOException that carries the status
 * message.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

/**
 * Stand-in for afinal's FinalHttp (afinal has no Maven artifact): downloads to a file and posts
 * multipart forms over HttpURLConnection on a background thread, reporting to the AjaxCallBack on
 * the main looper.
 */
public class FinalHttp {
    private static final String STATUS_ERROR = "response status error code:";

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into target; with isResume an existing file is continued from its length.
     * Progress is reported after each block, and the transfer goes on once the main looper has
     * shown it; then onLoading(total, total) and onSuccess.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean isResume, final AjaxCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        new Thread(() -> {
            try {
                File file = new File(target);
                long start = isResume && file.exists() ? file.length() : 0;
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                if (code >= 300) {
                    fail(callBack, STATUS_ERROR + code);
                    return;
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    start = 0;
                }
                long length = conn.getContentLengthLong();
                final long total = length < 0 ? -1 : start + length;
                long current = start;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (handler.isStopped()) {
                            fail(callBack, "user stop download thread");
                            return;
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        if (current != total) {
                            final long now = current;
                            final CountDownLatch shown = new CountDownLatch(1);
                            main.post(() -> {
                                callBack.onLoading(total, now);
                                shown.countDown();
                            });
                            shown.await();
                        }
                    }
                }
                final long size = current;
                main.post(() -> {
                    callBack.onLoading(size, size);
                    callBack.onSuccess(file);
                });
            } catch (IOException | InterruptedException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        }).start();
        return handler;
    }

    /** Posts params as multipart/form-data and hands the reply body to onSuccess. */
    public void post(final String url, final AjaxParams params, final AjaxCallBack<? super String> callBack) {
        new Thread(() -> {
            try {
                String boundary = UUID.randomUUID().toString();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                // The body is always multipart here, even when params hold only strings; afinal
                // sends a url-encoded form when no file was put.
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = conn.getOutputStream()) {
                    params.writeTo(out, boundary);
                }
                int code = conn.getResponseCode();
                if (code >= 300) {
                    fail(callBack, STATUS_ERROR + code);
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                final String reply = body.toString("UTF-8");
                main.post(() -> callBack.onSuccess(reply));
            } catch (IOException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        }).start();
    }

    private void fail(final AjaxCallBack<?> callBack, final String msg) {
        final IOException e = new IOException(msg);
        main.post(() -> callBack.onFailure(e, msg));
    }
}
