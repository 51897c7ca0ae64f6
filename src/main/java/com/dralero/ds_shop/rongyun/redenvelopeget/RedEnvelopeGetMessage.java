/*
 * Custom IM message content announcing that a red envelope was claimed, tagged
 * "app:redEnvelopeGet" as persisted and counted. It carries the envelope id and the sender's and
 * claimer's ids and names. Two serialization pairs must agree on fields: encode writes UTF-8 JSON
 * for the wire and the byte[] constructor reads it back. writeToParcel and the Parcel constructor,
 * reached through CREATOR, move it between Android components in a fixed field order. obtain
 * builds an outgoing message from the five ids and names.
 */
package com.dralero.ds_shop.rongyun.redenvelopeget;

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

/** 红包被领取的消息体 */
@MessageTag(flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED, value = "app:redEnvelopeGet")
public class RedEnvelopeGetMessage extends MessageContent {
    /**
     * Filled only from incoming JSON or a parcel; obtain leaves it null, and encode writes fixed
     * text whatever this holds.
     */
    private String content;

    private String redId;//红包id
    private String sendName;//发送人
    private String sendId;
    private String acceptName;//领取人
    private String acceptId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getAcceptId() {
        return acceptId;
    }

    public void setAcceptId(String acceptId) {
        this.acceptId = acceptId;
    }

    /**
     * Each key is copied only when present, so absent keys leave fields null. For example,
     * {"red_id":"12","acceptId":"7"} gives redId "12", acceptId "7" and null names.
     */
    public RedEnvelopeGetMessage(byte[] data) {
        String jsonStr = null;
        try {
            // The Java platform must support UTF-8, so this catch is not reached in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // A JSON error stops parsing at the failing key and is only logged. Fields set before
            // that key are kept.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                String textContent = jsonObj.optString("content");
                if (!TextUtils.isEmpty(textContent)) {
                    setContent(textContent);
                }
            }
            if (jsonObj.has("red_id"))
                setRedId(jsonObj.optString("red_id"));

            if (jsonObj.has("sendName"))
                setSendName(jsonObj.optString("sendName"));

            if (jsonObj.has("sendId"))
                setSendId(jsonObj.optString("sendId"));

            if (jsonObj.has("acceptName"))
                setAcceptName(jsonObj.optString("acceptName"));

            if (jsonObj.has("acceptId"))
                setAcceptId(jsonObj.optString("acceptId"));

            // These three keys restore the base class's user info and burn-after-reading settings,
            // matching what encode writes.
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

    public RedEnvelopeGetMessage() {
    }

    /**
     * Sets only the ids and names; user info and the destruct settings keep the base-class
     * defaults.
     */
    private RedEnvelopeGetMessage(String redId, String sendId, String sendName, String acceptId, String acceptName) {
        setRedId(redId);
        setSendId(sendId);
        setSendName(sendName);
        setAcceptId(acceptId);
        setAcceptName(acceptName);
    }

    public static RedEnvelopeGetMessage obtain(String redId, String sendId, String sendName, String acceptId, String acceptName) {
        return new RedEnvelopeGetMessage(redId, sendId, sendName, acceptId, acceptName);
    }

    /**
     * Ids are written whenever they are non-null, even if empty, while names are written only when
     * non-empty. An empty sendName is therefore dropped and arrives as null. The burn flag and
     * duration are always written.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", "红包被领取");

            if (getRedId() != null)
                jsonObj.put("red_id", getRedId());

            if (getSendId() != null)
                jsonObj.put("sendId", getSendId());

            if (!TextUtils.isEmpty(getSendName()))
                jsonObj.put("sendName", getSendName());

            if (getAcceptId() != null)
                jsonObj.put("acceptId", getAcceptId());

            if (!TextUtils.isEmpty(getAcceptName()))
                jsonObj.put("acceptName", getAcceptName());

            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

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
        // Reached only if UTF-8 encoding fails.
        return null;
    }

    /**
     * Reads in exactly the order writeToParcel writes: content, redId, sendId, sendName, acceptId,
     * acceptName, user, destruct flag, destruct time. Reordering one side without the other shifts
     * every later field.
     */
    public RedEnvelopeGetMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        setRedId(ParcelUtils.readFromParcel(in));
        setSendId(ParcelUtils.readFromParcel(in));
        setSendName(ParcelUtils.readFromParcel(in));
        setAcceptId(ParcelUtils.readFromParcel(in));
        setAcceptName(ParcelUtils.readFromParcel(in));
        setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
        // The boolean travels as 1 or 0.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getRedId());
        ParcelUtils.writeToParcel(dest, getSendId());
        ParcelUtils.writeToParcel(dest, getSendName());
        ParcelUtils.writeToParcel(dest, getAcceptId());
        ParcelUtils.writeToParcel(dest, getAcceptName());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    /**
     * Android uses this to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<RedEnvelopeGetMessage> CREATOR = new Parcelable.Creator<RedEnvelopeGetMessage>() {
        @Override
        public RedEnvelopeGetMessage createFromParcel(Parcel source) {
            return new RedEnvelopeGetMessage(source);
        }

        @Override
        public RedEnvelopeGetMessage[] newArray(int size) {
            return new RedEnvelopeGetMessage[size];
        }
    };
}
