// Stand-in for RongCloud's io.rong.message.RichContentMessage: a picture-and-text message. The app only tests for this type (instanceof); nothing here sends one.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Only the base members survive decoding here, while RongCloud's class also keeps a title, digest,
 * image URL and link.
 */
@MessageTag(value = "rc:rich", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {

    public RichContentMessage(byte[] data) {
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

    public static final Creator<RichContentMessage> CREATOR = new Creator<RichContentMessage>() {
        @Override
        public RichContentMessage createFromParcel(Parcel source) {
            return new RichContentMessage(source.createByteArray());
        }

        @Override
        public RichContentMessage[] newArray(int size) {
            return new RichContentMessage[size];
        }
    };
}
