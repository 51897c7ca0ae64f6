/*
 * Start screen with two choices. Login stores "app_islogin" as true and opens LoginActivity. The
 * other button stores false and opens MainActivity.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.widget.Button;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.utils.cache.ACacheHelper;

public class SelectLoginActivity extends BasicActivity {

    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnYk)
    Button btnYk;

    @Override
    protected void initView() {
        btnLogin.setOnClickListener(view -> {
            // The flag is written before navigation starts, so the stored value is already set by
            // the time the next screen opens.
            ACacheHelper.putBoolean("app_islogin", true);
            startActivity(LoginActivity.class,false);
        });
        btnYk.setOnClickListener(view -> {
            ACacheHelper.putBoolean("app_islogin", false);
            startActivity(MainActivity.class,true);
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_login;
    }
}
