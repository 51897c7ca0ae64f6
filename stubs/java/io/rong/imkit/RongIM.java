// Stand-in for RongCloud's io.rong.imkit.RongIM: the chat kit's entry point over RongIMClient, with the app's
// providers and listeners and the conversation screen's start.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * startConversation opens the app's conversation screen through the Intent
 * ACTION_VIEW rong://&lt;app package&gt;/conversation/&lt;type lower case&gt;?targetId=&lt;id&gt;&amp;title=&lt;title&gt;
 * (limited to the app's package). A group message goes to the members RongService holds for the group
 * (see RongService for delivery).
 */
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static GroupUserInfoProvider groupUserInfoProvider;
    private static LocationProvider locationProvider;
    private static ConversationClickListener conversationClickListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new LinkedHashMap<>();

    private IGroupMembersProvider groupMembersProvider;
    private Conversation.ConversationType[] readReceiptConversationTypes;

    public static RongIM getInstance() {
        return instance;
    }

    // ---- interfaces the app implements ---------------------------------------------------------------

    public interface UserInfoProvider {
        /** May return null and supply the user later. */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    /** The members of a group, for @mentions and for delivering group messages. */
    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    /** Each method returns true when it handled the event, so the kit does nothing more. */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    // ---- setup -------------------------------------------------------------------------------------

    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            boolean handled = onReceiveMessageListener != null && onReceiveMessageListener.onReceived(message, left);
            postChanged(message.getConversationType(), message.getTargetId());
            return handled;
        });
    }

    /** Signs in; see RongService for the token rule. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /** Registers a message type (its @MessageTag and (byte[]) constructor) so it can be sent and received. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Registers the item provider for the message type its @ProviderTag names. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }

    /** Kept for the app; no screen here asks for a location. */
    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    /**
     * The isCacheUserInfo flag is ignored in this stub, so every getUserInfo call goes to the
     * provider again; the real RongIM caches the returned users when the flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * The isCacheGroupInfo flag is ignored in this stub, so every group title lookup calls the
     * provider again; the real kit caches group info when the flag is true.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /**
     * The isCacheGroupUserInfo flag is ignored in this stub, so getGroupUserInfo always asks the
     * provider; the real kit caches these entries when the flag is true.
     */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    /** Kept; read receipts are not sent by this kit. */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        readReceiptConversationTypes = types;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** No quiet hours can be set here, so none are configured. */
    public boolean isNotificationQuiteHoursConfigured() {
        // This stub always returns false; the real RongIM reports whether quiet hours have been
        // set.
        return false;
    }

    // ---- conversation screen --------------------------------------------------------------------------

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, conversationUri(context, type, targetId, title));
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Uri conversationUri(Context context, Conversation.ConversationType type, String targetId, String title) {
        return Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
    }

    // ---- messages --------------------------------------------------------------------------------

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, changing(callback));
    }

    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content, String[] userIds,
                                       String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendDirectionalMessage(type, targetId, content, userIds, pushContent, pushData, changing(callback));
    }

    public void recallMessage(Message message, String pushContent) {
        RongIMClient.getInstance().recallMessage(message, pushContent, null);
        if (message != null) {
            postChanged(message.getConversationType(), message.getTargetId());
        }
    }

    private static IRongCallback.ISendMessageCallback changing(IRongCallback.ISendMessageCallback callback) {
        return new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                postChanged(message.getConversationType(), message.getTargetId());
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        };
    }

    private static void postChanged(Conversation.ConversationType type, String targetId) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().post(new Event.MessagesChangedEvent(type, targetId));
        }
    }

    // ---- conversations ----------------------------------------------------------------------------

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getUnreadCount(callback, types);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, callback);
        postChanged(type, targetId);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
        postChanged(type, targetId);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, top, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        RongIMClient.getInstance().getDiscussion(discussionId, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    // ---- used by the kit's screens ------------------------------------------------------------------

    public UserInfo getUserInfo(String userId) {
        return userInfoProvider == null || userId == null ? null : userInfoProvider.getUserInfo(userId);
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUserInfoProvider == null || userId == null ? null : groupUserInfoProvider.getGroupUserInfo(groupId, userId);
    }

    /** Group name for group types, else the target user's name; the id when the provider has none. */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        String name = null;
        if (type == Conversation.ConversationType.GROUP) {
            Group group = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(targetId);
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = getUserInfo(targetId);
            name = user == null ? null : user.getName();
        }
        return name == null ? targetId : name;
    }

    public IGroupMembersProvider getGroupMembersProvider() {
        return groupMembersProvider;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /** The registered item provider for the content's type, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    public List<IContainerItemProvider.MessageProvider> getMessageTemplates() {
        return new ArrayList<>(templates.values());
    }

    /** One line of text for a message. */
    @SuppressWarnings("unchecked")
    public String getSummary(Message message) {
        MessageContent content = message.getContent();
        IContainerItemProvider.MessageProvider provider = content == null ? null : templates.get(content.getClass());
        if (provider != null) {
            Spannable summary = provider.getContentSummary(content);
            return summary == null ? "" : summary.toString();
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof ContactNotificationMessage) {
            return ((ContactNotificationMessage) content).getMessage();
        } else if (content instanceof GroupNotificationMessage) {
            return ((GroupNotificationMessage) content).getMessage();
        } else if (content instanceof RecallNotificationMessage) {
            String operator = ((RecallNotificationMessage) content).getOperatorId();
            if (operator != null && operator.equals(RongIMClient.getInstance().getCurrentUserId())) {
                return "你撤回了一条消息";
            }
            UserInfo user = getUserInfo(operator);
            return (user == null || user.getName() == null ? "" : "\"" + user.getName() + "\"") + "撤回了一条消息";
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof LocationMessage) {
            return "[位置]";
        } else if (content instanceof RichContentMessage) {
            return "[图文]";
        } else if (content instanceof FileMessage) {
            return "[文件]";
        }
        return "[" + message.getObjectName() + "]";
    }
}
