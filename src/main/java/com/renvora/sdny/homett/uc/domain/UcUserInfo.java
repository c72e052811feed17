package com.renvora.sdny.homett.uc.domain;

/**
 * The UC user ("user" of the selfInfo reply, read with Gson): name, contact, avatar, and the supplier
 * company the account belongs to (gysname, its admin's user id gysadmin, its review state gyszt).
 */
public class UcUserInfo {
    private String userId;
    private String nickName;
    private String email;
    private String phonenumber;
    private String sex;
    private String avatar;
    private String gysname;
    private String gysadmin;
    private String gyszt;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGysname() {
        return gysname;
    }

    public String getGysadmin() {
        return gysadmin;
    }

    public String getGyszt() {
        return gyszt;
    }
}
