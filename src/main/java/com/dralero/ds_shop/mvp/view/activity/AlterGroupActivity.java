/*
 * Screen for editing one text value: a group nickname, a group name or description, or a friend's
 * remark, chosen by the integer "type" intent extra. init reads the extras, and initView fills the
 * title, hint and starting text and wires the two buttons. The confirm button routes by type to
 * one of three request methods. Each successful request returns the entered text to the caller
 * through setResult and closes the screen, and the nickname and remark paths also post an EventBus
 * event so other screens can refresh.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.BeiZhuBus;
import com.dralero.ds_shop.mvp.bus.GroupNickRefreshBus;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AlterGroupActivity extends BasicActivity {

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvComfig)
    TextView tvComfig;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.editText)
    TextInputEditText editText;
    @BindView(R.id.editLayout)
    TextInputLayout editLayout;
    /**
     * Selects the edit: 3 is nickname, 101 is friend remark, 1 is group name and any other value
     * is group description. It is -1 when extras exist without this key.
     */
    private int type;
    /**
     * Group id for group edits, but also passed as the friend's id and used as the user-info cache
     * key in alterFriendBz.
     */
    private int groupId;
    private String hint;
    private String content;

    @Override
    protected int getLayout() {
        return R.layout.activity_alter_group;
    }

    @Override
    protected void init() {
        // When the intent has no extras, the fields keep their Java defaults: type and groupId 0,
        // hint and content null.
        if (getIntent().getExtras()!=null){
            type = getIntent().getExtras().getInt("type", -1);
            groupId = getIntent().getExtras().getInt("group_id", -1);
            hint = getIntent().getExtras().getString("hint");
            content = getIntent().getExtras().getString("content","");
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText(getIntent().getExtras().getString("title"));
        // Only types 2 and 3 prefill the current value; every other type starts with an empty
        // field.
        if (2 == type || 3 == type){
            editText.setText(content);
        }
        editLayout.setHint(hint);
        tvCancel.setOnClickListener(v -> finish());
        tvComfig.setOnClickListener(v -> {
            // Blank input is rejected here before dispatch, so the empty checks inside the three
            // request methods repeat this guard.
            if (TextUtils.isEmpty(editText.getText().toString())){
                toastShort("不能为空");
                return;
            }
            // 3 and 101 have their own endpoints; every other type, including 1 and 2, goes to
            // alterGroupNameDesc.
            if (3 == type){
               alterGroupNickName();
            }else if (101 == type){
                alterFriendBz();
            }else {
                alterGroupNameDesc();
            }
        });
    }


    /**
     * 修改群昵称
     */
    private void alterGroupNickName() {
        final String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)){
            toastShort("请输入你要修改的内容！！");
            return;
        }
        showLoading();
        // Loading stays visible until one of the three callbacks hides it. Only sucess closes the
        // screen, so after empty or error the user stays on it and can retry.
        MAppModel.alterGroupNickName(Userinfo.getInstence().getUserId(), groupId, text, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement o) {
                // Posted before finish so listeners learn of the new nickname while this screen is
                // still closing.
                EventBus.getDefault().post(new GroupNickRefreshBus(false,false));
                hideLoading();
                Intent intent = new Intent(mContext, GroupDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The caller reads the new value back under the key "text".
                bundle.putString("text",text);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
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

    /**
     * 修改群名称 群简介
     */
    private void alterGroupNameDesc() {
        final String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)){
            toastShort("请输入你要修改的内容！！");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(Userinfo.getInstence().getUserId()));
        map.put("group_id", String.valueOf(groupId));
        // The server also receives the type, and the field name is picked from it: 1 sends
        // group_name, and anything else, such as 2, sends group_abstract.
        map.put("type", String.valueOf(type));
        if (type == 1) {
            map.put("group_name", text);
        } else {
            map.put("group_abstract", text);
        }
        showLoading();
        MAppModel.alterGroupNameDesc(map, new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement o) {
                hideLoading();
                Intent intent = new Intent(mContext, GroupDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("text",text);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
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

    /**
     * 修改好友备注
     */
    private void alterFriendBz() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)){
            toastShort("好友备注不能为空！！");
            return;
        }
        MAppModel.alterFriendBz(Userinfo.getInstence().getUserId(), groupId, text, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Success is decided by the body's code being 200, not by onSuccess being called.
                if (200 == data.get("code").getAsInt()){
                    // Replaces the friend's entry in RongUserInfoEngine's user-info map, keyed by
                    // the id as a string, with the new remark as the name. It keeps the cached
                    // portrait, or uses an empty Uri when no entry is cached.
                    UserInfo userInfo = (UserInfo) RongUserInfoEngine.getUserInfoMap().get(String.valueOf(groupId));
                    Uri iconUrl = Uri.parse("");
                    if (userInfo != null){
                        iconUrl = userInfo.getPortraitUri();
                    }
                    RongUserInfoEngine.getUserInfoMap().put(String.valueOf(groupId), new UserInfo(String.valueOf(groupId), text, iconUrl));
                    EventBus.getDefault().post(new BeiZhuBus());
                    Intent intent = new Intent(mContext, FriendDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("beizhu",text);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // The server's msg is shown on every onSuccess, including after the success branch
                // has already called finish.
                toastShort(data.get("msg").getAsString());
            }

            @Override
            public void onFail(String errMsg) {
                toastShort(errMsg);
            }
        });
    }

}
