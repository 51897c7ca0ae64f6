/*
 * Loads the main chat list. It fetches the user's followed contacts and chat groups from the
 * server, merges the local RongIM private conversations into them with unread counts, latest times
 * and pin flags, and passes the sorted result to the view. A ChatGroupRefreshBus event on EventBus
 * reruns getMainList, which continues into getConversationList whether the server call succeeds or
 * fails; the presenter registers in its constructor and unregisters in onDestroy. The merged bean
 * and indexMap are shared state, rebuilt by each getConversationList call, and indexMap maps a
 * user id to that user's place in the sorted lists. The other methods rename and delete groups,
 * read the group unread badge, run searches and route scanned QR codes to profile, payment,
 * merchant or group screens.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.MainMapBean;
import com.dralero.ds_shop.mvp.bean.MainOneListBean;
import com.dralero.ds_shop.mvp.bus.ChatGroupRefreshBus;
import com.dralero.ds_shop.mvp.contract.CMainOne;
import com.dralero.ds_shop.mvp.model.MMainOneImpl;
import com.dralero.ds_shop.mvp.view.activity.AddGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.FriendDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.MerchantShopActivity;
import com.dralero.ds_shop.mvp.view.activity.PayMentActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantLogInfoActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.comparator.MainOneGzComparator;
import com.dralero.ds_shop.utils.comparator.MainOneResComparator;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Most server replies handled here are JsonObjects whose integer "code" field is 200 on success
 * and whose "msg" field holds the text shown on failure.
 */
public class PMainOneImpl extends BasePresenter<CMainOne.IVMainOne, MMainOneImpl> implements CMainOne.IPMainOne {
    /**
     * Result of the last getMainList call, changed in place by the conversation merge; the view is
     * handed this same object, so a later merge on the same bean changes what it already holds.
     */
    private MainOneListBean mainOneListBean;
    /**
     * Maps a user id string to a MainMapBean holding that user's index in the sorted Res or Gz
     * list, a list flag (1 for a group member, 0 for a followed chat), the grouping id and the
     * uid; null until the first getConversationList call.
     */
    private Map<String, MainMapBean> indexMap;

    public PMainOneImpl(Context context, CMainOne.IVMainOne mView) {
        super(context, mView, new MMainOneImpl());
        EventBus.getDefault().register(this);
    }

    /**
     * Before the first getConversationList call this returns a new empty map that is not stored,
     * so anything put into it is lost.
     */
    public Map<String, MainMapBean> getIndexMap() {
        return indexMap == null ? new HashMap<>() : indexMap;
    }

    /**
     * Runs on direct calls and whenever a ChatGroupRefreshBus is posted, since the constructor
     * registered the presenter with EventBus; the event's fields are not read.
     */
    @Subscribe
    @Override
    public void getMainList(ChatGroupRefreshBus businfo) {
        mModel.getMainList(Userinfo.getInstence().getUserId(), new RxObservable<MainOneListBean>() {
            @Override
            public void onSuccess(MainOneListBean result) {
                // The merge starts only after the server list is in, because it fills fields on
                // these beans.
                mainOneListBean = result;
                getConversationList();
            }

            @Override
            public void onFail(String msg) {
                mView.toastShort(msg);
                // On failure an empty bean takes its place, so the private conversations still
                // reach the view, each added as a not-followed Gz entry.
                mainOneListBean = new MainOneListBean();
                mainOneListBean.setRes(new ArrayList<MainOneListBean.ResBean>());
                mainOneListBean.setGz(new ArrayList<MainOneListBean.GzBean>());
                getConversationList();
            }
        });
    }

    /**
     * Gives the bean and both its lists a value, so the merge and the sort need no null checks.
     */
    private void ensureLists() {
        if (null == mainOneListBean) {
            mainOneListBean = new MainOneListBean();
        }
        if (null == mainOneListBean.getRes()) {
            mainOneListBean.setRes(new ArrayList<MainOneListBean.ResBean>());
        }
        if (null == mainOneListBean.getGz()) {
            mainOneListBean.setGz(new ArrayList<MainOneListBean.GzBean>());
        }
    }

