/*
 * Keeps process-wide caches of Rong IM display data and the pending friend-request list for the
 * signed-in user. Lookup methods return whatever is cached at once. At most once per id per
 * throttle window they also start an asynchronous refresh. When the server answers,
 * getUserInfoInSerVer fills the user, remark and group maps and posts RefreshConversationUiBus so
 * the UI can look the id up again. Friend requests live in an in-memory list loaded lazily from
 * ACacheHelper; each add or remove rewrites the whole list to the cache and posts RongMsgQuestBus
 * on the main thread. All maps are static and shared without locking; only the request-list getter
 * is synchronized.
 */
package com.dralero.ds_shop.rongyun;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.bean.GroupBean;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.mvp.bus.GroupInfoRefreshBus;
import com.dralero.ds_shop.mvp.bus.RefreshConversationUiBus;
import com.dralero.ds_shop.mvp.bus.RongMsgQuestBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RongUserInfoEngine {
    private static final String KEY_APPLYMESSAGE = "applymessage";
    /**
     * User id to UserInfo whose name is the remark when one is set, otherwise the nickname;
     * written by refreshUserInfo and by each successful server fetch.
     */
    private static Map<String, UserInfo> userInfoMap = new HashMap<>();
    /**
     * Same ids as userInfoMap, but the name is always the raw remark, which may be null or empty.
     */
    private static Map<String, UserInfo> userInfoBzMap = new HashMap<>();
    /**
     * Filled from the same user-info response as userInfoMap, keyed by the id in that response,
     * with the same name and avatar.
     */
    private static Map<String, Group> groupInfoMap = new HashMap<>();
    /**
     * Read by getGroupUserInfo; no method of this class writes to it, so entries arrive only
     * through the public getter.
     */
    private static Map<String, GroupUserInfo> userInfoNickMap = new HashMap<>();

    private static Map<String, List<UserInfo>> aimAtUserInfoMap = new HashMap<>();

    /**
     * Last fetch time in milliseconds per id, used to throttle getUserinfoById; the three control
     * maps start null and are created on first use by their getters, so reach them only through
     * the getter.
     */
    private static Map<String, Long> controlMap = null;
    /**
     * Throttle timestamps for getGroupInfoById, kept apart from controlMap so a user lookup and a
     * group lookup of the same id are throttled independently.
     */
    private static Map<String, Long> controlgroupMap = null;
    /**
     * Throttle timestamps for getGroupUserInfo, which uses a 30000 ms window instead of 60000.
     */
    private static Map<String, Long> controlNickMap = null;

    private static Map<String, GroupBean> groupMap = new HashMap<>();

    private static Map<String, String> groupuidMap = new HashMap<>();

    private static Map<String, ArrayList<String>> videoMap = new HashMap<>();

    public static Map<String, UserInfo> getUserInfoMap() {
        return userInfoMap;
    }

    public static Map<String, UserInfo> getUserInfoBzMap() {
        return userInfoBzMap;
    }

    public static Map<String, Group> getGroupInfoMap() {
        return groupInfoMap;
    }

    public static Map<String, GroupUserInfo> getUserInfoNickMap() {
        return userInfoNickMap;
    }

    public static Map<String, List<UserInfo>> getAimAtUserInfoMap() {
        return aimAtUserInfoMap;
    }

    private static Map<String, Long> getControlMap() {
        if (controlMap == null) {
            controlMap = new HashMap<>();
        }
        return controlMap;
    }

    public static Map<String, Long> getControlgroupMap() {
        if (controlgroupMap == null) {
            controlgroupMap = new HashMap<>();
        }
        return controlgroupMap;
    }

    private static Map<String, Long> getControlNickMap() {

        if (controlNickMap == null) {
            controlNickMap = new HashMap<>();
        }
        return controlNickMap;
    }

    public static Map<String, GroupBean> getGroupMap() {
        return groupMap;
    }

    public static Map<String, String> getGroupuidMap() {
        return groupuidMap;
    }

    public static Map<String, ArrayList<String>> getVideoMap() {
        return videoMap;
    }

    /**
     * The cached request list and the user id it was loaded for; getApplyMessageList reloads from
     * the cache when the list is null or the two ids differ.
     */
    private static List<ApplyMessage> applyMessageList;
    private static String applyMessageUserId;

    /**
     * The list is read from the cache on the first call, under "applymessage" plus the user
     * id. Later calls return the same in-memory list until the user id in that key changes.
     */
    public synchronized static List<ApplyMessage> getApplyMessageList() {
        String currentUserId = String.valueOf(Userinfo.getInstence().getUserId());
        if (applyMessageList == null || !TextUtils.equals(applyMessageUserId, currentUserId)) {
            applyMessageUserId = currentUserId;
            String json = ACacheHelper.getString(KEY_APPLYMESSAGE + Userinfo.getInstence().getUserId(), "");
            if (TextUtils.isEmpty(json)) {
                applyMessageList = new ArrayList<>();
            } else {
                Gson gson = new Gson();
                applyMessageList = gson.fromJson(json, new TypeToken<List<ApplyMessage>>() {
                }.getType());
            }

        }
        return applyMessageList;
    }

    /**
     * Parses the notification's extra JSON into an ApplyMessage and keys it by the source user id,
     * not by any id inside the JSON. For example, two requests from user 7 leave one entry holding
     * the later message. The loop has no break, so every entry with that target id is overwritten.
     */
    public static void addApplyMsg(ContactNotificationMessage contactNotificationMessage) {
        ApplyMessage message = new Gson().fromJson(contactNotificationMessage.getExtra(), ApplyMessage.class);
        message.setTargetId(contactNotificationMessage.getSourceUserId());
        boolean isRepeat = false;

        for (int i = 0; i < getApplyMessageList().size(); i++) {
            if (getApplyMessageList().get(i).getTargetId().equals(contactNotificationMessage.getSourceUserId())) {
                isRepeat = true;
                getApplyMessageList().set(i, message);
            }
        }
        if (!isRepeat) {
            getApplyMessageList().add(message);
        }

        // The event is handed to the main looper, so subscribers receive it on the main thread
        // whatever thread called this method.
        new Handler(Looper.getMainLooper()).post(() -> {
            EventBus.getDefault().post(new RongMsgQuestBus("Request", contactNotificationMessage));
        });
        // The whole list is rewritten under the per-user key on each call.
        ACacheHelper.putString(KEY_APPLYMESSAGE + Userinfo.getInstence().getUserId(), new Gson().toJson(getApplyMessageList(), new TypeToken<List<ApplyMessage>>() {
        }.getType()));

    }

    /**
     * 从好友请求列表中删除该id
     *
     * @param targetId
     */
    public static void removeApplyMsg(String targetId) {
        // Removes only the first matching entry. The private conversation with targetId is removed
        // below whether or not a request was found.
        for (int i = 0; i < getApplyMessageList().size(); i++) {
            ApplyMessage message = getApplyMessageList().get(i);
            if (TextUtils.equals(targetId, message.getTargetId())) {
                getApplyMessageList().remove(i);
                break;
            }
        }
        // The outcome is only logged; the cache write and the event below do not wait for it.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.e("onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.e("onError");
            }
        });
        ACacheHelper.putString(KEY_APPLYMESSAGE + Userinfo.getInstence().getUserId(), new Gson().toJson(getApplyMessageList(), new TypeToken<List<ApplyMessage>>() {
        }.getType()));
        new Handler(Looper.getMainLooper()).post(() -> {
            // Posts with a null message, unlike addApplyMsg, which passes the notification it
            // received.
            EventBus.getDefault().post(new RongMsgQuestBus("Request", null));
        });
    }

    /**
     * Returns the cached value, which is null on a first lookup; the refresh is fire-and-forget,
     * and its result is only seen by a later call. Example: calls at t=0 and t=30000 fetch once; a
     * call at t=60001 fetches again because 60001 - 0 > 60000. The timestamp is stored before the
     * request, so a failed fetch also blocks retries for the whole window.
     */
    public static UserInfo getUserinfoById(String id) {
        UserInfo userInfo = userInfoMap.get(id);
        //判断这个id是否在map中存在
        Long lastFetch = getControlMap().get(id);
        long now = System.currentTimeMillis();
        //没有记录过或者已经超过1分钟
        if (null == lastFetch || now - lastFetch > 60000) {
            //更新
            getControlMap().put(id, now);
            getUserInfoInSerVer(id);
        }


        return userInfo;
    }

    /**
     * Same throttling as getUserinfoById, but the id is sent to the user-info endpoint through
     * getUserInfoInSerVer, whose response fills groupInfoMap under the id the server returns.
     */
    public static Group getGroupInfoById(String id) {
        Log.e("RongUserInfoEngine", "getGroupInfoById:" + id);

        Group group = groupInfoMap.get(id);
        Long lastFetch = getControlgroupMap().get(id);
        long now = System.currentTimeMillis();
        //没有记录过或者已经超过1分钟
        if (null == lastFetch || now - lastFetch > 60000) {
            //更新
            getControlgroupMap().put(id, now);
            getUserInfoInSerVer(id);
        }

        return group;
    }

    /**
     * Ignores null input or a null id, and replaces any existing entry. It does not touch the
     * control map, so a later server fetch may overwrite this entry.
     */
    public static void refreshUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String uid = userInfo.getUserId();
        if (uid == null) {
            return;
        }
        userInfoMap.put(uid, userInfo);
    }

    /**
     * 去服务器获取信息
     *
     * @param id
     */
    public static void getUserInfoInSerVer(String id) {
        // The id must be decimal integer text; Integer.valueOf throws NumberFormatException
        // otherwise, before any request is made.
        if (id == null || TextUtils.isEmpty(id)) {
            return;
        }
        MAppModel.getUseInfo(Integer.valueOf(id), Userinfo.getInstence().getUserId(), new RxObservable<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // Only code 200 with a non-null res, a nonzero id and a non-null nickname updates
                // the caches. Otherwise, and in onFail, nothing changes and no event is posted.
                if (200 == userInfoBean.getCode()) {
                    if (userInfoBean.getRes() == null || userInfoBean.getRes().getId() == 0 || userInfoBean.getRes().getNickname() == null) {
                        return;
                    }
                    String nickName;
                    // Example: remark "" and nickname "Tom" give the name "Tom" in userInfoMap and
                    // groupInfoMap, while userInfoBzMap stores "".
                    if (userInfoBean.getRes().getBeizhu() == null || TextUtils.isEmpty(userInfoBean.getRes().getBeizhu())) {
                        nickName = userInfoBean.getRes().getNickname();
                    } else {
                        nickName = userInfoBean.getRes().getBeizhu();
                    }

                    userInfoMap.put(String.valueOf(userInfoBean.getRes().getId()),
                            new UserInfo(String.valueOf(userInfoBean.getRes().getId()), nickName,
                                    Uri.parse(userInfoBean.getRes().getImg())));
                    userInfoBzMap.put(String.valueOf(userInfoBean.getRes().getId()),
                            new UserInfo(String.valueOf(userInfoBean.getRes().getId()), userInfoBean.getRes().getBeizhu(),
                                    Uri.parse(userInfoBean.getRes().getImg())));
                    groupInfoMap.put(String.valueOf(userInfoBean.getRes().getId()),
                            new Group(String.valueOf(userInfoBean.getRes().getId()), nickName,
                                    Uri.parse(userInfoBean.getRes().getImg())));

                    // Posted only after all three maps are written, so a subscriber that re-reads
                    // any of them sees the new data.
                    EventBus.getDefault().post(new RefreshConversationUiBus(String.valueOf(userInfoBean.getRes().getId())));

                }

            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Unlike the other lookups, this one makes no request itself. At most once per id per 30000 ms
     * it posts GroupInfoRefreshBus and leaves the refresh to subscribers. It returns the cached
     * entry or null.
     */
    public static GroupUserInfo getGroupUserInfo(String id) {
        Log.e("RongUserInfoEngine", "GroupUserInfo");
        GroupUserInfo groupUserInfo = userInfoNickMap.get(id);
        //判断这个id是否在map中存在
        Long lastFetch = getControlNickMap().get(id);
        long now = System.currentTimeMillis();
        //没有记录过或者已经超过30秒
        if (null == lastFetch || now - lastFetch > 30000) {
            //更新
            getControlNickMap().put(id, now);
            EventBus.getDefault().post(new GroupInfoRefreshBus());
        }
        return groupUserInfo;
    }

    /**
     * One friend request, kept in the in-memory list and persisted with Gson. targetId is the
     * requester's user id and the key for both de-duplication and removal.
     */
    public static class ApplyMessage implements Serializable {
        private String targetId;
        private String pushContent;
        private String nickName;
        private String avatar;

        public ApplyMessage(String targetId, String pushContent, String nickName, String avatar) {
            this.targetId = targetId;
            this.pushContent = pushContent;
            this.nickName = nickName;
            this.avatar = avatar;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getPushContent() {
            return pushContent;
        }

        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
