// Stands in for RongCloud's CallSTerminateMessage (io.rong.calllib.message): the summary a finished
// voice/video call leaves in the conversation. No call can be made here, so only a conversation
// that already holds one shows it.
package io.rong.calllib.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VSTMsg", flag = MessageTag.ISPERSISTED)
public class CallSTerminateMessage extends MessageContent {
    private RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.AUDIO;

    public CallSTerminateMessage() {
    }

    public CallSTerminateMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            mediaType = RongCallCommon.CallMediaType.valueOf(json.optString("mediaType", mediaType.name()));
        } catch (JSONException | IllegalArgumentException e) {
            // keeps the default
        }
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("mediaType", mediaType.name());
        } catch (JSONException e) {
            // a constant key and an enum name cannot fail
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaType.name());
    }

    public static final Parcelable.Creator<CallSTerminateMessage> CREATOR = new Parcelable.Creator<CallSTerminateMessage>() {
        @Override
        public CallSTerminateMessage createFromParcel(Parcel source) {
            CallSTerminateMessage message = new CallSTerminateMessage();
            message.mediaType = RongCallCommon.CallMediaType.valueOf(source.readString());
            return message;
        }

        @Override
        public CallSTerminateMessage[] newArray(int size) {
            return new CallSTerminateMessage[size];
        }
    };
}
