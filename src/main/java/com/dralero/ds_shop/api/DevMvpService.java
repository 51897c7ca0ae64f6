/*
 * Declares the app's server endpoints as a Retrofit service: each method stands for one HTTP
 * request against a path under the configured base URL, and returns an RxJava Observable that
 * sends the request only when subscribed and emits the converted reply once. Most calls are
 * form-encoded POSTs built from individual field arguments or a caller-filled map. A few send a
 * caller-built request body or multipart parts, and two take a complete URL at call time. Replies
 * are converted either into typed beans or into a Gson JsonObject that the caller reads by hand.
 * The interface keeps no state, and every subscription issues a fresh request.
 */
package com.dralero.ds_shop.api;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.bean.AddHjBean;
import com.dralero.ds_shop.mvp.bean.AddressListBean;
import com.dralero.ds_shop.mvp.bean.BankCardListBean;
import com.dralero.ds_shop.mvp.bean.BankListBean;
import com.dralero.ds_shop.mvp.bean.BaseBean;
import com.dralero.ds_shop.mvp.bean.CartListBean;
import com.dralero.ds_shop.mvp.bean.CodeBean;
import com.dralero.ds_shop.mvp.bean.CouponBean;
import com.dralero.ds_shop.mvp.bean.DefaultBean;
import com.dralero.ds_shop.mvp.bean.DpInfoBean;
import com.dralero.ds_shop.mvp.bean.ExplainBean;
import com.dralero.ds_shop.mvp.bean.FahuoBean;
import com.dralero.ds_shop.mvp.bean.FindListBean;
import com.dralero.ds_shop.mvp.bean.GoodsFwDetailsBean;
import com.dralero.ds_shop.mvp.bean.GoodsHyDetailsBean;
import com.dralero.ds_shop.mvp.bean.GoodsJdDetailsBean;
import com.dralero.ds_shop.mvp.bean.GoodsLsDetailsBean;
import com.dralero.ds_shop.mvp.bean.HjAllListBean;
import com.dralero.ds_shop.mvp.bean.HuojiaListBean;
import com.dralero.ds_shop.mvp.bean.ImagesBean;
import com.dralero.ds_shop.mvp.bean.InfoAccountBean;
import com.dralero.ds_shop.mvp.bean.LoginBean;
import com.dralero.ds_shop.mvp.bean.LogoutBean;
import com.dralero.ds_shop.mvp.bean.MainOneListBean;
import com.dralero.ds_shop.mvp.bean.OrderListBean;
import com.dralero.ds_shop.mvp.bean.PayBean;
import com.dralero.ds_shop.mvp.bean.RealNameAuthenticationBean;
import com.dralero.ds_shop.mvp.bean.RegisterBean;
import com.dralero.ds_shop.mvp.bean.SearchTagBean;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.bean.TagBean;
import com.dralero.ds_shop.mvp.bean.TixianBean;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.mvp.bean.VersionBean;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;
import com.dralero.ds_shop.mvp.bean.WuliuListBean;
import com.dralero.ds_shop.pay.WxBaseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from these annotations at runtime. None of the paths start
 * with a slash, so each one is appended below the base URL's own path. Four prefixes appear:
 * public/index.php/api, public/api.php/api, public/admin.php/api and plain public/api. One base
 * URL must therefore reach all four. An HTTP error status reaches subscribers as an onError rather
 * than as an emitted bean.
 */
public interface DevMvpService {

    /**
     * Coordinates travel as the strings the caller passes, so any rounding or formatting is done
     * before the call. Retrofit leaves out a Field whose argument is null instead of sending it
     * empty.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/Login/login_in")
    Observable<LoginBean> login(@Field("phone") String phone, @Field("password") String pwd,
                                @Field("lng") String lng, @Field("lat") String lat);

    /**
     * The account argument goes out under the field name phone. The server's answer is converted
     * into RegisterBean.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/Login/register")
    Observable<RegisterBean> register(@Field("phone") String account, @Field("password") String pwd,
                                      @Field("code") String code);

    /**
     * The new password is sent as newpassword rather than password as in login, so one field map
     * cannot serve both requests.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/Login/forget_pwd")
    Observable<BaseBean> forgetPwd(@Field("phone") String account, @Field("newpassword") String pwd,
                                   @Field("code") String code);

    @FormUrlEncoded
    @POST("public/api.php/api/Login/send")
    Observable<CodeBean> getCode(@Field("phone") String phone);

    /**
     * The key part is a RequestBody named key, so it carries whatever media type the caller gave
     * it. The unnamed Part must already hold its own Content-Disposition, for example one made
     * with MultipartBody.Part.createFormData. Retrofit rejects a multipart method that has no
     * parts.
     */
    @Multipart
    @POST("public/index.php/api/circle/upload_mo")
    Observable<JsonObject> videoUPDATAQINIU(@Part("key") RequestBody key, @Part() MultipartBody.Part file);

