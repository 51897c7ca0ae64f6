/*
 * Exposes the app's HTTP API as static methods that return at once and deliver results only
 * through callbacks. Most public methods fetch the service from a single, lazily created
 * MAppModel, call one endpoint, and compose it with RxTransformer.switchSchedulers bound to that
 * instance. They then subscribe either the caller's RxObservable, which receives the raw response,
 * or an adapter made by a getRxObservable overload. Each adapter reads the JSON envelope ("code",
 * then "res" or "data", and "msg") and calls one of the listener interfaces at the bottom, showing
 * a toast on error codes and failed requests. The upload helpers first turn files into multipart
 * form bodies and then pass them through the same adapter path.
 */
package com.dralero.ds_shop.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.bean.CodeBean;
import com.dralero.ds_shop.mvp.bean.ExplainBean;
import com.dralero.ds_shop.mvp.bean.InfoAccountBean;
import com.dralero.ds_shop.mvp.bean.MainOneListBean;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.bean.TixianBean;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.mvp.bean.VersionBean;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The class keeps no per-request state. Its one instance gives getApiService() access to
 * apiService() inherited from BaseModel, and the same instance is handed to every switchSchedulers
 * call.
 */
public class MAppModel extends BaseModel {

    /**
     * Private, so only getApiService() creates an instance and every request shares that one
     * object.
     */
    private MAppModel() {

    }

