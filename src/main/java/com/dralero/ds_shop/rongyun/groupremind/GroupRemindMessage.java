/*
 * Defines a custom chat message that records a member joining or leaving a group, with the
 * member's name and a flag. It converts to UTF-8 JSON bytes for sending and back through the
 * byte-array constructor. The Parcel constructor and writeToParcel carry the same data between
 * processes. obtain builds a new message from a name and flag. The decode constructor and encode
 * must agree on JSON keys, and the two Parcel methods must agree on field order.
 */
package com.dralero.ds_shop.rongyun.groupremind;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag string identifies this type on the wire; the flags mark it as counted toward unread
 * totals and stored.
 */
@MessageTag(value = "app:groupremind", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GroupRemindMessage extends MessageContent {
    private String content;
    private String inName;
    /**
     * GroupRemindMessageItemProvider reads 0 as a join and any other value as a leave.
     */
    private int inFlag;

    /**
     * Every key is optional, and an absent key leaves its field at the default. A JSONException at
     * one key skips all the keys after it.
     */
    public GroupRemindMessage(byte[] data) {
        String jsonString = null;
        try {
            jsonString = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("content")) {
                String contentString = jsonObj.optString("content");
                // An empty content string is ignored, so content stays null.
                if (!TextUtils.isEmpty(contentString)) {
                    setContent(contentString);
                }
            }
            if (jsonObj.has("inName")) {
                setInName(jsonObj.optString("inName"));
            }
            if (jsonObj.has("inFlag")) {
                setInFlag(jsonObj.optInt("inFlag"));
            }
            if(jsonObj.has("user")){
                // getJSONObject throws if "user" is not an object, which also skips the
                // burn-after-read keys below.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("isBurnAfterRead")) {
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }

            if (jsonObj.has("burnDuration")) {
                setDestructTime(jsonObj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public GroupRemindMessage() {
    }

    /**
     * Only reachable through obtain; content and user info are left unset.
     */
    private GroupRemindMessage(String aName, int aFlag) {
        setInName(aName);
        setInFlag(aFlag);
    }

    public static GroupRemindMessage obtain(String name, int flag) {
        return new GroupRemindMessage(name, flag);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Content is always written as fixed text, whatever the content field holds, so a
            // decoded copy gets that text.
            jsonObj.put("content", "有人加入群聊");
            if (getInName() != null) {
                // A null name is omitted, so the decoder leaves inName null.
                jsonObj.put("inName", getInName());
            }
            // Written even when 0, so a join flag survives the round trip.
            jsonObj.put("inFlag", getInFlag());

            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            // The burn flag and duration are always written so the decoder can restore them.
            jsonObj.put("isBurnAfterRead", isDestruct());

            jsonObj.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // UTF-8 matches the charset used by the decode constructor.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<GroupRemindMessage> CREATOR = new Creator<GroupRemindMessage>() {
        @Override
        public GroupRemindMessage createFromParcel(Parcel source) {
            return new GroupRemindMessage(source);
        }

        @Override
        public GroupRemindMessage[] newArray(int size) {
            return new GroupRemindMessage[size];
        }
    };

    /**
     * The read order must mirror writeToParcel exactly: content, name, flag, user, burn flag, burn
     * time.
     */
    public GroupRemindMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setInName(ParcelUtils.readFromParcel(in));
        setInFlag(ParcelUtils.readIntFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // The boolean travels as an int, 1 for true, any other value for false.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1 ? true : false);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getInName());
        ParcelUtils.writeToParcel(dest, getInFlag());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInName() {
        return inName;
    }

    public void setInName(String inName) {
        this.inName = inName;
    }

    public int getInFlag() {
        return inFlag;
    }

    public void setInFlag(int inFlag) {
        this.inFlag = inFlag;
    }
}
