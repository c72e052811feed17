/*
 * One system message as parsed from the server, with every field a string that defaults to empty.
 * leftcolor is overwritten by the list screen after parsing.
 */
package com.renvora.sdny.xitongxiaoxi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlexitongxiaoxidata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    /**
     * The list adapter parses this to an integer to key its row cache, so it must be numeric.
     */
    public String id = "";

    public String sys_usr_id = "";

    public String sys_msg_type = "";

    public String sys_msg_head = "";

    public String sys_msg_ct = "";

    public String sys_msg_img = "";

    public String sys_msg_url = "";

    public String name = "";

    public String sys_msg_content = "";

    public String normal_img = "";
    public String suolv_img = "";
    public String account = "";
    public String isread = "";//已读状态
    public String leftcolor = "";//左侧前景带色点颜色
}
