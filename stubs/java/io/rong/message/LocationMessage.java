// Stand-in for RongCloud's io.rong.message.LocationMessage: a location message. The app only tests for this type (instanceof); nothing here sends one.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Only the base members survive decoding here, while RongCloud's class also keeps latitude,
 * longitude, place name and thumbnail.
 */
@MessageTag(value = "rc:location", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {

    public LocationMessage(byte[] data) {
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

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source.createByteArray());
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };
}
