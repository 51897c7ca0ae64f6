/*
 * Defines a custom RongCloud chat message, tagged "app:share", that carries a shared item's id,
 * type, title, text and picture URL. The message moves between two forms. encode writes the
 * fields, plus the inherited user info and burn-after-read settings, as UTF-8 JSON, and the byte[]
 * constructor reads that JSON back. writeToParcel and the Parcel constructor do the same for
 * Android parcels, in one fixed order. Senders build a message with obtain, while the no-argument,
 * byte[] and Parcel constructors serve the messaging library and CREATOR.
 */
package com.dralero.ds_shop.rongyun.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:share", flag = 3)
public class ShareMessage extends MessageContent {
    private String msgTitle;//标题
    private String msgContent;//内容
    private String picUrl;//图片
    private String shareType;//分享的类型
    private String shareId;//id

    /**
     * Private, so callers go through obtain; the argument order is id, type, title, content,
     * picture.
     */
    private ShareMessage(String shareId, String shareType, String msgTitle, String msgContent, String picUrl) {
        setShareId(shareId);
        setShareType(shareType);
        setMsgTitle(msgTitle);
        setMsgContent(msgContent);
        setPicUrl(picUrl);
    }

    public ShareMessage() {
    }

    public static ShareMessage obtain(String shareId, String shareType, String msgTitle, String msgContent, String picUrl) {
        return new ShareMessage(shareId, shareType, msgTitle, msgContent, picUrl);
    }

    /**
     * Rebuilds a message from the bytes produced by encode. Each key is applied only if present,
     * so a missing key leaves that field null or at its inherited default. A JSONException is
     * logged, and any fields set before it stay set.
     */
    public ShareMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("shareId"))
                setShareId(jsonObj.optString("shareId"));
            if (jsonObj.has("shareType"))
                setShareType(jsonObj.optString("shareType"));
            if (jsonObj.has("msgTitle"))
                setMsgTitle(jsonObj.optString("msgTitle"));
            if (jsonObj.has("msgContent"))
                setMsgContent(jsonObj.optString("msgContent"));
            if (jsonObj.has("picUrl"))
                setPicUrl(jsonObj.optString("picUrl"));
            // The user object is turned into a UserInfo by the inherited parser, mirroring
            // getJSONUserInfo in encode.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("isBurnAfterRead"))
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            if (jsonObj.has("burnDuration"))
                setDestructTime(jsonObj.getLong("burnDuration"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * The four text fields are written only when non-null, but picUrl only when non-empty, so a
     * message with picUrl "" decodes on the other side with picUrl null. The burn flag and
     * duration are written every time.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            if (getShareId() != null)
                jsonObj.put("shareId", getShareId());
            if (getShareType() != null)
                jsonObj.put("shareType", getShareType());
            if (getMsgTitle() != null)
                jsonObj.put("msgTitle", getMsgTitle());
            if (getMsgContent() != null)
                jsonObj.put("msgContent", getMsgContent());
            if (!TextUtils.isEmpty(getPicUrl()))
                jsonObj.put("picUrl", getPicUrl());
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding is unsupported, which makes the result null.
        return null;
    }

    /**
     * Lets Android recreate messages from a Parcel by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<ShareMessage> CREATOR = new Parcelable.Creator<ShareMessage>() {

        @Override
        public ShareMessage createFromParcel(Parcel source) {
            return new ShareMessage(source);
        }

        @Override
        public ShareMessage[] newArray(int size) {
            return new ShareMessage[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: the five strings, the user
     * info, the burn flag as an int, then the duration. Reordering either side without the other
     * shifts every later value.
     */
    public ShareMessage(Parcel in) {

        setShareId(ParcelUtils.readFromParcel(in));
        setShareType(ParcelUtils.readFromParcel(in));
        setMsgTitle(ParcelUtils.readFromParcel(in));
        setMsgContent(ParcelUtils.readFromParcel(in));
        setPicUrl(ParcelUtils.readFromParcel(in));

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // The flag arrives as 1 or 0 because writeToParcel stores the boolean as an int.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, getShareId());
        ParcelUtils.writeToParcel(dest, getShareType());
        ParcelUtils.writeToParcel(dest, getMsgTitle());
        ParcelUtils.writeToParcel(dest, getMsgContent());
        ParcelUtils.writeToParcel(dest, getPicUrl());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
