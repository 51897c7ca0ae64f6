/*
 * Collects a total amount, a count and a message for a red envelope, asks for a payment password
 * in PayPwdDialog, and sends the envelope through MAppModel.sendRedEnvelope. initView relies on
 * init having read isOwner from the extras: when isOwner differs from the current user id, the
 * count is locked at 1. On a 200 reply carrying a res object, the created envelope's id, count,
 * total and remark are handed back as the activity result and the screen closes. Other codes and
 * failures only show a toast.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.MyTextWatcher;
import com.dralero.ds_shop.widget.PayPwdDialog;

/**
 * 红包发送
 */
public class RedEnvelopeSendActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.layout1)
    ConstraintLayout layout1;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.textView25)
    TextView textView25;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.editAllMoney)
    EditText editAllMoney;
    @BindView(R.id.textView26)
    TextView textView26;
    @BindView(R.id.editRedNumb)
    EditText editRedNumb;
    @BindView(R.id.tvRedNumb)
    TextView tvRedNumb;
    @BindView(R.id.layout2)
    ConstraintLayout layout2;
    @BindView(R.id.constraintLayout13)
    ConstraintLayout constraintLayout13;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.tvLiuyan)
    TextView tvLiuyan;
    @BindView(R.id.btnSendRedEnvelope)
    Button btnSendRedEnvelope;

    private String type;
    private String targetId;
    /**
     * Stays 0 when there are no extras. It is compared with the current user id in initView and
     * passed back unchanged in the result bundle.
     */
    private int isOwner;
    private final String TYPE_PRIVATE = "PRIVATE";
    private final String TYPE_GROUP = "GROUP";
    /**
     * One watcher is shared by two fields and dispatches on the view id. The amount field's text
     * is mirrored into tvMoney, with "0.00" shown when it is empty. The message field shows a
     * toast on every change while it is longer than 18 characters; the text itself is not cut.
     */
    private MyTextWatcher myTextWatcher = new MyTextWatcher() {
        @Override
        public void onTextChanged(EditText view, CharSequence str, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.editAllMoney:
                    if (str.length() == 0) {
                        tvMoney.setText("0.00");
                    } else {
                        tvMoney.setText(str.toString());
                    }
                    break;
                case R.id.editContent:
                    if (str.length() > 18) {
                        toastShort("字数限制18个字");
                    }
                    break;
            }

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_red_envelope_send;
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            targetId = bundle.getString("targetId", "");
            type = bundle.getString("type", "");
            isOwner = bundle.getInt("isOwner",0);
        }
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(v -> finish());
        tvTitle.setText("发红包");
        tvSeek.setText("记录");
        tvSeek.setTextColor(Color.WHITE);

        // When isOwner is not the current user id, the count is forced to "1" and made
        // non-focusable so it cannot be edited. Otherwise the user types the count.
        if (isOwner != Userinfo.getInstence().getUserId()){
            editRedNumb.setText("1");
            editRedNumb.setFocusable(false);
            editRedNumb.setFocusableInTouchMode(false);
        }
        setClickListenser();
    }

    private void setClickListenser() {
        // LengthFilter(6) caps the field and the lambda runs after it. A "." typed into an empty
        // field becomes "0.". Once dest has a point followed by two digits, e.g. "12.34", where
        // the substring from the point is ".34" with length 3, any further input is rejected;
        // "12.3" gives ".3" with length 2 and is still accepted. A source of 6 or more characters
        // is dropped. Returning null keeps the input as typed.
        editAllMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), (source, start, end, dest, dstart, dend) -> {
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                int mlength = dest.toString().substring(index).length();
                if (mlength == 3) {
                    return "";
                }
            }
            if (source.length() >= 6) {
                return "";
            }
            return null;
        }});

        // Passing title and seek puts the record screen into its extras-present mode.
        tvSeek.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "收到的红包");
            bundle.putString("seek", "发出");
            startActivity(RedEnvelopeRecordActivity.class, bundle, false);
        });
        // The password from the dialog goes straight to sendRedEnvelope. The amount, count and
        // message are checked only after the password step.
        btnSendRedEnvelope.setOnClickListener(v -> {
            PayPwdDialog.newInstance(true)
                    .setPayforListener(password -> sendRedEnvelope(password))
                    .show(getSupportFragmentManager());

        });

        editAllMoney.addTextChangedListener(myTextWatcher.setEidtText(editAllMoney));
        // editContent gets its own MyTextWatcher that just forwards to myTextWatcher, so the
        // switch on view id handles both fields.
        editContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(EditText view, CharSequence str, int start, int before, int count) {
                myTextWatcher.onTextChanged(view, str, start, before, count);
            }
        }.setEidtText(editContent));
    }

    private void sendRedEnvelope(String pwd) {
        String price = editAllMoney.getText().toString();
        String numb = editRedNumb.getText().toString();
        String msg = editContent.getText().toString();
        if (TextUtils.isEmpty(price)) {
            toastShort("请输入金额！！");
            return;
        }
        // An empty count or one equal to 0 stops the send before any request is made.
        if (TextUtils.isEmpty(numb) || Integer.valueOf(numb) == 0) {
            toastShort("请输入红包个数！！");
            return;
        }
        // A blank message is replaced by the field's hint text before sending.
        if (TextUtils.isEmpty(msg)) {
            msg = editContent.getHint().toString();
        }
        showLoading();
        // Amount and count are sent as the raw strings typed, e.g. "0.5" and "3".
        MAppModel.sendRedEnvelope(Userinfo.getInstence().getUserId(), pwd, price, numb, "1", msg, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Loading stops before the code is examined, so the indicator ends on every reply.
                hideLoading();

                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    // The activity closes with RESULT_OK only when res is a JSON object. A 200
                    // reply without one leaves the screen open with no message.
                    if (jsonObject.has("res") && !jsonObject.get("res").isJsonNull() && jsonObject.get("res").isJsonObject()) {
                        JsonObject object = jsonObject.get("res").getAsJsonObject();
                        Intent intent = new Intent(mContext, ConversationActivity.class);
                        Bundle bundle = new Bundle();
                        // Absent keys fall back to an empty string or 0, so red_id, numb, money
                        // and blessing are still put into the result bundle.
                        String id = object.has("id") ? object.get("id").getAsString() : "";
                        int num = object.has("num") ? object.get("num").getAsInt() : 0;
                        String money = object.has("total") ? object.get("total").getAsString() : "";
                        String desc = object.has("beizhu") ? object.get("beizhu").getAsString() : "";
                        bundle.putString("red_id", id);
                        bundle.putInt("numb", num);
                        bundle.putString("money", money);
                        bundle.putString("blessing", desc);
                        bundle.putInt("isOwner",isOwner);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Non-200 replies toast the server's msg and leave the form filled in for
                    // another attempt.
                    toastShort(jsonObject.get("msg").getAsString());
                }


            }

            @Override
            public void onFail(String error) {

                // On failure the loading indicator stops, a toast shows the error, and the form
                // stays as it was.
                hideLoading();

                toastShort(error);


            }
        });
    }
}
