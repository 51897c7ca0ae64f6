// Stand-in for the Banner library's OnBannerListener: a tap on a slide.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
