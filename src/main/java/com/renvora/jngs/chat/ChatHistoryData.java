/*
 * Plain serializable record for one chat-history message, read by ChatHistoryAdapter: msg_type
 * selects the layout, sendtime the timestamp, and attach_url and suolv_img hold relative file
 * paths.
 */
package com.renvora.jngs.chat;

import com.renvora.plat.dataopt.BaseSerializableData;

public class ChatHistoryData extends BaseSerializableData {
    public String id;
    public String Row;
    public String usr_id;
    public String usr_account;
    public String usr_nicheng;
    public String msg_type;
    public String msg_content;
    public String attach_url;
    public String msg_state;
    public String timestamp;
    public String sendtime;
    public String suolv_img;
}
