/*
 * Login screen that sends the phone number, password and a longitude/latitude pair to the login
 * presenter. When the login button is tapped, the coordinates come from one of three places: the
 * location manager if it already has a fix, the next LocationBus event if it does not, or fixed
 * fallback values if location permission was not granted. canLogin carries a pending tap over to
 * the event handler, which receives events only between onStart and onStop. Success stores a
 * logged-in flag and replaces every open activity with the main screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.ActivityManager;
import com.dralero.ds_shop.app.LocationManager;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bus.LocationBus;
import com.dralero.ds_shop.mvp.contract.CLogin;
import com.dralero.ds_shop.mvp.presenter.PLoginImpl;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.PermisstionUtil;
import com.dralero.ds_shop.utils.cache.ACacheHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity<PLoginImpl> implements CLogin.IVLogin {
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.editPhone)
    TextInputEditText editPhone;
    @BindView(R.id.edlyoutPhone)
    TextInputLayout edlyoutPhone;
    @BindView(R.id.tvPwd)
    TextView tvPwd;
    @BindView(R.id.editPwd)
    TextInputEditText editPwd;
    @BindView(R.id.edlyoutPwd)
    TextInputLayout edlyoutPwd;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    /**
     * Request code given to the permission helper; it is unrelated to the 101 used for the
     * register screen.
     */
    private final int PERMISSION_REQUEST = 1001;
    /**
     * Becomes true only when the helper reports the permission granted. It stays false until an
     * answer arrives, so an early tap sends fallback coordinates.
     */
    private boolean permission;
    /**
     * Set when a tap comes before any location fix exists; the next LocationBus event consumes it
     * and performs the deferred login.
     */
    private boolean canLogin;


    @Override
    public void createPresenter() {
        mPresenter = new PLoginImpl(mContext, this);
    }

    @Subscribe
    public void locationSucess(LocationBus locationBus) {
        // Resetting the flag before logging in means only the first location event after a tap
        // logs in; later events are ignored until another tap.
        if (canLogin) {
            canLogin = false;
            mPresenter.login(editPhone.getText().toString().trim(),
                    editPwd.getText().toString().trim(),
                    String.valueOf(locationBus.getLocation().getLongitude()),
                    String.valueOf(locationBus.getLocation().getLatitude()));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Prefills the cached account. The clear icon is added here by hand because the text
        // watcher that normally manages it is attached later, in setClickListener.
        editPhone.setText(ACacheHelper.getString("app_admin", ""));
        if (editPhone.getText().length() > 0) {
            editPhone.setCompoundDrawables(null, null, AppUtils.getDrawable(R.mipmap.icon_clear), null);
        }

        PermisstionUtil.requestPermissions(mContext, PermisstionUtil.LOCATION, PERMISSION_REQUEST
                , "请求定位权限，根据当前定位信息推荐附近商家，如果禁止将默认您的位置为北京！", new PermisstionUtil.OnPermissionResult() {
                    @Override
                    public void granted(int requestCode) {
                        permission = true;
                    }

                    @Override
                    public void denied(int requestCode) {
                        permission = false;
                    }
                });

        setClickListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setClickListener() {
        btnLogin.setOnClickListener(view -> {
            // Disabled at once so repeated taps cannot send several requests; only loginFails
            // enables it again.
            btnLogin.setEnabled(false);

            if (permission) {
                if (!LocationManager.getInstence().isLocationSucess()) {
                    // No fix yet, so the login waits for locationSucess to supply coordinates.
                    canLogin = true;
                } else {
                    //登录
                    mPresenter.login(editPhone.getText().toString().trim(),
                            editPwd.getText().toString().trim(),
                            String.valueOf(LocationManager.getInstence().getLongitude()),
                            String.valueOf(LocationManager.getInstence().getLatitude()));
                }
            } else {
                // Without permission, fixed fallback coordinates are sent in place of a real
                // location.
                mPresenter.login(editPhone.getText().toString().trim(),
                        editPwd.getText().toString().trim(),
                        "116.39",
                        "39.90");
            }
        });

        btnRegister.setOnClickListener(view -> startActivityForResult(new Intent(mContext, RegisterActivity.class), 101));
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Shows the clear icon while the field has text and removes it when the field is
                // empty. Removing it also turns off the touch handler below, which needs that
                // icon.
                if (s != null && s.length() > 0) {
                    editPhone.setCompoundDrawables(null, null, AppUtils.getDrawable(R.mipmap.icon_clear), null);
                } else {
                    editPhone.setCompoundDrawables(null, null, null, null);
                }
                // Any edit to the phone number wipes the password, so a typed password is not
                // carried over to a different number.
                editPwd.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editPhone.setOnTouchListener((view, motionEvent) -> {
            // Index 2 is the right-hand compound drawable, which is the clear icon.
            Drawable drawable = editPhone.getCompoundDrawables()[2];
            if (drawable == null) {
                return false;
            } else {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Hit test for the icon area. With width 600, right padding 20 and a 48-px
                    // icon, only touches with x above 532 clear the field.
                    if (motionEvent.getX() > editPhone.getWidth() - editPhone.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        editPhone.setText("");
                        // Only an ACTION_UP that lands on the icon is consumed.
                        return true;
                    }
                }
            }

            return false;
        });
        tvForgetPwd.setOnClickListener(view -> startActivity(new Intent(mContext, AlterPwdActivity.class).putExtra("title", "找回密码")));
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void loginSucess() {
        ACacheHelper.putBoolean("app_islogin", true);
        ActivityManager.getAppManager().finishAllActivity();
        startActivity(MainActivity.class, true);
    }

    @Override
    public void loginFails() {
        // Re-enables the button that the tap disabled, so the user can retry.
        btnLogin.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // 101 matches the request code used to start RegisterActivity; the returned number and
            // password fill the form.
            if (101 == requestCode) {
                if (data != null && data.getExtras() != null) {
                    editPhone.setText(data.getExtras().getString("tel", ""));
                    // The phone is set first because its watcher clears the password field;
                    // setting the password second keeps it.
                    editPwd.setText(data.getExtras().getString("pwd", ""));
                }
            }
        }
    }


}
