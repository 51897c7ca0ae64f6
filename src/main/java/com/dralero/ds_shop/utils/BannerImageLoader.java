/*
 * Plugs Glide into the banner widget, so each slide's path is drawn centre-cropped into its image
 * view.
 */
package com.dralero.ds_shop.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads one banner slide (a URL) through Glide.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The path is passed on unchanged, whatever object type the banner hands over.
        GlideUtils.setBackgroud(imageView, path);
    }
}
