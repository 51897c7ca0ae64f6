// Stand-in for RongCloud's IM server: the in-process service behind the chat client, keeping every user's
// conversations and messages in memory.
package io.rong.imlib;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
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
 * Rules of this service:
 * <ul>
 * <li>Token: the shop server issues "rytoken-&lt;userId&gt;" (TOKEN_PREFIX + the user id); any other
 * token is refused as incorrect.</li>
 * <li>Sessions: one device per user. When a device connects as a user another device holds, the earlier
 * device is told it was kicked (KICKED_OFFLINE_BY_OTHER_CLIENT).</li>
 * <li>Delivery: PRIVATE, SYSTEM, ENCRYPTED and the public-service types go to the target user, whose copy
 * has the sender as target. GROUP, DISCUSSION and CHATROOM go to the members the registry holds for that
 * target; a directional message goes only to the users it names. Every receiver gets the content rebuilt
 * through its type's (byte[]) constructor from the sender's encode().</li>
 * <li>Group members: {@link #setGroupMembers} replaces a group's members (the shop server stand-in calls it
 * whenever a group's membership changes), {@link #joinGroup} adds one; a user who sends to or
 * opens a group conversation joins it.</li>
 * <li>MessageTag flags: ISPERSISTED messages are stored and become the conversation's latest message,
 * ISCOUNTED ones also raise the receiver's unread count; NONE ones are only handed to connected devices.</li>
 * </ul>
 */
public final class RongService {
    public static final String TOKEN_PREFIX = "rytoken-";

    /** A connected client. Calls come on the thread that caused them. */
    public interface Device {
        void onReceived(Message message, int left);

        void onRecalled(Message message, RecallNotificationMessage recall);

        void onKicked();
    }

    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Map<String, Device> sessions = new HashMap<>();
    private static final Map<String, Box> boxes = new HashMap<>();
    private static final Map<String, Set<String>> members = new HashMap<>();
    private static int lastMessageId;
    private static long lastUid;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ContactNotificationMessage.class);
        registerMessageType(GroupNotificationMessage.class);
        registerMessageType(InformationNotificationMessage.class);
        registerMessageType(RecallNotificationMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(LocationMessage.class);
        registerMessageType(RichContentMessage.class);
        registerMessageType(FileMessage.class);
    }

    private RongService() {
    }

    /** One user's data. */
    private static final class Box {
        final Map<String, Record> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notification = new HashMap<>();
    }

    private static final class Record {
        Conversation.ConversationType type;
        String targetId;
        boolean top;
        int unread;
        Message latest;
        long time;
    }

    // ---- sessions -------------------------------------------------------------------------------

    /** The user a token stands for, or null when the token is not one this service issued. */
    public static String userIdOf(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            return null;
        }
        return token.substring(TOKEN_PREFIX.length());
    }

    /** Signs device in with token; returns the user id, or null for a bad token. */
    public static String connect(String token, Device device) {
        String userId = userIdOf(token);
        if (userId == null) {
            return null;
        }
        Device earlier;
        synchronized (RongService.class) {
            earlier = sessions.put(userId, device);
        }
        if (earlier != null && earlier != device) {
            earlier.onKicked();
        }
        return userId;
    }

    public static synchronized void disconnect(String userId, Device device) {
        if (userId != null && sessions.get(userId) == device) {
            sessions.remove(userId);
        }
    }

    // ---- message types ----------------------------------------------------------------------------

    static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        try {
            type.getConstructor(byte[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no (byte[]) constructor", e);
        }
        types.put(tag.value(), type);
    }

    private static MessageContent decode(String objectName, byte[] data) {
        try {
            Constructor<? extends MessageContent> constructor = types.get(objectName).getConstructor(byte[].class);
            return constructor.newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    // ---- groups -----------------------------------------------------------------------------------

    public static synchronized void setGroupMembers(String groupId, Collection<String> userIds) {
        members.put(key(Conversation.ConversationType.GROUP, groupId), new LinkedHashSet<>(userIds));
    }

    public static synchronized void joinGroup(String groupId, String userId) {
        join(Conversation.ConversationType.GROUP, groupId, userId);
    }

    static synchronized void join(Conversation.ConversationType type, String targetId, String userId) {
        Set<String> set = members.get(key(type, targetId));
        if (set == null) {
            set = new LinkedHashSet<>();
            members.put(key(type, targetId), set);
        }
        set.add(userId);
    }

    private static boolean isOneToOne(Conversation.ConversationType type) {
        return type != Conversation.ConversationType.GROUP && type != Conversation.ConversationType.DISCUSSION
                && type != Conversation.ConversationType.CHATROOM;
    }

    // ---- sending ----------------------------------------------------------------------------------

    /**
     * Sends message from senderId. With onlyTo set, only those users receive it. Fills the sender's
     * copy (id, sender, direction, times) and returns false when the content's type is not registered.
     */
    public static boolean send(String senderId, Message message, String[] onlyTo) {
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        List<Object[]> deliveries = new ArrayList<>();
        synchronized (RongService.class) {
            if (tag == null || types.get(tag.value()) != content.getClass()) {
                return false;
            }
            boolean persisted = (tag.flag() & (MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)) != 0;
            boolean counted = (tag.flag() & MessageTag.ISCOUNTED) != 0;
            Conversation.ConversationType type = message.getConversationType();
            String targetId = message.getTargetId();
            long now = now();
            String uid = String.valueOf(++lastUid);
            byte[] data = content.encode();

            message.setSenderUserId(senderId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(now);
            message.setReceivedTime(now);
            message.setObjectName(tag.value());
            message.setUId(uid);
            if (persisted) {
                message.setMessageId(++lastMessageId);
                store(senderId, message, false);
            }

            Set<String> receivers;
            if (onlyTo != null) {
                receivers = new LinkedHashSet<>(Arrays.asList(onlyTo));
            } else if (isOneToOne(type)) {
                receivers = new LinkedHashSet<>(Collections.singleton(targetId));
            } else {
                join(type, targetId, senderId);
                receivers = new LinkedHashSet<>(members.get(key(type, targetId)));
            }
            receivers.remove(senderId);
            for (String receiver : receivers) {
                Message copy = Message.obtain(isOneToOne(type) ? senderId : targetId, type, decode(tag.value(), data));
                copy.setSenderUserId(senderId);
                copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                copy.setSentTime(now);
                copy.setReceivedTime(now);
                copy.setObjectName(tag.value());
                copy.setUId(uid);
                if (persisted) {
                    copy.setMessageId(++lastMessageId);
                    store(receiver, copy, counted);
                }
                Device device = sessions.get(receiver);
                if (device != null) {
                    deliveries.add(new Object[]{device, copy});
                }
            }
        }
        for (Object[] delivery : deliveries) {
            ((Device) delivery[0]).onReceived((Message) delivery[1], 0);
        }
        return true;
    }

    /**
     * Recalls the message with messageId that userId holds: every copy's content becomes a
     * RecallNotificationMessage; the other holders' devices are told. Returns the notice that replaced
     * userId's copy, or null when userId holds no such message.
     */
    static RecallNotificationMessage recall(String userId, int messageId) {
        RecallNotificationMessage result = null;
        List<Object[]> notices = new ArrayList<>();
        synchronized (RongService.class) {
            Message original = find(userId, messageId);
            if (original == null) {
                return null;
            }
            String uid = original.getUId();
            String objectName = original.getObjectName();
            long now = now();
            String recallName = RecallNotificationMessage.class.getAnnotation(MessageTag.class).value();
            for (Map.Entry<String, Box> entry : boxes.entrySet()) {
                for (List<Message> list : entry.getValue().messages.values()) {
                    for (Message message : list) {
                        if (!uid.equals(message.getUId())) {
                            continue;
                        }
                        RecallNotificationMessage notice = new RecallNotificationMessage(userId, now, objectName);
                        message.setContent(notice);
                        message.setObjectName(recallName);
                        if (entry.getKey().equals(userId)) {
                            result = notice;
                        } else if (sessions.get(entry.getKey()) != null) {
                            notices.add(new Object[]{sessions.get(entry.getKey()), message, notice});
                        }
                    }
                }
            }
        }
        for (Object[] notice : notices) {
            ((Device) notice[0]).onRecalled((Message) notice[1], (RecallNotificationMessage) notice[2]);
        }
        return result;
    }

    // ---- one user's conversations -------------------------------------------------------------------

    static synchronized List<Conversation> conversations(String userId, Conversation.ConversationType... types) {
        Box box = box(userId);
        Set<Conversation.ConversationType> wanted = new HashSet<>(Arrays.asList(types));
        List<Record> records = new ArrayList<>();
        for (Record record : box.conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(record.type)) {
                records.add(record);
            }
        }
        Collections.sort(records, (a, b) -> a.top != b.top ? (a.top ? -1 : 1) : Long.compare(b.time, a.time));
        List<Conversation> result = new ArrayList<>();
        for (Record record : records) {
            result.add(snapshot(box, record));
        }
        return result;
    }

    static synchronized Conversation conversation(String userId, Conversation.ConversationType type, String targetId) {
        Box box = box(userId);
        Record record = box.conversations.get(key(type, targetId));
        return record == null ? null : snapshot(box, record);
    }

    static synchronized int unreadCount(String userId, Conversation.ConversationType... types) {
        Set<Conversation.ConversationType> wanted = new HashSet<>(Arrays.asList(types));
        int count = 0;
        for (Record record : box(userId).conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(record.type)) {
                count += record.unread;
            }
        }
        return count;
    }

    /** Oldest first. */
    static synchronized List<Message> messages(String userId, Conversation.ConversationType type, String targetId) {
        List<Message> list = box(userId).messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** Drops the conversation from the list; its messages stay and come back with the next message. */
    static synchronized boolean removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        return box(userId).conversations.remove(key(type, targetId)) != null;
    }

    /** Deletes the messages with sentTime up to before (all with Long.MAX_VALUE). */
    static synchronized void deleteMessages(String userId, Conversation.ConversationType type, String targetId, long before) {
        Box box = box(userId);
        List<Message> list = box.messages.get(key(type, targetId));
        if (list != null) {
            for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                if (it.next().getSentTime() <= before) {
                    it.remove();
                }
            }
        }
        Record record = box.conversations.get(key(type, targetId));
        if (record != null) {
            record.latest = list == null || list.isEmpty() ? null : list.get(list.size() - 1);
            if (record.latest == null) {
                record.unread = 0;
            }
        }
    }

    static synchronized void clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        Record record = box(userId).conversations.get(key(type, targetId));
        if (record != null) {
            record.unread = 0;
        }
    }

    /** Pins or unpins the conversation, creating it (with no messages yet) when the user has none. */
    static synchronized void setTop(String userId, Conversation.ConversationType type, String targetId, boolean top) {
        Record record = box(userId).conversations.get(key(type, targetId));
        if (record == null) {
            record = new Record();
            record.type = type;
            record.targetId = targetId;
            box(userId).conversations.put(key(type, targetId), record);
        }
        record.top = top;
    }

    static synchronized void setNotificationStatus(String userId, Conversation.ConversationType type, String targetId,
                                                   Conversation.ConversationNotificationStatus status) {
        box(userId).notification.put(key(type, targetId), status);
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private static Box box(String userId) {
        Box box = boxes.get(userId);
        if (box == null) {
            box = new Box();
            boxes.put(userId, box);
        }
        return box;
    }

    private static long lastTime;

    /** Keeps times strictly increasing, so the order of sends is the order of times. */
    private static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static void store(String userId, Message message, boolean counted) {
        Box box = box(userId);
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = box.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            box.messages.put(key, list);
        }
        list.add(message);
        Record record = box.conversations.get(key);
        if (record == null) {
            record = new Record();
            record.type = message.getConversationType();
            record.targetId = message.getTargetId();
            box.conversations.put(key, record);
        }
        record.latest = message;
        record.time = message.getReceivedTime();
        if (counted) {
            record.unread++;
        }
    }

    private static Message find(String userId, int messageId) {
        for (List<Message> list : box(userId).messages.values()) {
            for (Message message : list) {
                if (message.getMessageId() == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    private static Conversation snapshot(Box box, Record record) {
        Conversation conversation = Conversation.obtain(record.type, record.targetId, "");
        conversation.setTop(record.top);
        conversation.setUnreadMessageCount(record.unread);
        conversation.setReceivedTime(record.time);
        Conversation.ConversationNotificationStatus status = box.notification.get(key(record.type, record.targetId));
        if (status != null) {
            conversation.setNotificationStatus(status);
        }
        if (record.latest != null) {
            conversation.setLatestMessage(record.latest.getContent());
            conversation.setSenderUserId(record.latest.getSenderUserId());
        }
        return conversation;
    }
}
