// Stand-in for RongCloud's io.rong.imkit.model.Event: events posted on the chat kit's own bus (RongContext.getEventBus()).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.message.RecallNotificationMessage;

public class Event {

    /** A message of the conversation was recalled by someone else; open chat screens redraw it. */
    public static class RemoteMessageRecallEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;

        public RemoteMessageRecallEvent(int messageId, Conversation.ConversationType conversationType,
                                        RecallNotificationMessage recallNotificationMessage, boolean recallSuccess, String targetId) {
            this.conversationType = conversationType;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /** The messages of the conversation changed (sent, received, recalled, deleted); open chat screens reload. */
    public static class MessagesChangedEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;

        public MessagesChangedEvent(Conversation.ConversationType conversationType, String targetId) {
            this.conversationType = conversationType;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
