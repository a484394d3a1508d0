/*
 * A binding client starts the download. okhttp then streams the body to the file on its own
 * thread. Each progress or failure report is posted through a main-looper Handler, so the listener
 * and the failed flag are only touched on the main thread. A failure that arrives before any
 * listener is set is remembered and replayed when one is set.
 */
package com.alreto.school.teacherClient.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alreto.school.teacherClient.net.Urls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Bound service that downloads the update APK ("download_url" extra) to Urls.FilePath/xyt360.apk
 * and reports the fraction done (0..1), or that the download failed, on the main thread.
 */
public class DownloadService extends Service {

    public interface OnProgressListener {
        void onProgress(float fraction);

        void onFailure();
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Read on the main thread by the posted runnables. close() sets it to null to stop further
     * reports.
     */
    public OnProgressListener onProgressListener;

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null once a download has started, which also keeps later bindings from starting a second
     * one.
     */
    private Call call;
    /** the download failed before a listener was set */
    private boolean failed;

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        // Replays a failure that happened while no listener was set.
        if (failed) {
            onProgressListener.onFailure();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String url = intent.getStringExtra("download_url");
        // A binding without "download_url", or a binding after a download has started, only
        // returns the binder.
        if (url != null && call == null) {
            download(url);
        }
        return binder;
    }

    private void download(String url) {
        File dir = new File(Urls.FilePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, "xyt360.apk");
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                e.printStackTrace();
                postFailure();
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postFailure();
                    return;
                }
                // contentLength is -1 when the size is unknown. In that case no partial progress
                // is posted, only the final 1.
                long total = body.contentLength();
                long done = 0;
                // Starting at -1 makes the first chunk always pass the one-percent threshold.
                float reported = -1f;
                byte[] buffer = new byte[8192];
                // try-with-resources closes the body stream and the file, even when an IOException
                // interrupts the copy.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Capped at 0.99 so that 1 is only posted after the file has been
                            // fully written. For example, with 1,000,000 bytes, the first
                            // 8192-byte chunk posts about 0.008, and the next post comes once the
                            // fraction reaches about 0.018.
                            float fraction = Math.min(done / (float) total, 0.99f);
                            // report once per percent
                            if (fraction - reported >= 0.01f) {
                                reported = fraction;
                                postProgress(fraction);
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    postFailure();
                    return;
                }
                // Reached only after the loop and flush complete without an exception.
                postProgress(1f);
            }
        });
    }

    private void postProgress(final float fraction) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(fraction);
                }
            }
        });
    }

    private void postFailure() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onFailure();
                } else {
                    // With no listener yet, the failure is stored for setOnProgressListener to
                    // replay.
                    failed = true;
                }
            }
        });
    }

    /** stops a running download and drops the listener */
    public void close() {
        // Cancelling the call makes okhttp stop the request, and dropping the listener means later
        // posted reports reach nobody.
        if (call != null) {
            call.cancel();
        }
        onProgressListener = null;
    }
}
