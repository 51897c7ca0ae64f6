/*
 * Reads a group id and its current flags from the launching intent, shows them on three switches
 * and a money field, and sends the edited values to the server through MAppModel.groupSetting when
 * tvSeek is tapped. init copies the extras into fields and initView reads those fields to set the
 * widgets, so init must run first. A successful save returns RESULT_OK to the caller and closes
 * the screen; a failure leaves it open.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.user.Userinfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 群管理
 */
public class GroupManagerActivity extends BasicActivity {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.constraintLayout9)
    ConstraintLayout constraintLayout9;
    @BindView(R.id.switchMoney)
    Switch switchMoney;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.constraintLayout11)
    ConstraintLayout constraintLayout11;
    @BindView(R.id.switchComfig)
    Switch switchComfig;
    @BindView(R.id.editMoeny)
    EditText editMoeny;
    @BindView(R.id.textView22)
    TextView textView22;
    @BindView(R.id.textView18)
    TextView textView18;
    @BindView(R.id.textView20)
    TextView textView20;
    @BindView(R.id.textView21)
    TextView textView21;
    @BindView(R.id.switchPublic)
    Switch switchPublic;
    @BindView(R.id.layoutMoney)
    ConstraintLayout layoutMoney;

    @Override
    protected int getLayout() {
        return R.layout.activity_group_manager;
    }

    /**
     * All five values default to 0 when the intent has no extras or lacks the key.
     */
    private int groupid;
    private int isit;
    private int ispay;
    private double money;
    private int isPublic;

    @Override
    protected void init() {
        if (getIntent().getExtras() != null) {
            groupid = getIntent().getExtras().getInt("groupid", 0);
            isit = getIntent().getExtras().getInt("isit", 0);
            ispay = getIntent().getExtras().getInt("ispay", 0);
            money = getIntent().getExtras().getDouble("money", 0);
            isPublic = getIntent().getExtras().getInt("isPublic", 0);
        }
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(view -> finish());
        tvTitle.setText("群管理");
        tvSeek.setText("完成");
        tvSeek.setTextColor(Color.WHITE);

        // The money section is shown only when paid entry was on (ispay 1); the switch listener in
        // setClick keeps it in step afterwards.
        layoutMoney.setVisibility(ispay == 1 ? View.VISIBLE : View.GONE);
        // Public is inverted: isPublic 0 means the switch is on.
        switchPublic.setChecked(isPublic == 0);
        switchMoney.setChecked(ispay == 1);
        switchComfig.setChecked(isit == 1);

        // A stored money of 12.5 shows as "12.5"; the default 0 shows as "0.0".
        editMoeny.setText(String.valueOf(money));
        setClick();
    }

    private void setClick() {
        switchMoney.setOnCheckedChangeListener((buttonView, isChecked) -> layoutMoney.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        tvSeek.setOnClickListener(view -> groupSetting());
    }

    private void groupSetting() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(Userinfo.getInstence().getUserId()));
        map.put("group_id", String.valueOf(groupid));
        // Switch states are sent as "1" for on and "2" for off, while is_gk uses "0" for public
        // and "1" for not public, matching the inversion in initView.
        map.put("is_it", switchComfig.isChecked() ? "1" : "2");
        map.put("is_pay", switchMoney.isChecked() ? "1" : "2");
        map.put("is_gk", switchPublic.isChecked() ? "0" : "1");
        // An empty field is sent as "0"; any other text is sent exactly as typed.
        map.put("money", !TextUtils.isEmpty(editMoeny.getText().toString()) ? editMoeny.getText().toString() : "0");
        showLoading();
        MAppModel.groupSetting(map, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement response) {
                hideLoading();
                // The result intent carries no extras, so the caller learns only that the save
                // succeeded.
                setResult(Activity.RESULT_OK, new Intent(mContext, GroupDetailsActivity.class));
                finish();
            }

            @Override
            public void empty(String msg) {
                toastShort(msg);
                hideLoading();
            }

            // On error only the loading indicator is hidden; the screen stays open with its edits
            // so the user can tap again.
            @Override
            public void error() {
                hideLoading();
            }
        });
    }
}
