/*
 * Lets a user pay a group's entry fee and then join that group chat. init copies the group id,
 * fee, group name, owner name and owner avatar from the launching intent. initView shows these
 * values and sends the pay button to the balance flow, which asks for a payment password and then
 * calls the server. A payment-method sheet can also start the Alipay flow, whose result comes back
 * through mHandler. Each flow calls addGroup only after its own success check (code 200, or status
 * "9000"). addGroup joins the group, opens its conversation, sends a group message with the user's
 * nickname, sets RESULT_OK and closes the screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.rongyun.RongHelper;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.PayPwdDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Map;

/**
 * 付费入群
 */

public class PayforInGroupActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvReceipt)
    TextView tvReceipt;
    @BindView(R.id.btnPay)
    Button btnPay;
    /**
     * These fields are set once in init from the intent extras; if there are no extras, each falls
     * back to 0 or an empty string.
     */
    private int group_id;
    private String group_name;
    private double money;
    private String group_uname;
    private String group_uimg;

    @Override
    protected int getLayout() {
        return R.layout.activity_payfor_in_group;
    }

    @Override
    protected void init() {
        // Each read repeats the getExtras() null check, so a launch without a bundle still fills
        // the defaults instead of throwing.
        group_id = getIntent().getExtras() != null ? getIntent().getExtras().getInt("group_id", 0) : 0;
        money = getIntent().getExtras() != null ? getIntent().getExtras().getDouble("money", 0) : 0;
        group_name = getIntent().getExtras() != null ? getIntent().getExtras().getString("group_name", "") : "";
        group_uname = getIntent().getExtras() != null ? getIntent().getExtras().getString("group_uname", "") : "";
        group_uimg = getIntent().getExtras() != null ? getIntent().getExtras().getString("group_uimg", "") : "";
    }

    @Override
    protected void initView() {
        tvTitle.setText("付费入群");
        toolBar.setNavigationOnClickListener(view -> finish());
        // Shows the group name with its id in brackets, e.g. "Team(12)".
        tvGroupName.setText(group_name + "(" + group_id + ")");
        // The fee uses Java's double formatting, so a fee of 5 is shown as "5.0元".
        tvMoney.setText(money + "元");
        GlideUtils.setBackgroudCircle(ivAvatar, group_uimg, R.color.colorWhite);
        tvReceipt.setText("群主" + group_uname + "发起收款");
        // The visible button goes straight to balance payment; payForDialog is the route that can
        // reach Alipay.
        btnPay.setOnClickListener(view -> addGroupPayForYue());
    }

    /**
     * 选择支付方式
     */
    private int lsPayType;

    /**
     * Builds a bottom sheet with an Alipay row and a balance row. lsPayType holds the choice: 0
     * before any tap, 1 for Alipay, 2 for balance. It keeps its value between openings, so the
     * check mark reappears on the last pick.
     */
    private void payForDialog() {
        DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom_tixian, dialog -> {

            TextView tvTop = dialog.findViewById(R.id.tvTop);
            TextView tvZfb = dialog.findViewById(R.id.tvZfb);
            TextView tvWx = dialog.findViewById(R.id.tvWx);
            TextView tvYue = dialog.findViewById(R.id.tvYue);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            Button btnComfig = dialog.findViewById(R.id.btnComfig);

            tvTop.setText("选择支付方式");
            tvYue.setVisibility(View.VISIBLE);
            // Only two rows are offered: balance is shown and WeChat is hidden.
            tvWx.setVisibility(View.GONE);

            // The check icon goes in the right-hand drawable slot, chosen from lsPayType when the
            // sheet opens.
            tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0,
                    1 == lsPayType ? R.mipmap.icon_duihao : 0, 0);
            tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee, 0,
                    2 == lsPayType ? R.mipmap.icon_duihao : 0, 0);
            ivClose.setOnClickListener(view -> dialog.dismiss());
            // Each tap moves the check mark to the tapped row and removes it from the other.
            tvZfb.setOnClickListener(v -> {
                lsPayType = 1;
                tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0,
                        R.mipmap.icon_duihao, 0);
                tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee, 0, 0, 0);
            });
            tvYue.setOnClickListener(v -> {
                lsPayType = 2;
                tvZfb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhifubao, 0, 0, 0);
                tvYue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yuee, 0, R.mipmap.icon_duihao, 0);
            });
            btnComfig.setOnClickListener(view -> {
                // Any value other than 1 goes to balance payment, including 0 when no row was
                // tapped.
                if (lsPayType == 1) {
                    addGroupPayForZFB();
                } else {
                    addGroupPayForYue();
                }
                // The sheet closes as soon as either flow starts; their results arrive later
                // through callbacks.
                dialog.dismiss();
            });
        });
    }

    /**
     * Tag passed to AppUtils.aliPay and checked in handleMessage to pick out payment results.
     */
    private final int HANDLER_FLAG = 1001;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Expects a Map result tagged HANDLER_FLAG. "9000" leads to joining and "6001" shows a
            // cancel toast; any other or missing status is ignored without feedback.
            if (HANDLER_FLAG == msg.what && msg.obj instanceof Map) {
                Map<String, String> payResult = (Map<String, String>) msg.obj;
                String resultStatus = payResult.get("resultStatus");
                if (resultStatus != null) {
                    switch (resultStatus) {
                        case "9000":
                            addGroup();
                            break;

                        case "6001":
                            toastShort("支付取消");
                            break;
                    }
                }
            }
        }
    };

    /**
     * 余额支付
     */
    private void addGroupPayForYue() {
        // Rejects only -1; the fee is then sent as a string, e.g. 9.9 becomes "9.9".
        if (-1 == group_id) {
            toastShort("群id为空！！");
            return;
        }
        // The payment request starts inside the password callback and uses the entered pwd.
        PayPwdDialog.newInstance(true).setPayforListener(pwd -> {
            showLoading();
            MAppModel.addGroupPayMent(Userinfo.getInstence().getUserId(), pwd, group_id, String.valueOf(money),
                    new RxObservable<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            hideLoading();
                            // Code 200 means the payment succeeded; any other code shows the
                            // server's msg and keeps the user on this screen.
                            if (200 == jsonObject.get("code").getAsInt()) {
                                addGroup();
                            } else {
                                toastShort(jsonObject.get("msg").getAsString());
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            // A failure only hides the loader; no message is shown.
                            hideLoading();
                        }
                    });
        }).show(getSupportFragmentManager());
    }

    /**
     * 群付费
     */
    private void addGroupPayForZFB() {
        // This guard checks for 0, the default when the group_id extra is missing.
        if (group_id == 0) {
            toastShort("群id为空！！");
            return;
        }
        showLoading();
        MAppModel.addGroupPay(Userinfo.getInstence().getUserId(), group_id, String.valueOf(money),
                new MAppModel.ModelListener() {
                    @Override
                    public void sucess(JsonElement jsonElement) {
                        hideLoading();
                        // Only a bare string reply is handed to AppUtils.aliPay; any other JSON
                        // shape is dropped without feedback.
                        if (jsonElement.isJsonPrimitive()) {
                            // The outcome does not come back through this callback; it arrives
                            // later at mHandler, tagged HANDLER_FLAG.
                            AppUtils.aliPay(PayforInGroupActivity.this, jsonElement.getAsJsonPrimitive().getAsString(),
                                    mHandler, HANDLER_FLAG);
                        }
                    }

                    @Override
                    public void empty(String msg) {
                        hideLoading();
                    }

                    @Override
                    public void error() {
                        hideLoading();
                    }
                });
    }

    /**
     * 加入群聊
     */
    final void addGroup() {
        if (-1 == group_id) {
            toastShort("群id为空！！");
            return;
        }
        showLoading();
        // The user id is sent as a string here, unlike in the payment calls.
        MAppModel.addGroup(String.valueOf(Userinfo.getInstence().getUserId()), group_id, group_name,
                new MAppModel.ModelListener() {
                    @Override
                    public void sucess(JsonElement jsonElement) {
                        hideLoading();
                        toastShort("加入群聊成功");
                        // Opens the group conversation, keyed by the group id as a string.
                        RongIM.getInstance().startConversation(mContext,
                                Conversation.ConversationType.GROUP, String.valueOf(group_id), group_name);

                        RongHelper.sendInFlatMessageInGroup(String.valueOf(group_id), Userinfo.getInstence().getUserNickName(), 0);
                        // -1 equals Activity.RESULT_OK, so the caller receives a success result;
                        // the intent carries no extras.
                        setResult(-1, new Intent(mContext, GroupApplyListActivity.class));
                        finish();
                    }

                    @Override
                    public void empty(String msg) {
                        hideLoading();
                    }

                    @Override
                    public void error() {
                        hideLoading();
                    }
                });
    }
}
