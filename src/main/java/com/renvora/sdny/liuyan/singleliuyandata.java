package com.renvora.sdny.liuyan;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One message (留言) between two users, and also the conversation it belongs to: the sender
 * (from_*) and the recipient (to_*). Screens pass it under the key "liuyandata".
 */
public class singleliuyandata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String id = "";
    public String from_userid = "";
    public String from_name = "";
    public String from_phone = "";
    public String fromuserslt = "";//发送者头像
    public String to_userid = "";
    public String to_name = "";
    public String to_phone = "";
    public String msg_content = "";
    public String msg_type = "";//0普通留言 1秀秀邀请
    public String msg_ext = "";//秀秀邀请的内容(JSON数组)
    public String ct_ct = "";//发送时间 yyyy/MM/dd HH:mm:ss
    public String strct = "";//显示的时间
    public String type = "0";//0成功 1失败 2发送中
    public String resultid = "";//发送后服务器返回的id,大于0为成功
}
