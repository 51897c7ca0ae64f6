/*
 * Pairs chat group requests, covering listing, membership checks, details, search, counting,
 * renaming, deletion and scanned content, with view calls that receive the lists, search results,
 * counts and the ids and names that changed.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.MainOneListBean;
import com.dralero.ds_shop.mvp.bus.ChatGroupRefreshBus;

/**
 * Presenter for the chat group list: list, search, rename, delete and resolveScannedCode calls.
 */
public interface CMainOne {
    interface IPMainOne extends IBasePresenter {
        /**
         * Listing takes a ChatGroupRefreshBus, so a refresh event's object is handed straight to
         * the presenter.
         */
        void getMainList(ChatGroupRefreshBus refreshBus);
        /**
         * Membership is checked from a raw JsonObject rather than an id, while getGroupdetails
         * takes an int id.
         */
        void isInGroup(JsonObject dataBean);
        void getGroupdetails(int id);

        void mainSearch(String data);

        void refreshGroupNumb();

        void alterChatGroupName(String gid,String name);
        void resolveScannedCode(String content);
        void deleteChatGroup(String gid);
    }

    interface IVMainOne extends IBaseView {
        /**
         * The view gets back the changed gid, and the new name on rename, so it can update the
         * matching list item.
         */
        void deleteChatGroupItemSucess(String nowGid);
        void alterChatGroupNameSucess(String nowGid, String nowName);
        void mainSearchEmpty();

        /**
         * The search keyword is returned with the results.
         */
        void mainSearchSucess(JsonArray body, String keyword);

        void getMainListSucess(MainOneListBean body);

        /**
         * The group count arrives as an int size.
         */
        void refreshGroupNumbSucess(int size);
    }
}
