package com.renvora.jngs.qunliaojilu;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One message of the group chat history, filled by fromJson: sender name, body type (text "txt",
 * "audio" or "img"), text, attachment URL and the time in epoch milliseconds.
 */
public class singlehistoryItem extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String fromName = "";
    public String body_type = "";
    public String body_msg = "";
    public String body_url = "";
    public String timestamp = "0";
}
