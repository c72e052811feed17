package com.renvora.jngs.chat;

import java.io.Serializable;

/**
 * The part of a chat partner's profile that is kept locally (table ChatUserInfo): account, name,
 * user id and head picture.
 */
public class ChatUserInfoBase implements Serializable {

    private static final long serialVersionUID = 1L;

    private String account;
    private String name;
    private String uid;
    private String headImg;

    public ChatUserInfoBase() {
    }

    public ChatUserInfoBase(String account, String name, String uid, String headImg) {
        this.account = account;
        this.name = name;
        this.uid = uid;
        this.headImg = headImg;
    }

    /**
     * From a profile fetched from the server: account, nickname, id and the small head picture.
     */
    public ChatUserInfoBase(ChatUserInfo info) {
        this(info.usr_account, info.usr_nicheng, info.id, info.suolv_img);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
