// Stand-in for RongCloud's io.rong.message.VoiceMessage: a voice message. The app only tests for this type (instanceof); nothing here sends one.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Only the base members survive decoding here, while RongCloud's class also keeps the audio data
 * and its duration.
 */
@MessageTag(value = "rc:voice", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {

    public VoiceMessage(byte[] data) {
        MessageCodec.read(this, data);
    }

    @Override
    public byte[] encode() {
        return MessageCodec.write(this, new JSONObject());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source.createByteArray());
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
