/*
 * Shows the splash layout for two seconds while initializing the TTSUtils singleton, then routes
 * by the cached "app_islogin" flag. When the flag is absent or false it opens SelectLoginActivity;
 * otherwise it goes through the presenter's getUserinfo. getUserinfoSucess, the CSplash.IVSplash
 * view callback, opens MainActivity.
 */
package com.dralero.ds_shop.mvp.view.activity;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.kedaxunfei.TTSUtils;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CSplash;
import com.dralero.ds_shop.mvp.presenter.PSplashImpl;
import com.dralero.ds_shop.utils.TimerUtils;
import com.dralero.ds_shop.utils.cache.ACacheHelper;

/*
* 欢迎页
* */
public class SplashActivity extends BaseActivity<PSplashImpl> implements CSplash.IVSplash{

    @Override
    public void createPresenter() {
       mPresenter = new PSplashImpl(mContext,this);
    }

    @Override
    protected void initView() {
        initTTS();
        // This is a two-second countdown with one-second ticks; onTick does nothing, so only
        // onFinish matters.
        TimerUtils.countDown(2000, 1000, new TimerUtils.CountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (!ACacheHelper.getBoolean("app_islogin",false)){
                    startActivity(SelectLoginActivity.class,true);
                }else{
                    ACacheHelper.putBoolean("app_islogin",true);
                    mPresenter.getUserinfo();
                }
            }
        });
    }

    private void initTTS() {
        TTSUtils.getInstance().init();
    }

    @Override
    public void getUserinfoSucess() {
        if(getIntent().getExtras()!=null){
            // Extras are forwarded only when they carry an int "id" other than -1, which is the
            // default when the key is missing. For example, an id of 7 passes the bundle on, while
            // no id opens MainActivity bare.
            if(getIntent().getExtras().getInt("id",-1)!=-1){
                startActivity(MainActivity.class, getIntent().getExtras(),true);
            }else{
                startActivity(MainActivity.class,true);
            }
        }else{
            startActivity(MainActivity.class,true);
        }

    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_splash;
    }


}
