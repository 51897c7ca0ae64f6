/*
 * Wires the RongCloud IM SDK into the app as one shared helper. init starts the SDK and registers
 * providers for user, group, group member, call member and @-mention data, each answered by a
 * lookup in RongUserInfoEngine, and then registers the connection, click, recall and receive
 * listeners. Incoming messages bump the badge count, store friend requests, show a banner at the
 * top of the screen when the current user is @-mentioned outside group-related screens, and are
 * passed on over EventBus as RongMsgBus. Static helpers build and send share cards, join or leave
 * notices, friend requests and the friend-accepted greeting, and mostly just log the result.
 */
package com.dralero.ds_shop.rongyun;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.ActivityManager;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.jpush.JpushUtils;
import com.dralero.ds_shop.mvp.bean.GroupBean;
import com.dralero.ds_shop.mvp.bus.RongMsgBus;
import com.dralero.ds_shop.mvp.bus.RongMsgRecallBus;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.mvp.view.activity.AlterGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.ConversationActivity;
import com.dralero.ds_shop.mvp.view.activity.FriendDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupAllInfoActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupApplyListActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupCommentsActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.GroupNoticeActivity;
import com.dralero.ds_shop.mvp.view.activity.LoginActivity;
import com.dralero.ds_shop.mvp.view.activity.MyAllGroupActivity;
import com.dralero.ds_shop.mvp.view.activity.MyQrCode;
import com.dralero.ds_shop.mvp.view.activity.SelectFriendActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantLogInfoActivity;
import com.dralero.ds_shop.rongyun.redenvelopeget.RedEnvelopeGetMessage;
import com.dralero.ds_shop.rongyun.share.ShareMessage;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.CornerMark;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.widget.ToastDialog;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.notification.MessageNotificationManager;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * RongIM calls getUserInfo on this object for user profiles, because init registers it as the user
 * info provider.
 */
public class RongHelper implements RongIM.UserInfoProvider {
    /**
     * Holds the application context rather than an activity, so it outlives screens; that is also
     * why the login intent below needs FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    /**
     * Created lazily by getInstence and shared by all callers.
     */
    private static RongHelper rongHelper;

