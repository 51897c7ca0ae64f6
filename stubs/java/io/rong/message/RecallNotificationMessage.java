// Stand-in for RongCloud's io.rong.message.RecallNotificationMessage: takes the place of a recalled message.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * This exposes only getOperatorId, while RongCloud's class also has getters for the recall time
 * and the recalled message's type name; here those two are decoded and encoded but cannot be read.
 */
@MessageTag(value = "rc:recall", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private String operatorId;
    private long recallTime;
    private String originalObjectName;

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
    }

    public RecallNotificationMessage(byte[] data) {
        JSONObject json = MessageCodec.read(this, data);
        operatorId = json.optString("operatorId", null);
        recallTime = json.optLong("recallTime");
        originalObjectName = json.optString("originalObjectName", null);
    }

    /** Who recalled the message. */
    public String getOperatorId() {
        return operatorId;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        MessageCodec.put(json, "operatorId", operatorId);
        MessageCodec.put(json, "recallTime", recallTime);
        MessageCodec.put(json, "originalObjectName", originalObjectName);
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

    public static final Creator<RecallNotificationMessage> CREATOR = new Creator<RecallNotificationMessage>() {
        @Override
        public RecallNotificationMessage createFromParcel(Parcel source) {
            return new RecallNotificationMessage(source.createByteArray());
        }

        @Override
        public RecallNotificationMessage[] newArray(int size) {
            return new RecallNotificationMessage[size];
        }
    };
}
