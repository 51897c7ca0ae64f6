/*
 * Opens a single WebView and loads the fixed loadUrl embed page into it on creation.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralero.ds_shop.R;

public class Test2Activity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;


    private final String loadUrl = "https://view.officeapps.live.com/op/embed.aspx?src=files.example/%E5%BE%AE%E5%95%86%E5%9F%8E%E9%9C%80%E6%B1%82%E5%88%86%E9%94%80%E8%AF%B4%E6%98%8E%E4%B9%A6%20.xlsx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        // ButterKnife.bind must follow setContentView, because it looks up webView in the
        // just-inflated layout; reversing them would leave the field unbound.
        ButterKnife.bind(this);
        webView.loadUrl(loadUrl);
    }
}
