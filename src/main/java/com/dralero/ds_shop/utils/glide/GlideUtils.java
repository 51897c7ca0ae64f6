package com.dralero.ds_shop.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dralero.ds_shop.widget.util.DensityUtil;

/**
 * Image loading into ImageViews. A model is a URL, a file path or URI text, or a drawable
 * resource id.
 */
public class GlideUtils {

    public static void setBackgroud(ImageView iv, Object model) {
        Glide.with(iv).load(model).into(iv);
    }

    /**
     * placeholder shows while loading and when the load fails (a colour or drawable resource).
     */
    public static void setBackgroud(ImageView iv, String url, int placeholder) {
        Glide.with(iv).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(iv);
    }

    public static void setBackgroudCircle(ImageView iv, String url) {
        Glide.with(iv).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
    }

    public static void setBackgroudCircle(ImageView iv, String url, int placeholder) {
        Glide.with(iv).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(iv);
    }

    /**
     * Center-cropped with corners rounded by radius dp.
     */
    public static void setBackgroudCircular(ImageView iv, Object model, int radius) {
        Glide.with(iv).load(model).apply(rounded(iv, radius)).into(iv);
    }

    /**
     * As above; error shows when the load fails.
     */
    public static void setBackgroudCircular(ImageView iv, Object model, int radius, int error) {
        Glide.with(iv).load(model).apply(rounded(iv, radius).placeholder(error).error(error)).into(iv);
    }

    private static RequestOptions rounded(ImageView iv, int radius) {
        int px = Math.max(1, DensityUtil.dip2px(iv.getContext(), radius));
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(px));
    }
}