    /**
     * This uses the same path as the multipart upload above, but here the whole body is sent
     * unchanged. The caller must therefore build the complete multipart body, including its
     * boundary content type.
     */
    @POST("public/index.php/api/circle/upload_mo")
    Observable<JsonObject> imageUPDATAQINIU(@Body RequestBody requestBody);

    @POST("public/index.php/api/upload/upload")
    Observable<JsonObject> imageUPDATA(@Body RequestBody requestBody);

    /**
     * Arguments map to fields by annotation, not by name: address goes out as pua, name as
     * consignee, detailAddress as address and dz as sh_address.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/user/user_address")
    Observable<AddressListBean> addAddress(@Field("uid") int uid, @Field("pua") String address,
                                           @Field("phone") String phone, @Field("consignee") String name,
                                           @Field("address") String detailAddress, @Field("lat") String lat,
                                           @Field("lng") String lng, @Field("sh_address") String dz);

    /**
     * The address add, list, delete and edit calls all decode into AddressListBean, so one reply
     * handler can serve all four.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/user/user_address_lists")
    Observable<AddressListBean> getAddressList(@Field("uid") int id);

    @FormUrlEncoded
    @POST("public/index.php/api/user/del_user_address")
    Observable<AddressListBean> deleteAddress(@Field("uid") int uid, @Field("id") int address_id);

    /**
     * This shorter overload posts to the same path as the full edit below but sends only id, uid
     * and type. Java chooses between the two by argument count.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/user/edit_user_address")
    Observable<AddressListBean> editAddress(@Field("id") int id, @Field("uid") int uid, @Field("type") String type);

    /**
     * Unlike addAddress, this full edit sends no lat or lng fields, so coordinates are not updated
     * through this path.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/user/edit_user_address")
    Observable<AddressListBean> editAddress(@Field("id") int id, @Field("uid") int uid, @Field("pua") String address,
                                            @Field("phone") String phone, @Field("consignee") String name,
                                            @Field("address") String detailAddress, @Field("sh_address") String dz,
                                            @Field("type") String type);

    @GET()
    Observable<JsonObject> getFromUrl(@Url String url);

    /**
     * This is a generic form POST. Each map entry becomes one field, in the map's iteration order.
     * A null key or null value makes Retrofit throw IllegalArgumentException while it builds the
     * request, before anything is sent.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> http(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("public/index.php/api/order/edit_order_status")
    Observable<SuccessBean> orderEdit(@Field("id") int id);

    @FormUrlEncoded
    @POST("public/index.php/api/order/is_type")
    Observable<SuccessBean> jiedan(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("public/api.php/api/order/detail")
    Observable<JsonObject> orderDetails(@Field("order_id") int orderId);

    /**
     * The id is a String sent verbatim, so any formatting of several ids is left to the caller.
     * The same holds for the two cart delete calls below.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/goods/del_order")
    Observable<SuccessBean> orderDelete(@Field("uid") int uid, @Field("id") String id);

    @FormUrlEncoded
    @POST("public/index.php/api/goods/cart_del")
    Observable<SuccessBean> cartDelete(@Field("uid") int uid, @Field("id") String id);

    @FormUrlEncoded
    @POST("public/index.php/api/goods/cart_order_del")
    Observable<SuccessBean> cartorderDelete(@Field("uid") int uid, @Field("id") String id);

    /**
     * There are six payment calls, all driven entirely by the supplied map. pay2, Wxpay/wx_pay and
     * payment handle a single order, and the GWC variants go to the cartpay and cartwx paths. They
     * convert into PayBean, WxBaseBean and a raw JsonObject respectively.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/pay/pay2")
    Observable<PayBean> payForZFB(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("public/index.php/api/Wxpay/wx_pay")
    Observable<WxBaseBean> payForWX(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("public/index.php/api/pay/payment")
    Observable<JsonObject> payForYe(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("public/index.php/api/cartpay/pay2")
    Observable<PayBean> payForZFBGWC(@FieldMap Map<String, String> params);

    /**
     * Unlike its cart siblings, which use index.php, this one lives under the api.php prefix.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/cartwx/wx_pay")
    Observable<WxBaseBean> payForWXGWC(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("public/index.php/api/cartpay/payment")
    Observable<JsonObject> payForYUEGWC(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("public/index.php/api/goods/wait_pay")
    Observable<WaitPayBean> waitPay(@Field("uid") int id);

    @FormUrlEncoded
    @POST("public/index.php/api/goods/cart_list")
    Observable<CartListBean> cartList(@Field("uid") int id);

    /**
     * This and the next call send identical sid and phone fields and differ only in path,
     * order/lists versus order/order_ok.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/order/lists")
    Observable<OrderListBean> untreatedOrderLists(@Field("sid") String id, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("public/index.php/api/order/order_ok")
    Observable<OrderListBean> untreatedOrderListsAlready(@Field("sid") String id, @Field("phone") String phone);

    /**
     * Although the argument is named sid, it is sent as the uid field. The path uses the bare
     * public/api prefix.
     */
    @FormUrlEncoded
    @POST("public/api/goods/appeal")
    Observable<OrderListBean> disputOrderLists(@Field("uid") String sid);

