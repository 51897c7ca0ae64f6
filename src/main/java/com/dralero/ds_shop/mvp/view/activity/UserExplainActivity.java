/*
 * Shows one of three texts in a WebView, chosen by the intent's "type" extra. init reads type and
 * picks the matching toolbar title. initView sets up the WebView and calls getUserExplain, which
 * asks MAppModel for that type. On success it loads the returned HTML content into the page, and
 * on a failed request it shows a toast. The title and the request both depend on type, which init
 * sets.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class UserExplainActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.webView)
    WebView webView;

    private String title;
    private int type;//1：用户说明，2：服务者行为规范，3：知信公约

    @Override
    protected int getLayout() {
        return R.layout.activity_user_explain;
    }

    @Override
    protected void init() {
        // A missing extras bundle or a missing key both give 1. Any value other than 1 or 2 falls
        // through to the third title on the next line, so type 5 shows "知信公约".
        type = ((getIntent().getExtras() != null)) ? getIntent().getExtras().getInt("type", 1) : 1;
        title = (1 == type) ? "用户说明" : ((2 == type) ? "服务者行为规范" : "知信公约");
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(v -> finish());
        tvTitle.setText(title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // TEXT_AUTOSIZING exists only from KitKat on, so older versions get the NORMAL layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        getUserExplain();
    }

    private void getUserExplain() {
        // The loading indicator is hidden in both callbacks, so it never stays up after the
        // request ends.
        showLoading();
        MAppModel.getUserExplain(type, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                // Only code 200 renders content, and any other code shows the server's "msg" as a
                // toast. A "res" that is missing, JSON null or not an object leaves the page blank
                // and shows no message.
                if (200 == jsonObject.get("code").getAsInt()) {
                    JsonElement resElement = jsonObject.get("res");
                    if (resElement != null && (!resElement.isJsonNull()) && resElement.isJsonObject()) {
                        JsonObject object = resElement.getAsJsonObject();
                        String content = object.get("content").getAsString();
                        // The content is first passed through AppUtils.getWebTab and then loaded
                        // as UTF-8 HTML with no base URL.
                        webView.loadDataWithBaseURL(null, AppUtils.getWebTab(content), "text/html", "utf-8", null);
                    }
                } else {
                    toastShort(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                toastShort(msg);
            }
        });
    }
}