    /**
     * Clears indexMap at once, then asks RongIM for private conversations; the map stays empty
     * until the success callback rebuilds it, and stays empty if onError runs instead.
     */
    public void getConversationList() {
        if (null == indexMap) {
            indexMap = new HashMap<>();
        } else {
            indexMap.clear();
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mView.hideLoading();
                ensureLists();
                if (null != conversations && conversations.size() > 0) {
                    // Taken before the loop, so Gz entries appended for unmatched conversations in
                    // this pass are not searched again by later conversations.
                    int gzSize;
                    if (null != mainOneListBean.getGz()) {
                        gzSize = mainOneListBean.getGz().size();
                    } else {
                        gzSize = 0;
                    }
                    //将关注列表中未包含的会话信息添加进去
                    for (int j = 0; j < mainOneListBean.getRes().size(); j++) {
                        mainOneListBean.getRes().get(j).setNumb(0);
                    }
                    for (int i = 0; i < conversations.size(); i++) {
                        Conversation conversation = conversations.get(i);
                        // Contact notification conversations are left out of both lists and out of
                        // the unread counts.
                        if (conversation.getLatestMessage() instanceof ContactNotificationMessage) {
                            continue;
                        }
                        String targetId = conversation.getTargetId();
                        boolean matchedGroup = false;
                        // One conversation can match members of several Res groups, and each
                        // matched group gets the unread count and the later time. If any group
                        // matched, matchedGroup skips the Gz lookup.
                        for (int j = 0; j < mainOneListBean.getRes().size(); j++) {
                            MainOneListBean.ResBean res_item = mainOneListBean.getRes().get(j);
                            // Group pin flags come from the local cache, keyed by the group id and
                            // the current user id.
                            boolean groupPinned = ACacheHelper.getBoolean("app_topcachechatroom" + res_item.getId() + "&" + Userinfo.getInstence().getUserId(), false);
                            res_item.setTop(groupPinned);
                            List<MainOneListBean.ResBean.LlBean> list = res_item.getLl();
                            boolean matched = false;
                            if (null != list) {
                                for (int k = 0; k < list.size(); k++) {
                                    // Member uids are compared as strings with the conversation's
                                    // target id.
                                    if (targetId.equals(String.valueOf(list.get(k).getB_uid()))) {
                                        list.get(k).setConversation(conversation);
                                        matched = true;
                                        matchedGroup = true;
                                    }
                                }
                            }
                            if (matched) {
                                Log.e("groupid", "" + res_item.getId());
                                // After a merge atime holds milliseconds, so a repeat merge sees
                                // 13 digits and does not multiply again; for example, 1234567890
                                // becomes 1234567890000 and is then compared with the received
                                // time.
                                long converTime = 0;
                                // 10 位时间戳为秒，换算成毫秒
                                if (String.valueOf(res_item.getAtime()).length() == 10) {
                                    converTime = res_item.getAtime() * 1000L;
                                } else {
                                    converTime = res_item.getAtime();
                                }
                                // A conversation found in two groups adds its unread count to
                                // both.
                                res_item.setNumb(res_item.getNumb() + conversation.getUnreadMessageCount());
                                res_item.setAtime(conversation.getReceivedTime() > converTime ? conversation.getReceivedTime() : converTime);
                            }
                        }
                        // Only conversations that matched no group member reach the followed list.
                        if (!matchedGroup) {
                            boolean matched = false;
                            for (int j = 0; j < gzSize; j++) {
                                final MainOneListBean.GzBean item = mainOneListBean.getGz().get(j);
                                String u_ID = "";
                                // Entries appended by an earlier merge of this same bean are
                                // matched by the target id of their stored conversation.
                                if (item.isNoGZ()) {
                                    u_ID = item.getConversation().getTargetId();
                                } else {
                                    u_ID = String.valueOf(item.getUser_id());
                                }
                                // Chat pin flags use the app_topcache prefix with the contact's
                                // user id and the current user id; every scanned item gets its
                                // flag refreshed, not only the match.
                                boolean chatPinned = ACacheHelper.getBoolean("app_topcache" + item.getUser_id() + "&" + Userinfo.getInstence().getUserId(), false);
                                item.setTop(chatPinned);
                                if (targetId.equals(u_ID)) {
                                    item.setConversation(conversation);
                                    conversation.setTop(chatPinned);
                                    matched = true;
                                }
                            }
                            // An unmatched conversation becomes a new not-followed entry. Its
                            // target id must be numeric, since Integer.valueOf throws
                            // NumberFormatException otherwise, and its atime is stored in seconds
                            // as received time / 1000.
                            if (!matched) {
                                final MainOneListBean.GzBean item = new MainOneListBean.GzBean();
                                item.setNoGZ(true);
                                item.setConversation(conversation);
                                item.setUser_id(Integer.valueOf(conversation.getTargetId()));
                                item.setAtime(conversation.getReceivedTime() / 1000);
                                boolean chatPinned = ACacheHelper.getBoolean("app_topcache" + item.getUser_id() + "&" + Userinfo.getInstence().getUserId(), false);
                                item.setTop(chatPinned);
                                mainOneListBean.getGz().add(item);
                            }
                        }
                    }
                } else {
                    // With no conversations only pin flags are refreshed, and unread counts are
                    // left as they are.
                    for (int j = 0; j < mainOneListBean.getRes().size(); j++) {
                        MainOneListBean.ResBean res_item = mainOneListBean.getRes().get(j);
                        boolean groupPinned = ACacheHelper.getBoolean("app_topcachechatroom" + res_item.getId() + "&" + Userinfo.getInstence().getUserId(), false);
                        res_item.setTop(groupPinned);
                    }
                    for (int i = 0; i < mainOneListBean.getGz().size(); i++) {
                        MainOneListBean.GzBean item = mainOneListBean.getGz().get(i);
                        boolean chatPinned = ACacheHelper.getBoolean("app_topcache" + item.getUser_id() + "&" + Userinfo.getInstence().getUserId(), false);
                        item.setTop(chatPinned);
                    }
                }
                // Sorting comes before indexMap is built, so the stored positions match the order
                // the view receives.
                Collections.sort(mainOneListBean.getRes(), new MainOneResComparator());//排序
                Collections.sort(mainOneListBean.getGz(), new MainOneGzComparator());
                for (int i = 0; i < mainOneListBean.getRes().size(); i++) {
                    MainOneListBean.ResBean group = mainOneListBean.getRes().get(i);
                    // Groups with no member list get an empty one, so the index loop and later
                    // readers need no null check.
                    if (null == group.getLl()){
                        group.setLl(new ArrayList<MainOneListBean.ResBean.LlBean>());
                    }
                    for (int j = 0; j < group.getLl().size(); j++) {
                        MainOneListBean.ResBean.LlBean bean = group.getLl().get(j);
                        // A uid found in several groups keeps the position of the last group,
                        // since put overwrites.
                        indexMap.put(String.valueOf(bean.getB_uid()), new MainMapBean(i, 1, bean.getGrouping_id(), bean.getUid()));
                    }
                }
                // The Gz pass runs last, so a user who is both a group member and a followed
                // contact maps to the Gz position with flag 0.
                for (int i = 0; i < mainOneListBean.getGz().size(); i++) {
                    MainOneListBean.GzBean follow = mainOneListBean.getGz().get(i);
                    indexMap.put(String.valueOf(follow.getUser_id()), new MainMapBean(i, 0, 0, follow.getUser_id()));
                }
                mView.getMainListSucess(mainOneListBean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On a RongIM error the server lists are shown without conversation data, and
                // indexMap stays empty from the clear above.
                mView.hideLoading();
                ensureLists();
                Collections.sort(mainOneListBean.getRes(), new MainOneResComparator());//排序
                Collections.sort(mainOneListBean.getGz(), new MainOneGzComparator());
                mView.getMainListSucess(mainOneListBean);
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void alterChatGroupName(String groupid, String newName) {
        mView.showLoading();
        // The view hears of the new name only on code 200, with the same group id and name that
        // were requested.
        mModel.alterGroupName(groupid, newName, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                mView.hideLoading();
                if (200 == result.get("code").getAsInt()) {
                    mView.alterChatGroupNameSucess(groupid, newName);
                } else {
                    mView.toastShort(result.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    @Override
    public void deleteChatGroup(String groupid) {
        mView.showLoading();
        // Deletion is scoped to the current user id; on code 200 the view removes the item for
        // groupid, otherwise the server msg is shown.
        mModel.deleteGroup(Userinfo.getInstence().getUserId(), groupid, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                mView.hideLoading();
                String msg = result.get("msg").getAsString();
                if (200 == result.get("code").getAsInt()) {
                    mView.deleteChatGroupItemSucess(groupid);
                } else {
                    mView.toastShort(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    @Override
    public void refreshGroupNumb() {
        // Counts unread messages over all group conversations; an error leaves the badge as it
        // was.
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                mView.refreshGroupNumbSucess(integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.GROUP);
    }

    @Override
    public void resolveScannedCode(String content) {
        Log.e("saoma", content);
        // A reply without a type field, a type other than 1 to 5, or a network failure ends
        // silently with no message.
        MAppModel.resolveScannedCode(content, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                Log.e("saoma", result.toString());
                if (200 == result.get("code").getAsInt()) {
                    if (null == result.get("type")) {
                        return;
                    }
                    //1 个人  2、5 支付  3 群  4 商家
                    int type = result.get("type").getAsInt();
                    switch (type) {
                        case 1:
                            JsonElement res = result.get("res");
                            if (null == res || res.isJsonNull() || !res.isJsonObject()) {
                                mView.toastShort("获取个人信息失败！！");
                                return;
                            }
                            JsonObject user = res.getAsJsonObject();
                            Intent intent = new Intent();
                            Bundle data = new Bundle();
                            data.putInt("uid", user.get("id").getAsInt());
                            data.putString("name", user.get("username").getAsString());
                            data.putString("avatar", user.get("img").getAsString());
                            intent.putExtras(data);
                            // Scanning one's own code opens the own-profile screen instead of a
                            // friend's details.
                            if (Userinfo.getInstence().getUserId() == user.get("id").getAsInt()) {
                                intent.setClass(mContext, ServantLogInfoActivity.class);
                            } else {
                                intent.setClass(mContext, FriendDetailsActivity.class);
                            }
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            // intent, declared under case 1, is reused because all switch cases
                            // share one scope; the whole reply goes to the payment screen as JSON
                            // along with its type.
                            intent = new Intent(mContext, PayMentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            bundle.putString("json", result.toString());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        case 3:
                            // Group codes go through the membership check, which opens either the
                            // group chat or the join screen.
                            JsonObject id = result.get("res").getAsJsonObject();
                            isInGroup(id);
                            break;
                        case 4:
                            JsonObject details = result.get("res").getAsJsonObject();
                            // The merchant screen gets the shop id, the owner uid and display
                            // fields taken from res.
                            intent = new Intent(mContext, MerchantShopActivity.class);
                            Bundle bd = new Bundle();
                            bd.putInt("sj_id", details.get("id").getAsInt());
                            bd.putInt("sj_uid", details.get("uid").getAsInt());
                            bd.putString("avatar", details.get("img").getAsString());
                            bd.putString("goodsName", details.get("shop_name").getAsString());
                            bd.putString("goodsDesc", details.get("fwzz").getAsString());
                            bd.putString("goodsPhone", details.get("mobile").getAsString());
                            intent.putExtras(bd);
                            mContext.startActivity(intent);
                            break;
                        case 5:
                            intent = new Intent(mContext, PayMentActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("type", 5);
                            bundle.putString("json", result.toString());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                    }
                } else {
                    mView.toastShort("扫描二维码失败！！");
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void isInGroup(JsonObject object) {
        // A JSON-null group_id becomes 0, and finalLibao exists because the anonymous callback can
        // only capture an effectively final value.
        mView.showLoading();
        int libao = 0;
        if (!object.get("group_id").isJsonNull()) {
            libao = object.get("group_id").getAsInt();
        }
        int finalLibao = libao;
        mModel.isInGroup(Userinfo.getInstence().getUserId(), libao, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                mView.hideLoading();
                if (200 == result.get("code").getAsInt()) {
                    // Members go straight into the RongIM group conversation, titled with
                    // group_name from the scanned or fetched object.
                    RongIM.getInstance().startConversation(
                            mContext,
                            Conversation.ConversationType.GROUP,
                            String.valueOf(finalLibao),
                            object.get("group_name").getAsString());
                } else {
                    isInGroupFalse(object);
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
                // A failed check also falls back to the join screen, after the error toast.
                isInGroupFalse(object);
            }
        });
    }

    @Override
    public void getGroupdetails(int id) {
        // Looks up a group by id, then reuses the membership check on its res object; on a non-200
        // code the whole reply, not res, goes to the join screen.
        mView.showLoading();
        mModel.groupDetails(id, Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                mView.hideLoading();
                if (200 == result.get("code").getAsInt()) {
                    JsonObject object = result.get("res").getAsJsonObject();
                    isInGroup(object);
                } else {
                    isInGroupFalse(result);
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    @Override
    public void mainSearch(String val) {
        mView.showLoading();
        mModel.mainSearch(Userinfo.getInstence().getUserId(), val, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jb) {
                mView.hideLoading();
                // A missing code or msg falls back to -1 and a default text; code 201 means no
                // results, and a 200 reply whose res is not an array shows nothing.
                if (!jb.isJsonNull() && jb.isJsonObject()) {
                    int code = -1;
                    if (null != jb.get("code")) {
                        code = jb.get("code").getAsInt();
                    }
                    String Message = "未搜索到数据";
                    if (null != jb.get("msg")) {
                        Message = jb.get("msg").getAsString();
                    }
                    if (200 == code) {
                        JsonElement res = jb.get("res");
                        if (null != res && !res.isJsonNull() && res.isJsonArray()) {
                            JsonArray array = res.getAsJsonArray();
                            mView.mainSearchSucess(array, val);
                        }
                    } else if (201 == code) {
                        mView.mainSearchEmpty();
                    } else {
                        mView.toastShort(Message);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    /**
     * Opens the join-group screen with the group JSON passed as a string under the key object.
     */
    private void isInGroupFalse(JsonObject object) {
        Bundle bundle = new Bundle();
        bundle.putString("object", object.toString());
        Intent intent = new Intent(mContext, AddGroupActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from holding this presenter and from calling getMainList
        // after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
