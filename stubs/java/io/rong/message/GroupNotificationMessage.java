// Stand-in for RongCloud's io.rong.message.GroupNotificationMessage: a group event notice (Create, Add, Quit, Rename, ...).
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "rc:group", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {
    /**
     * operatorUserId and data are stored and encoded but have no getters in this stub, unlike
     * RongCloud's class, which offers getOperatorUserId and getData.
     */
    private String operatorUserId;
    private String operation;
    private String data;
    private String message;

    public static GroupNotificationMessage obtain(String operatorUserId, String operation, String data, String message) {
        GroupNotificationMessage notice = new GroupNotificationMessage();
        notice.operatorUserId = operatorUserId;
        notice.operation = operation;
        notice.data = data;
        notice.message = message;
        return notice;
    }

    private GroupNotificationMessage() {
    }

    public GroupNotificationMessage(byte[] bytes) {
        JSONObject json = MessageCodec.read(this, bytes);
        operatorUserId = json.optString("operatorUserId", null);
        operation = json.optString("operation", null);
        data = json.optString("data", null);
        message = json.optString("message", null);
    }

    public String getOperation() {
        return operation;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        MessageCodec.put(json, "operatorUserId", operatorUserId);
        MessageCodec.put(json, "operation", operation);
        MessageCodec.put(json, "data", data);
        MessageCodec.put(json, "message", message);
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

    public static final Creator<GroupNotificationMessage> CREATOR = new Creator<GroupNotificationMessage>() {
        @Override
        public GroupNotificationMessage createFromParcel(Parcel source) {
            return new GroupNotificationMessage(source.createByteArray());
        }

        @Override
        public GroupNotificationMessage[] newArray(int size) {
            return new GroupNotificationMessage[size];
        }
    };
}