    @FormUrlEncoded
    @POST("public/api.php/api/fahuo/get_info")
    Observable<FahuoBean> getFahuo(@FieldMap Map<String, String> params);

    /**
     * A POST without a body annotation goes out with an empty body. This call carries no
     * parameters at all.
     */
    @POST("public/index.php/api/fahuo/express_list")
    Observable<WuliuListBean> getWuliuList();

    @FormUrlEncoded
    @POST("public/index.php/api/goods/wait_goods")
    Observable<JsonObject> waitGoods(@Field("uid") int id);

    @FormUrlEncoded
    @POST("public/index.php/api/goods/wait_pingjia")
    Observable<JsonObject> waitPingjia(@Field("uid") int id);

    @FormUrlEncoded
    @POST("public/index.php/api/goods/order_ok")
    Observable<JsonObject> orderOk(@Field("uid") int id);

    /**
     * Five methods share this goods_detail path and send the same id and type fields. They differ
     * only in the bean the reply is converted into, so the caller must pick the one matching what
     * that type returns. For example, getGoodsDetailFw(12, 3) posts id=12&type=3. Here the second
     * argument is named sj_id but is sent as type.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/sj/goods_detail")
    Observable<GoodsLsDetailsBean> getGoodsDetailLs(@Field("id") int id, @Field("type") int sj_id);

    @FormUrlEncoded
    @POST("public/index.php/api/goods/add_cart")
    Observable<SuccessBean> addCart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("public/index.php/api/sj/goods_detail")
    Observable<GoodsJdDetailsBean> getGoodsDetailJd(@Field("id") int id, @Field("type") int sj_id);

    @FormUrlEncoded
    @POST("public/index.php/api/sj/goods_detail")
    Observable<GoodsFwDetailsBean> getGoodsDetailFw(@Field("id") int id, @Field("type") int type);

    @FormUrlEncoded
    @POST("public/index.php/api/sj/goods_detail")
    Observable<GoodsHyDetailsBean> getGoodsDetailHy(@Field("id") int id, @Field("type") int type);

    /**
     * Returning a raw JsonObject, this variant lets a caller inspect the reply before choosing a
     * typed shape.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/sj/goods_detail")
    Observable<JsonObject> getGoodsDetailAll(@Field("id") int id, @Field("type") int type);

    @FormUrlEncoded
    @POST("public/index.php/api/sj/dp_info")
    Observable<DpInfoBean> dpInfo(@Field("sj_phone") String sjPhone);

    @FormUrlEncoded
    @POST("public/index.php/api/sj/edit_sjInfo")
    Observable<JsonObject> alterShopDetails(@FieldMap Map<String, String> params);

    /**
     * The request body is sent exactly as the caller built it, and the reply is converted into
     * RealNameAuthenticationBean.
     */
    @POST("public/index.php/api/sj/apply_fwz")
    Observable<RealNameAuthenticationBean> applyFwz(@Body RequestBody requestBody);

    /**
     * This call uses the admin.php prefix, unlike the neighbouring sj calls under index.php.
     */
    @FormUrlEncoded
    @POST("public/admin.php/api/sj/add_fwzInfo")
    Observable<SuccessBean> addFwzInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("public/index.php/api/button/sj_button")
    Observable<SuccessBean> switchButton(@Field("phone") String phone, @Field("type") String type,
                                         @Field("button_type") String buttonType);

