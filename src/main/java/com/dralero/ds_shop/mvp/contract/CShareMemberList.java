/*
 * Pairs a shared-member list view with its presenter, which fetches members and delivers them as a
 * list.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.view.activity.ShareMemberListActivity;

import java.util.List;

/**
 * 分享会员列表契约类
 */
public interface CShareMemberList {

    interface IVShareMemberList extends IBaseView {
        /**
         * The element type is nested inside the activity class, so this contract depends directly
         * on that view class.
         */
        void getMemberListSuccess(List<ShareMemberListActivity.MemberInfo> members);
    }

    interface IPShareMemberList extends IBasePresenter {
        void getMemberList();
    }
}
