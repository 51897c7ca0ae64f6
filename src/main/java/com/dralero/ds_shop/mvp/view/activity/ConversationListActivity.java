/*
 * Shows the conversation list layout and does no setup of its own, since initView is empty.
 */
package com.dralero.ds_shop.mvp.view.activity;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;

public class ConversationListActivity extends BasicActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected void initView() {

    }
}