    /**
     * The dqlat and dqlng arguments go out as lat and lng.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/get_rongcloud_token")
    Observable<JsonObject> getRyToken(@Field("uid") int uid, @Field("lat") String dqlat, @Field("lng") String dqlng);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/get_user_group")
    Observable<JsonObject> getAllGroup(@Field("uid") int uid);

    /**
     * This is overloaded with a String group_id version further down on the same path.
     * groupDetails(7, uid) and groupDetails("7", uid) produce the same form body, group_id=7 and
     * uid.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/get_group_info")
    Observable<JsonObject> groupDetails(@Field("group_id") int group_id, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/edit_my_group_bg")
    Observable<JsonObject> alterGroupChatBack(@Field("uid") int uid, @Field("group_id") int group_id, @Field("bg_img") String bg_img);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/edit_friend_bg")
    Observable<JsonObject> alterPriveChatBack(@Field("uid") int uid, @Field("seach_uid") int seach_uid, @Field("bg_img") String bg_img);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/group_select")
    Observable<JsonObject> groupMember(@Field("group_id") int group_id);

    /**
     * The id argument is sent as uid and the phone as u_phone.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/get_my_group")
    Observable<JsonObject> getCreateGroup(@Field("uid") int id, @Field("u_phone") String phone);

    @FormUrlEncoded
    @POST("public/api/spread/apply_spread")
    Observable<JsonObject> applyTuiGuang(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/get_in_more_lists")
    Observable<JsonObject> getgroupAlter(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("public/api.php/api/rongall/get_in_smg_lists")
    Observable<JsonObject> getGroupApply(@Field("uid") int uid);

    /**
     * Arguments map to fields by position, not by parameter name: the first is sent as "qz_uid",
     * the second as "group_id", the third as "uid", the fourth as "status" (1 agree, 2 refuse).
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/edit_in_group_status")
    Observable<JsonObject> disposeGroupApply(@Field("qz_uid") int group_id, @Field("group_id") int id, @Field("uid") int group_user, @Field("status") int status);

    /**
     * Only type tells the server what to do with the request between uid and seach_uid. The value
     * is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/edit_friend_status")
    Observable<JsonObject> disposeFriendApply(@Field("uid") int uid, @Field("seach_uid") int seach_uid, @Field("type") int type);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/friend_order")
    Observable<JsonObject> applyFriend(@Field("uid") int uid);

    /**
     * Here uid is a String, while most calls in this interface send it as an int. The form text is
     * the same for the same number.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/seach_friend_number")
    Observable<JsonObject> searchInfo(@Field("seach_info") String seachInfo, @Field("uid") String uid);

    /**
     * UserOnPhone goes out as now_uid and ap_uid as uid. addGroup below instead sends UserOnPhone
     * as uid.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/in_more_group")
    Observable<JsonObject> addMoreGroup(@Field("now_uid") String UserOnPhone, @Field("uid") String ap_uid, @Field("group_id") int group_id, @Field("group_name") String groupName);

    @FormUrlEncoded
    @POST("public/api.php/api/rongall/in_group")
    Observable<JsonObject> addGroup(@Field("uid") String UserOnPhone, @Field("group_id") int group_id, @Field("group_name") String groupName);

    /**
     * Both group-pay calls send uid, group_id and price, with price as a caller-formatted string.
     * The payment variant also sends deal_pwd.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/grouppay/pay")
    Observable<JsonObject> addGroupPay(@Field("uid") int uid, @Field("group_id") int group_id, @Field("price") String price);

    @FormUrlEncoded
    @POST("public/index.php/api/grouppay/payment")
    Observable<JsonObject> addGroupPayMent(@Field("uid") int uid, @Field("group_id") int group_id, @Field("price") String price,
                                           @Field("deal_pwd") String dealPwd);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/click_add_friend")
    Observable<JsonObject> addFriend(@Field("uid") int uid, @Field("seach_uid") int seach_uid);

    @POST("public/index.php/api/rongall/edit_group_pic")
    Observable<JsonObject> alterGroupAvatar(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/edit_group_name")
    Observable<JsonObject> alterGroupNameDesc(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/edit_my_nickname")
    Observable<JsonObject> alterGroupNickName(@Field("uid") int uid, @Field("group_id") int group_id, @Field("my_nickname") String nickname);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/edit_beizhu")
    Observable<JsonObject> alterFriendBz(@Field("uid") int uid, @Field("seach_uid") int seach_uid, @Field("beizhu") String beizhu);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/del_friend")
    Observable<JsonObject> deleteFriend(@Field("uid") int uid, @Field("seach_uid") int seach_uid);

    /**
     * Overloaded with a deleteGroup that takes a String id on a different endpoint.
     * deleteGroup(uid, 5) posts group_id to rongall/del_and_out, while deleteGroup(uid, "5") posts
     * grouping_id to grouping/del_grouping. Which request goes out depends on the static argument
     * type.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/del_and_out")
    Observable<JsonObject> deleteGroup(@Field("uid") int uid, @Field("group_id") int group_id);

    /**
     * The ids String is passed through unchanged.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/kick_out")
    Observable<JsonObject> deleteGroupInfo(@Field("uid") int uid, @Field("group_id") int group_id, @Field("ids") String ids);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/get_group_info")
    Observable<JsonObject> groupDetails(@Field("group_id") String group_id, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/edit_group_other")
    Observable<JsonObject> groupSetting(@FieldMap Map<String, String> params);

    /**
     * userIds is sent under the field name jion_users_id, spelled as in the code, and images as
     * group_img.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/create_group")
    Observable<JsonObject> newGroup(@Field("uid") int uid, @Field("group_name") String name, @Field("jion_users_id") String userIds, @Field("group_abstract") String groupAbstract, @Field("group_img") String images);

    /**
     * seach_uid is a String here but an int in the other friend calls. The form text is the same
     * for the same number.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/rongall/get_friend_bg")
    Observable<JsonObject> getPrivateChatBack(@Field("uid") int id, @Field("seach_uid") String aFriend);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/friend_lists")
    Observable<JsonObject> myFriendList(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("public/index.php/api/circle/get_circle_all")
    Observable<JsonObject> myFriendCircle(@Field("uid") int uid);

    /**
     * The urls argument goes out as the single field url, so any joining of several addresses is
     * done by the caller.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/circle/publish")
    Observable<JsonObject> sendFriendCircle(@Field("uid") int uid, @Field("content") String content,
                                            @Field("url") String urls, @Field("address") String address);

    @FormUrlEncoded
    @POST("public/api.php/api/circle/del_circle")
    Observable<JsonObject> circleDelete(@Field("uid") int uid, @Field("cid") int cid);

    @FormUrlEncoded
    @POST("public/index.php/api/circle/circle_detail")
    Observable<JsonObject> circleDetails(@Field("id") int id);

    @FormUrlEncoded
    @POST("public/index.php/api/circle/get_my_info")
    Observable<JsonObject> friendCircleInfo(@Field("seach_uid") int seach_uid, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("public/index.php/api/circle/circle_order")
    Observable<JsonObject> friendCircleSendRecord(@Field("uid") int uid, @Field("click_uid") int clickUid);

    @FormUrlEncoded
    @POST("public/index.php/api/circle/edit_circle_bg")
    Observable<JsonObject> editCircleBackGround(@Field("uid") int uid, @Field("circle_img") String circleImg);

    @POST("public/index.php/api/user/user_explain")
    Observable<JsonObject> getUserExplain();

    /**
     * Both the order id and the wuliu value are passed as strings.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/wuliu/getinfo")
    Observable<JsonObject> getLogisticsDetails(@Field("order_id") String orderId, @Field("wuliu") String wuliu);

    @FormUrlEncoded
    @POST("public/api.php/api/apply/hj_lists")
    Observable<HuojiaListBean> getHjList(@Field("phone") String phone);

    /**
     * page is an int and is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/apply/hj_product")
    Observable<JsonObject> getProductList(@Field("phone") String phone, @Field("class_id") String class_id, @Field("type") String type,
                                          @Field("page") int page);

    /**
     * userOnPhone is sent as mobile, and the dqlat and dqlng arguments as lat and lng.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/user/edit_address")
    Observable<SuccessBean> upDateAddress(@Field("mobile") String userOnPhone, @Field("lat") String dqlat, @Field("lng") String dqlng);

    @POST("public/api.php/api/user/version")
    Observable<VersionBean> updataApp();

    @FormUrlEncoded
    @POST("public/index.php/api/login/qr_url")
    Observable<JsonObject> getQrCodeHarvest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("public/index.php/api/login/get_pay_qr")
    Observable<JsonObject> getPayQrCodeHarvest(@Field("phone") String phone);

    /**
     * These two QR calls share uid, phone and money. Only this first one also sends password.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/login/qr_pay")
    Observable<JsonObject> yuePay(@Field("uid") int uid, @Field("phone") String phone,
                                  @Field("password") String pwd, @Field("money") String money);

    @FormUrlEncoded
    @POST("public/index.php/api/login/qr_pay_sk")
    Observable<JsonObject> yuePayMent(@Field("uid") int uid, @Field("phone") String phone,
                                      @Field("money") String money);

    /**
     * The argument named phone is sent in the uid field.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/login/get_pay_log")
    Observable<JsonObject> getPayLog(@Field("uid") String phone, @Field("type") int type);

    /**
     * edit_number goes out as edit_phone, next to the current phone and the code.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/Login/edit_phone")
    Observable<BaseBean> editTelNumb(@Field("uid") String uid, @Field("phone") String phone,
                                     @Field("edit_phone") String edit_number, @Field("code") String code);

    @FormUrlEncoded
    @POST("public/api.php/api/user/deal_pwd")
    Observable<JsonObject> setPayPwd(@Field("uid") int uid, @Field("phone") String phone, @Field("code") String code,
                                     @Field("deal_pwd") String dealPwd);

    /**
     * The call sends the current deal_pwd and the replacement edit_deal_pwd together.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/user/edit_deal_pwd")
    Observable<JsonObject> alterPayPwd(@Field("uid") int uid, @Field("deal_pwd") String dealPwd,
                                       @Field("edit_deal_pwd") String editDealPwd);

    @FormUrlEncoded
    @POST("public/api/aliout/info")
    Observable<InfoAccountBean> infoAccount(@Field("uid") int uid);

    /**
     * remark is sent as beizhu. money travels as the caller's string.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/aliout/submit_tx")
    Observable<JsonObject> submitTx(@Field("uid") String uid, @Field("collection_account") String account, @Field("collection_uname") String name,
                                    @Field("money") String money, @Field("beizhu") String remark);

    @FormUrlEncoded
    @POST("public/api.php/api/login/get_out_log")
    Observable<TixianBean> tixianJilu(@Field("uid") String uid);

    @POST("public/admin.php/api/banner/bank_select")
    Observable<BankListBean> getBankList();

    /**
     * This uses the admin.php prefix, and the map alone decides the fields. The reply is converted
     * into BankCardListBean.
     */
    @FormUrlEncoded
    @POST("public/admin.php/api/user/add_bank")
    Observable<BankCardListBean> bankAddOrGet(@FieldMap Map<String, String> params);

