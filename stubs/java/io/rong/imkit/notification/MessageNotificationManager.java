// Stand-in for RongCloud's io.rong.imkit.notification.MessageNotificationManager: a system notification for a message.
package io.rong.imkit.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class MessageNotificationManager {
    private static final String CHANNEL = "rong_message";
    private static final MessageNotificationManager instance = new MessageNotificationManager();

    public static MessageNotificationManager getInstance() {
        return instance;
    }

    /** Posts a notification that opens the conversation, unless the user set it to do-not-disturb. */
    public void notifyIfNeed(Context context, Message message, int left) {
        RongIMClient.getInstance().getConversation(message.getConversationType(), message.getTargetId(),
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        if (conversation == null || conversation.getNotificationStatus() != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                            post(context, message);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void post(Context context, Message message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String title = RongIM.getInstance().getConversationTitle(message.getConversationType(), message.getTargetId());
        Intent intent = new Intent(Intent.ACTION_VIEW, RongIM.conversationUri(context, message.getConversationType(), message.getTargetId(), title));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, message.getMessageId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(RongIM.getInstance().getSummary(message))
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(message.getMessageId(), builder.build());
    }
}
