/*
 * Presenter that only wires the group chat view to a new MGroupChatImpl model and adds no
 * behaviour of its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CGroupChat;
import com.dralero.ds_shop.mvp.model.MGroupChatImpl;

public class PGroupChatImpl extends BasePresenter<CGroupChat.IVGroupChat, MGroupChatImpl> implements CGroupChat.IPGroupChat {

    public PGroupChatImpl(Context context, CGroupChat.IVGroupChat view) {
        super(context, view, new MGroupChatImpl());
    }
}
