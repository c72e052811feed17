/*
 * Serializable holder for one message record: sender and receiver names and users, timestamp, chat
 * type, body text, type and URL, plus an id. leftviewcolor is the only field that starts as an
 * empty string; the others start as null.
 */
package com.renvora.jngs.zuixinxinxi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlexinxiItem extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String fromName;
    public String toName;
    // 消息体
    public String timestamp;
    public String chat_type;
    public String body_msg;
    public String from_user;
    public String to_user;
    public String body_type;//消息类型
    public String body_url;
    public String Id;
    //左侧view色值
    public String leftviewcolor="";
}
