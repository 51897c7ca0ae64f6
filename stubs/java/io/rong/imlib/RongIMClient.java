// Stand-in for RongCloud's io.rong.imlib.RongIMClient: this process's chat client, talking to the in-process
// RongService.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.RecallNotificationMessage;

/**
 * One client: connect(token) makes the token's user current (see RongService for the token rule).
 * Result callbacks run at once on the caller's thread. What the service pushes (received and
 * recalled messages, connection changes) reaches the listeners on the main thread.
 */
public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static OnRecallMessageListener onRecallMessageListener;
    private static TypingStatusListener typingStatusListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String currentUserId;
    private CustomServiceHumanEvaluateListener customServiceHumanEvaluateListener;

    private final RongService.Device device = new RongService.Device() {
        @Override
        public void onReceived(Message message, int left) {
            String receiver = currentUserId;
            mainHandler.post(() -> {
                if (receiver != null && receiver.equals(currentUserId) && onReceiveMessageListener != null) {
                    onReceiveMessageListener.onReceived(message, left);
                }
            });
        }

        @Override
        public void onRecalled(Message message, RecallNotificationMessage recall) {
            String receiver = currentUserId;
            mainHandler.post(() -> {
                if (receiver != null && receiver.equals(currentUserId) && onRecallMessageListener != null) {
                    onRecallMessageListener.onMessageRecalled(message, recall);
                }
            });
        }

        @Override
        public void onKicked() {
            currentUserId = null;
            status(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        }
    };

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    // ---- types and callbacks ------------------------------------------------------------------------

    public enum ErrorCode {
        NOT_CONNECTED("not connected"),
        PARAMETER_ERROR("parameter error"),
        MESSAGE_TYPE_NOT_REGISTERED("message type not registered"),
        NOT_FOUND("not found");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the connected user id; a token this server did not issue ends in onTokenIncorrect. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT,
            SERVER_INVALID, TOKEN_INCORRECT, CONN_USER_BLOCKED
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages are still on their way (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    /** Customer-service rating prompts; there is no customer service here, so it is only kept. */
    public interface CustomServiceHumanEvaluateListener {
        void onHumanEvaluate();
    }

    // ---- static setup ----------------------------------------------------------------------------

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongService.registerMessageType(type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        onRecallMessageListener = listener;
    }

    /** Kept for the app; nothing here reports typing, so it is never called. */
    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /**
     * Signs in with token. Switching to another user ends the earlier user's session on this client;
     * the same user signed in on another device is kicked there.
     */
    public static void connect(String token, ConnectCallback callback) {
        RongIMClient client = instance;
        String userId = RongService.userIdOf(token);
        if (userId == null) {
            client.status(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        if (client.currentUserId != null && !client.currentUserId.equals(userId)) {
            RongService.disconnect(client.currentUserId, client.device);
        }
        client.currentUserId = userId;
        RongService.connect(token, client.device);
        client.status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    private void status(ConnectionStatusListener.ConnectionStatus status) {
        mainHandler.post(() -> {
            if (connectionStatusListener != null) {
                connectionStatusListener.onChanged(status);
            }
        });
    }

    // ---- session ----------------------------------------------------------------------------------

    /** The signed-in user, or null. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        String userId = currentUserId;
        if (userId != null) {
            currentUserId = null;
            RongService.disconnect(userId, device);
            status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public void setCustomServiceHumanEvaluateListener(CustomServiceHumanEvaluateListener listener) {
        customServiceHumanEvaluateListener = listener;
    }

    // ---- messages ---------------------------------------------------------------------------------

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, null, callback);
    }

    /** Sends to the conversation, but only userIds receive it. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content, String[] userIds,
                                       String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(Message.obtain(targetId, type, content), userIds == null ? new String[0] : userIds, callback);
    }

    private void send(Message message, String[] onlyTo, IRongCallback.ISendMessageCallback callback) {
        String userId = currentUserId;
        ErrorCode error = null;
        if (userId == null) {
            error = ErrorCode.NOT_CONNECTED;
        } else if (message == null || message.getTargetId() == null || message.getConversationType() == null || message.getContent() == null) {
            error = ErrorCode.PARAMETER_ERROR;
        } else if (!RongService.send(userId, message, onlyTo)) {
            error = ErrorCode.MESSAGE_TYPE_NOT_REGISTERED;
        }
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onError(message, error);
        } else {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    /** The message's content becomes a RecallNotificationMessage for everyone holding it. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        String userId = currentUserId;
        RecallNotificationMessage notice = userId == null || message == null ? null : RongService.recall(userId, message.getMessageId());
        if (notice != null) {
            message.setContent(notice);
        }
        if (callback != null) {
            if (notice != null) {
                callback.onSuccess(notice);
            } else {
                callback.onError(userId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.NOT_FOUND);
            }
        }
    }

    /** All stored messages of the conversation, oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        String userId = currentUserId;
        if (userId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(RongService.messages(userId, type, targetId));
        }
    }

    /** Records that userId opened the conversation; in a group type that makes them a member. */
    public void joinConversation(Conversation.ConversationType type, String targetId) {
        String userId = currentUserId;
        if (userId != null && (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION
                || type == Conversation.ConversationType.CHATROOM)) {
            RongService.join(type, targetId, userId);
        }
    }

    // ---- conversations ----------------------------------------------------------------------------

    /** Pinned first, then newest first; all types when none are given. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        String userId = currentUserId;
        if (userId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(RongService.conversations(userId, types));
        }
    }

    /** onSuccess(null) when the user has no such conversation. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        String userId = currentUserId;
        if (userId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(RongService.conversation(userId, type, targetId));
        }
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        String userId = currentUserId;
        if (userId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(RongService.unreadCount(userId, types));
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String userId = currentUserId;
        if (userId != null) {
            RongService.clearUnread(userId, type, targetId);
        }
        result(callback, userId, true);
    }

    /** Drops the conversation from the list; its messages are kept. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String userId = currentUserId;
        result(callback, userId, userId != null && RongService.removeConversation(userId, type, targetId));
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        clearMessages(type, targetId, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String userId = currentUserId;
        if (userId != null) {
            RongService.deleteMessages(userId, type, targetId, Long.MAX_VALUE);
        }
        result(callback, userId, true);
    }

    /** Deletes the user's messages of the conversation sent up to recordTime. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        String userId = currentUserId;
        if (userId != null) {
            RongService.deleteMessages(userId, type, targetId, recordTime);
        }
        if (callback != null) {
            if (userId != null) {
                callback.onSuccess();
            } else {
                callback.onError(ErrorCode.NOT_CONNECTED);
            }
        }
    }

    /** Creates the conversation when the user has none yet, so the pin holds. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, ResultCallback<Boolean> callback) {
        String userId = currentUserId;
        if (userId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
            }
        } else {
            RongService.setTop(userId, type, targetId, top);
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    /** Kept per user and conversation, also before the conversation exists. */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String userId = currentUserId;
        if (userId != null) {
            RongService.setNotificationStatus(userId, type, targetId, status);
        }
        if (callback != null) {
            if (userId != null) {
                callback.onSuccess(status);
            } else {
                callback.onError(ErrorCode.NOT_CONNECTED);
            }
        }
    }

    /** Discussions are not kept by this service, so the lookup always fails. */
    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        callback.onError(currentUserId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.NOT_FOUND);
    }

    private static void result(ResultCallback<Boolean> callback, String userId, boolean value) {
        if (callback == null) {
            return;
        }
        if (userId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(value);
        }
    }
}
