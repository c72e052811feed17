/*
 * Serializable record of one entry with no logic: every field is a public String, so values such
 * as the check time, check status or row arrive and stay unparsed text.
 */
package com.renvora.sdny.citiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

//词条基本信息
public class EntryBase extends BaseSerializableData {
    public String id;
    public String title;
    public String htmlurl;
    public String dalei;
    public String xiaolei;
    public String jianjie;
    public String checktime;
    public String checkstatus;
    public String checkorid;
    public String checkmemo;
    public String editorid;
    public String htmlcontent;
    public String categoryid;
    public String Row;
    public String ChineseName;
    public String EnglishName;
    public String unit_type;
    public String ct;
    public String matnr;

}
