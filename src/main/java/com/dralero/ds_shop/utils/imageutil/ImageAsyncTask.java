/*
 * An AsyncTask in which doInBackground tries the given URLs in order over HttpURLConnection and
 * returns the first one that decodes, and onPostExecute passes that Bitmap to the listener. Each
 * connection is closed before the next URL is tried.
 */
package com.dralero.ds_shop.utils.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image and hands the Bitmap to the listener on the main thread. Of several URLs
 * the first that loads is used; when none loads the listener is not called.
 */
public class ImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private final UrlToBitmapListener listener;

    public ImageAsyncTask(UrlToBitmapListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        for (String url : urls) {
            if (url == null) continue;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Each URL gets up to 15 s to connect and 15 s between reads, so a dead host
                // cannot hold the task for long.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not a decodable image, and then
                    // the next URL is tried.
                    if (bitmap != null) return bitmap;
                }
            } catch (IOException | ClassCastException e) {
                Log.e("ImageAsyncTask", url, e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
        // A null result makes onPostExecute skip the listener.
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && listener != null) {
            listener.getResultFromBitmap(bitmap);
        }
    }

    public interface UrlToBitmapListener {
        void getResultFromBitmap(Bitmap bitmap);
    }
}
