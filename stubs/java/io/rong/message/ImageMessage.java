// Stand-in for RongCloud's io.rong.message.ImageMessage: an image message. The app only tests for this type (instanceof); nothing here sends one.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "rc:image", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {

    public ImageMessage(byte[] data) {
        MessageCodec.read(this, data);
    }

    @Override
    public byte[] encode() {
        // Writes no image address or thumbnail, unlike RongCloud's ImageMessage, which encodes
        // them.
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

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
