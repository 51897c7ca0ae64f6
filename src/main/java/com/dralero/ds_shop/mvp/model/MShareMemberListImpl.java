/*
 * Fetches two lists for a user id, all groups and the friend list, each returned as a Gson
 * JsonObject to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MShareMemberListImpl extends BaseModel {
    public void getAllGroup(int user_id,RxObservable<JsonObject> observable){
        apiService().getAllGroup(user_id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }
    public void getFriendList(int user_id,RxObservable<JsonObject> observable){
        // getFriendList maps to the service's myFriendList.
        apiService().myFriendList(user_id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }
}