    /**
     * In these three calls the argument named usePhone, or money, is sent as money, and dpPhone is
     * sent as phone. payForYuE adds deal_pwd, and payForWXYJ converts into WxBaseBean.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/pay/pay_yj")
    Observable<JsonObject> payForZFBYJ(@Field("uid") int uid, @Field("phone") String dpPhone,
                                       @Field("money") String usePhone);

    @FormUrlEncoded
    @POST("public/index.php/api/pay/yj_payment")
    Observable<JsonObject> payForYuE(@Field("uid") int uid, @Field("deal_pwd") String dealPwd, @Field("phone") String dpPhone,
                                     @Field("money") String usePhone);

    @FormUrlEncoded
    @POST("public/index.php/api/wxyj/wx_pay")
    Observable<WxBaseBean> payForWXYJ(@Field("uid") int uid, @Field("phone") String phone,
                                      @Field("money") String money);

    /**
     * Both top-up calls send just uid and money. One converts into a JsonObject and the other into
     * WxBaseBean.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/Alipayin/pay")
    Observable<JsonObject> payForCZ(@Field("uid") int uid, @Field("money") String money);

    @FormUrlEncoded
    @POST("public/index.php/api/wxpayin/wx_pay")
    Observable<WxBaseBean> payForCZWx(@Field("uid") int uid, @Field("money") String money);

    @FormUrlEncoded
    @POST("public/index.php/api/rongall/check_is_inGroup")
    Observable<JsonObject> isInGroup(@Field("uid") int uid, @Field("group_id") int group_id);

    /**
     * sendValue goes out as total, sendCount as num, sendType as type and remarkCommo as beizhu,
     * all as strings. deal_pwd is sent alongside them.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/grabred/put_red")
    Observable<JsonObject> sendRedEnvelope(@Field("uid") int uid, @Field("deal_pwd") String dealPwd, @Field("total") String sendValue,
                                           @Field("num") String sendCount, @Field("type") String sendType,
                                           @Field("beizhu") String remarkCommo);

    @FormUrlEncoded
    @POST("public/index.php/api/grabred/my_put_red")
    Observable<JsonObject> redSendList(@Field("uid") int uid, @Field("type") String type);

    @FormUrlEncoded
    @POST("public/index.php/api/grabred/my_in_red")
    Observable<JsonObject> redReceiveList(@Field("uid") int uid);

    /**
     * This call and the query below send the red id under the same my_in_red_id field, whereas
     * robRed sends it as id.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/grabred/red_detail")
    Observable<JsonObject> redDetails(@Field("uid") int uid, @Field("my_in_red_id") String red_id);

    @FormUrlEncoded
    @POST("public/index.php/api/grabred/check_is")//查询当前用户红包领取状态
    Observable<JsonObject> queryRed(@Field("uid") int uid, @Field("my_in_red_id") String my_in_red_id);

    @FormUrlEncoded
    @POST("public/index.php/api/grabred/grade_red")
    Observable<JsonObject> robRed(@Field("uid") int uid, @Field("id") String red_id);

    @FormUrlEncoded
    @POST("public/index.php/api/circle/dz_circle")
    Observable<JsonObject> circleDz(@Field("uid") int uid, @Field("cid") int cid);

    @FormUrlEncoded
    @POST("public/index.php/api/circle/pl_circle")
    Observable<JsonObject> circlePl(@Field("uid") int uid, @Field("cid") int cid, @Field("pl_content") String plContent);

    /**
     * Like the other parameterless POSTs, this goes out with an empty body and no user field.
     */
    @POST("public/api.php/api/Login/login_out")
    Observable<LogoutBean> logOut();

