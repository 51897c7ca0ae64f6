/*
 * Shows the detail HTML of an item inside a WebView, or the empty view when the page was created
 * with no detail text. The text arrives only through the arguments that getInstence sets up, so
 * the page has no request or refresh of its own; initView decides which of the two views is shown.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicFragment;
import com.dralero.ds_shop.utils.AppUtils;

/**
 * "详情" page of an item: the item's detail HTML from the arguments ("detail"), or the empty view
 * when there is none. No network load of its own.
 */
public class FindDetailsXqFragment extends BasicFragment {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;

    /**
     * A null detail is stored as given; initView treats it the same as an empty one.
     */
    public static FindDetailsXqFragment getInstence(String detail) {
        FindDetailsXqFragment fragment = new FindDetailsXqFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Missing arguments, a missing key and an empty string all lead to the empty view.
        String detail = getArguments() != null ? getArguments().getString("detail", "") : "";
        if (TextUtils.isEmpty(detail)) {
            webView.setVisibility(View.GONE);
            linouEmpty.setVisibility(View.VISIBLE);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        linouEmpty.setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();
        // Wide viewport with overview mode fits the page's layout width to the screen, so wide
        // detail HTML is zoomed out instead of being cut off.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With a null base URL the HTML is loaded as data that has no server origin, so relative
        // paths in it do not point at any server.
        webView.loadDataWithBaseURL(null, AppUtils.getWebTab(AppUtils.getNewDataImageFill(detail)), "text/html", "utf-8", null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_finddetails_xq;
    }
}
