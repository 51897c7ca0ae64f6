/*
 * Sends payment requests through three endpoints, payForZFBGWC, payForWXGWC and payForYUEGWC, each
 * taking a string map of parameters, and fetches getDefault for a user id.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MPayForListModel extends BaseModel {
   public void payForZFB(Map<String, String> map,RxObservable observable){
       apiService().payForZFBGWC(map).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
   }
   /**
    * Only this call types its result as WxBaseBean. The ZFB call uses a raw observer and the YUE
    * call a JsonObject.
    */
   public void payForWX(Map<String, String> map, RxObservable<WxBaseBean> observable){
       apiService().payForWXGWC(map).compose(RxTransformer.<WxBaseBean>switchSchedulers(this)).subscribe(observable);
   }
   public void payForYUE(Map<String, String> map, RxObservable<JsonObject> observable){
       apiService().payForYUEGWC(map).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
   }
   /**
    * Makes the same getDefault request as MPayNowImpl.
    */
   public void getDefault(int user_id,RxObservable observable){
       apiService().getDefault(user_id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
   }
}
