/*
 * Collects image URLs from the launching intent, shows one full-size ImageView per URL in a
 * ViewPager, and keeps the counter in tvIndex in step with the current page. initView fills urls
 * before setting the adapter, because the adapter reads straight from that list, and then opens
 * the requested page.
 */
package com.dralero.ds_shop.utils.bigimage;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer. Extras: "imgs" (ImagesBean, swiped through from its position) or
 * "img" (one URL). A tap closes it.
 */
public class BigImageActivity extends BasicActivity {

    /**
     * Filled once in initView; the adapter's count and pages read from it.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_bigimage;
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }

    @Override
    protected void initView() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        TextView tvIndex = findViewById(R.id.tvIndex);
        int position = 0;
        Object imgs = getIntent().getSerializableExtra("imgs");
        // When both extras are present, the list extra takes precedence over the single URL.
        if (imgs instanceof ImagesBean) {
            ImagesBean bean = (ImagesBean) imgs;
            if (bean.getImgs() != null) {
                for (ImagesBean.DateBean dateBean : bean.getImgs()) {
                    // A null url is still added, so page numbers keep matching the list positions.
                    urls.add(dateBean.getUrl());
                }
            }
            position = bean.getPosition();
        } else if (getIntent().getStringExtra("img") != null) {
            urls.add(getIntent().getStringExtra("img"));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int i) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any page closes the whole viewer.
                iv.setOnClickListener(v -> finish());
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                GlideUtils.setBackgroud(iv, urls.get(i));
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object object) {
                // Pages are created and removed as the user swipes; the view returned by
                // instantiateItem serves as the key, as isViewFromObject expects.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                tvIndex.setText((i + 1) + "/" + urls.size());
            }
        });
        // With only one image, the counter is hidden.
        tvIndex.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        // Clamps the start page into the list; e.g. position 5 with 3 images opens index 2, and
        // with no images the index becomes 0.
        position = Math.max(0, Math.min(position, urls.size() - 1));
        // Set directly, because moving to the page already shown, such as index 0, fires no
        // onPageSelected.
        tvIndex.setText((position + 1) + "/" + urls.size());
        // false skips the scroll animation, so the viewer opens directly on the chosen image.
        viewPager.setCurrentItem(position, false);
    }
}
