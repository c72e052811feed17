/*
 * Serializable chat-style record with id, timestamp, sender and receiver ids and names, body type,
 * URL and text, and chat type; every field starts null.
 */
package com.renvora.jngs.wuliaomiaoshu;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 物料
 **/
public class singlewuliaoItem extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String Id;
    public String timestamp;
    public String from_user;
    public String to_user;
    public String body_type;
    public String body_url;
    public String body_msg;
    public String chat_type;
    public String fromName;
    public String toName;
}
