/*
 * Defines a custom chat message that carries red-envelope details: id, sender id, name and avatar,
 * count, amount, blessing, lingqu and group owner id. encode turns the fields into UTF-8 JSON and
 * the byte[] constructor reads that JSON back, with some fields stored under different keys.
 * writeToParcel and the Parcel constructor, reached through CREATOR, move the same fields as a
 * Parcel. obtain builds an outgoing message. The MessageTag registers the type name
 * "app:redEnvelope" and marks it as stored and counted as unread.
 */
package com.dralero.ds_shop.rongyun.redenvelope;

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

//value:自定义消息的类型名；flag属性：消息是否存储，是否计入未读消息数
@MessageTag(value = "app:redEnvelope", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RedEnvelopeMessage extends MessageContent{
    /**
     * Filled only from incoming JSON or a parcel; encode ignores it and always writes a fixed
     * label.
     */
    private String content;

    private String id;
    private String sendId;
    private String SendName;
    private int numb;
    private String money;
    private String blessing;
    private int lingqu;
    /**
     * Travels in JSON under the key "isGroupOwner".
     */
    private int groupOwnerId;
    private String sendAvatar;


    public RedEnvelopeMessage(byte[] content) {
        String jsonStr = null;
        try {
            jsonStr = new String(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {}
        // Each field is set only when its key is present, so absent keys keep Java defaults (null
        // or 0). If the JSON cannot be parsed at all, the exception is logged and the whole object
        // stays at those defaults.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                String contentStr = jsonObject.optString("content");
                if (!TextUtils.isEmpty(contentStr))
                    this.setContent(contentStr);
            }
            // The id travels under the key "red_id", the same key encode writes.
            if (jsonObject.has("red_id"))
                setId(jsonObject.optString("red_id"));
            if (jsonObject.has("sendId"))
                setSendId(jsonObject.optString("sendId"));
            if (jsonObject.has("sendName"))
                setSendName(jsonObject.optString("sendName"));
            if (jsonObject.has("numb"))
                setNumb(jsonObject.optInt("numb"));
            if (jsonObject.has("money"))
                setMoney(jsonObject.optString("money"));
            if (jsonObject.has("blessing"))
                setBlessing(jsonObject.optString("blessing"));
            if (jsonObject.has("lingqu"))
                setLingqu(jsonObject.optInt("lingqu"));
            if (jsonObject.has("sendAvatar"))
                setSendAvatar(jsonObject.optString("sendAvatar"));
            if (jsonObject.has("isGroupOwner"))
                setGroupOwnerId(jsonObject.optInt("isGroupOwner"));
            // These keys map to the inherited user info and destruct settings. getJSONObject,
            // getBoolean and getLong throw on a wrong type, which skips every read after them.
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            if (jsonObject.has("isBurnAfterRead"))
                this.setDestruct(jsonObject.getBoolean("isBurnAfterRead"));
            if (jsonObject.has("burnDuration"))
                this.setDestructTime(jsonObject.getLong("burnDuration"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Leaves every field at its default.
     */
    public RedEnvelopeMessage() {
    }

    private RedEnvelopeMessage(String id, int numb, String money, String blessing, int lingqu, int groupOwnerId, String sendId,
                                String SendName, String sendAvatar) {
        this.setId(id);
        this.setNumb(numb);
        this.setMoney(money);
        this.setBlessing(blessing);
        this.setLingqu(lingqu);
        this.setGroupOwnerId(groupOwnerId);
        this.setSendId(sendId);
        this.setSendName(SendName);
        this.setSendAvatar(sendAvatar);
    }

    /**
     * Builds an outgoing message. content stays null here because encode supplies the label
     * itself.
     */
    public static RedEnvelopeMessage obtain(String id,int numb, String money, String blessing, int lingqu, int groupOwnerId, String sendId,
                                             String sendName, String sendAvatar){
        return new RedEnvelopeMessage(id,numb, money, blessing, lingqu, groupOwnerId, sendId, sendName, sendAvatar);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // The content key always gets the fixed "[红包]" label, whatever the content field
            // holds, so a decoded message's content is that label.
            jsonObj.put("content", "[红包]");
            // String fields are written only when non-null, and blessing and sendAvatar are also
            // skipped when empty. numb, isGroupOwner and lingqu are always written, so a receiver
            // reads 0 rather than a missing key when they were never set.
            if (getId() != null)
                jsonObj.put("red_id", getId());
            if (getSendId() != null)
                jsonObj.put("sendId", getSendId());
            if (getSendName() != null)
                jsonObj.put("sendName", getSendName());
            jsonObj.put("numb", getNumb());
            if (getMoney() != null)
                jsonObj.put("money", getMoney());
            if (!TextUtils.isEmpty(getBlessing()))
                jsonObj.put("blessing", getBlessing());
            if (!TextUtils.isEmpty(getSendAvatar()))
                jsonObj.put("sendAvatar", getSendAvatar());
            jsonObj.put("isGroupOwner", getGroupOwnerId());
            jsonObj.put("lingqu", getLingqu());
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
            // The destruct settings are always written with their current values.
            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // If a put fails partway, the object built so far is still encoded. null is returned
            // only when UTF-8 encoding is unsupported.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Creator<RedEnvelopeMessage> CREATOR = new Creator<RedEnvelopeMessage>() {

        @Override
        public RedEnvelopeMessage createFromParcel(Parcel source) {
            return new RedEnvelopeMessage(source);
        }

        @Override
        public RedEnvelopeMessage[] newArray(int size) {
            return new RedEnvelopeMessage[size];
        }
    };


    /**
     * Reads fields in exactly the order writeToParcel writes them: content, id, sendId, sendName,
     * numb, money, blessing, lingqu, sendAvatar, groupOwnerId, user info, destruct flag, destruct
     * time. Changing one side without the other shifts every later value.
     */
    public RedEnvelopeMessage(Parcel in) {

        content = ParcelUtils.readFromParcel(in);
        setId(ParcelUtils.readFromParcel(in));
        setSendId(ParcelUtils.readFromParcel(in));
        setSendName(ParcelUtils.readFromParcel(in));
        setNumb(ParcelUtils.readIntFromParcel(in));
        setMoney(ParcelUtils.readFromParcel(in));
        setBlessing(ParcelUtils.readFromParcel(in));
        setLingqu(ParcelUtils.readIntFromParcel(in));
        setSendAvatar(ParcelUtils.readFromParcel(in));
        setGroupOwnerId(ParcelUtils.readIntFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // The destruct flag is stored as an int, 1 for true and 0 for false, matching
        // writeToParcel.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Unlike encode, this writes the content field itself, so a parcelled copy keeps its own
        // content.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, this.getId());
        ParcelUtils.writeToParcel(dest, this.getSendId());
        ParcelUtils.writeToParcel(dest, this.getSendName());
        ParcelUtils.writeToParcel(dest, this.getNumb());
        ParcelUtils.writeToParcel(dest, this.getMoney());
        ParcelUtils.writeToParcel(dest, this.getBlessing());
        ParcelUtils.writeToParcel(dest, this.getLingqu());
        ParcelUtils.writeToParcel(dest, this.getSendAvatar());
        ParcelUtils.writeToParcel(dest, this.getGroupOwnerId());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest,isDestruct()?1:0);
        ParcelUtils.writeToParcel(dest, this.getDestructTime());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    /**
     * Backed by the capitalised SendName field; JSON uses the key "sendName".
     */
    public String getSendName() {
        return SendName;
    }

    public void setSendName(String sendName) {
        SendName = sendName;
    }

    public int getNumb() {
        return numb;
    }

    public void setNumb(int numb) {
        this.numb = numb;
    }

    public String getBlessing() {
        return blessing;
    }

    public void setBlessing(String blessing) {
        this.blessing = blessing;
    }

    public int getLingqu() {
        return lingqu;
    }

    public void setLingqu(int lingqu) {
        this.lingqu = lingqu;
    }

    public int getGroupOwnerId() {
        return groupOwnerId;
    }

    public void setGroupOwnerId(int groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

}
