/*
 * Lets the user type a name and create a new chat group for the current user. Cancel closes the
 * screen, a clear icon shows only while the field has text, and confirm trims the name and sends
 * it to MAppModel.createGroup behind a loading indicator. On code 200 it posts ChatGroupRefreshBus
 * so listening screens reload, then finishes; otherwise the server message or failure text is
 * toasted.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.ChatGroupRefreshBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import org.greenrobot.eventbus.EventBus;

public class CreateGroupActivity extends BasicActivity {
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvComfig)
    TextView tvComfig;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.editGroupName)
    EditText editGroupName;

    @Override
    protected int getLayout() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initView() {
        setClick();
    }

    private void setClick() {
        tvCancel.setOnClickListener(v -> finish());
        editGroupName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Driven by onTextChanged, so setText("") from the clear icon also hides the icon
                // again.
                ivClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClose.setOnClickListener(v -> editGroupName.setText(""));
        tvComfig.setOnClickListener(v -> createGroup());
    }

    private void createGroup() {
        String groupName = editGroupName.getText().toString().trim();
        // Whitespace-only input trims to empty, so "  " shows the toast and sends no request.
        if (TextUtils.isEmpty(groupName)) {
            toastShort("请填写分组名称！！");
            return;
        }
        showLoading();
        MAppModel.createGroup(Userinfo.getInstence().getUserId(), groupName, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // hideLoading runs on both the success and the failure path, so the indicator is
                // always dismissed.
                hideLoading();
                if (!jsonObject.isJsonNull() && jsonObject.isJsonObject()) {
                    int code = jsonObject.get("code").getAsInt();
                    String msg = jsonObject.get("msg").getAsString();
                    if (200 == code) {
                        // The event is posted before finish so subscribers refresh while this
                        // screen closes.
                        EventBus.getDefault().post(new ChatGroupRefreshBus());
                        finish();
                    } else {
                        toastShort(msg);
                    }
                }
            }

            @Override
            public void onFail(String toastMsg) {
                hideLoading();
                toastShort(toastMsg);
            }
        });

    }
}
