/*
 * Shows the user's commission balance and links to withdrawal, commission details, the user's
 * code, and the lists of referred users and merchants. initView registers the activity with
 * EventBus and loads the balance once by calling commission(null). Because commission is also an
 * EventBus subscriber, any SeoTixianBus posted while the screen is alive reloads the balance. The
 * loaded value is kept in allMoney and handed to the withdrawal screen. onDestroy removes the
 * registration.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.SeoTixianBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.statusbar.StatusUtils;
import com.dralero.ds_shop.widget.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SeoActivity extends BasicActivity {

    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.relTop)
    RelativeLayout relTop;
    @BindView(R.id.tvTx)
    TextView tvTx;
    @BindView(R.id.tvYj)
    TextView tvYj;
    @BindView(R.id.tvTCode)
    TextView tvTCode;
    @BindView(R.id.tvTjyh)
    TextView tvTjyh;
    @BindView(R.id.tvTjsj)
    TextView tvTjsj;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    /**
     * Last balance the server returned. It is 0.0 until the first successful response, so tapping
     * withdraw before that passes "0.0".
     */
    private double allMoney;
    @Override
    protected void initView() {
        // Registration is what lets SeoTixianBus posts reach commission(); without it the balance
        // would load only once.
        EventBus.getDefault().register(this);
        // Sets the header height to 224 dp converted to pixels plus the status bar height. For
        // example, at density 3 with a 72 px status bar, that is 672 + 72 = 744 px.
        relTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 224) + StatusUtils.getStatusBarHeight(mContext)));
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(view -> finish());
        // Passing null works because commission never reads its argument.
        commission(null);
    }

    @Override
    protected int getLayout() { return R.layout.activity_seo; }



    @OnClick({R.id.tvTx, R.id.tvYj, R.id.tvTCode, R.id.tvTjyh, R.id.tvTjsj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTx:
                SeoTixianActivity.toIntent(String.valueOf(allMoney));
                break;
            case R.id.tvYj:
                //佣金明细
                startActivity(SeoYongJinListActivity.class,false);
                break;
            case R.id.tvTCode:
                startActivity(MySeoCodeActivity.class,false);
                break;
            case R.id.tvTjyh:
                // The same list screen serves both lists; the type string decides whether it shows
                // users ("type_user") or merchants ("type_merchant").
                SeoUserListActivity.toActivity(mContext,"type_user");
                break;
            case R.id.tvTjsj:
                SeoUserListActivity.toActivity(mContext,"type_merchant");
                break;
        }
    }

    /*************************** Api 请求 *******************************/

    @Subscribe
    public void commission(SeoTixianBus bus) {
        showLoading();
        MAppModel.commission(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject t) {
                hideLoading();
                // Only code 200 updates the balance, which is read from "res" as a double. Any
                // other code shows the server's "msg" and leaves allMoney unchanged. hideLoading
                // runs first on both paths.
                if (200 == JsonUtils.getInt(t, "code")) {
                    allMoney = JsonUtils.getDouble(t, "res");
                    tvMoney.setText(String.valueOf(allMoney));
                } else {
                    toastShort(JsonUtils.getString(t, "msg"));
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
    protected void onDestroy() {
        super.onDestroy();
        // The check makes sure unregister runs only if registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
