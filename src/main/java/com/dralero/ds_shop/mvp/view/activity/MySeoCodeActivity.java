/*
 * Shows the user's promotion QR code and link. initView sets the title and toolbar, starts the
 * request and wires the copy button. spreadQrcode asks the server for the current user id's code
 * and keeps a loading state until either callback runs. On a 200 reply it loads
 * "res.spread_qrcode" into ivQrCode and puts "res.url" in tvCodeUrl.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.SystemUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class MySeoCodeActivity extends BasicActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.relSmk)
    RelativeLayout relSmk;
    @BindView(R.id.tvCodeUrl)
    TextView tvCodeUrl;
    @BindView(R.id.tvCopyUrl)
    TextView tvCopyUrl;

    @Override
    protected void initView() {
        tvTitle.setText("我的推广码");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(view -> finish());
        spreadQrcode();
        // Copies whatever tvCodeUrl shows at tap time; before a successful reply that is the
        // layout's own text.
        tvCopyUrl.setOnClickListener(view -> {
            SystemUtils.copy(tvCodeUrl.getText().toString());
        });
    }

    private void spreadQrcode() {
        showLoading();
        MAppModel.spreadQrcode(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {
                hideLoading();
                // Any other code shows the server's "msg" and leaves the image and link views
                // untouched.
                if (200 == JsonUtils.getInt(object, "code")) {
                    JsonObject res = JsonUtils.getJsonObject(object, "res");
                    GlideUtils.setBackgroud(ivQrCode, JsonUtils.getString(res, "spread_qrcode"));
                    tvCodeUrl.setText(JsonUtils.getString(res, "url"));
                } else {
                    toastShort(JsonUtils.getString(object, "msg"));
                }
            }

            @Override
            public void onFail(String code) {
                // Both callbacks hide the loading state first, so it is cleared on either outcome.
                hideLoading();
                toastShort(code);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_seo_code;
    }
}
