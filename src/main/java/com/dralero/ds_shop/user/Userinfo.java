/*
 * Keeps the logged-in user's profile in one lazily created singleton and exposes its fields, with
 * defaults when no user is loaded. setUser is the entry point that fills it, notifies listeners
 * and registers the user in the RongCloud user-info map. The other setters only edit a user that
 * is already loaded.
 */
package com.dralero.ds_shop.user;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.mvp.bus.UserInfoRefreshBus;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.utils.cache.ACacheHelper;

import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class Userinfo {

    private static Userinfo userinfo;
    private User user;

    public static Userinfo getInstence() {
        if (userinfo == null) {
            synchronized (Userinfo.class) {
                if (userinfo == null) {
                    userinfo = new Userinfo();
                }
            }
        }
        return userinfo;
    }

    private Userinfo() {
    }

    public User getUser() {
        // Returns a fresh empty User when none is loaded, and that object is not kept, so any
        // edits made to it are lost.
        return user == null ? new User() : user;
    }

    public void setUser(UserInfoBean userInfoBean) {
        Gson gson = new Gson();
        // Converts the response payload to a User by a Gson round trip through JSON, so only
        // fields whose names match User's fields are copied.
        String s = gson.toJson(userInfoBean.getRes());
        user = gson.fromJson(s, User.class);
        // Listeners are notified before the RongCloud map entry is added below.
        EventBus.getDefault().post(new UserInfoRefreshBus());
        RongUserInfoEngine.getUserInfoMap().put(String.valueOf(user.getId()), new UserInfo(String.valueOf(user.getId()), user.getNickname(), Uri.parse(user.getImg())));
    }

    public String getUserAvatar() {
        return user != null ? user.getImg() : "";
    }

    public void setUserAvatar(String avatar) {
        if (user != null) {
            user.setImg(avatar);
        }
    }

    public String getUserNickName() {
        return user != null ? user.getNickname() : "";
    }


    public void setUserNickName(String nickName) {
        if (user != null) {
            user.setNickname(nickName);
        }
    }

    public String getUserName() {
        return user != null ? user.getUsername() : "";
    }

    public void setUserName(String userName) {
        if (user != null) {
            user.setUsername(userName);
        }
    }

    public String getQrCode(){
        return user != null ? user.getQr_code() : "";
    }

    public int getType() {
        return user != null ? user.getType() : 0;
    }


    public int getUserId() {
        int uid;
        if (user != null) {
            uid = user.getId();
        } else {
            // With no loaded user, the id falls back to the value cached under "app_userid".
            uid = ACacheHelper.getInt("app_userid");
        }
        Log.e("uid",String.valueOf(uid));
        return uid;
    }


    public boolean isPayPwdSetting() {
        // True only when the user's deal password is non-empty. It goes through getUser, which
        // never returns null, so no separate null check on the user is needed.
        return getInstence().getUser().getDeal_pwd() != null && !TextUtils.isEmpty(getInstence().getUser().getDeal_pwd()) ? true : false;
    }

    public int getSpread_status(){
        return user != null ? user.getSpread_status() : 0;
    }
}
