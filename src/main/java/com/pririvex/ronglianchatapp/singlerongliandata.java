/*
 * Serializable record of one message: a command code, the id, name and phone of sender and
 * recipient, a message id and the text, with every string defaulting to empty.
 */
package com.pririvex.ronglianchatapp;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlerongliandata extends BaseSerializableData {
    public int command = 0;
    public String from_userid = "";
    public String from_username = "";
    public String from_userphone = "";
    public String to_userid = "";
    public String to_username = "";
    public String to_userphone = "";
    public String msg_id = "";
    public String message = "";
    private static final long serialVersionUID = 1L;
}