    /**
     * Null until the first getApiService() call. Each request method reads it inside compose(...)
     * only after getApiService() in the same chain has assigned it. Code that read it before
     * calling getApiService() could see null on the very first request.
     */
    private static MAppModel mAppModel;


    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each building
     * an instance. apiService() is called again on every request; the service is not kept in a
     * field here.
     */
    private static DevMvpService getApiService() {
        if (null == mAppModel) {
            synchronized (MAppModel.class) {
                if (null == mAppModel) {
                    mAppModel = new MAppModel();
                }
            }
        }
        return mAppModel.apiService();
    }
    /**
     * Sends the mobile number and coordinates as strings. The SuccessBean goes straight to the
     * caller's observer with no envelope check, which is true of every method here that takes an
     * RxObservable, so the caller must inspect the code itself.
     */
    public static void upDateAddress(String mobile,String lat,String lng,RxObservable<SuccessBean> rxObservable){
        // getApiService() is evaluated first in this chain, so the mAppModel passed to
        // switchSchedulers on the next line is already set, even for the first request made by the
        // app.
        getApiService().upDateAddress(mobile,lat,lng)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 获取验证码
     * @param tel
     * @param rxObservable
     */
    public static void getCode(String tel,RxObservable<CodeBean> rxObservable){
        // The phone number is forwarded unchanged, and the typed CodeBean response goes to the
        // caller as is.
        getApiService().getCode(tel)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * Calls the service's getRyToken with the id and the coordinate strings, and hands the untyped
     * JsonObject to the caller.
     */
    public static void getIMToken(int id,String lat , String lng, RxObservable<JsonObject> rxObservable) {
        getApiService().getRyToken(id, lat, lng)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 上传一张图片
     *
     * @param picsendListener
     */
    public static void sendOnlyOneImage(File file, final PicSendListener picsendListener) {
        // FORM type makes the body multipart/form-data, which the upload endpoint receives as a
        // single form field.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The one part is named "key" and takes the file's own name. It is always typed image/png,
        // whatever the file's real format. OkHttp reads the file only when the body is written, so
        // the file must still exist when the upload actually runs.
        builder.addFormDataPart("key",file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        // Uses the PicSendListener adapter, so success arrives as the single string found in
        // "res".
        imageUPDATA(builder.build(),picsendListener);
    }

    /**
     * 发送视频
     *
     * @param picsendListener
     */
    public static void sendVideo(File file, final PicSendListener picsendListener) {
        // Builds the same single-part form as sendOnlyOneImage.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Same "key" field and same upload endpoint as a picture; only the declared type,
        // video/mp4, differs.
        builder.addFormDataPart("key",file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file));
        imageUPDATA(builder.build(),picsendListener);
    }


    /**
     * 上传一张图片
     */
    private static void imageUPDATA(RequestBody body, PicSendListener listener) {
        // Posts to imageUPDATAQINIU. The adapter calls back only when "res" is a JSON primitive,
        // which it turns into a string.
        getApiService()
                .imageUPDATAQINIU(body)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(listener));
    }

    private static void videoUPDATA(RequestBody token, MultipartBody.Part file, PicSendListener listener) {
        getApiService().videoUPDATAQINIU(token, file)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(listener));
    }

    /**
     * 上传多图上传
     *
     * @param filePaths
     * @param listener
     */
    public static void sendImages(List<File> filePaths, PicsSendListener listener) {
        // All files go into one body, so they upload in a single request rather than one request
        // per file.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The counter gives indexed field names. For three files the parts are "pic[0]", "pic[1]"
        // and "pic[2]", in list order.
        int i = 0;
        for (File file : filePaths) {
            builder.addFormDataPart("pic["+i+"]",file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            i++;
        }
        // With an empty list, build() throws IllegalStateException, because OkHttp multipart
        // bodies need at least one part. The throw happens before any request is made and the
        // listener is never called.
        imageUpDate(builder.build(),listener);
    }


    /**
     * 上传多图的接口
     * @param body
     * @param listener
     */
    private static void imageUpDate(RequestBody body, PicsSendListener listener) {
        // Posts to imageUpDatas. The PicsSendListener adapter collects the strings in the "res"
        // array into a list.
        getApiService().imageUpDatas(body)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(listener));
    }


    /**
     * 获取用户信息
     *
     * @param uid
     * @param rxObservable
     */
    public static void getUseInfo(int uid, int type, RxObservable<UserInfoBean> rxObservable) {
        // uid and type are forwarded unchanged, and the typed UserInfoBean response goes to the
        // caller.
        getApiService().getUseInfo(uid, type)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 加入圈子的说明：type.1用户圈子的佣金比例的说明，2服务站的佣金说明，3创业金佣金说明
     *
     * @param type
     * @param rxObservable
     */
    public static void getUserExplain(int type, RxObservable<JsonObject> rxObservable) {
        // Chooses one of three endpoints. Any type other than 1, 2 or 3 sends no request, and
        // rxObservable receives no callback at all.
        switch (type) {
            case 1:
                getApiService().getUserExplain()
                        .compose(RxTransformer.switchSchedulers(mAppModel))
                        .subscribe(rxObservable);
                // Without these breaks, type 1 would fall through and fire all three requests into
                // the same observer.
                break;
            case 2:
                getApiService().getFwzExplain()
                        .compose(RxTransformer.switchSchedulers(mAppModel))
                        .subscribe(rxObservable);
                break;
            case 3:
                getApiService().getZxExplain()
                        .compose(RxTransformer.switchSchedulers(mAppModel))
                        .subscribe(rxObservable);
                break;
        }
    }

    /**
     * 获取余额的记录
     *
     * @param uid
     * @param page
     * @param rxObservable
     */
    public static void getPayLog(String uid, int page, RxObservable<JsonObject> rxObservable) {
        // Requests one page of balance records. Page numbering is whatever the server expects;
        // nothing here checks it.
        getApiService().getPayLog(uid, page)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);

    }


    /**
     * 提现
     *
     * @param rxObservable
     */
    public static void submitTx(String uid, String money, String openAccountBank, String bank, String password, RxObservable<JsonObject> rxObservable) {
        // All five values are forwarded as strings, unchanged. Neither the amount nor the account
        // is checked in this method.
        getApiService().submitTx(uid, money, openAccountBank, bank, password)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 提现记录
     *
     * @param uid
     * @param rxObservable
     */
    public static void tixianJilu(String uid, RxObservable<TixianBean> rxObservable) {
        // Returns the typed TixianBean instead of a raw JsonObject.
        getApiService().tixianJilu(uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * The variant that sends a password with type, order id and uid. yuePayMent below sends the
     * same three values without it.
     */
    public static void yuePay(int type, String orderId, String uid, String pwd, RxObservable<JsonObject> rxObservable) {
        getApiService().yuePay(type, orderId, uid, pwd)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * Same arguments as yuePay except for the password, and it calls a separate endpoint.
     */
    public static void yuePayMent(int type, String orderId, String uid, RxObservable<JsonObject> rxObservable) {
        getApiService().yuePayMent(type, orderId, uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 修改商家的信息
     * @param map
     * @param rxObservable
     */
    public static void alterShopDetails(Map<String, String> map, RxObservable<JsonObject> rxObservable) {
        // The map's keys become the request fields as given, so the caller decides which shop
        // fields change.
        getApiService().alterShopDetails(map)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 获取群聊的评论数据
     *
     * @param groupId
     * @param rxObservable
     */
    public static void getGroupPl(String groupId, RxObservable<JsonObject> rxObservable) {
        // The raw JsonObject goes to the caller.
        getApiService().getGroupPl(groupId)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 给群聊评论
     *
     * @param groupId
     * @param uid
     * @param content
     * @param rxObservable
     */
    public static void plGroup(String groupId, String uid, String content, RxObservable<JsonObject> rxObservable) {
        // The comment text is forwarded unchanged, with no length or emptiness check here.
        getApiService().plGroup(groupId, uid, content)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 获取群提示
     *
     * @param id
     * @param rxObservable
     */
    public static void getgroupAlter(int id, RxObservable<JsonObject> rxObservable) {
        // The id is forwarded as an int.
        getApiService().getgroupAlter(id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 获取优惠券
     *
     * @param uid
     * @param sid
     * @param rxObservable
     */
    public static void getYHQ(String uid, String sid, RxObservable<JsonObject> rxObservable) {
        // Both ids are sent as strings.
        getApiService().getYHQ(uid, sid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 请求市场搜索的结果
     *
     * @param phone
     * @param keyword
     * @param rxObservable
     */
    public static void searchAllJson(String phone, String keyword, RxObservable<JsonObject> rxObservable) {
        // Calls the service's shopSearch with the phone number and the keyword.
        getApiService().shopSearch(phone, keyword)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 取消兴趣
     *
     * @param uid
     * @param rxObservable
     */
    public static void unInterest(String uid, String shopId, RxObservable<JsonObject> rxObservable) {
        // The shop id identifies which interest is removed for this uid.
        getApiService().unInterest(uid, shopId)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 获取兴趣列表
     *
     * @param uid
     * @param rxObservable
     */
    public static void getInterestList(String uid, RxObservable<JsonObject> rxObservable) {
        // Returns the interest list as a raw JsonObject.
        getApiService().getInterestList(uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 创建群聊检测
     *
     * @param userId
     * @param type
     * @param modelListener
     */
    public static void getCreateGroup(int userId, String type, ModelListener modelListener) {
        // The first method here that uses the ModelListener adapter. A code of 200 leads to sucess
        // with "res" or "data", 201 leads to empty(msg), and any other code leads to a toast
        // followed by error().
        getApiService().getCreateGroup(userId, type)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 获取所有的群聊
     *
     * @param userId
     * @param listener
     */
    public static void getAllGroup(int userId, ModelListener listener) {
        // Same ModelListener envelope handling as getCreateGroup.
        getApiService().getAllGroup(userId)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(listener));
    }


    /**
     * Member ids travel as one string in uids; the separator inside it is up to the caller.
     */
    public static void newGroup(int uid, String avater, String name, String desc, String uids, RxObservable<JsonObject> observable) {
        getApiService().newGroup(uid, avater, name, desc, uids)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(observable);
    }

    /**
     * 搜索某一个用户
     *
     * @param userName
     * @param id
     * @param rxObservable
     */
    public static void searchInfo(String userName, String id, RxObservable<JsonObject> rxObservable) {
        // Name and id are both sent as strings.
        getApiService().searchInfo(userName, id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 个人添加好友
     *
     * @param uid
     * @param modelListener
     */
    public static void addFriend(int uid, int seachUid, ModelListener modelListener) {
        // The first argument is the acting user and the second is the user being added, in the
        // same order as the service call.
        getApiService().addFriend(uid, seachUid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 处理好友的申请
     *
     * @param id
     * @param uid
     * @param type
     * @param modelListener
     */
    public static void disposeFriendApply(int id, int uid, int type, ModelListener modelListener) {
        // Forwards the request id, the user and the chosen action type in the same order the
        // service takes them.
        getApiService().disposeFriendApply(id, uid, type)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 处理群的申请
     *
     * @param ownerUid
     * @param uid
     * @param status 1 同意, 2 拒绝
     * @param modelListener
     */
    public static void disposeGroupApply(int ownerUid, int groupId, int uid, int status, ModelListener modelListener) {
        // The service takes the arguments in this method's order: owner, group, applicant, status.
        getApiService().disposeGroupApply(ownerUid, groupId, uid, status)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 好友申请列表
     *
     * @param id
     * @param modelListener
     */
    public static void applyFriend(int id, ModelListener modelListener) {
        // ModelListener adapter; an empty list may come back as empty(msg) when the code is 201.
        getApiService().applyFriend(id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 好友列表
     *
     * @param id
     * @param modelListener
     */
    public static void myFriendList(int id, ModelListener modelListener) {
        // Same envelope handling as applyFriend.
        getApiService().myFriendList(id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 删除好友
     *
     * @param id
     * @param uid
     * @param modelListener
     */
    public static void deleteFriend(int id, int uid, ModelListener modelListener) {
        // Results go through the ModelListener adapter.
        getApiService().deleteFriend(id, uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 群详情
     *
     * @param gid
     * @param uid
     * @param modelListener
     */
    public static void groupDetails(int gid, int uid, ModelListener modelListener) {
        // This overload takes a ModelListener and so gets envelope handling; the two below pass
        // the raw response to an RxObservable.
        getApiService().groupDetails(gid, uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 群详情
     * @param gid
     * @param uid
     * @param rxObservable
     */
    public static void groupDetails(int gid, int uid, RxObservable<JsonObject> rxObservable) {
        // Same endpoint with an int group id, giving the raw JsonObject to the caller.
        getApiService().groupDetails(gid, uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 群详情
     * @param gid
     * @param uid
     * @param rxObservable
     */
    public static void groupDetails(String gid, int uid, RxObservable<JsonObject> rxObservable) {
        // Same as above but with a String group id, which the service accepts through its own
        // overload.
        getApiService().groupDetails(gid, uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 获取群成员
     *
     * @param gid
     * @param modelListener
     */
    public static void groupMember(int gid, ModelListener modelListener) {
        // Members arrive through ModelListener.sucess as a JsonElement taken from "res" or "data".
        getApiService().groupMember(gid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 删除群用户
     *
     * @param uid
     * @param groupId
     * @param ids
     * @param rxObservable
     */
    public static void deleteGroupInfo(int uid, int groupId, String ids, RxObservable<JsonObject> rxObservable) {
        // Several members can be removed at once, because their ids are passed together in one
        // string.
        getApiService().deleteGroupInfo(uid, groupId, ids)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 修改群头像
     *
     * @param body
     * @param listener
     */
    public static void alterGroupAvatar(RequestBody body, ModelListener listener) {
        // The caller builds the RequestBody, unlike the upload helpers above, which build the form
        // themselves.
        getApiService().alterGroupAvatar(body)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(listener));
    }

    /**
     * 修改群聊天的背景
     *
     * @param uid
     * @param id
     * @param url
     * @param modelListener
     */
    public static void alterGroupChatBack(int uid, int id, String url, ModelListener modelListener) {
        // Group background; alterPriveChatBack below takes the same arguments for a private chat
        // but returns the raw response.
        getApiService().alterGroupChatBack(uid, id, url)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 修改私聊的聊天的背景
     *
     * @param uid
     * @param id
     * @param url
     * @param rxObservable
     */
    public static void alterPriveChatBack(int uid, int id, String url, RxObservable<JsonObject> rxObservable) {
        // The url is forwarded as given.
        getApiService().alterPriveChatBack(uid, id, url)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 修改群昵称
     *
     * @param map
     * @param modelListener
     */
    public static void alterGroupNameDesc(Map<String, String> map, ModelListener modelListener) {
        // The map supplies the request fields as the caller builds them.
        getApiService().alterGroupNameDesc(map)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 修改自己的群昵称
     *
     * @param uid
     * @param id
     * @param myNickname
     * @param modelListener
     */
    public static void alterGroupNickName(int uid, int id, String myNickname, ModelListener modelListener) {
        // The nickname is forwarded unchanged.
        getApiService().alterGroupNickName(uid, id, myNickname)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 修改好友的备注
     *
     * @param uid
     * @param id
     * @param remak
     * @param rxObservable
     */
    public static void alterFriendBz(int uid, int id, String remak, RxObservable<JsonObject> rxObservable) {
        // The remark is forwarded unchanged.
        getApiService().alterFriendBz(uid, id, remak)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 群聊设置
     *
     * @param map
     * @param modelListener
     */
    public static void groupSetting(Map<String, String> map, ModelListener modelListener) {
        // Settings go as a field map, as in alterGroupNameDesc.
        getApiService().groupSetting(map)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 解散群聊
     *
     * @param uid
     * @param id
     * @param listener
     */
    public static void deleteGroup(int uid, int id, RxObservable<JsonObject> listener) {
        // Despite its name, listener here is a raw observer, so no toast or envelope handling
        // happens.
        getApiService().deleteGroup(uid, id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(listener);
    }


    /**
     * 进群审核
     *
     * @param id
     * @param modelListener
     */
    public static void getGroupApply(int id, ModelListener modelListener) {
        // The ModelListener form; the overload below returns the same endpoint's raw response.
        getApiService().getGroupApply(id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 进群审核
     * @param id
     * @param rxObservable
     */
    public static void getGroupApply(int id, RxObservable<JsonObject> rxObservable) {
        // Raw-response twin of the method above.
        getApiService().getGroupApply(id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }
    /**
     * 是否在群里面
     *
     * @param uid
     * @param groupId
     * @param modelListener
     */
    public static void isInGroup(int uid, int groupId, ModelListener modelListener) {
        // The ModelListener form; the overload below returns the same endpoint's raw response.
        getApiService().isInGroup(uid, groupId)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 是否在群里面
     * @param uid
     * @param groupId
     * @param rxObservable
     */
    public static void isInGroup(int uid, int groupId, RxObservable<JsonObject> rxObservable) {
        // Raw-response twin of the method above.
        getApiService().isInGroup(uid, groupId)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }
    /**
     * 加入群聊
     *
     * @param uid
     * @param groupId
     * @param groupName
     * @param modelListener
     */
    public static void addGroup(String uid, int groupId, String groupName, ModelListener modelListener) {
        // uid is a String here, while groupId stays an int.
        getApiService().addGroup(uid, groupId, groupName)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }


    /**
     * 添加多个群
     *
     * @param nowUid
     * @param uid
     * @param groupId
     * @param groupName
     * @param modelListener
     */
    public static void addMoreGroup(String nowUid, String uid, int groupId, String groupName, ModelListener modelListener) {

        // Sends both the current user and the target uid, each as a string, with the group id and
        // name.
        getApiService().addMoreGroup(nowUid, uid, groupId, groupName)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }


    /**
     * 加入群聊的费用
     *
     * @param gid
     * @param uid
     * @param pwd
     * @param modelListener
     */
    public static void addGroupPay(int gid, int uid, String pwd, ModelListener modelListener) {
        // Goes through the ModelListener adapter, so a failed payment shows the server's msg as a
        // toast before error() runs.
        getApiService().addGroupPay(gid, uid, pwd)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }


    /**
     * 加入群聊的费用第二个支付的接口
     *
     * @param id
     * @param pwd
     * @param rxObservable
     */
    public static void addGroupPayMent(int type, String gid, int id, String pwd, RxObservable<JsonObject> rxObservable) {
        // The service takes (type, id, pwd, gid), not this method's (type, gid, id, pwd). For
        // example, addGroupPayMent(1, "g9", 42, p) calls it with (1, 42, p, "g9"). Reordering
        // either side would send values into the wrong fields.
        getApiService().addGroupPayMent(type, id, pwd, gid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 创建群
     *
     * @param id
     * @param name
     * @param rxObservable
     */
    public static void createGroup(int id, String name, RxObservable<JsonObject> rxObservable) {
        // Sends the user id and the group name.
        getApiService().createGroup(id, name)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 获取群聊
     *
     * @param uid
     * @param rxObservable
     */
    public static void getGroupList(int uid, RxObservable<MainOneListBean> rxObservable) {
        // Calls the service's getMainList and returns a typed MainOneListBean.
        getApiService().getMainList(uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 获取讯息列表
     *
     * @param uid
     * @param groupingId
     * @param modelListener
     */
    public static void getGroupInfoList(int uid, int groupingId, ModelListener modelListener) {
        // The list for one user and one grouping arrives through the ModelListener adapter.
        getApiService().getGroupInfoList(uid, groupingId)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }


    public static void addInfoToGroup(int gid, int sid, int uid, RxObservable<JsonObject> listener) {
        // Shares its parameter order with removeInfoToGroup below.
        getApiService().addInfoToGroup(gid, sid, uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(listener);
    }


    public static void removeInfoToGroup(int gid, int sid, int uid, RxObservable<JsonObject> listener) {
        // Mirror of addInfoToGroup, with the same arguments.
        getApiService().removeInfoToGroup(gid, sid, uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(listener);
    }


    /**
     * 获取私聊的背景
     *
     * @param uid
     * @param rxObservable
     */
    public static void getPrivateChatBack(int uid, String id, RxObservable<JsonObject> rxObservable) {
        // The chat id is a String while uid is an int.
        getApiService().getPrivateChatBack(uid, id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 获取群配置聊天
     *
     * @param gid
     * @param rxObservable
     */
    public static void getGroupShops(String gid, RxObservable<JsonObject> rxObservable) {
        // The group id is sent as a string.
        getApiService().getGroupShops(gid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 发红包的接口
     * @param uid
     * @param fee
     * @param num
     * @param gid
     * @param msg
     * @param pwd
     * @param rxObservable
     */
    public static void sendRedEnvelope(int uid, String fee, String num, String gid, String msg, String pwd, RxObservable<JsonObject> rxObservable){
        // Amount and count go as strings, exactly as the caller formats them, together with the
        // group, message and password.
        getApiService().sendRedEnvelope(uid,fee,num,gid,msg,pwd)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 我发送的列表
     * @param id
     * @param page
     * @param rxObservable
     */
    public static void redSendList(int id, String page , RxObservable<JsonObject> rxObservable){
        // page is a String here, unlike the int pages used elsewhere.
        getApiService().redSendList(id,page)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    public static void redReceiveList(int id, RxObservable<JsonObject> rxObservable){
        // No page argument, so the full list comes in one response.
        getApiService().redReceiveList(id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 抢红包
     * @param uid
     * @param rid
     * @param rxObservable
     */
    public static void robRed(int uid, String rid, RxObservable<JsonObject> rxObservable) {
        // rid is the red-envelope id as a string.
        getApiService().robRed(uid,rid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    public static void queryRed(int uid,String rnv,RxObservable<JsonObject> rxObservable) {
        // Shares its arguments with redDetails but calls queryRed.
        getApiService().queryRed(uid,rnv)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    public static void redDetails(int uid,String rnv,RxObservable<JsonObject> rxObservable) {
        // Same arguments as queryRed; only the endpoint differs.
        getApiService().redDetails(uid,rnv)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 设置支付的密码
     * @param uid
     * @param pwd
     * @param pwd2
     * @param code
     * @param rxObservable
     */
    public static void setPayPwd(int uid,String pwd,String pwd2,String code , RxObservable<JsonObject> rxObservable) {
        // Sends the new password twice plus a code; alterPayPwd below sends the two passwords
        // without a code.
        getApiService().setPayPwd(uid,pwd,pwd2,code)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    public static void alterPayPwd(int uid,String pwd,String pwd2,RxObservable<JsonObject> rxObservable) {
        // The variant without a verification code.
        getApiService().alterPayPwd(uid,pwd,pwd2)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    public static void getQrCodeHarvest(Map<String,String> map,RxObservable<JsonObject> ob) {
        // The caller's map becomes the request fields.
        getApiService().getQrCodeHarvest(map)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(ob);
    }


    /**
     * 获取扫码付款的详情
     * @param code
     * @param ob
     */
    public static void getPayQrCodeHarvest(String code,RxObservable<JsonObject> ob) {
        // The code string is forwarded unchanged.
        getApiService().getPayQrCodeHarvest(code)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(ob);
    }


    /**
     * 发买卖的圈子
     *
     * @param modelListener
     */
    public static void friendCircleInfo(int seachUid, int uid, ModelListener modelListener) {
        // The searched user comes first and the acting user second, in the order the service takes
        // them.
        getApiService().friendCircleInfo(seachUid, uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 通过用户id获取以前发的圈子的列表
     *
     * @param uid
     * @param clickUid
     * @param ob
     */
    public static void friendCircleSendRecord(int uid, int clickUid, RxObservable<JsonObject> ob) {
        // Sends the viewer and the clicked user in that order.
        getApiService().friendCircleSendRecord(uid, clickUid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(ob);
    }

    /**
     * 发送买卖圈子接口
     *
     * @param uid
     * @param content
     * @param urls
     * @param address
     * @param rxObservable
     */
    public static void sendFriendCircle(int uid, String content, String urls, String address, RxObservable<JsonObject> rxObservable) {
        // Image urls travel as one string, joined however the caller chooses.
        getApiService().sendFriendCircle(uid, content, urls, address)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }

    /**
     * 朋友圈的数据
     *
     * @param id
     * @param modelListener
     */
    public static void myFriendCircle(int id, ModelListener modelListener) {
        // Feed data arrives through ModelListener.sucess.
        getApiService().myFriendCircle(id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 修改朋友圈的背景
     * @param id
     * @param url
     * @param modelListener
     */
    public static void editCircleBackGround(int id, String url, ModelListener modelListener) {
        // The url is forwarded as given.
        getApiService().editCircleBackGround(id, url)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 朋友圈详情
     * @param id
     * @param modelListener
     */
    public static void circleDetails(int id, ModelListener modelListener) {
        // Same envelope handling as the other ModelListener calls.
        getApiService().circleDetails(id)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelListener));
    }

    /**
     * 朋友圈发评论
     * @param uid
     * @param cid
     * @param plContent
     * @param modelSeListener
     */
    public static void circlePl(int uid, int cid, String plContent, ModelSeListener modelSeListener) {
        // Uses ModelSeListener, which has no empty callback, so a 201 reply is treated as an
        // error.
        getApiService().circlePl(uid, cid, plContent)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelSeListener));
    }
    /**
     * 朋友圈点赞
     * @param uid
     * @param cid
     * @param modelSeListener
     */
    public static void circleDz(int uid, int cid, ModelSeListener modelSeListener) {
        // Same ModelSeListener handling as circlePl.
        getApiService().circleDz(uid, cid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(getRxObservable(modelSeListener));
    }


    public static void resolveScannedCode(String key,RxObservable<JsonObject> rxObservable){
        // The scanned key is forwarded unchanged.
        getApiService().resolveScannedCode(key)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 显示我的界面的必
     * @param rxObservable
     */
    public static void explain(RxObservable<ExplainBean> rxObservable){
        // Returns the typed ExplainBean.
        getApiService().explain()
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }
    /**
     * 推广说明
     * @param rxObservable
     */
    public static void tuiguangShuoming(RxObservable<JsonObject>rxObservable){
        // Takes no arguments; the raw response goes to the caller.
        getApiService().tuiguangShuoming()
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 申请推广
     * @param mid
     * @param rxObservable
     */
    public static void applyTuiGuang(int mid, RxObservable<JsonObject> rxObservable) {
        // mid is the member id for the application.
        getApiService().applyTuiGuang(mid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 佣金接口
     * @param mid
     * @param rxObservable
     */
    public static void commission( int mid ,RxObservable<JsonObject> rxObservable) {
        // The raw commission summary goes to the caller.
        getApiService().commission(mid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);

    }
    /**
     * 佣金记录页面
     * @param mid
     * @param rxObservable
     */
    public static void commissionDetail( int mid ,int page, RxObservable<JsonObject> rxObservable) {
        // Paged with an int page.
        getApiService().commissionDetail(mid,page)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);

    }


    public static void spreadQrcode( int mid , RxObservable<JsonObject> rxObservable) {
        // The raw response goes to the caller.
        getApiService().spreadQrcode(mid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);

    }

    /**
     * 推广的直推
     * @param id
     * @param page
     * @param rxObservable
     */
    public static void spreadUser( int id,int page, RxObservable<JsonObject> rxObservable) {
        // Paged with an int page.
        getApiService().spreadUser(id,page)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }



    public static void spreadSj( int id,int page, RxObservable<JsonObject> rxObservable) {
        // Same shape as spreadUser but calls spreadSj.
        getApiService().spreadSj(id,page)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 申请提现
     * @param id
     * @param money
     * @param rxObservable
     */
    public static void txCommission( int id,String money, RxObservable<JsonObject> rxObservable) {
        // The amount is a string and is forwarded unchanged.
        getApiService().txCommission(id,money)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }



    /**
     * 声请提现列表
     * @param uid
     * @param page
     * @param rxObservable
     */
    public static void txCommissionList( int uid,int page, RxObservable<JsonObject> rxObservable) {
        // Paged withdrawal list.
        getApiService().txCommissionList(uid,page)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * This overload has the same name as the one above but calls infoAccount and delivers an
     * InfoAccountBean. Which one runs is chosen by the observer type and by whether a page is
     * passed.
     */
    public static void txCommissionList( int uid, RxObservable<InfoAccountBean> rxObservable) {
        getApiService().infoAccount(uid)
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 版本升级
     * @param rxObservable
     */

    public static void updataApp(RxObservable<VersionBean> rxObservable) {

        // Takes no arguments and returns the typed VersionBean.
        getApiService().updataApp()
                .compose(RxTransformer.switchSchedulers(mAppModel))
                .subscribe(rxObservable);
    }


    /**
     * 接口回调的监听类
     *
     * @param listener
     * @return
     */
    private static RxObservable<JsonObject> getRxObservable(final ModelListener listener) {
        // Adapts a ModelListener to the envelope. A null listener is allowed, and every callback
        // is guarded.
        return new RxObservable<JsonObject>() {
            // Runs with the parsed body of a completed request. The envelope's "code", not the
            // transport status, decides which callback runs.
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Read as an int. Only 200 counts as success.
                if (200 == jsonObject.get("code").getAsInt()) {
                    // "res" is checked first and wins even when it is JSON null. For example,
                    // {"code":200,"res":null,"data":{}} gives no callback, because "data" is never
                    // consulted.
                    if (jsonObject.has("res")) {
                        if (null != listener && !jsonObject.get("res").isJsonNull()) {
                            listener.sucess(jsonObject.get("res"));
                        }
                    } else {
                        // If neither "res" nor "data" is present, the listener gets no call at
                        // all.
                        if (jsonObject.has("data")) {
                            if (null != listener && !jsonObject.get("data").isJsonNull()) {
                                listener.sucess(jsonObject.get("data"));
                            }
                        }
                    }
                } else if (201 == jsonObject.get("code").getAsInt()) {
                    // A code of 201 is reported as empty with the server's msg, and no toast is
                    // shown.
                    if (null != listener) {
                        listener.empty(jsonObject.get("msg").getAsString());
                    }
                } else {
                    // Any other code shows msg as a toast and then calls error().
                    ToastUtils.show(jsonObject.get("msg").getAsString());
                    if (null != listener) {
                        listener.error();
                    }
                }
            }

            // Covers failures reported by RxObservable without an envelope.
            @Override
            public void onFail(String e) {
                // The failure text is shown as is before error().
                ToastUtils.show(e);
                if (null != listener) {
                    listener.error();
                }
            }
        };
    }

    /**
     * Same as the ModelListener adapter, but without the 201 branch.
     */
    private static RxObservable<JsonObject> getRxObservable(final ModelSeListener listener) {
        return new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The success path matches the ModelListener adapter, including "res" taking
                // precedence over "data".
                if (200 == jsonObject.get("code").getAsInt()) {
                    if (jsonObject.has("res")) {
                        if (null != listener && !jsonObject.get("res").isJsonNull()) {
                            listener.sucess(jsonObject.get("res"));
                        }
                    } else {
                        if (jsonObject.has("data")) {
                            if (null != listener && !jsonObject.get("data").isJsonNull()) {
                                listener.sucess(jsonObject.get("data"));
                            }
                        }
                    }
                } else {
                    // Every code other than 200, including 201, shows a toast and then calls
                    // error().
                    ToastUtils.show(jsonObject.get("msg").getAsString());
                    if (null != listener) {
                        listener.error();
                    }
                }
            }

            @Override
            public void onFail(String e) {
                // Toast first, then error(), as in the adapter above.
                ToastUtils.show(e);
                if (null != listener) {
                    listener.error();
                }
            }
        };
    }


    /**
     * 回调的
     *
     * @return
     */
    private static RxObservable<JsonObject> getRxObservable(final PicSendListener listener) {
        // Adapter for single uploads; success hands back one string.
        return new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (200 == jsonObject.get("code").getAsInt()) {
                    // A null "res" with code 200 gives no callback.
                    if (null != listener && !jsonObject.get("res").isJsonNull()) {
                        // Only a primitive is accepted. "res":"path" gives sucess("path") and a
                        // number is turned into its string form, while an object or array gives no
                        // callback.
                        if (jsonObject.get("res").isJsonPrimitive()) {
                            listener.sucess(jsonObject.get("res").getAsString());
                        }
                    }
                } else {
                    // Here error() runs before the toast, the reverse of the ModelListener
                    // adapter.
                    if (null != listener) {
                        listener.error();
                    }
                    // The server's msg replaces the fallback only when it is present, not null,
                    // and a primitive.
                    JsonElement msgJson = jsonObject.get("msg");
                    // Fixed fallback text, used when the reply carries no usable msg.
                    String suss = "上传图片失败！！";
                    if (null != msgJson && !msgJson.isJsonNull() && msgJson.isJsonPrimitive()) {
                        suss = msgJson.getAsString();
                    }
                    ToastUtils.show(suss);
                }
            }

            @Override
            public void onFail(String e) {
                // Calls error() and then shows the failure text.
                if (null != listener) {
                    listener.error();
                }
                ToastUtils.show(e);
            }
        };
    }


    /**
     * Adapter for multi-image uploads; it reports every outcome through sucess.
     */
    private static RxObservable<JsonObject> getRxObservable(final PicsSendListener listener) {

        return new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (200 == jsonObject.get("code").getAsInt()) {
                    // Code 200 with a non-array "res" gives no callback.
                    if (null != listener && !jsonObject.get("res").isJsonNull() && jsonObject.get("res").isJsonArray()) {
                        List<String> strings = new ArrayList<>();
                        // Nulls and nested values are skipped, so ["a",null,{"x":1},"b"] becomes
                        // ["a","b"].
                        for (JsonElement element : jsonObject.get("res").getAsJsonArray()) {
                            if (!element.isJsonNull() && element.isJsonPrimitive()) {
                                strings.add(element.getAsString());
                            }
                        }
                        // The list can be empty if the array held no primitives.
                        listener.sucess(strings);
                    }
                } else {
                    // A non-200 code is reported as sucess with an empty list, not through
                    // error(). Callers must treat an empty list as a failure.
                    listener.sucess(new ArrayList<String>());
                    JsonElement msgJson = jsonObject.get("msg");
                    String suss = "上传图片失败！！";
                    if (null != msgJson && !msgJson.isJsonNull() && msgJson.isJsonPrimitive()) {
                        suss = msgJson.getAsString();
                    }
                    ToastUtils.show(suss);
                }
            }

            @Override
            public void onFail(String e) {
                // A transport failure also ends with an empty list after the toast.
                ToastUtils.show(e);
                listener.sucess(new ArrayList<String>());
            }
        };
    }


    /**
     * 上传图片的监听器
     */
    public interface PicSendListener {

        /**
         * 成功的回调
         *
         * @param url
         */
        void sucess(String url);

        /**
         * 失败的回调
         */
        void error();

    }


    /**
     * error() is declared, but the adapter in this class never calls it; failures arrive as an
     * empty list.
     */
    public interface PicsSendListener{

        /**
         * 成功回调多张图片的接口
         * @param url
         */
        void sucess(List<String> url);

        /**
         * 失败的回调
         */
        void error();
    }

    /**
     * 请求数据的监听类
     */
    public interface ModelListener {

        /**
         * 成功的回调
         */
        void sucess(JsonElement element);

        /**
         * 空数据的回调
         */
        void empty(String msg);

        /**
         * 失败的回调
         */
        void error();
    }

    /**
     * Same as ModelListener minus empty, so its adapter sends code 201 to error().
     */
    public interface ModelSeListener {

        /**
         * Receives "res" if present, otherwise "data", only when that value is not JSON null.
         */
        void sucess(JsonElement element);

        /**
         * Called after the toast for any non-200 code or failed request.
         */
        void error();
    }

}
