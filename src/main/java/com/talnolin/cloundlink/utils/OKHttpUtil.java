/*
 * Downloads one file asynchronously through a single shared OkHttpClient. The body is streamed to
 * the app's external Downloads folder, or to internal files when that folder is unavailable.
 * Progress is reported only when the whole percentage changes, followed by exactly one success or
 * failure callback. The listener runs on OkHttp's background thread, not the main thread.
 * cancelDownLoad cancels the most recently started call.
 */
package com.talnolin.cloundlink.utils;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.talnolin.cloundlink.App;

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
 * Downloads a file over HTTP into the app's external download folder, reporting progress.
 */
public class OKHttpUtil {
    private static final OKHttpUtil INSTANCE = new OKHttpUtil();
    private final OkHttpClient client = new OkHttpClient();
    private Call call;

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public static OKHttpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A malformed URL makes the builder throw IllegalArgumentException. That failure is reported
     * immediately on the caller's thread, not later on the network thread.
     */
    public synchronized void downLoad(String url, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e);
            return;
        }
        // Starting a new download overwrites the stored call. An earlier download that is still
        // running can then no longer be cancelled through cancelDownLoad.
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                // Try-with-resources closes the response body on every path, including the
                // HTTP-error throw just below it.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    // FileOutputStream truncates any existing file with the same name, so a
                    // repeated download overwrites the previous one.
                    File file = new File(dir != null ? dir : App.getContext().getFilesDir(), fileName);
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: total 2,000,000 bytes and done 1,000,000 gives 50. When the
                            // server sends no length, contentLength is -1, so progress stays 0 and
                            // onDownloading(0) is reported only once.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    public synchronized void cancelDownLoad() {
        if (call != null) {
            call.cancel();
        }
    }
}
