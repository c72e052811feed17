/*
 * Holds one attachment record as plain public string fields.
 */
package com.renvora.workflow;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_enclosure_application extends BaseSerializableData {
    /**
     * 附件下载
     */
    private static final long serialVersionUID = 3437927253267413673L;

    public String id;//文件id
    public String filename;//;文件名称
    public String pid;// 流程id
    public String realname; //真是名称
    public String posttime; //创建时间
    public String postuser; //创建用户
    /**
     * Every field starts as an empty string, so readers see null only if a field is later set to
     * null.
     */
    public single_enclosure_application() {
        id = "";
        filename = "";
        pid = "";
        posttime = "";
        postuser = "";
        realname = "";
    }
}
