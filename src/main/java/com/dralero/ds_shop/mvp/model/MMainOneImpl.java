/*
 * Wraps the API calls for a group-based list: deleting and renaming a group, checking whether a
 * goods is in a group, loading the main list and the group list, searching by name, and listing a
 * group's goods. Every method forwards its arguments unchanged, applies
 * RxTransformer.switchSchedulers with this model and subscribes the caller's observer. Nothing is
 * stored between calls.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.bean.MainOneListBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MMainOneImpl extends BaseModel {
    /**
     * 删除分组
     * @param groupId
     * @param userId
     * @param rxObservable
     */
    public void deleteGroup(int groupId, String userId, RxObservable<JsonObject> rxObservable){
        // groupId is an int here, while userId is a string.
        apiService().deleteGroup(groupId, userId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 修改分组名称
     * @param name
     * @param groupId
     * @param rxObservable
     */
    public void alterGroupName(String name,String groupId,RxObservable<JsonObject> rxObservable){
        // name is passed before groupId, and groupId is a string here, unlike in deleteGroup.
        apiService().alterGroupName(name, groupId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 是否在分组中
     * @param userId
     * @param goodsId
     * @param rxObservable
     */
    public void isInGroup(int userId ,int goodsId, RxObservable<JsonObject> rxObservable){
        // Both ids are ints, with userId first and goodsId second.
        apiService().isInGroup(userId, goodsId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 获取首页列表
     * @param userId
     * @param rxObservable
     */
    public void getMainList(int userId,RxObservable<MainOneListBean> rxObservable){
        // This is the only call here whose observer is typed to MainOneListBean, and all the
        // others use JsonObject.
        apiService().getMainList(userId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 获取分组列表
     * @param userId
     * @param rxObservable
     */
    public void getInterestList(String userId,RxObservable<JsonObject> rxObservable){
        // userId is a string in this call, while in getMainList it is an int.
        apiService().getInterestList(userId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 搜索数据
     * @param userId
     * @param name
     * @param rxObservable
     */
    public void mainSearch(int userId, String name,RxObservable<JsonObject> rxObservable){
        // The name is sent as given, including an empty string.
        apiService().mainSearch(userId, name)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 分组中的商品列表
     * @param userId
     * @param groupId
     * @param rxObservable
     */
    public void groupDetails(int userId, int groupId, RxObservable<JsonObject> rxObservable){
        // Both ids are ints, with userId first and groupId second.
        apiService().groupDetails(userId, groupId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
