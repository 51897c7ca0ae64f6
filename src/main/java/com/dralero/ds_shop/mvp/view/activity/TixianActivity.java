/*
 * Collects an account number, a real name and an amount, and submits a withdrawal through
 * MAppModel.submitTx. initView sets up the toolbar, the tvSeek link to TixianjiluActivity, the
 * tvAllTx fill-all shortcut and an amount input filter. It then posts getAccount, which prefills
 * the saved account and name from MAppModel.txCommissionList. The balance is read from the
 * Userinfo singleton throughout. btnTx calls zfbTx, which validates fields before showing loading
 * and, on a successful reply, returns RESULT_OK with the original intent and finishes.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.InfoAccountBean;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.LogUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class TixianActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editZfbNumb)
    EditText editZfbNumb;
    @BindView(R.id.editMoney)
    EditText editMoney;
    @BindView(R.id.editRelName)
    EditText editRelName;
    @BindView(R.id.tvAllTx)
    TextView tvAllTx;
    @BindView(R.id.tvtext4)
    TextView tvtext4;
    @BindView(R.id.btnTx)
    Button btnTx;

    @Override
    protected int getLayout() {
        return R.layout.activity_tixian;
    }

    @Override
    protected void initView() {
        tvTitle.setText("提现");
        toolBar.setNavigationOnClickListener((v) -> finish());
        tvSeek.setText("提现记录");
        tvSeek.setOnClickListener((v) -> {
            startActivity(TixianjiluActivity.class, false);
        });
        // Passing null makes zfbTx read the amount from editMoney.
        btnTx.setOnClickListener((v) -> zfbTx(null));
        // A zero balance stops the shortcut with a toast. Otherwise a length check warns when the
        // balance text is long, allowing 9 characters when it carries commas and 6 without:
        // "123,456.78" has 10 and warns, while "8888.5" has 6 and passes. The raw balance text is
        // then copied into editMoney.
        tvAllTx.setOnClickListener((v) -> {
            // 金额可能带千位分隔符，解析前去掉
            if (Double.valueOf(Userinfo.getInstence().getUser().getMoney().replace(",", "")) == 0) {
                toastShort("提现金额不能为空！！");
                return;
            }
            if (Userinfo.getInstence().getUser().getMoney().contains(",")) {
                if (Userinfo.getInstence().getUser().getMoney().length() > 9) {
                    toastShort("超出最大提现额度！！");
                }
            } else {
                if (Userinfo.getInstence().getUser().getMoney().length() > 6) {
                    toastShort("超出最大提现额度！！");
                }

            }
            editMoney.setText(Userinfo.getInstence().getUser().getMoney());
        });
        tvtext4.setText("当前可提现金额为" + Userinfo.getInstence().getUser().getMoney() + "元");

        // 限制整数部分最多 6 位、小数最多 2 位
        editMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE), (source, start, end, dest, dstart, dend) -> {
            // Typing "." into an empty field becomes "0.", so the amount never starts with a bare
            // dot.
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // With a dot present, index is the integer-part length and length counts the dot plus
            // the decimals. Edits at or before the dot are kept only while index < 6. After the
            // dot, input is dropped once two decimals exist: for dest "12.34" the substring is
            // ".34", so length is 3.
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                String stringLength = dest.toString().substring(index);
                int length = stringLength.length();
                if (editMoney.getSelectionStart() <= index) {
                    if (index < 6) {
                        return null;
                    } else {
                        return "";
                    }
                }
                if (length == 3) {
                    return "";
                }
            } else if (!TextUtils.isEmpty(source)) {
                if (dest.length() >= 6 && !".".contentEquals(source)) {
                    return "";
                }
            }
            return null;
        }});
        // Posting defers getAccount until after initView returns, on a later pass of the main
        // looper.
        new Handler().post(() -> {
            getAccount();
        });
    }

    /**
     * Checks account, name and amount in that order; each empty field toasts and returns before
     * any loading indicator or request. A non-null money overrides the editMoney text.
     */
    private void zfbTx(String money) {
        String accNumber = editZfbNumb.getText().toString();
        if (TextUtils.isEmpty(accNumber)) {
            toastShort("支付宝账号不能为空！！");
            return;
        }
        String realName = editRelName.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            toastShort("请输入你的真实姓名！！");
            return;
        }
        String txMoney;
        if (money == null) {
             txMoney = editMoney.getText().toString();
        }else{
             txMoney=money;
        }
        if (TextUtils.isEmpty(txMoney)) {
            toastShort("请输入体现金额！！");
            return;
        }
        showLoading();
        MAppModel.submitTx(String.valueOf(Userinfo.getInstence().getUserId()), accNumber, realName, txMoney, "提现", new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                // Only code 200 with a JSON object in res shows the msg dialog, whose callback
                // sets RESULT_OK and finishes. A 200 with a null or non-object res only hides
                // loading.
                if (200 == jsonObject.get("code").getAsInt()) {
                    JsonElement res = jsonObject.get("res");
                    if (res != null && !res.isJsonNull()) {
                        if (res.isJsonObject()) {
                            DialogUtils.showToastDialog(getSupportFragmentManager(), jsonObject.get("msg").getAsString(), () -> {
                                // 支付宝提现支付成功后的操作
                                setResult(RESULT_OK, getIntent());
                                finish();
                            });
                        }
                    }
                } else {
                    toastShort(jsonObject.get("msg").getAsString());
                }

            }

            @Override
            public void onFail(String error) {
                hideLoading();
                toastShort(error);
            }
        });
    }


    private void getAccount() {
        LogUtils.e("getAccount");
        showLoading();
        MAppModel.txCommissionList(Userinfo.getInstence().getUserId(), new RxObservable<InfoAccountBean>() {
            @Override
            public void onSuccess(InfoAccountBean data) {
                LogUtils.e(new Gson().toJson(data));
                // Only a 200 reply prefills the name and account; loading is hidden after both
                // success paths and on failure.
                if (data.getCode() == 200) {
                    editRelName.setText(data.getData().getPay_name());
                    editZfbNumb.setText(data.getData().getPay_no());
                }
                hideLoading();
            }

            @Override
            public void onFail(String error) {
                LogUtils.e(error);
                hideLoading();
            }
        });
    }
}
