/*
 * Downloads an installer file asynchronously with OkHttp, writes it into the app cache, then opens
 * the system package installer through a FileProvider URI. updateAPP builds and enqueues the
 * request. onResponse streams the body to disk and reports progress to the listener given to
 * setListener, and install runs only after the whole file is written. Each failure path ends in
 * onProgressCancelled and skips installing.
 */
package com.dralero.ds_shop.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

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
 * Downloads the new app file and opens the installer. The listener is called on the download
 * thread: onStart with the file size in bytes, onProgress with the bytes received so far, then
 * onUpDataSuccess, or onProgressCancelled when the download fails.
 */
public class UpdataAPP {

    private final Context context;
    private UpdataProgressListener listener;

    public UpdataAPP(Context context) {
        // Only the application context is kept, because the network callback can outlive any
        // screen.
        this.context = context.getApplicationContext();
    }

    public void setListener(UpdataProgressListener listener) {
        this.listener = listener;
    }

    public void updateAPP(String url) {
        Request request;
        try {
            // A malformed URL makes the builder throw, and this is reported as cancelled before
            // any network call.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            if (listener != null) listener.onProgressCancelled();
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) listener.onProgressCancelled();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Each download overwrites the same cache file.
                File apk = new File(context.getCacheDir(), "update.apk");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        if (listener != null) listener.onProgressCancelled();
                        return;
                    }
                    // contentLength is -1 when the server sends no length, so max can be -1; the
                    // int cast truncates sizes above Integer.MAX_VALUE.
                    if (listener != null) listener.onStart((int) body.contentLength());
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // total counts bytes written so far; e.g. a 20000-byte file reports 8192,
                        // 16384, 20000 when each read fills the buffer.
                        int total = 0;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            total += read;
                            if (listener != null) listener.onProgress(total);
                        }
                    }
                } catch (IOException e) {
                    if (listener != null) listener.onProgressCancelled();
                    // Returning here skips both success and install, so a partly written file is
                    // never opened.
                    return;
                }
                if (listener != null) listener.onUpDataSuccess();
                // install runs on OkHttp's callback thread, not the main thread.
                install(apk);
            }
        });
    }

    private void install(File apk) {
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared with that authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from the application context, and the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public interface UpdataProgressListener {
        void onStart(int max);

        void onProgress(int index);

        void onUpDataSuccess();

        void onProgressCancelled();
    }
}