    @FormUrlEncoded
    @POST("public/index.php/api/apply/tags")
    Observable<TagBean> getTags(@Field("type") int type);

    @FormUrlEncoded
    @POST("public/index.php/api/seach/find_search")
    Observable<FindListBean> searchFl(@FieldMap Map<String, String> params);

    @POST("public/index.php/api/seach/search_tag")
    Observable<SearchTagBean> searchFlTag();

    /**
     * lat and lng are doubles converted with their toString, so 31.25 is sent as "31.25". uid is a
     * String here.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/find/find_list_test")
    Observable<FindListBean> findList(@Field("uid") String uid, @Field("page") int page, @Field("lat") double lat, @Field("lng") double lng);

    @FormUrlEncoded
    @POST("public/api.php/api/seach/goods_seach")
    Observable<JsonObject> shopSearch(@Field("phone") String phone, @Field("keyword") String s);

    @FormUrlEncoded
    @POST("public/index.php/api/ping/more_pingjia")
    Observable<JsonObject> goodsEV(@Field("id") String getsj_id);

    @FormUrlEncoded
    @POST("public/api/order/reason")
    Observable<JsonObject> orderReason(@Field("type") int s);

    /**
     * In this call and appeal below, the second int is sent as reason and the first as id. The
     * reason values come from whatever orderReason returned.
     */
    @FormUrlEncoded
    @POST("public/api/order/drawback")
    Observable<JsonObject> orderDrawBack(@Field("id") int orderId, @Field("reason") int id);

