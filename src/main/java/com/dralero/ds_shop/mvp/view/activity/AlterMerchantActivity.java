/*
 * Edits one shop field, chosen by the key and key1 extras, and submits it to the server. An empty
 * key1 selects single-text mode, which shows editText with the given hint. Any other key1 selects
 * address mode: a region picker fills tvPua, and the detail address is typed in or taken from
 * LocationActivity. Tapping 完成 builds a map with the shop id and the edited values and calls
 * MAppModel.alterShopDetails. When the response code is 200, it posts UserDPInfoBus, returns
 * RESULT_OK with the saved text under "key" and finishes.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.UserDPInfoBus;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.utils.dialog.BottomChangeDialog;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 编輯商铺信息
 */
public class AlterMerchantActivity extends BasicActivity {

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
    @BindView(R.id.editAddress)
    EditText editAddress;
    @BindView(R.id.tvPua)
    TextView tvPua;
    @BindView(R.id.relDw)
    RelativeLayout relDw;
    @BindView(R.id.constrainLayout)
    ConstraintLayout constrainLayout;
    @BindView(R.id.addressLayout)
    ConstraintLayout addressLayout;
    /**
     * These are filled from the intent extras in init, with "" for any missing extra. Without an
     * extras Bundle they all stay null, and a null key1 still selects single-text mode because
     * TextUtils.isEmpty treats null as empty.
     */
    private String title;
    private String hint;
    private String key;
    private String key1;

    @Override
    protected int getLayout() {
        return R.layout.activity_alter_merchant;
    }

    @Override
    protected void init() {
        if (getIntent().getExtras() != null) {
            key = getIntent().getExtras().getString("key", "");
            key1 = getIntent().getExtras().getString("key1", "");
            title = getIntent().getExtras().getString("title", "");
            hint = getIntent().getExtras().getString("hint", "");
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText(title);
        toolBar.setNavigationOnClickListener(view -> finish());
        tvSeek.setText("完成");
        tvSeek.setTextColor(Color.WHITE);
        // Only the shop_name field is capped, at 10 characters; other keys take input of any
        // length.
        if ("shop_name".equals(key)) {
            editText.setFilters(new InputFilter[]{new InputFilter
                    .LengthFilter(10)});
        }
        setOnclick();
    }

    private void setOnclick() {
        // key1 alone decides the mode, and it also decides which branch alterMerchantDetails
        // takes.
        if (TextUtils.isEmpty(key1)) {
            addressLayout.setVisibility(View.GONE);
            constrainLayout.setVisibility(View.VISIBLE);
            editText.setHint(hint);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            constrainLayout.setVisibility(View.GONE);
            // The current region is prefilled as text. The current detail address is only shown as
            // a hint, so editAddress starts empty and must be filled before saving.
            tvPua.setText(UserDpInfo.getInstence().getDpInfoBean().getRes().getFw_address());
            editAddress.setHint(UserDpInfo.getInstence().getDpInfoBean().getRes().getXx_address());
            relDw.setOnClickListener(view -> {
                // Request code 101 is the one onActivityResult checks for the returned address.
                startActivityForResult(new Intent(mContext, LocationActivity.class).putExtra("type", "AlterMerchantActivity"), 101);
            });
            tvPua.setOnClickListener(view -> {
                //城市选择
                BottomChangeDialog.showPickerView(mContext, 3, (province, city, district, pickerView) -> {
                    // Joins the three picked levels with dashes; for example, picks A, B and C
                    // become "A-B-C". This is the string later sent under key.
                    tvPua.setText(province + "-" + city + "-" + district);
                });
            });
        }

        tvSeek.setOnClickListener(view -> {
            alterMerchantDetails();
        });
    }

    /**
     * 接收定位页返回的地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 101 is used. Here data must be non-null and carry extras, or
        // requireNonNull throws; a missing "address" entry writes "".
        if (RESULT_OK == resultCode && 101 == requestCode) {
            editAddress.setText(Objects.requireNonNull(data.getExtras()).getString("address", ""));
        }
    }

    /**
     * 修改店铺详情
     */
    private void alterMerchantDetails() {
        Map<String, String> map = new HashMap<>();
        // sid is sent with every request, taken from the cached shop info.
        map.put("sid", String.valueOf(UserDpInfo.getInstence().getDpInfoBean().getRes().getId()));
        if (TextUtils.isEmpty(key1)) {
            // An empty field shows a toast and stops the save before any request is made.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                toastShort("不能为空！！");
                return;
            }
            map.put(key, editText.getText().toString());
            // In single-text mode the current fw_address is sent back unchanged with the edited
            // field.
            map.put("fw_address", UserDpInfo.getInstence().getDpInfoBean().getRes().getFw_address());
        } else {
            if (TextUtils.isEmpty(tvPua.getText().toString()) || TextUtils.isEmpty(editAddress.getText().toString())) {
                toastShort("地址不能为空！！");
                return;
            }
            // In address mode, key receives the region string and key1 receives the detail
            // address; both must be non-empty.
            map.put(key, tvPua.getText().toString());
            map.put(key1, editAddress.getText().toString());
        }
        MAppModel.alterShopDetails(map, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                // The code is read as an int from the JSON body. On failure, the res member is
                // shown as the message, which assumes it is a string.
                if (200 == jsonObject.get("code").getAsInt()) {
                    // Tells EventBus subscribers that the shop info changed.
                    EventBus.getDefault().post(new UserDPInfoBus());

                    // The Intent only carries the result extras; it is handed to setResult and
                    // never started, so its target class has no effect here.
                    Intent intent = new Intent(mContext, ServantNumbActivity.class);
                    Bundle bundle = new Bundle();
                    // The returned "key" is the text just saved: the edit field in single-text
                    // mode, or the region string in address mode.
                    if (TextUtils.isEmpty(key1)) {
                        bundle.putString("key", editText.getText().toString());
                    } else {
                        bundle.putString("key", tvPua.getText().toString());
                    }
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    toastShort(jsonObject.get("res").getAsString());
                }
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                toastShort(message);
            }
        });
    }
}
