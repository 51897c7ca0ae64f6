package com.dralero.ds_shop.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caimuhao.rxpicker.RxPicker;
import com.dralero.ds_shop.app.MyApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppUtils {

    /**
     * Longest side, in pixels, of a compressed photo.
     */
    private static final int YASUO_SIZE = 1280;

    private static long lastBackTime;

    /**
     * Runs the Alipay order on a worker thread and posts the SDK's result map to the handler
     * with the given what.
     */
    public static void aliPay(Activity activity, String orderInfo, Handler handler, int what) {
        new Thread(() -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = Message.obtain(handler, what, result);
            handler.sendMessage(msg);
        }).start();
    }

    /**
     * The first back press asks for a second one; a second press within 2 s runs exit.
     */
    public static void exit(Runnable exit) {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            ToastUtils.show("再按一次退出程序");
        } else {
            exit.run();
        }
    }

    /**
     * The drawable with its bounds set to its own size, so setCompoundDrawables shows it.
     */
    public static Drawable getDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getAppContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Images of the HTML shrink to the page width when wider.
     */
    public static String getNewData(String html) {
        return html == null ? "" : html.replaceAll("<img", "<img style=\"max-width:100%;height:auto;\"");
    }

    /**
     * Images of the HTML fill the page width.
     */
    public static String getNewDataImageFill(String html) {
        return html == null ? "" : html.replaceAll("<img", "<img style=\"width:100%;height:auto;\"");
    }

    /**
     * Wraps an HTML fragment in a page fitted to the phone width.
     */
    public static String getWebTab(String html) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;padding:8px;word-wrap:break-word;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    /**
     * Screen width and height in pixels.
     */
    public static int[] getPhoneDm() {
        DisplayMetrics dm = MyApplication.getAppContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Picks up to maxCount images (mode 1: from the album, the only mode the app uses). The
     * listener gets the compressed files for upload and the picked paths for display.
     */
    public static void getPhoto(FragmentActivity activity, int mode, int maxCount, PhotosListener listener) {
        RxPicker.of().start(activity).subscribe(items -> {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < items.size() && paths.size() < maxCount; i++) {
                paths.add(items.get(i).getPath());
            }
            if (paths.isEmpty()) return;
            Observable.fromIterable(paths)
                    .map(AppUtils::compress)
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(files -> listener.result(files, paths), Throwable::printStackTrace);
        });
    }

    /**
     * Picks one image and hands over its compressed file.
     */
    public static void getPhoto(FragmentActivity activity, FileListener listener) {
        RxPicker.of().start(activity).subscribe(items -> {
            if (items.size() > 0) {
                yasuo(listener, items.get(0).getPath());
            }
        });
    }

    /**
     * A QR code of the text, black on white, w x h pixels; null if it cannot be encoded.
     */
    public static Bitmap getQrCodeWidthBitMap(String text, int w, int h) {
        if (TextUtils.isEmpty(text) || w <= 0 || h <= 0) return null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isSoftShowing(Activity activity) {
        return isKeyboardUp(activity.getWindow().getDecorView());
    }

    /**
     * Calls the listener each time the keyboard over root's window opens or closes.
     */
    public static void setOnkeyboardListener(View root, OnKeyboardListener listener) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                boolean show = isKeyboardUp(root);
                if (show != shown) {
                    shown = show;
                    listener.onKeyboard(show);
                }
            }
        });
    }

    /**
     * The keyboard is taken to be up when it hides more than a quarter of the window.
     */
    private static boolean isKeyboardUp(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int height = view.getRootView().getHeight();
        return height > 0 && height - rect.bottom > height / 4;
    }

    public static boolean isHttpUrl(String text) {
        return text != null && text.trim().matches("(?i)https?://\\S+");
    }

    /**
     * A whole number, e.g. "12" or "-3".
     */
    public static boolean isNumber(String text) {
        return text != null && text.matches("-?\\d{1,9}");
    }

    /**
     * A whole or decimal number, e.g. "12", "12.50".
     */
    public static boolean isNumberAll(String text) {
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumb(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isVideo(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String path = url.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        return path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mov") || path.endsWith(".avi")
                || path.endsWith(".mkv") || path.endsWith(".flv") || path.endsWith(".wmv") || path.endsWith(".m4v")
                || path.endsWith(".rmvb") || path.endsWith(".webm");
    }

    /**
     * Loads the image at url and hands it over on the main thread once it is ready.
     */
    public static void urlToDrawable(String url, DrawableListener listener) {
        Glide.with(MyApplication.getAppContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.result(resource);
            }
        });
    }

    /**
     * Compresses the image at path off the main thread (longest side at most 1280 px, JPEG 80)
     * and hands the new file over on the main thread. A file that is no image is handed over as
     * it is.
     */
    public static void yasuo(FileListener listener, String path) {
        Observable.fromCallable(() -> compress(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::result, Throwable::printStackTrace);
    }

    private static File compress(String path) throws IOException {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > YASUO_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return source;
        File dir = new File(MyApplication.getAppContext().getCacheDir(), "yasuo");
        if (!dir.exists() && !dir.mkdirs()) return source;
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    public interface PhotosListener {
        void result(List<File> files, List<String> paths);
    }

    public interface FileListener {
        void result(File file);
    }

    public interface DrawableListener {
        void result(Drawable drawable);
    }

    public interface OnKeyboardListener {
        void onKeyboard(boolean isShow);
    }
}
