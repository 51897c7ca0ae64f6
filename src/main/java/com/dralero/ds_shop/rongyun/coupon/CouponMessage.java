/*
 * Rong IM custom message content for a coupon, tagged "app:coupon" so it is stored and counted as
 * unread. It crosses three boundaries. encode writes the fields to UTF-8 JSON and the byte[]
 * constructor reads them back. writeToParcel and the Parcel constructor copy them in one fixed
 * order, and obtain builds an outgoing message from coupon fields. Besides its own fields, it
 * carries the base class's user info and burn-after-read settings through both encodings.
 */
package com.dralero.ds_shop.rongyun.coupon;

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

/**
 * 自定义消息类型
 */
@MessageTag(value = "app:coupon", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class CouponMessage extends MessageContent {
    /**
     * Bundled extra content.
     */
    private String content;

    /**
     * 优惠券ID
     */
    private String vip_id;

    /**
     * 优惠券金额
     */
    private String money;

    private String sid;

    private long createTime;

    private String sPhone;

    /**
     * 优惠名称
     */
    private String title;

    /**
     * 优惠券使用期限
     */
    private long endTime;

    /**
     * Constructor.eg:CouponMessage
     *
     * @param data
     */
    public CouponMessage(byte[] data) {
        // Each key is applied only if present, so missing keys keep their default of null or 0. An
        // empty content value is skipped, leaving content null. A JSONException stops parsing at
        // the failing key; fields set before it are kept. Example:
        // {"money":"5","isBurnAfterRead":"maybe","burnDuration":10} sets money, then getBoolean
        // throws, so burnDuration is never read.
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                String res = jsonObject.optString("content");
                if (!TextUtils.isEmpty(res))
                    setContent(res);
            }

            if (jsonObject.has("vip_id")) {
                setVip_id(jsonObject.optString("vip_id"));
            }

            if (jsonObject.has("money")) {
                setMoney(jsonObject.optString("money"));
            }

            if (jsonObject.has("sid")) {
                setSid(jsonObject.optString("sid"));
            }

            if (jsonObject.has("createTime")) {
                // optLong returns 0 instead of throwing when the value cannot be read as a number,
                // so a malformed time silently becomes 0.
                setCreateTime(jsonObject.optLong("createTime"));
            }

            if (jsonObject.has("sPhone")) {
                setsPhone(jsonObject.optString("sPhone"));
            }

            if (jsonObject.has("title")) {
                setTitle(jsonObject.optString("title"));
            }

            if (jsonObject.has("endTime")) {
                setEndTime(jsonObject.optLong("endTime"));
            }

            if (jsonObject.has("user")) {
                // user must be a JSON object; any other value makes getJSONObject throw and ends
                // parsing here.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("isBurnAfterRead")) {
                setDestruct(jsonObject.getBoolean("isBurnAfterRead"));
            }
            if (jsonObject.has("burnDuration")) {
                setDestructTime(jsonObject.getLong("burnDuration"));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public CouponMessage() {
    }

    /**
     * Leaves content and user info unset; encode writes its fixed content label anyway.
     */
    private CouponMessage(String vip_id, String money, String sid, long createTime, String sPhone, String title, long endTime) {
        setVip_id(vip_id);
        setMoney(money);
        setSid(sid);
        setCreateTime(createTime);
        setsPhone(sPhone);
        setTitle(title);
        setEndTime(endTime);
    }

    public static CouponMessage obtain(String vip_id, String money, String sid, long createTime, String sPhone, String title, long endTime) {
        return new CouponMessage(vip_id, money, sid, createTime, sPhone, title, endTime);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Content is always written as this fixed label, whatever the content field holds, so
            // a decoded message's content is that label.
            jsonObj.put("content", "[优惠券]");
            if (getVip_id() != null) {
                jsonObj.put("vip_id", getVip_id());
            }

            if (getMoney() != null) {
                jsonObj.put("money", getMoney());
            }

            if (getSid() != null) {
                jsonObj.put("sid", getSid());
            }

            // createTime and endTime are always written, as 0 when unset, while null string fields
            // are omitted.
            jsonObj.put("createTime", getCreateTime());

            if (getsPhone() != null) {
                jsonObj.put("sPhone", getsPhone());
            }

            if (getTitle() != null) {
                jsonObj.put("title", getTitle());
            }

            jsonObj.put("endTime", getEndTime());

            // The user key is added only when the base class provides user JSON.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            jsonObj.put("isBurnAfterRead", isDestruct());

            jsonObj.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            // After a JSON error, the partly built object is still encoded and returned.
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding is reported as unsupported.
        return null;
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。因为实现类在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数传入。
     * 为了能够实现模板参数的传入，这里定义Creator嵌入接口,内含两个接口函数分别返回单个对象和对象数组。
     * 需要注意的是CREATOR的名字是系统规定好的，不能改变。他内部会调用到我们自己实现的含有Parcel参数的构造函数
     */
    public static final Parcelable.Creator<CouponMessage> CREATOR = new Parcelable.Creator<CouponMessage>() {

        @Override
        public CouponMessage createFromParcel(Parcel source) {
            return new CouponMessage(source);
        }

        @Override
        public CouponMessage[] newArray(int size) {
            return new CouponMessage[size];
        }
    };

    /**
     * 从Parcel中读取消息
     *
     * @param in
     */
    public CouponMessage(Parcel in) {
        // Reads must follow writeToParcel's order field for field. Adding, removing or reordering
        // a field on one side without the other makes every later field read the wrong value.
        setContent(ParcelUtils.readFromParcel(in));
        setVip_id(ParcelUtils.readFromParcel(in));
        setMoney(ParcelUtils.readFromParcel(in));
        setSid(ParcelUtils.readFromParcel(in));
        setCreateTime(ParcelUtils.readLongFromParcel(in));
        setsPhone(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setEndTime(ParcelUtils.readLongFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // Burn-after-read travels as an int, 1 for true and 0 for false, matching the write side.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1 ? true : false);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将消息写入Parcel，顺序与读取时一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getVip_id());
        ParcelUtils.writeToParcel(dest, getMoney());
        ParcelUtils.writeToParcel(dest, getSid());
        ParcelUtils.writeToParcel(dest, Long.valueOf(getCreateTime()));
        ParcelUtils.writeToParcel(dest, getsPhone());
        ParcelUtils.writeToParcel(dest, getTitle());
        ParcelUtils.writeToParcel(dest, Long.valueOf(getEndTime()));
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, Integer.valueOf(isDestruct() ? 1 : 0));
        ParcelUtils.writeToParcel(dest, Long.valueOf(getDestructTime()));
    }

    /**
     * 获取消息内容。
     *
     * @return content
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取优惠券id。
     *
     * @return vip_id
     */
    public String getVip_id() {
        return vip_id;
    }

    /**
     * 设置优惠券id。
     *
     * @param vip_id 优惠券id
     */
    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    /**
     * 设置消息内容。
     *
     * @param content 消息内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取优惠券金额。
     *
     * @return money
     */
    public String getMoney() {
        return money;
    }

    /**
     * 设置优惠券金额。
     *
     * @param money 优惠券金额
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getsPhone() {
        return sPhone;
    }

    public void setsPhone(String sPhone) {
        this.sPhone = sPhone;
    }

    /**
     * 获取优惠券名称。
     *
     * @return Title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置优惠券名称。
     *
     * @param title 优惠券名称
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取优惠券使用期限。
     *
     * @return endTime
     */
    public long getEndTime() {
        // CouponMessageItemProvider multiplies this by 1000 before formatting, so it is treated as
        // seconds.
        return endTime;
    }

    /**
     * 设置优惠券使用期限。
     *
     * @param endTime 优惠券使用期限
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
