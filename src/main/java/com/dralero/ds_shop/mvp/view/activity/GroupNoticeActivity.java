/*
 * Screen for writing a group notice next to the current user's avatar and nickname; tapping the
 * menu text hands the text back to the calling screen through the activity result instead of
 * sending it anywhere itself.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.glide.GlideUtils;

/**
 * 编辑群公告页面
 */

public class GroupNoticeActivity extends BasicActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.editText)
    EditText editText;

    @Override
    protected int getLayout() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(view -> finish());
        // Avatar and nickname come from the shared Userinfo singleton, not from the intent.
        GlideUtils.setBackgroudCircular(ivAvatar, Userinfo.getInstence().getUserAvatar(), 5);
        tvNickName.setText(Userinfo.getInstence().getUserNickName());
        tvMenu.setOnClickListener(view -> {
            sendNotice();
        });
    }

    /**
     * 发送群通知
     */
    private void sendNotice() {
        String str = editText.getText().toString();
        // Only a completely empty field is refused; text made only of spaces passes.
        if (TextUtils.isEmpty(str)){
            toastShort("请编辑群通知！！");
            return;
        }
        // The launching intent is reused, so the result carries the caller's original extras plus
        // the new one under "text".
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("text",str);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
