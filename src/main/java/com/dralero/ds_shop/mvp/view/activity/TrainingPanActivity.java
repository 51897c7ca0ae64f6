/*
 * Shows explanation content fetched from the server in a WebView. initView sets the title and back
 * action, then getUserExplain shows a loading indicator and calls MAppModel.explain. Both
 * callbacks hide the indicator before either rendering the content or showing a message.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.ExplainBean;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class TrainingPanActivity extends BasicActivity {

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

    @Override
    protected void initView() {
        tvTitle.setText("服务者培养计划");
        toolBar.setNavigationOnClickListener(view -> finish());
        getUserExplain();
    }

    private void getUserExplain() {
        showLoading();
        MAppModel.explain(new RxObservable<ExplainBean>() {
            @Override
            public void onSuccess(ExplainBean bean) {
                hideLoading();
                // The code is compared as the string "200" with the constant first, so a null code
                // takes the else branch instead of throwing.
                if ("200".equals(bean.getCode())) {
                    String url = AppUtils.getWebTab(AppUtils.getNewData(bean.getRes().getContent()));
                    // The text built by AppUtils.getNewData and then getWebTab is loaded as UTF-8
                    // HTML with no base URL, so it is rendered as markup rather than fetched as an
                    // address.
                    webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                } else {
                    toastShort(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                toastShort(msg);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_explain;
    }
}
