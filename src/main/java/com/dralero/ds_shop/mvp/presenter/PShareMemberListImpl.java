/*
 * Loads either the user's friends or the groups they belong to, and turns both into the same
 * ShareMemberListActivity.MemberInfo list for the view. The type given at construction picks the
 * source on each getMemberList call. Both branches read the user id cached under "app_userid" and
 * walk the "res" array of the reply. On failure the view only hides its loading state and receives
 * no list.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CShareMemberList;
import com.dralero.ds_shop.mvp.model.MShareMemberListImpl;
import com.dralero.ds_shop.mvp.view.activity.ShareMemberListActivity;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.ArrayList;
import java.util.List;

public class PShareMemberListImpl extends BasePresenter<CShareMemberList.IVShareMemberList, MShareMemberListImpl> implements CShareMemberList.IPShareMemberList {

    /**
     * Any value other than "type_friend", including this empty default or a null passed to the
     * constructor, makes getMemberList load groups.
     */
    private String type = "";

    public PShareMemberListImpl(Context mContext, CShareMemberList.IVShareMemberList mView, String type) {
        super(mContext, mView, new MShareMemberListImpl());
        this.type = type;
    }

    @Override
    public void getMemberList() {
        if ("type_friend".equals(type)){
            getFriendList();
        }else{
            getGroupList();
        }
    }

    /**
     * 根据用户ID查询加入的群组列表
     */
    private void getGroupList() {
        mModel.getAllGroup(ACacheHelper.getInt("app_userid"), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                // Each group entry passes group_id, group_name and group_img, in that order, to
                // MemberInfo, and the list keeps the order of the reply.
                List<JsonObject> memberList = JsonUtils.getArrayList(jsonObject, "res");
                List<ShareMemberListActivity.MemberInfo> mList = new ArrayList<>();
                for (int i = 0; i < memberList.size(); i++) {
                    JsonObject jso = memberList.get(i);
                    ShareMemberListActivity.MemberInfo mb = new ShareMemberListActivity.MemberInfo(JsonUtils.getString(jso,"group_id"),JsonUtils.getString(jso,"group_name"),JsonUtils.getString(jso,"group_img"));
                    mList.add(mb);
                }
                mView.getMemberListSuccess(mList);
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
            }
        });
    }

    /**
     * 查询好友列表
     */
    private void getFriendList() {
        mModel.getFriendList(ACacheHelper.getInt("app_userid"), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                List<JsonObject> memberList = JsonUtils.getArrayList(jsonObject, "res");
                List<ShareMemberListActivity.MemberInfo> mList = new ArrayList<>();
                for (int i = 0; i < memberList.size(); i++) {
                    JsonObject jso = memberList.get(i);
                    String name = "";
                    // The nickname wins when present. TextUtils.isEmpty treats null and "" alike,
                    // so a friend with "s_nickname":"" and "sname":"abc" is listed as "abc".
                    if (TextUtils.isEmpty(JsonUtils.getString(jso,"s_nickname"))){
                        name = JsonUtils.getString(jso,"sname") ;
                    }else{
                        name = JsonUtils.getString(jso,"s_nickname") ;
                    }
                    // seach_uid supplies the identifier, paired with the chosen name and the simg
                    // image.
                    ShareMemberListActivity.MemberInfo mb = new ShareMemberListActivity.MemberInfo(JsonUtils.getString(jso,"seach_uid"),name, JsonUtils.getString(jso,"simg"));
                    mList.add(mb);
                }
                mView.getMemberListSuccess(mList);
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
            }
        });
    }
}
