// Stand-in for the Banner library's Transformer: page-change animations for Banner.setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;

public final class Transformer {

    /** The plain slide: each page is left where the pager puts it. */
    public static final ViewPager.PageTransformer Default = (page, position) -> {
        page.setTranslationX(0);
        page.setAlpha(1f);
    };

    private Transformer() {
    }
}
