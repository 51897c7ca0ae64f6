/*
 * Turns an image address into a local JPEG file. saveImage rejects a null or empty address with a
 * toast, passes it to urlToBitmap, and the listener callback writes the bitmap into the app's
 * external Downloads files directory through saveFile. saveFile reports the written path only
 * after the stream is flushed and closed, so an IOException ends the save with no callback.
 */
package com.dralero.ds_shop.utils.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class ImageSaveUtils {
    private final int REFRESH_COMPLETE = 1001;

    /**
     * 文件转为bitmap
     *
     * @param pathName
     */
    public static void fileToBitmap(String pathName) {
        File file = new File(pathName);
        BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * 某个资源文件转为bitmap
     *
     * @param id
     */
    public static void resIdToBitmap(int id) {
        BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), id);
    }

    /**
     * 图片路径转为bitmap
     *
     * @param url
     * @param listener
     */
    public static void urlToBitmap(String url, ImageAsyncTask.UrlToBitmapListener listener) {
        // A new task is built on each call, and it is given the caller's listener.
        ImageAsyncTask task = new ImageAsyncTask(listener);
        task.execute(url);
    }

    /**
     * 图片路径转为bitmap
     *
     * @param url
     * @param listener
     */
    public static void urlToBitmap(Executor executor, String[] url, ImageAsyncTask.UrlToBitmapListener listener) {
        ImageAsyncTask task = new ImageAsyncTask(listener);
        // Unlike the single-url form, the whole url array goes to the task, which runs on the
        // given executor rather than through execute.
        task.executeOnExecutor(executor, url);
    }

    /**
     * 图片地址转本地地址
     */
    public static void saveImage(String url, UrlSaveToLocalListener listener) {
        // A null or empty address shows a toast and returns, so the listener is never called.
        if (url == null || TextUtils.isEmpty(url)) {
            ToastUtils.show("图片连接不存在！！");
            return;
        }
        urlToBitmap(url, new ImageAsyncTask.UrlToBitmapListener() {
            @Override
            public void getResultFromBitmap(Bitmap bitmap) {
                Log.e("ImageSaveUtils", bitmap.toString());
                // The image goes to the app-specific external Downloads directory, not the shared
                // public one.
                String appDir = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                // The name is the current epoch milliseconds, e.g. 1000 gives "1000.jpg"; two
                // saves in the same millisecond share a name.
                String fileName = System.currentTimeMillis() + ".jpg";
                saveFile(appDir, bitmap, fileName, listener);
            }
        });
    }

    /**
     * 保存图片到对应位置，以便获取地址
     *
     * @param path
     * @param bt
     * @param fileName
     * @param listener
     */
    public static void saveFile(String path, Bitmap bt, String fileName, UrlSaveToLocalListener listener) {
        File file = new File(path);
        // The directory chain is created first so the file can be made inside it; if mkdirs fails,
        // the error shows up as an IOException below.
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(path, fileName);
        String fPath = file.getPath();
        BufferedOutputStream outStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            outStream = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the top of the 0 to 100 range, so JPEG loss is kept to a minimum.
            bt.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // outStream is never null here, because every failure before this point returns from the
        // catch.
        if (outStream != null) {
            try {
                outStream.flush();
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

        }
        // The listener is optional; with null the file is still written, just not reported.
        if (listener != null) {
            listener.sucess(fPath);
        }
    }

    /**
     * 图片保存到本地之后获取图片的储存地址
     */
    public interface UrlSaveToLocalListener {
        /**
         * Receives the saved file's path, built from the directory and file name given to
         * saveFile.
         */
        void sucess(String url);
    }
}