    @FormUrlEncoded
    @POST("public/api/order/appeal")
    Observable<JsonObject> appeal(@Field("id") int orderId, @Field("reason") int s);

    @FormUrlEncoded
    @POST("public/api.php/api/seach/sy_seach")
    Observable<JsonObject> mainSearch(@Field("uid") int uid, @Field("keyword") String s);

    @FormUrlEncoded
    @POST("public/index.php/api/grouping/get_grouping_lists")
    Observable<MainOneListBean> getMainList(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("public/index.php/api/grouping/get_grouping_user")
    Observable<JsonObject> getGroupInfoList(@Field("uid") int uid, @Field("grouping_id") int id);

    @FormUrlEncoded
    @POST("public/index.php/api/grouping/move_userTogrouping")
    Observable<JsonObject> addInfoToGroup(@Field("uid") int uid, @Field("b_uid") int bUid, @Field("grouping_id") int id);

    @FormUrlEncoded
    @POST("public/index.php/api/grouping/remove_userTogrouping")
    Observable<JsonObject> removeInfoToGroup(@Field("uid") int uid, @Field("b_uid") int bUid, @Field("grouping_id") int id);

    /**
     * grouping_id is a String here, the same as in the del_grouping overload of deleteGroup.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/grouping/edit_grouping")
    Observable<JsonObject> alterGroupName(@Field("grouping_id") String id, @Field("grouping_name") String s);

    @FormUrlEncoded
    @POST("public/api.php/api/grouping/del_grouping")
    Observable<JsonObject> deleteGroup(@Field("uid") int uid, @Field("grouping_id") String id);

    @FormUrlEncoded
    @POST("public/index.php/api/grouping/add_grouping")
    Observable<JsonObject> createGroup(@Field("uid") int uid, @Field("name") String s);

    @FormUrlEncoded
    @POST("public/api.php/api/seach/all_seach")
    Observable<JsonObject> searchAll(@Field("keyword") String s);

    @FormUrlEncoded
    @POST("public/index.php/api/grouping/pl_group")
    Observable<JsonObject> plGroup(@Field("group_id") String id, @Field("uid") String uid, @Field("content") String s);

    @FormUrlEncoded
    @POST("public/index.php/api/grouping/get_group_pl")
    Observable<JsonObject> getGroupPl(@Field("group_id") String id);

    /**
     * The follow, unfollow and check calls all send u_id and s_id. The list call sends only u_id.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/user/follow")
    Observable<JsonObject> interest(@Field("u_id") String uid, @Field("s_id") String sId);

    @FormUrlEncoded
    @POST("public/api.php/api/user/get_follow_list")
    Observable<JsonObject> getInterestList(@Field("u_id") String userOnPhone);

    @FormUrlEncoded
    @POST("public/api.php/api/user/qx_follow")
    Observable<JsonObject> unInterest(@Field("u_id") String uid, @Field("s_id") String sId);

    @FormUrlEncoded
    @POST("public/api.php/api/user/check_follow")
    Observable<JsonObject> isInterest(@Field("u_id") String uid, @Field("s_id") String sId);

    @POST("public/index.php/api/user/zx_explain")
    Observable<JsonObject> getZxExplain();


    @POST("public/index.php/api/user/fwzpy_explain")
    Observable<ExplainBean> explain();

    @POST("public/index.php/api/user/fwz_explain")
    Observable<JsonObject> getFwzExplain();

    /**
     * The spread, commission and withdrawal list calls page with an int page field. They use the
     * bare public/api prefix except spread_qrcode.
     */
    @FormUrlEncoded
    @POST("public/api/spread/spread_user")
    Observable<JsonObject> spreadUser(@Field("uid") int uid, @Field("page") int page);

    @FormUrlEncoded
    @POST("public/api.php/api/spread/spread_qrcode")
    Observable<JsonObject> spreadQrcode(@Field("uid") int uid);

    @POST("public/api/spread/spread_description")
    Observable<JsonObject> tuiguangShuoming();

    /**
     * The argument named userOnPhone is an int and is sent as uid.
     */
    @FormUrlEncoded
    @POST("public/api/spread/commission")
    Observable<JsonObject> commission(@Field("uid") int userOnPhone);

    @FormUrlEncoded
    @POST("public/api/spread/spread_sj")
    Observable<JsonObject> spreadSj(@Field("uid") int uid, @Field("page") int i);

    @FormUrlEncoded
    @POST("public/api/spread/commission_detail")
    Observable<JsonObject> commissionDetail(@Field("uid") int uid, @Field("page") int i);

    @FormUrlEncoded
    @POST("public/api/spread/tx_commission")
    Observable<JsonObject> txCommission(@Field("uid") int uid, @Field("money") String s);

    @FormUrlEncoded
    @POST("public/api/spread/commission_withdrawal_detail")
    Observable<JsonObject> txCommissionList(@Field("uid") int uid, @Field("page") int pages);

    @FormUrlEncoded
    @POST("public/api/goods/order_list")
    Observable<JsonObject> orderRefund(@Field("id") int uid);

    /**
     * Agreeing sends only id. Refusing also sends a reason string.
     */
    @FormUrlEncoded
    @POST("public/api/order/agree")
    Observable<SuccessBean> agreeDrawBack(@Field("id") String uid);

    @FormUrlEncoded
    @POST("public/api/order/refuse_drawback")
    Observable<SuccessBean> rejectDrawBack(@Field("id") String uid, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("public/api/order/appeal_detail")
    Observable<JsonObject> orderRefundDetail(@Field("order_id") int uid);

    /**
     * getphone is sent as uid, getsj_id as sid and money as a string.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/coupon/sj_user_coupon")
    Observable<JsonObject> getShopYHQ(@Field("uid") String getphone, @Field("sid") String getsj_id, @Field("money") String money);

    @FormUrlEncoded
    @POST("public/api.php/api/coupon/user_coupon_lists")
    Observable<JsonObject> yhqList(@Field("uid") int uid);

    /**
     * getsj_id goes out as vip_id next to uid.
     */
    @FormUrlEncoded
    @POST("public/admin.php/api/coupon/pull_coupon")
    Observable<JsonObject> getYHQ(@Field("uid") String getphone, @Field("vip_id") String getsj_id);

    /**
     * Both more_upload methods post the same caller-built body. One converts into ImagesBean and
     * the other into a raw JsonObject.
     */
    @POST("public/admin.php/api/upload/more_upload")
    Observable<ImagesBean> imageUPDATAS(@Body RequestBody requestBody);

    @POST("public/admin.php/api/upload/more_upload")
    Observable<JsonObject> imageUpDatas(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("public/index.php/api/sj/goods_list1")
    Observable<JsonObject> getGoodsList(@Field("sj_id") String sj_id);

    @FormUrlEncoded
    @POST("public/api.php/api/sj/group_sj")
    Observable<JsonObject> getGroupShops(@Field("group_id") String id);

    @FormUrlEncoded
    @POST("public/api.php/api/ping/get_pingjia")
    Observable<SuccessBean> goodsPj(@FieldMap Map<String, String> params);

    @POST("public/api.php/api/apply/all_hj_lists")
    Observable<HjAllListBean> getAllHjList();

    @FormUrlEncoded
    @POST("public/api.php/api/apply/all_hj_lists")
    Observable<HjAllListBean> getAllHjList(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("public/api.php/api/apply/apply_hj")
    Observable<AddHjBean> applyHj(@Field("phone") String phone, @Field("class_id") String class_id);

    @FormUrlEncoded
    @POST("public/api.php/api/user/get_default")
    Observable<DefaultBean> getDefault(@Field("uid") int uid);

    /**
     * other_uid is sent as seach_uid and uId as uid.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/user/userinfo1")
    Observable<UserInfoBean> getUseInfo(@Field("seach_uid") int other_uid, @Field("uid") int uId);

    @POST("public/api.php/api/find/zhiding")
    Observable<JsonObject> sjTop();

    /**
     * The body is sent unchanged, and the reply is converted into the same UserInfoBean that
     * getUseInfo returns.
     */
    @POST("public/index.php/api/user/edit_userInfo")
    Observable<UserInfoBean> setUseInfo(@Body RequestBody requestBody);

    @POST("public/api.php/api/apply/add_product")
    Observable<JsonObject> addCommodity(@Body RequestBody requestBody);

    /**
     * ids is one caller-built string. type and product_type are ints.
     */
    @FormUrlEncoded
    @POST("public/api.php/api/apply/hj_product_on")
    Observable<SuccessBean> productOn(@Field("ids") String ids, @Field("type") int type, @Field("product_type") int pType);

    /**
     * This and getSjYhq post the same two fields to the same path. They differ only in converting
     * to CouponBean or to a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("public/admin.php/api/coupon/get_coupon")
    Observable<CouponBean> getCoupon(@Field("s_phone") String phone, @Field("sfz_num") String shopCode);

    @FormUrlEncoded
    @POST("public/admin.php/api/coupon/get_coupon")
    Observable<JsonObject> getSjYhq(@Field("s_phone") String phone, @Field("sfz_num") String shopCode);

    /**
     * Resolves the text of a scanned QR code; "type" in the reply says what it points at.
     */
    @FormUrlEncoded
    @POST("public/index.php/api/login/ewm")
    Observable<JsonObject> resolveScannedCode(@Field("key") String key);
}
