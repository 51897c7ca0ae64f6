/*
 * Sends payment requests to the payForZFB, payForWX and payForYe endpoints, each with a string map
 * of parameters, and fetches getDefault for a user id. It matches MPayForListModel except for
 * which payment endpoints it calls.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MPayNowImpl extends BaseModel {
   public void payForZFB(Map<String, String> map,RxObservable observable){
       apiService().payForZFB(map).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
   }
   public void payForWX(Map<String, String> map, RxObservable<WxBaseBean> observable){
       // The result is typed as WxBaseBean, while payForZFB and getDefault use raw observers whose
       // response type is unchecked.
       apiService().payForWX(map).compose(RxTransformer.<WxBaseBean>switchSchedulers(this)).subscribe(observable);
   }
   public void payForYe(Map<String, String> map, RxObservable<JsonObject> observable){
       apiService().payForYe(map).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
   }
   public void getDefault(int user_id,RxObservable observable){
       apiService().getDefault(user_id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
   }
}
