/*
 * Shows activity_sub_conversation_list_activtiy through BasicActivity's getLayout hook; initView
 * is empty, so the screen stays exactly as inflated.
 */
package com.dralero.ds_shop.mvp.view.activity;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;

public class SubConversationListActivtiy extends BasicActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_sub_conversation_list_activtiy;
    }

    @Override
    protected void initView() {

    }
}
