/*
 * Registration screen that collects a phone number, a verification code and a password, and passes
 * them to a PRegisterImpl presenter that reports back through the CRegister.IVRegister callbacks
 * below. initView wires three controls. The code button sends the trimmed phone number, and the
 * register button sends the trimmed phone and password with the code as typed. Both the login
 * button and a successful registration close the screen and return the phone and password as
 * typed, under "tel" and "pwd" with RESULT_OK. The code button is disabled by startCountDown,
 * shows the remaining seconds through showCountdown and is re-enabled by finishCountDown. The
 * phone field shows a clear icon while it holds text, and tapping that icon empties the field.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.ActivityManager;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.LoginBean;
import com.dralero.ds_shop.mvp.contract.CRegister;
import com.dralero.ds_shop.mvp.presenter.PRegisterImpl;
import com.dralero.ds_shop.utils.AppUtils;

public class RegisterActivity extends BaseActivity<PRegisterImpl> implements CRegister.IVRegister{
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.editPhone)
    TextInputEditText editPhone;
    @BindView(R.id.edlyoutPhone)
    TextInputLayout edlyoutPhone;
    @BindView(R.id.tvYzm)
    TextView tvYzm;
    @BindView(R.id.editYzm)
    TextInputEditText editYzm;
    @BindView(R.id.edlyoutYzm)
    TextInputLayout edlyoutYzm;
    @BindView(R.id.tvGetYzm)
    TextView tvGetYzm;
    @BindView(R.id.tvPwd)
    TextView tvPwd;
    @BindView(R.id.editPwd)
    TextInputEditText editPwd;
    @BindView(R.id.edlyoutPwd)
    TextInputLayout edlyoutPwd;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    private boolean canLogin;

    @Override
    public void createPresenter() {
        // The activity passes itself as the view, so the presenter's callbacks arrive at the
        // methods of this class.
        mPresenter = new PRegisterImpl(mContext,this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }

    @Override
    protected void initView() {
        // Nothing is registered on this path: the untrimmed phone and password go straight back to
        // the caller and the screen closes.
        btnLogin.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tel", editPhone.getText().toString());
            bundle.putString("pwd", editPwd.getText().toString());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        btnRegister.setOnClickListener(v -> {
            // Phone and password are trimmed here, but the verification code is sent exactly as
            // typed.
            mPresenter.register(editPhone.getText().toString().trim(), editPwd.getText().toString().trim(), editYzm.getText().toString());
        });
        tvGetYzm.setOnClickListener(v ->{
            // Only the phone number is needed to request a code, and clicks are ignored while
            // startCountDown has the button disabled.
            mPresenter.getCode(editPhone.getText().toString().trim());
        });
        editClick();
    }
    @SuppressLint("ClickableViewAccessibility")
    private void editClick() {
        /**
         * 电话输入框事件
         */
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The right-hand drawable slot doubles as a flag. Typing a first digit shows the
                // clear icon, and deleting the last character removes it, which the touch listener
                // below relies on.
                if (s != null && s.length() > 0) {
                    editPhone.setCompoundDrawables(null, null, AppUtils.getDrawable(R.mipmap.icon_clear), null);
                } else {
                    editPhone.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand compound drawable, the slot filled by the watcher
                // above. A null means the field is empty and there is nothing to tap.
                Drawable drawable = editPhone.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                // Only the finger lift counts, so one tap clears the field once instead of
                // reacting to the down and move events too.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The icon zone starts at width minus right padding minus icon width. For example,
                // with width 600, padding 20 and a 48-wide icon the threshold is 532, so a lift at
                // x 540 clears the field and one at x 500 does not.
                if (event.getX() > editPhone.getWidth()
                        - editPhone.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    editPhone.setText("");
                }
                // Returning false leaves the event to the EditText, so focus and cursor placement
                // still work normally, even after clearing.
                return false;
            }
        });

    }


    @Override
    public void loginSucess(LoginBean loginBean) {
        //登录成功
        ActivityManager.getAppManager().finishAllActivity();
        // The managed activities are finished before MainActivity is started, so the new screen is
        // not among those finished.
        startActivity(MainActivity.class,true);
    }

    @Override
    public void registerSucess(String memid, String token) {
        // Same result as the login button. memid and token are not used, and the caller receives
        // only the phone and password as typed.
        Intent intent = new Intent(mContext, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tel", editPhone.getText().toString());
        bundle.putString("pwd", editPwd.getText().toString());
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void registerFails(String Msg) {
    }
    @Override
    public void finishCountDown() {
        // Restores the enabled look and the original prompt text, then makes the button clickable
        // again so another code can be requested.
        tvGetYzm.setBackgroundResource(R.drawable.shape_circle_stroke_appcolor_dp5);
        tvGetYzm.setTextColor(ContextCompat.getColor(mContext,R.color.colorApp));
        tvGetYzm.setText("获取验证码");
        tvGetYzm.setClickable(true);
    }

    @Override
    public void startCountDown() {
        // Clicks are turned off first, then the gray look signals that the button is inactive.
        tvGetYzm.setClickable(false);
        tvGetYzm.setBackgroundResource(R.drawable.shape_circle_solid_gray_dp5);
        tvGetYzm.setTextColor(ContextCompat.getColor(mContext,R.color.colorText66));
    }

    @Override
    public void showCountdown(long times) {
        // The value is shown unformatted with the seconds suffix, so 59 becomes "59秒".
        tvGetYzm.setText(times+"秒");
    }
}
