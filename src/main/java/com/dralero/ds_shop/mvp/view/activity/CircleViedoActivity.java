package com.dralero.ds_shop.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one short video for a circle post: recorded with the device's camera app or picked from the
 * gallery. The video is kept as a file of this app and its path goes back as the "filepath" extra.
 */
public class CircleViedoActivity extends BasicActivity {

    private final int INTENT_RECORD = 101;
    private final int INTENT_PICK = 102;
    /**
     * Longest recording, in seconds.
     */
    private final int MAX_SECONDS = 15;

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_viedo;
    }

    @Override
    protected void initView() {
        Toolbar toolBar = findViewById(R.id.toolBar);
        toolBar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("小视频");
        findViewById(R.id.btnRecord).setOnClickListener(v -> new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
                        start(intent, INTENT_RECORD);
                    } else {
                        toastShort("拒绝权限无法拍摄视频");
                    }
                }));
        findViewById(R.id.btnPick).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            start(intent, INTENT_PICK);
        });
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            toastShort("没有可用的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode || (INTENT_RECORD != requestCode && INTENT_PICK != requestCode)) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            toastShort("获取视频失败");
            return;
        }
        // Copying a video can take a moment, so it runs off the main thread.
        new Thread(() -> {
            String path = toFile(uri);
            runOnUiThread(() -> {
                if (path == null) {
                    toastShort("获取视频失败");
                    return;
                }
                setResult(Activity.RESULT_OK, new Intent().putExtra("filepath", path));
                finish();
            });
        }).start();
    }

    /**
     * A file Uri is used as it is; other Uris (content://) are copied into the app's movies folder.
     * Null when the video can't be read.
     */
    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getCacheDir();
        }
        File file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }
}
