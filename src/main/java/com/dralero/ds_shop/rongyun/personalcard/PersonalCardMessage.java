/*
 * Defines a custom chat message that shares a contact card holding an id, a name and an avatar. It
 * converts to UTF-8 JSON bytes for sending and back through the byte-array constructor. The Parcel
 * constructor and writeToParcel carry the same fields between processes. obtain builds an outgoing
 * card from the three values. The JSON keys must match between decode and encode, and the two
 * Parcel methods must use the same field order.
 */
package com.dralero.ds_shop.rongyun.personalcard;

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
 * The tag string names this type on the wire; the flags mark it as counted toward unread totals
 * and stored.
 */
@MessageTag(value = "app:personalCard", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PersonalCardMessage extends MessageContent {
    private String content;
    /**
     * Kept as a string, but PersonalCardMessageItemProvider parses it as an integer when the card
     * is tapped.
     */
    private String search_id;
    private String search_name;
    private String search_avatar;

    /**
     * Each key is optional, so an absent key leaves its field null. A JSONException stops parsing
     * and skips the keys after it.
     */
    public PersonalCardMessage(byte[] data) {
        String jsonString = null;
        try {
            jsonString = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("content")) {
                String contentString = jsonObj.optString("content");
                // An empty content string is dropped, leaving content null.
                if (!TextUtils.isEmpty(contentString)) {
                    setContent(contentString);
                }
            }
            if (jsonObj.has("search_id")) {
                setSearch_id(jsonObj.optString("search_id"));
            }
            if (jsonObj.has("search_name")) {
                setSearch_name(jsonObj.optString("search_name"));
            }
            if (jsonObj.has("search_avatar")) {
                setSearch_avatar(jsonObj.optString("search_avatar"));
            }
            if(jsonObj.has("user")){
                // A "user" value that is not an object throws, so the burn-after-read keys below
                // are then not read.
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

    public PersonalCardMessage() {
    }

    /**
     * Used only by obtain; content and user info stay unset until encode or the sender fills them.
     */
    private PersonalCardMessage(String search_id_, String search_name_, String search_avatar_) {
        setSearch_id(search_id_);
        setSearch_name(search_name_);
        setSearch_avatar(search_avatar_);
    }

    public static PersonalCardMessage obtain(String search_id_, String search_name_, String search_avatar_) {
        return new PersonalCardMessage(search_id_, search_name_, search_avatar_);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Content is always the fixed card label, whatever the content field holds, so the
            // receiver's decoded content is that label.
            jsonObj.put("content", "[个人名片]");
            // Null card fields are omitted, and the decoder then leaves them null.
            if (getSearch_id() != null) {
                jsonObj.put("search_id", getSearch_id());
            }
            if (getSearch_name() != null) {
                jsonObj.put("search_name", getSearch_name());
            }
            if (getSearch_avatar() != null) {
                jsonObj.put("search_avatar", getSearch_avatar());
            }

            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            // The burn flag and duration are always written so the receiver can restore them.
            jsonObj.put("isBurnAfterRead", isDestruct());

            jsonObj.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // UTF-8 matches the charset the decode constructor uses.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<PersonalCardMessage> CREATOR = new Creator<PersonalCardMessage>() {
        @Override
        public PersonalCardMessage createFromParcel(Parcel source) {
            return new PersonalCardMessage(source);
        }

        @Override
        public PersonalCardMessage[] newArray(int size) {
            return new PersonalCardMessage[size];
        }
    };

    /**
     * Fields must be read in the same order writeToParcel writes them: content, id, name, avatar,
     * user, burn flag, burn time.
     */
    public PersonalCardMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));

        setSearch_id(ParcelUtils.readFromParcel(in));
        setSearch_name(ParcelUtils.readFromParcel(in));
        setSearch_avatar(ParcelUtils.readFromParcel(in));

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // The burn flag travels as an int, and only 1 means true.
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

        ParcelUtils.writeToParcel(dest, getSearch_id());
        ParcelUtils.writeToParcel(dest, getSearch_name());
        ParcelUtils.writeToParcel(dest, getSearch_avatar());

        ParcelUtils.writeToParcel(dest, getUserInfo());
        // Booleans are written as 1 or 0 so the int reader above can restore them.
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSearch_id() {
        return search_id;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public String getSearch_name() {
        return search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getSearch_avatar() {
        return search_avatar;
    }

    public void setSearch_avatar(String search_avatar) {
        this.search_avatar = search_avatar;
    }
}
