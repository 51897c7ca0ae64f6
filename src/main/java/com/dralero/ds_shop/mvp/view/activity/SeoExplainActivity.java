/*
 * Shows the promotion explanation, fetched from the server as HTML, inside a WebView, and lets the
 * user apply for promotion after ticking the agreement checkbox. initView configures the WebView
 * and its link handling, then calls getTuiGuang to load the content. The confirm button calls
 * applyTuiGuang only when the box is ticked. A successful application posts UserInfoBus and closes
 * the screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.WebViewUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import org.greenrobot.eventbus.EventBus;

public class SeoExplainActivity extends BasicActivity {

    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.btnComfig)
    Button btnComfig;

    @Override
    protected void initView() {
        tvTitle.setText("推广介绍");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(view -> finish());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // Uses a cached copy whenever one exists, regardless of its age, and goes to the network
        // only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLoadWithOverviewMode(true);
        // TEXT_AUTOSIZING is used only from API 19 (KitKat) upward; older devices fall back to
        // NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Links with these four scheme prefixes are handed to another app through
                    // ACTION_VIEW. Returning true stops the WebView from trying to load them
                    // itself.
                    if (url.startsWith("baidumap://") || url.startsWith("baiduboxapp://") || url.startsWith("baiduboxlite://") || url.startsWith("bilibili://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {//防止crash (如果手机上没有安装处理某个scheme开头的url的APP,
                    // 会导致crash)
                    return false;//没有安装该app时，返回false，交给webView处理
                }
                // Every other URL is loaded into this same WebView, and returning true marks the
                // request as handled here.
                webView.loadUrl(url);
                return true;
            }
        });
        getTuiGuang();
    }

    @Override
    protected int getLayout() { return R.layout.activity_seo_explain; }

    @OnClick(R.id.btnComfig)
    public void onViewClicked() {
        // If the box is not ticked, no request is sent; the toast only asks the user to agree
        // first.
        if (checkBox.isChecked()) {
            applyTuiGuang();
        } else {
            toastShort("是否同意推广条款？");
        }
    }

    /*************************** Api 请求 *******************************/

    private void getTuiGuang() {
        showLoading();
        MAppModel.tuiguangShuoming(new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject t) {
                hideLoading();
                if (200 == JsonUtils.getInt(t, "code")) {
                    // The "res" string is wrapped by WebViewUtils.getWebTab before loading. The
                    // base URL passed is null and the encoding is utf-8.
                    webView.loadDataWithBaseURL(null, WebViewUtils.getWebTab(JsonUtils.getString(t, "res")), "text/html", "utf-8", null);
                } else {
                    toastShort(JsonUtils.getString(t, "msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed load only hides the spinner, so the WebView stays empty and no message
                // is shown.
                hideLoading();
            }
        });
    }

    private void applyTuiGuang() {
        showLoading();
        MAppModel.applyTuiGuang(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject t) {
                hideLoading();
                if (200 == JsonUtils.getInt(t, "code")) {
                    toastShort("申请成功，请等待审核结果！！");
                    // UserInfoBus is posted before finish() so that subscribers can refresh user
                    // data. If the code is not 200, the screen stays open and the server's "msg"
                    // is shown instead.
                    EventBus.getDefault().post(new UserInfoBus());
                    finish();
                } else {
                    toastShort(JsonUtils.getString(t, "msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
            }
        });
    }
}
