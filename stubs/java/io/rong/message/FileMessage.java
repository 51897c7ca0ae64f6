// Stand-in for RongCloud's io.rong.message.FileMessage: a file message. The app only tests for this type (instanceof); nothing here sends one.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "rc:file", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {

    public FileMessage(byte[] data) {
        MessageCodec.read(this, data);
    }

    @Override
    public byte[] encode() {
        // Writes no file name, size, type or address, unlike RongCloud's FileMessage, which
        // encodes them.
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

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel source) {
            return new FileMessage(source.createByteArray());
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
