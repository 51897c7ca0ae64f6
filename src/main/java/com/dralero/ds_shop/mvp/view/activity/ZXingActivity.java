/*
 * Scans a code for the caller and returns its text in a result Intent. The camera path uses
 * DecoratedBarcodeView in single-decode mode, and the camera runs only while the activity is in
 * front and the camera permission is held. The album path opens a picture picker, then decodes the
 * chosen image on a worker thread with MultiFormatReader. Both paths end in returnResult, which
 * sets RESULT_OK and finishes, so the screen closes after the first decoded code or the first
 * unreadable picture. Leaving through the toolbar finishes without setting a result, so the caller
 * gets the default cancelled result.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * QR scanner: reads a code through the camera, or from a picture chosen with "相册". It answers
 * RESULT_OK with "result_type" 1 and the text in "result_string", or "result_type" 2 when the
 * chosen picture holds no readable code.
 */
public class ZXingActivity extends BasicActivity {

    /**
     * Request code of the picture picker; onActivityResult ignores any result that does not carry
     * it.
     */
    private final int INTENT_ALBUM = 101;
    /**
     * Pictures are scaled down to at most this many pixels a side before decoding.
     */
    private final int MAX_SIDE = 1024;

    /**
     * Camera preview and decoder; it is resumed and paused together with the activity, so it only
     * holds the camera while the screen is in front.
     */
    private DecoratedBarcodeView zxingView;

    @Override
    protected int getLayout() {
        return R.layout.activity_zxing;
    }

    @Override
    protected void initView() {
        Toolbar toolBar = findViewById(R.id.toolBar);
        toolBar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("扫一扫");
        // The toolbar's tvSeek view becomes the album button on this screen.
        TextView tvSeek = findViewById(R.id.tvSeek);
        tvSeek.setText("相册");
        tvSeek.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // Throws ActivityNotFoundException when no installed app handles the request; the
                // catch shows a toast and the scanner stays open.
                startActivityForResult(intent, INTENT_ALBUM);
            } catch (ActivityNotFoundException e) {
                toastShort("没有可用的相册");
            }
        });
        zxingView = findViewById(R.id.zxingView);
        zxingView.setStatusText("将二维码放入框内，即可自动扫描");
        // decodeSingle reports only the first code found, so the callback runs at most once and
        // its result closes the screen as type 1.
        zxingView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                returnResult(1, result.getText());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        // When granted, onResume (which follows the permission answer) starts the camera.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (!granted) {
                toastShort("拒绝权限无法使用相机扫码");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the permission the preview is not started; after the user grants it, the next
        // onResume starts it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            zxingView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera stops whenever the activity leaves the front, including while the picture
        // picker covers it.
        zxingView.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a reply with no Uri leaves the scanner
        // running and returns nothing.
        if (INTENT_ALBUM != requestCode || Activity.RESULT_OK != resultCode || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Opening and decoding a picture can be slow, so it runs off the main thread; setResult
        // and finish then run back on the main thread through runOnUiThread.
        new Thread(() -> {
            String text = decodePicture(uri);
            runOnUiThread(() -> {
                if (text == null) {
                    returnResult(2, null);
                } else {
                    returnResult(1, text);
                }
            });
        }).start();
    }

    /**
     * The text of the code in the picture, or null when the picture can't be read or holds none.
     */
    private String decodePicture(Uri uri) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size and allocates no pixels.
            options.inJustDecodeBounds = true;
            // The stream is opened again for the second pass because the first pass has consumed
            // it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits; for a 4000 x 3000 picture,
            // 4000/1 and 4000/2 exceed 1024, 4000/4 = 1000 does not, so it decodes at inSampleSize
            // 4, about 1000 x 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            // An unreadable Uri or a revoked read grant ends as a null result, which the caller
            // receives as type 2.
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, holding packed ARGB; a 1000 x 750 bitmap needs 750,000 of them.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a more thorough search, which suits a one-off picture; the
        // character set guides how byte-mode text is read.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // The ARGB pixels become luminance, and HybridBinarizer picks black and white by local
        // thresholds, which copes with uneven lighting in photos.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            // A saved code image holds the code alone; read as such, it decodes where the search
            // for the code's corners has failed.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try {
                return new MultiFormatReader().decode(image, hints).getText();
            } catch (ReaderException notPure) {
                return null;
            }
        }
    }

    /**
     * type 1 with the decoded text, type 2 when nothing could be read.
     */
    private void returnResult(int type, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", type);
        // For type 2 the extra is not set at all, so a caller reading "result_string" gets null.
        if (text != null) {
            bundle.putString("result_string", text);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
