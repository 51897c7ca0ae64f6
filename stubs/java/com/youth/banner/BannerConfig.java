// Stand-in for the Banner library's BannerConfig: the indicator position passed to Banner.setIndicatorGravity.
package com.youth.banner;

import android.view.Gravity;

public final class BannerConfig {

    public static final int CENTER = Gravity.CENTER_HORIZONTAL;

    private BannerConfig() {
    }
}
