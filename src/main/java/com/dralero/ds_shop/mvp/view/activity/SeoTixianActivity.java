/*
 * Lets the user withdraw commission. The amount passed to toIntent is read in init, shown in
 * tvtext4, and can be copied into the amount field, which an input filter limits to six integer
 * digits and two decimals. Tapping btnTx sends the typed amount with the current user id through
 * MAppModel.txCommission. On a response code of 200 it posts a SeoTixianBus event and opens
 * SeoTixianSuccessActivity; otherwise it toasts the server message or error. A bottom dialog picks
 * one of two pay types, held in payType, while lsPayType holds the unconfirmed pick while the
 * dialog is open.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.SeoTixianBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import org.greenrobot.eventbus.EventBus;

/**
 * 方法功能说明：提现
 */
public class SeoTixianActivity extends BasicActivity {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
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
    /**
     * payType is the confirmed pick (1 or 2, starting at 1). lsPayType is the pick being made
     * inside the dialog, copied into payType only when the confirm button is pressed.
     */
    private int payType=1, lsPayType;
    private static final String INTENT_ALLMONEY="intent_allmoney";
    private String allMoney;

    /**
     * The activity is started from the application context, which is not an activity, so
     * FLAG_ACTIVITY_NEW_TASK is required. The money string is stored under INTENT_ALLMONEY and
     * read back in init.
     */
    public static void toIntent(String money) {
        Intent intent = new Intent(MyApplication.getAppContext(), SeoTixianActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_ALLMONEY, money);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_seo_tixian;
    }

    @Override
    protected void init() {
        // Falls back to an empty string when there are no extras or no such key, so later code can
        // test allMoney with TextUtils.isEmpty and never meets null.
        allMoney = getIntent().getExtras()!=null ?
                getIntent().getExtras().getString(INTENT_ALLMONEY,""):"";
    }

    @Override
    protected void initView() {
        tvTitle.setText("提现");
        toolBar.setNavigationOnClickListener(v -> finish());
        tvSeek.setText("提现记录");
        tvSeek.setOnClickListener(v -> startActivity(SeoTixianJiluActivity.class,false));
        btnTx.setOnClickListener(v -> {
            // An empty field is toasted and nothing is sent; any other text that got past the
            // filter goes to zfbTx unchanged.
            String money = editMoney.getText().toString();
            if (TextUtils.isEmpty(money)) {
                toastShort("请输入提现金额！！");
                return;
            }
            zfbTx(money);
        });
        tvAllTx.setOnClickListener(v -> {
            // The commission passed in (allMoney) is both checked for zero and filled in.
            double d = TextUtils.isEmpty(allMoney) ? 0 : Double.valueOf(allMoney.replace(",", ""));
            if(d==0){
                toastShort("提现金额不能为空！！");
                return;
            }
            // The length limit depends on whether the amount has commas. With commas, more than 9
            // characters gets the over-limit toast; without, more than 6 does. For example,
            // "1,234.56" is 8 characters and passes, while "1234567" is 7 and is toasted.
            if (allMoney.contains(",")) {
                if (allMoney.length() > 9) {
                    toastShort("超出最大提现额度！！");
                }
            }else{
                if(allMoney.length()>6){
                    toastShort("超出最大提现额度！！");
                }
            }
            editMoney.setText(allMoney);
        });
        tvtext4.setText(String.format("当前可提现金额为%s元",allMoney));
        //最多6位整数和2位小数
        editMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A dot typed into an empty field becomes "0.", so the amount never starts with a
                // bare dot.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Once a dot exists, the cursor position decides which part is being edited, and
                // the dot's index equals the number of integer digits. Example: in "123456.7" the
                // dot is at index 6, so inserts before it are refused. Its tail ".7" has mlength
                // 2, so one more decimal is allowed, after which mlength 3 drops any further
                // input.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (editMoney.getSelectionStart() <= index) {//如果光标在.前面则小数点前不能超过6位
                        if (index < 6) {
                            return null;
                        } else {
                            return "";
                        }

                    } else {//反之不能超过2位
                        if (mlength == 3) {
                            return "";
                        }
                    }
                } else {//反之不能超过6位
                    // With no dot yet, deletions (empty source) always pass, and any insert is
                    // rejected once six characters are present, except a ".".
                    if (!TextUtils.isEmpty(source)) {
                        if (dest.length() >= 6 && !TextUtils.equals(source, ".")) {
                            return "";
                        }
                    }
                }

                // Returning null keeps the typed text as is, while the empty string returned above
                // drops it.
                return null;
            }
        }});
        tvPayType.setOnClickListener(v -> selectPayType());
    }

    /**
     * The dialog's checkmark starts on the confirmed payType. Taps on the two rows move only the
     * checkmark and lsPayType, so closing with ivClose leaves payType unchanged.
     */
    private void selectPayType() {
        DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom_tixian, dialog -> {
            lsPayType = payType;
            TextView tvZfb = dialog.findViewById(R.id.tvZfb);
            TextView tvWx = dialog.findViewById(R.id.tvWx);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            Button btnComfig = dialog.findViewById(R.id.btnComfig);
            // The check icon is the right-hand compound drawable (third argument), shown only on
            // the row that matches lsPayType.
            tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, 1 == lsPayType ? R.mipmap.icon_duihao : 0, 0);
            tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wechat, 0, 2 == lsPayType ? R.mipmap.icon_duihao : 0, 0);
            ivClose.setOnClickListener(v -> dialog.dismiss());
            tvZfb.setOnClickListener(v -> {
                lsPayType = 1;
                tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, R.mipmap.icon_duihao, 0);
                tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wechat, 0, 0, 0);
            });
            tvWx.setOnClickListener(v -> {
                lsPayType = 2;
                tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, 0, 0);
                tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wechat, 0, R.mipmap.icon_duihao, 0);
            });
            btnComfig.setOnClickListener(v -> {
                // Only here is the dialog's pick committed; the label text and left icon of
                // tvPayType follow it.
                payType = lsPayType;
                tvPayType.setText(payType == 1 ? "支付宝账号" : "微信账号");
                tvPayType.setCompoundDrawablesWithIntrinsicBounds(payType == 1 ? R.mipmap.icon_zhifubao : R.mipmap.icon_wechat, 0, 0, 0);
                dialog.dismiss();
            });

        });
    }

    private void zfbTx(String money) {
        // Both callbacks below call hideLoading, so the loading state ends whether the request
        // succeeds or fails.
        showLoading();
        MAppModel.txCommission(Userinfo.getInstence().getUserId(), money, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                // A delivered response can still report failure. Only code 200 counts as a
                // withdrawal; any other code shows the server's msg field.
                if(200==JsonUtils.getInt(jsonObject, "code")){
                    // The event goes out on the default EventBus before this screen moves on, so
                    // subscribers can react to the withdrawal.
                    EventBus.getDefault().post(new SeoTixianBus());
                    startActivity(SeoTixianSuccessActivity.class,true);
                } else {
                    toastShort(JsonUtils.getString(jsonObject, "msg"));
                }
            }

            @Override
            public void onFail(String error) {
                hideLoading();
                toastShort(error);
            }
        });

    }
}
