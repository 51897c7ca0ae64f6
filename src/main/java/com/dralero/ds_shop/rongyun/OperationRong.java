package com.dralero.ds_shop.rongyun;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Conversation settings kept by the chat client: pin to top and do-not-disturb.
 */
public class OperationRong {

    /**
     * Pins or unpins a conversation. A conversation that does not exist yet is created; an error is
     * only logged.
     */
    public static void setConversationTop(Conversation.ConversationType type, String targetId, boolean top) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, top, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.e("OperationRong", "置顶 " + targetId + " " + top);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("OperationRong", "置顶失败 " + targetId + " " + errorCode.getMessage());
            }
        });
    }

    /**
     * notify true turns do-not-disturb on for the conversation, false turns it off. A failure is
     * shown to the user.
     */
    public static void setConverstionNotif(Context context, Conversation.ConversationType type, String targetId, boolean notify) {
        Conversation.ConversationNotificationStatus status = notify
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        Log.e("OperationRong", "免打扰 " + targetId + " " + status);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
