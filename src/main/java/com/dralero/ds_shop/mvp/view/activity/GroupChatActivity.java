/*
 * Shows the activity_groupchat layout and creates a PGroupChatImpl presenter that receives
 * mContext and this activity as its view; initView does nothing.
 */
package com.dralero.ds_shop.mvp.view.activity;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CGroupChat;
import com.dralero.ds_shop.mvp.presenter.PGroupChatImpl;

public class GroupChatActivity extends BaseActivity<PGroupChatImpl> implements CGroupChat.IVGroupChat{
    @Override
    public void createPresenter() {
        mPresenter=new PGroupChatImpl(mContext,this);
    }

    @Override
    protected void initView() {
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_groupchat;
    }
}