    /**
     * Private, so getInstence is the only way to get an instance.
     */
    private RongHelper() {
        mContext = MyApplication.getAppContext();
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both passed the outer check from each creating one.
     */
    public static RongHelper getInstence() {
        if (rongHelper == null) {
            synchronized (RongHelper.class) {
                if (rongHelper == null) {
                    rongHelper = new RongHelper();
                }
            }
        }
        return rongHelper;
    }

    /**
     * RongIM.init runs first because the setters that follow act on the started SDK; the listeners
     * are attached last through setClickListener.
     */
    public void init() {
        RongIM.init(mContext);
        RongIM.setLocationProvider((context, locationCallback) -> {

            Log.e("RongHelper", "地理位置");

        });
        // Read receipts are turned on only for private, group and discussion conversations.
        Conversation.ConversationType[] rmType = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION
        };
        RongIM.getInstance().setReadReceiptConversationTypeList(rmType);
        //融云用户数据
        RongIM.setUserInfoProvider(this, false);
        //群数据
        RongIM.setGroupInfoProvider(groupId -> {
            return RongUserInfoEngine.getGroupInfoById(groupId);
        }, false);
        //群成员数据
        RongIM.setGroupUserInfoProvider((groupId, userId) -> {
            // Group member entries are keyed as groupId&userId, so group "12" with user "34" looks
            // up "12&34"; the key must match the one RongUserInfoEngine stores.
            return RongUserInfoEngine.getGroupUserInfo(groupId + "&" + userId);
        }, false);
        //设置群组提供者
        RongCallKit.setGroupMemberProvider((groupId, result) -> {
            // The call kit's member list is returned directly from the video map by group id, and
            // the result callback is not used; a group with no entry yields null.
            return RongUserInfoEngine.getVideoMap().get(groupId);
        });
        //设置at
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                // Supplies the candidates for the @ picker from the aim-at map, keyed by group id;
                // a missing group passes null to the callback.
                List<UserInfo> userInfoList = RongUserInfoEngine.getAimAtUserInfoMap().get(s);

                iGroupMemberCallback.onGetGroupMembersResult(userInfoList);
            }
        });
        setClickListener();
    }

    /**
     * Returns whatever RongUserInfoEngine holds for the given user id.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        return RongUserInfoEngine.getUserinfoById(userId);
    }


    /**
     * Only the kicked-offline state acts; every other status is just logged.
     */
    private RongIMClient.ConnectionStatusListener connectionStatusListener = status -> {
        switch (status) {
            case CONNECTED:  //连接成功。
                Log.e("RongHelper", "连接的");

                break;
            case DISCONNECTED:
                Log.e("RongHelper", "断开连接");


                break;
            case CONNECTING://连接中。
                Log.e("RongHelper", "连接中");

                break;
            case NETWORK_UNAVAILABLE:   //网络不可用。
                Log.e("RongHelper", "网络不可用");
                break;
            // When another device logs in with this account, the push alias is reset, a toast is
            // shown, the login state is cleared, all activities are closed, and the login screen
            // is opened as a new task.
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                Log.e("RongHelper", "被其他用户踢掉");

                JpushUtils.setAliass(0);
                // The toast is posted through a main-looper Handler because this listener is not
                // guaranteed to run on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    ToastUtils.show("其他设备登录！");
                });
                // The cached login flag is set to false and the user id to -1 before the login
                // screen opens.
                ACacheHelper.putBoolean("app_islogin", false);
                ACacheHelper.putInt("app_userid", -1);
                ActivityManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case SERVER_INVALID:   //服务器异常或无法连接
                Log.e("RongHelper", "代理服务器无效");

                break;
            case TOKEN_INCORRECT:   //token无效
                Log.e("RongHelper", "令牌不正确");

                break;
            case CONN_USER_BLOCKED:
                Log.e("RongHelper", "用户屏蔽了");

                break;
            default:

                break;

        }
    };
    /**
     * Portrait taps open a profile screen, link and message taps return false so RongIM keeps its
     * default handling, and a long press keeps the recall menu item in step with the pressed
     * message.
     */
    private RongIM.ConversationClickListener conversationClickListener = new RongIM.ConversationClickListener() {
        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The current user's numeric id, as a string, is compared with the tapped user's id: a
            // match opens ServantLogInfoActivity and anyone else opens FriendDetailsActivity, and
            // both get the same extras.
            if (String.valueOf(Userinfo.getInstence().getUserId()).equals(userInfo.getUserId())) {
                intent.setClass(context, ServantLogInfoActivity.class);
            } else {
                intent.setClass(context, FriendDetailsActivity.class);
            }

            bundle.putString("name", userInfo.getName());
            // User ids are expected to be numeric strings; a non-numeric id throws
            // NumberFormatException here.
            bundle.putInt("uid", Integer.valueOf(userInfo.getUserId()));
            bundle.putString("avatar", userInfo.getPortraitUri().toString());
            intent.putExtras(bundle);
            context.startActivity(intent);
            // Returning true marks the tap as handled, so RongIM skips its own portrait action.
            return true;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
            return false;
        }

        @Override
        public boolean onMessageClick(Context context, View view, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s, Message message) {
            // Every path returns false, so RongIM opens the link itself.
            if (message.getContent() instanceof TextMessage) {
                String content = ((TextMessage) message.getContent()).getContent();
                //此处通过对比，放行http与https的链接
                if (AppUtils.isHttpUrl(content)) {
                    return false; // false - http、https被融云统一处理
                } else {
                    return false;
                }
            }
            return false;
        }

        // The recall item currently registered with the global long-press manager, kept so it can
        // be removed before a new one is added or when the pressed message cannot be recalled.
        private MessageItemLongClickAction recallAction;

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            // These flags are worked out on each long press and captured by the action built
            // below, so the item acts on this message only.
            boolean isSend = message.getMessageDirection() == Message.MessageDirection.SEND;
            boolean isGroup = message.getConversationType() == Conversation.ConversationType.GROUP;
            // Owner check: the group's owner uid is looked up by target id and compared with the
            // current user's id as a string, and a missing entry gives false; for example, map
            // "g1"→"34" with own id 34 gives true.
            boolean isOwner = RongUserInfoEngine.getGroupuidMap().get(message.getTargetId()) != null && String.valueOf(Userinfo.getInstence().getUserId()).equals(RongUserInfoEngine.getGroupuidMap().get(message.getTargetId()));
            //撤回消息
            MessageItemLongClickAction action = new MessageItemLongClickAction.Builder().titleResId(R.string.rc_dialog_item_message_recall).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                @Override
                public boolean onMessageItemLongClick(Context context, UIMessage uiMessage) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // A message that is already a recall notice is left alone.
                    if (uiMessage.getContent() instanceof RecallNotificationMessage) {
                        return false;
                    }
                    // The group owner may recall any message in the group; anyone else recalls
                    // only messages they sent. The null callback means the recall result is not
                    // handled here.
                    if (isGroup && isOwner) {
                        RongIM.getInstance().recallMessage(message, null);
                        return true;
                    }
                    if (isSend) {
                        RongIM.getInstance().recallMessage(message, null);
                    }
                    return true;
                }
            }).showFilter(uiMessage -> uiMessage.getContent() instanceof TextMessage && !uiMessage.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)).build();
            // The manager is global, so the item is re-registered on each press to capture the
            // current message, or removed when this user may not recall it, so that permission
            // from an earlier press does not carry over; index 0 puts it first in the menu.
            if (isSend || (isGroup && isOwner)) {
                if (recallAction != null) {
                    RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(recallAction);
                }
                RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(action, 0);
                recallAction = action;
            } else if (recallAction != null) {
                RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(recallAction);
                recallAction = null;
            }
            // Returns false so RongIM still shows its long-press menu, now with or without the
            // recall item.
            return false;
        }
    };

    private void setClickListener() {
        RongIM.setConnectionStatusListener(connectionStatusListener);
        RongIM.setConversationClickListener(conversationClickListener);
        // On a remote recall, the app's EventBus gets a RongMsgRecallBus and RongContext's own bus
        // gets a RemoteMessageRecallEvent, so both app screens and the SDK UI can update.
        RongIMClient.setOnRecallMessageListener((message, content) -> {
            EventBus.getDefault().post(new RongMsgRecallBus(message));
            Event.RemoteMessageRecallEvent eventInfo = new Event.RemoteMessageRecallEvent(message.getMessageId(), message.getConversationType(), content, true, message.getTargetId());
            RongContext.getInstance().getEventBus().post(eventInfo);
            MessageTag mtag = content.getClass().getAnnotation(MessageTag.class);
            if (mtag != null) {
                // A notification is raised only when the content's MessageTag flag is 1 or 3 and
                // notification quiet hours are configured.
                if (mtag.flag() == 3 || mtag.flag() == 1) {
                    if (RongIM.getInstance().isNotificationQuiteHoursConfigured()) {
                        MessageNotificationManager.getInstance().notifyIfNeed(RongContext.getInstance(), message, 0);
                    }
                }
            }
            return false;
        });
        RongIM.setOnReceiveMessageListener((message, i) -> {
            // The badge count is updated for every incoming message, before any type-based
            // branching.
            CornerMark.setCount();
            MessageContent mesg = message.getContent();
            if (mesg instanceof ContactNotificationMessage) {
                ContactNotificationMessage notificationMessage = (ContactNotificationMessage) mesg;
                // Only contact notices with operation "Request" are stored as friend requests;
                // every contact notice returns before mention handling, so none of them are posted
                // as RongMsgBus.
                if (notificationMessage.getOperation().equals("Request")) {
                    RongUserInfoEngine.addApplyMsg(notificationMessage);
                }
                return false;
            } else if (mesg instanceof GroupNotificationMessage) {
                GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) mesg;
                String targetId = message.getTargetId();
                try {
                    if (groupNotificationMessage.getOperation().equals("Create") || groupNotificationMessage.getOperation().equals("Dismiss") || groupNotificationMessage.getOperation().equals("Kicked") || groupNotificationMessage.getOperation().equals("Add") || groupNotificationMessage.getOperation().equals("Quit")) {

                    } else if (groupNotificationMessage.getOperation().equals("Rename")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Group notices return true and skip both mention handling and the RongMsgBus
                // post.
                return true;
            } else if (mesg instanceof RedEnvelopeGetMessage) {
                // Red envelope messages also post UserInfoBus, then carry on to mention handling
                // and the RongMsgBus post like ordinary messages.
                EventBus.getDefault().post(new UserInfoBus());
            }

            // PART shows a banner only if the current user's id is in the mentioned list, and ALL
            // shows it for everyone; no banner appears when there is no current activity or the
            // current screen is one of the listed group or conversation screens.
            MentionedInfo mentionedInfo = mesg.getMentionedInfo();
            if (mentionedInfo != null) {
                switch (mentionedInfo.getType()) {
                    case NONE:
                        Log.e("艾特", "NONE");
                        break;
                    case PART:
                        if (mentionedInfo.getMentionedUserIdList().contains(String.valueOf(Userinfo.getInstence().getUserId()))) {
                            Activity activity2 = ActivityManager.getAppManager().currentActivity();
                            if (activity2 == null) {
                                break;
                            }
                            if (activity2 instanceof ConversationActivity || activity2 instanceof MyAllGroupActivity || activity2 instanceof GroupApplyListActivity
                                    || activity2 instanceof GroupDetailsActivity || activity2 instanceof GroupAllInfoActivity || activity2 instanceof SelectFriendActivity
                                    || activity2 instanceof MyQrCode || activity2 instanceof AlterGroupActivity || activity2 instanceof GroupCommentsActivity
                                    || activity2 instanceof GroupNoticeActivity) {
                                break;
                            } else {
                                // The banner is built through a main-looper Handler because it
                                // creates views.
                                Handler handler2 = new Handler(Looper.getMainLooper());
                                handler2.post(() -> {
                                    ToastDialog.showToastWithImg(R.layout.dialog_message_aite, Gravity.TOP | Gravity.CENTER_HORIZONTAL, (toast, view) -> {
                                        TextView tvContent = view.findViewById(R.id.tvContent);
                                        // The group name comes from the cached group map; on a
                                        // miss, getGroupList fetches the groups and sets the text
                                        // in its callback, and if the group is still missing the
                                        // name is left empty.
                                        GroupBean bean = RongUserInfoEngine.getGroupMap().get(message.getTargetId());
                                        if (bean == null) {
                                            getGroupList(() -> {
                                                GroupBean temp = RongUserInfoEngine.getGroupMap().get(message.getTargetId());
                                                tvContent.setText("群组 " + (temp!=null?temp.getGroup_name():"") + "-> 有人@你 ");
                                            });
                                        } else {
                                            tvContent.setText("群组 " + bean.getGroup_name() + "-> 有人@你 ");
                                        }
                                    });

                                });
                            }
                        }
                        break;
                    case ALL:
                        Activity activity3 = ActivityManager.getAppManager().currentActivity();
                        if (activity3 == null) {
                            break;
                        }
                        if (activity3 instanceof ConversationActivity || activity3 instanceof MyAllGroupActivity || activity3 instanceof GroupApplyListActivity
                                || activity3 instanceof GroupDetailsActivity || activity3 instanceof GroupAllInfoActivity || activity3 instanceof SelectFriendActivity
                                || activity3 instanceof MyQrCode || activity3 instanceof AlterGroupActivity || activity3 instanceof GroupCommentsActivity
                                || activity3 instanceof GroupNoticeActivity) {
                            break;
                        } else {
                            Handler handler3 = new Handler(Looper.getMainLooper());
                            handler3.post(() -> {
                                ToastDialog.showToastWithImg(R.layout.dialog_message_aite, Gravity.TOP | Gravity.CENTER_HORIZONTAL, (toast, view) -> {
                                    TextView tvContent = view.findViewById(R.id.tvContent);
                                    if (RongUserInfoEngine.getGroupMap().get(message.getTargetId()) == null) {
                                        getGroupList(() -> {
                                            GroupBean temp = RongUserInfoEngine.getGroupMap().get(message.getTargetId());
                                            // Mention-all banners also show mentionedContent from
                                            // the mention JSON; optString yields an empty string
                                            // when that key is absent.
                                            tvContent.setText("群组 " +(temp!=null?temp.getGroup_name():"")+ ": 群通知 ->"+ mesg.getJsonMentionInfo().optString("mentionedContent") );
                                        });
                                    }else {
                                        tvContent.setText("群组 " + RongUserInfoEngine.getGroupMap().get(message.getTargetId()).getGroup_name() + ": 群通知 ->"+ mesg.getJsonMentionInfo().optString("mentionedContent") );
                                    }
                                });
                            });
                        }
                        break;
                }
            }
            // Messages that reach this point, including red envelope ones, are passed on together
            // with the count i; the listener then returns false, as the contact-notice path does.
            EventBus.getDefault().post(new RongMsgBus(message, i));
            return false;
        });
    }

    /**
     * Callback that getGroupList runs after storing group data in RongUserInfoEngine's group map.
     */
    interface GroupDetailsListener {
        void onSucess();
    }

    /**
     * Requests all groups of the current user. On a JSON array response, each non-null element is
     * parsed with Gson into a GroupBean and stored under its group_id before the listener runs;
     * non-array, empty and error responses never call the listener.
     */
    private void getGroupList(GroupDetailsListener listener) {
        MAppModel.getAllGroup(Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement element) {
                if (element.isJsonArray()) {
                    JsonArray array = element.getAsJsonArray();
                    for (JsonElement data : array) {
                        if (!data.isJsonNull()) {
                            GroupBean bean = new Gson().fromJson(data.getAsJsonObject().toString(), GroupBean.class);
                            RongUserInfoEngine.getGroupMap().put(bean.getGroup_id(), bean);
                            listener.onSucess();
                        }
                    }
                }
            }

            @Override
            public void empty(String msg) {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Sends a share card to the given conversation. callback.shareSuccess runs only on success; a
     * failure shows a toast and the callback is not told.
     */
    public static void shareAppList(String targetId, Conversation.ConversationType type, String name, String title, String imgUrl, String jump_url, String aid, ShareListener callback) {
        ShareMessage shareMessage = ShareMessage.obtain(name, title, imgUrl, jump_url, aid);
        Message message = Message.obtain(targetId, type, shareMessage);

        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                callback.shareSuccess();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.show("分享失败！！");
            }
        });
    }

    public interface ShareListener {
        void shareSuccess();
    }

    /**
     * Type 0 sends a joined-the-group notice and any other value sends a left-the-group notice,
     * each prefixed with name; for example, name "Ann" with type 0 gives "Ann加入了群聊". The result is
     * only logged.
     */
    public static void sendInFlatMessageInGroup(String targetId, String name, int type) {
        InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(name + (type == 0 ? "加入了群聊" : "退出群聊"));
        Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, informationNotificationMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.e("sendMessage", "onAttached");
            }

            @Override
            public void onSuccess(Message message) {
                Log.e("sendMessage", "onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("sendMessage", "onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * Sends a friend request as a contact notice with operation "Request" in the SYSTEM
     * conversation; the receive listener in this class stores contact notices with that operation
     * as requests.
     */
    public static void addFriend(String sourceUserId, String targetUserId, String msg) {
        ContactNotificationMessage addressMessage = ContactNotificationMessage.obtain("Request", sourceUserId, String.valueOf(targetUserId), "");

        // The extra carries JSON of an ApplyMessage holding the target id, the request text, and
        // the sender's nickname and avatar.
        RongUserInfoEngine.ApplyMessage applyMessage = new RongUserInfoEngine.ApplyMessage(String.valueOf(targetUserId), msg, Userinfo.getInstence().getUserNickName(), Userinfo.getInstence().getUserAvatar());
        String sourceJson = new Gson().toJson(applyMessage, RongUserInfoEngine.ApplyMessage.class);
        addressMessage.setExtra(sourceJson);
        Message message = Message.obtain(String.valueOf(targetUserId), Conversation.ConversationType.SYSTEM, addressMessage);
        // msg doubles as both push content and push data.
        RongIM.getInstance().sendMessage(message, msg, msg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.e("sendMessage", "onAttached");
            }

            @Override
            public void onSuccess(Message message) {
                Log.e("sendMessage", "onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("sendMessage", "onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * General send that passes the push content and data through and only logs the outcome.
     */
    public static void sendMessage(Message message, String pushContent, String pushData) {
        RongIM.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.e("sendMessage", "onAttached");
            }

            @Override
            public void onSuccess(Message message) {
                Log.e("sendMessage", "onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("sendMessage", "onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * Sends a fixed greeting as a private text message; the push content and data are the current
     * user's nickname followed by the accepted-request text.
     */
    public static void agreeFriend(String targetUserId) {
        String msg = Userinfo.getInstence().getUserNickName() + "已同意添加你为好友";
        TextMessage content = TextMessage.obtain("你好，我们已经是好友了");
        Message message = Message.obtain(String.valueOf(targetUserId), Conversation.ConversationType.PRIVATE, content);
        RongIM.getInstance().sendMessage(message, msg, msg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.e("sendMessage", "onAttached");
            }

            @Override
            public void onSuccess(Message message) {
                Log.e("sendMessage", "onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("sendMessage", "onError:" + errorCode.getMessage());
            }
        });
    }
}
