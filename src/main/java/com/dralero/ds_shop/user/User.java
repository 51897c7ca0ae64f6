/*
 * Holds the profile of the logged-in user. Only username, nickname and img have setters; every
 * other field keeps the value it was filled with.
 */
package com.dralero.ds_shop.user;

/**
 * The logged-in user, copied by Gson from UserInfoBean.ResBean (same JSON names).
 */
public class User {
    private int id;
    private String username;
    private String nickname;
    private String img;
    private String phone;
    /**
     * Like the other int fields, this stays 0 if it is never filled.
     */
    private int sex;
    private String signature;
    /**
     * Held as text rather than as a number, so parse it before any sum.
     */
    private String money;
    private String qr_code;
    private int type;
    private int spread_status;
    private String deal_pwd;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getMoney() {
        return money;
    }

    public String getQr_code() {
        return qr_code;
    }

    public int getType() {
        return type;
    }

    public int getSpread_status() {
        return spread_status;
    }

    public String getDeal_pwd() {
        return deal_pwd;
    }
}
