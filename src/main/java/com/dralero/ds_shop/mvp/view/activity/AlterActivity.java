/*
 * Edits one profile field, chosen by the "key" intent extra, and submits it to the server as a
 * multipart form. initView builds a base body holding uid and type. Text fields are submitted by
 * the finish button, and "sex" is submitted by two tap targets. Each submission copies the base
 * parts into a fresh builder and adds the value, so repeated taps never stack parts. setUseInfo
 * uploads through AlterModel, stores the returned user on code 200 and finishes with RESULT_OK;
 * any other result shows a toast.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AlterActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.tvNan)
    TextView tvNan;
    @BindView(R.id.tvNv)
    TextView tvNv;
    @BindView(R.id.constrainLayout)
    ConstraintLayout constrainLayout;
    @BindView(R.id.tvJianjie)
    TextView tvJianjie;
    /**
     * For text keys it is also the form field name that carries the typed value.
     */
    private String key= "";//字段 username:用户名 nickname:昵称 sex:性别
    private MultipartBody.Builder builder;
    private MultipartBody baseBody;
    private Intent intent;
    protected BaseDialog progressDialog;
    private AlterModel model;

    @Override
    protected int getLayout() {
        return R.layout.activity_alter;
    }

    @Override
    protected void initView() {
        model = new AlterModel();
        // A string switch on a null key throws, so the extra is required. Unknown keys match no
        // case, and the body then holds only uid.
        key = getIntent().getStringExtra("key");
        String title = getIntent().getStringExtra("title");
        String hint = getIntent().getStringExtra("hint");
        tvTitle.setText(title == null ? "" : title);
        toolBar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        tvSeek.setText("完成");
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("uid", String.valueOf(Userinfo.getInstence().getUserId()));
        intent = new Intent(this, AlterInfoActivity.class);
        switch (key) {
            case "username":
                builder.addFormDataPart("type", "username");
                setVisiable();
                editText.setHint("输入账号");
                tvJianjie.setText(hint);
                break;
            case "nickname":
                builder.addFormDataPart("type", "nickname");
                setVisiable();
                editText.setHint("输入昵称");
                tvJianjie.setText(hint);
                break;
            case "signature":
                builder.addFormDataPart("type", "signature");
                setVisiable();
                editText.setHint("输入签名");
                tvJianjie.setText(hint);
                break;
            case "sex":
                builder.addFormDataPart("type", "sex");
                // These listeners read baseBody only when tapped, by which time initView has built
                // it.
                tvNan.setOnClickListener(view -> {
                    builder = copyOf(baseBody);
                    builder.addFormDataPart("sex", "1");
                    setUseInfo();
                });
                tvNv.setOnClickListener(view -> {
                    builder = copyOf(baseBody);
                    builder.addFormDataPart("sex", "2");
                    setUseInfo();

                });
                tvNan.setVisibility(View.VISIBLE);
                tvNv.setVisibility(View.VISIBLE);
                tvJianjie.setVisibility(View.GONE);
                constrainLayout.setVisibility(View.GONE);
                break;
        }
        // A fixed snapshot of uid and type. Every submission starts from a copy of it.
        baseBody = builder.build();
        setClick();
    }

    /**
     * Rebuilds a FORM builder with the same parts, so each upload starts from the base fields
     * alone.
     */
    private MultipartBody.Builder copyOf(MultipartBody body) {
        MultipartBody.Builder copy = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (MultipartBody.Part part : body.parts()) {
            copy.addPart(part);
        }
        return copy;
    }

    private void setClick() {
        tvSeek.setOnClickListener(view -> {
            String text = editText.getText().toString();
            // Empty input is ignored with no message.
            if(TextUtils.isEmpty(text))return;
            builder = copyOf(baseBody);
            // For example, key "nickname" and text "abc" send uid, type=nickname and nickname=abc.
            builder.addFormDataPart(key,text);
            setUseInfo();
        });
    }

    private void setUseInfo() {
        showLoading();
        model.setUseInfo(builder.build(), new RxObservable<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                hideLoading();
                // Only code 200 counts as success. Any other code shows the server's message and
                // keeps the screen open.
                if(200 == bean.getCode()){
                    Userinfo.getInstence().setUser(bean);
                    // The intent only carries RESULT_OK back to the caller.
                    setResult(RESULT_OK,intent);
                    finish();

                }else{
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                hideLoading();

                ToastUtils.show(message);
            }
        });
    }

    private void setVisiable() {
        tvNan.setVisibility(View.GONE);
        tvNv.setVisibility(View.GONE);
        tvJianjie.setVisibility(View.VISIBLE);
        constrainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return true;
    }

    public static class AlterModel extends BaseModel{

        public AlterModel() {
        }

        public void setUseInfo(RequestBody requestBody,RxObservable observables){
            // Subscribes the given observer to the upload, with the scheduler switch from
            // RxTransformer applied first.
            apiService().setUseInfo(requestBody).compose(RxTransformer.switchSchedulers(this)).subscribe(observables);
        }
    }
}
