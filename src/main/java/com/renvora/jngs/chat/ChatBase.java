/*
 * Serializable description of one conversation, passed to ChatActivity as an intent extra. The
 * sender fields fill themselves from Const.gz_userinfo; the caller sets the receiver account,
 * name, head image and chat type.
 */
package com.renvora.jngs.chat;

import com.renvora.jngs.data.Const;

import java.io.Serializable;

public class ChatBase implements Serializable {

    /**
     * Defaults to CHATTYPE_SINGLE (1). ChatActivity passes this value to the chat fragment as its
     * chatType argument.
     */
    private int chatType = CHATTYPE_SINGLE;

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    private String fromAccount;
    private String fromName;
    private String toAccount;
    private String toName;
    private String toHeadImg;

    /**
     * Reads Const.gz_userinfo here, so gz_userinfo must be set before any ChatBase is created.
     */
    public ChatBase() {
        setFromAccount();
        setFromName();

    }

    public String getFromAccount() {
        return fromAccount;
    }

    public int getType() {
        return chatType;
    }

    public void setType(int chatType) {
        this.chatType = chatType;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /**
     * The no-argument overloads copy the current user's values once, at call time. A later change
     * to Const.gz_userinfo does not update an existing object.
     */
    public void setFromAccount() {
        this.fromAccount = Const.gz_userinfo.usr_account;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getToHeadImg() {
        return toHeadImg;
    }

    public void setToHeadImg(String toHeadImg) {
        this.toHeadImg = toHeadImg;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromName() {
        this.fromName = Const.gz_userinfo.usr_nicheng;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }
}
