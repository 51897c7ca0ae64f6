/*
 * Handwritten signature pad. LinePathView reports each drawn bitmap, which is kept in signature
 * and previewed in ivYl. The redo button resets the pad, the kept bitmap and the preview. The
 * confirm button saves the bitmap as a timestamped JPEG in the app's external pictures folder,
 * uploads it through MAppModel.sendOnlyOneImage and closes the screen once the upload succeeds.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.utils.imageutil.ImageSaveUtils;
import com.dralero.ds_shop.widget.LinePathView;

import java.io.File;

public class QianmingActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnComfig)
    Button btnComfig;
    @BindView(R.id.ivYl)
    ImageView ivYl;
    @BindView(R.id.pathView)
    LinePathView pathView;
    /**
     * The drawing as the pad last reported it; null until something is drawn, and again after
     * "重写".
     */
    private Bitmap signature;

    @Override
    protected int getLayout() {
        return R.layout.activity_qianming;
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(view -> finish());
        tvTitle.setText("手写签名");
        pathView.init(20f, R.color.colorWhite, R.color.colorText33);
        // Each report replaces the kept bitmap, so confirm always works from the latest drawing.
        pathView.setTouchListener(bitmap -> {
            signature = bitmap;
            ivYl.setImageBitmap(bitmap);
        });
        btnCancel.setOnClickListener(view -> {
            pathView.clear();
            // clear() is followed by the same init call, so the pad is set up again with the same
            // width and colors.
            pathView.init(20f, R.color.colorWhite, R.color.colorText33);
            signature = null;
            ivYl.setImageBitmap(null);
        });
        // Saves the signature as a picture, uploads it and closes the pad.
        btnComfig.setOnClickListener(view -> {
            if (signature == null) {
                toastShort("请先签名");
                return;
            }
            String dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            // The millisecond timestamp gives each save its own file name, e.g.
            // qianming_<millis>.jpg.
            ImageSaveUtils.saveFile(dir, signature, "qianming_" + System.currentTimeMillis() + ".jpg", path -> {
                showLoading();
                // The upload starts only after the file is saved, using the path that the save
                // reports.
                MAppModel.sendOnlyOneImage(new File(path), new MAppModel.PicSendListener() {
                    @Override
                    public void sucess(String url) {
                        hideLoading();
                        toastShort("签名已保存");
                        finish();
                    }

                    @Override
                    public void error() {
                        hideLoading();
                        // On failure the pad stays open with the signature still kept, so confirm
                        // can be tapped again.
                        toastShort("签名上传失败，请重试");
                    }
                });
            });
        });


    }
}
