/*
 * Lets the user enter an amount and returns it to the caller when "完成" is tapped. The result is
 * always RESULT_OK, and "money" is set as a Double only when the trimmed text is non-blank. Two
 * input filters limit entry to six characters and at most two decimal places.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralero.ds_shop.R;

public class SetMoneyActivity extends AppCompatActivity {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editMoney)
    EditText editMoney;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money);
        mContext = this;
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("设置金额");
        tvSeek.setText("完成");
        tvSeek.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        toolBar.setNavigationOnClickListener(view -> finish());
        tvSeek.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, QRcodeReceivingActivity.class);
            if (editMoney.getText() != null && !TextUtils.isEmpty(editMoney.getText().toString().trim())) {
                // The trimmed text is parsed as a Double, so "12.5" becomes 12.5. The dot filter
                // turns a leading "." into "0.", so a bare "." cannot reach this parse.
                intent.putExtra("money", Double.valueOf(editMoney.getText().toString().trim()));
            }
            // Blank input still returns RESULT_OK, but without a "money" extra, so the caller must
            // handle its absence.
            setResult(RESULT_OK, intent);
            finish();
        });
        // LengthFilter caps the whole field at six characters, for example "123.45". The second
        // filter then checks the dot and decimal places.
        editMoney.setFilters(new android.text.InputFilter[]{new InputFilter.LengthFilter(6), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // 以小数点开头时补 0，小数最多两位
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    // The substring runs from the dot to the end. For "12.34" it is ".34", length
                    // 3, so any further input is rejected by returning "".
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                // Rejects a single insertion of six or more characters, such as a long paste.
                if (source.length() >= 6) {
                    return "";
                }
                // Returning null accepts the input unchanged.
                return null;
            }
        }});
    }
}
