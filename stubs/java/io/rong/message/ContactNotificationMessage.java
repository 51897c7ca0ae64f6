// Stand-in for RongCloud's io.rong.message.ContactNotificationMessage: a contact (friend request) notice.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "rc:contact", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends MessageContent {
    private String operation;
    private String sourceUserId;
    /**
     * targetUserId is stored and encoded but has no getter in this stub, unlike RongCloud's class,
     * which offers getTargetUserId.
     */
    private String targetUserId;
    private String message;
    private String extra;

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        ContactNotificationMessage notice = new ContactNotificationMessage();
        notice.operation = operation;
        notice.sourceUserId = sourceUserId;
        notice.targetUserId = targetUserId;
        notice.message = message;
        return notice;
    }

    private ContactNotificationMessage() {
    }

    public ContactNotificationMessage(byte[] data) {
        JSONObject json = MessageCodec.read(this, data);
        operation = json.optString("operation", null);
        sourceUserId = json.optString("sourceUserId", null);
        targetUserId = json.optString("targetUserId", null);
        message = json.optString("message", null);
        extra = json.optString("extra", null);
    }

    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        MessageCodec.put(json, "operation", operation);
        MessageCodec.put(json, "sourceUserId", sourceUserId);
        MessageCodec.put(json, "targetUserId", targetUserId);
        MessageCodec.put(json, "message", message);
        MessageCodec.put(json, "extra", extra);
        return MessageCodec.write(this, json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ContactNotificationMessage> CREATOR = new Creator<ContactNotificationMessage>() {
        @Override
        public ContactNotificationMessage createFromParcel(Parcel source) {
            return new ContactNotificationMessage(source.createByteArray());
        }

        @Override
        public ContactNotificationMessage[] newArray(int size) {
            return new ContactNotificationMessage[size];
        }
    };
}
